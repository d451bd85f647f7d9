package oracle.portlet.server.containerimpl.meta.impl.runtime;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * The context factory the bindings' jaxb.properties name. A binding's ObjectFactory is its
 * JAXB context.
 */
public class ContextFactory
{
    /**
     * Only the static member is used.
     */
    private ContextFactory()
    {
    }

    /**
     * Called by {@link JAXBContext#newInstance(String, ClassLoader)}.
     *
     * @param contextPath   the package of one binding
     * @param classLoader   the loader of the binding's classes, or null
     * @return the binding's ObjectFactory
     * @throws JAXBException if the path names more than one package or the ObjectFactory
     *                       cannot be created
     */
    public static JAXBContext createContext(String contextPath, ClassLoader classLoader)
        throws JAXBException
    {
        if (contextPath.indexOf(':') >= 0) {
            throw new JAXBException("only one package per context: " + contextPath);
        }
        String className = contextPath + ".ObjectFactory";
        try {
            Class factoryClass = (classLoader == null)
                ? Class.forName(className) : classLoader.loadClass(className);
            return (JAXBContext) factoryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JAXBException("cannot create " + className, e);
        }
    }
}
