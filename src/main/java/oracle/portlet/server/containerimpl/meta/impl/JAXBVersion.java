package oracle.portlet.server.containerimpl.meta.impl;

/**
 * Marks the version of the binding runtime the classes of this package are
 * written for; each content class refers to it through its version field.
 */
public class JAXBVersion
{
}
