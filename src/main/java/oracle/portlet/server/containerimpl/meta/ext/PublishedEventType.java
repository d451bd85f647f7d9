package oracle.portlet.server.containerimpl.meta.ext;

import javax.xml.namespace.QName;

/**
 * Java content interface for the published-eventType type of oracle-portlet.xml:
 * the name of an event a portlet publishes.
 */
public interface PublishedEventType
{

    /**
     * Get the event name.
     *
     * @return  the event name
     */
    QName getValue();

}
