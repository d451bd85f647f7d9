package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the portlet-collectionType type of portlet.xml:
 * the portlets a security constraint applies to.
 */
public interface PortletCollectionType
{

    /**
     * Get the portlet name elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PortletNameType}
     */
    List getPortletName();

}
