package oracle.portlet.server.containerimpl.meta.ext;

import javax.xml.bind.Element;

/**
 * Java content interface for the portlet-app-extension element, the root of
 * oracle-portlet.xml (namespace http://xmlns.oracle.com/portlet/oracle-portlet-app).
 */
public interface PortletAppExtension
    extends Element, PortletAppExtensionType
{
}
