/*
 * Describes a property by a QName name and a QName type, with a LocalizedString label and hint;
 * PortletDescription holds an array of these for its navigation parameters, and all four fields
 * are plain references that read null until set.
 */
package oracle.portlet.server.container;

import javax.xml.namespace.QName;

/**
 * Description of a property.
 */
public class PropertyDescription {
    private QName mName;
    private QName mType;
    private LocalizedString mLabel;
    private LocalizedString mHint;

    public QName getName() {
        return mName;
    }

    public void setName(QName name) {
        mName = name;
    }

    public QName getType() {
        return mType;
    }

    public void setType(QName type) {
        mType = type;
    }

    public LocalizedString getLabel() {
        return mLabel;
    }

    public void setLabel(LocalizedString label) {
        mLabel = label;
    }

    public LocalizedString getHint() {
        return mHint;
    }

    public void setHint(LocalizedString hint) {
        mHint = hint;
    }
}
