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
     * Set the parameter name.
     *
     * @param   value   the parameter name
     */
    void setName(QName value);

    /**
     * Get the parameter type.
     *
     * @return  the parameter type
     */
    QName getType();

    /**
     * Set the parameter type.
     *
     * @param   value   the parameter type
     */
    void setType(QName value);

    /**
     * Get the label.
     *
     * @return  the label
     */
    LabelType getLabel();

    /**
     * Set the label.
     *
     * @param   value   the label
     */
    void setLabel(LabelType value);

    /**
     * Get the hint, or null.
     *
     * @return  the hint, or null
     */
    HintType getHint();

    /**
     * Set the hint.
     *
     * @param   value   the hint
     */
    void setHint(HintType value);

    /**
     * Get the usage, or null.
     *
     * @return  the usage, or null
     */
    String getUsage();

    /**
     * Set the usage.
     *
     * @param   value   the usage
     */
    void setUsage(String value);

    /**
     * Get the aliases, or null.
     *
     * @return  the aliases, or null
     */
    QName getAliases();

    /**
     * Set the aliases.
     *
     * @param   value   the aliases
     */
    void setAliases(QName value);

}
