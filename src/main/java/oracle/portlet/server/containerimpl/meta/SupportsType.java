package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the supportsType type of portlet.xml:
 * a MIME type a portlet supports and the portlet modes it supports for it.
 */
public interface SupportsType
{

    /**
     * Get the MIME type.
     *
     * @return  the MIME type
     */
    MimeTypeType getMimeType();

    /**
     * Get the portlet mode elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PortletModeType}
     */
    List getPortletMode();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
