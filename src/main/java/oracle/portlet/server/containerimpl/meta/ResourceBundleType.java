package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the resource-bundleType type of portlet.xml:
 * the resource bundle name of a portlet.
 */
public interface ResourceBundleType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
