package oracle.portlet.server.containerimpl.meta;

import javax.xml.bind.Element;

/**
 * Java content interface for the portlet-app element, the root of portlet.xml
 * (namespace http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd).
 */
public interface PortletApp
    extends Element, PortletAppType
{
}
