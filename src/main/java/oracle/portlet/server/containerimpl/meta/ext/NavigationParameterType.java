package oracle.portlet.server.containerimpl.meta.ext;

import javax.xml.namespace.QName;

/**
 * Java content interface for the navigation-parameterType type of oracle-portlet.xml:
 * a navigation parameter of a portlet.
 */
public interface NavigationParameterType
{

    /**
     * Get the parameter name.
     *
     * @return  the parameter name
     */
    QName getName();

    /**
     * Get the parameter type.
     *
     * @return  the parameter type
     */
    QName getType();

    /**
     * Get the label.
     *
     * @return  the label
     */
    LabelType getLabel();

    /**
     * Get the hint, or null.
     *
     * @return  the hint, or null
     */
    HintType getHint();

}
