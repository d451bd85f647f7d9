package oracle.portlet.server.containerimpl.meta.impl.runtime;

import com.sun.xml.bind.DatatypeConverterImpl;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

/**
 * The JAXB context of a binding, driven by the binding's grammar. It reads documents; the
 * container writes and validates none, so it offers no marshaller and no validator.
 */
public class DefaultJAXBContextImpl
    extends JAXBContext
{
    /** The binding's grammar. */
    private final AbstractGrammarInfoImpl grammar;

    /**
     * Constructor.
     *
     * @param grammar the binding's grammar
     */
    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammar)
    {
        this.grammar = grammar;
        // QName values are parsed through javax.xml.bind.DatatypeConverter, which needs a
        // converter; the first one set stays.
        DatatypeConverter.setDatatypeConverter(DatatypeConverterImpl.theInstance);
    }

    public Unmarshaller createUnmarshaller()
        throws JAXBException
    {
        return new UnmarshallerImpl(this);
    }

    public Marshaller createMarshaller()
        throws JAXBException
    {
        throw new UnsupportedOperationException("this binding does not marshal");
    }

    public Validator createValidator()
        throws JAXBException
    {
        throw new UnsupportedOperationException("this binding does not validate");
    }

    /**
     * Creates an instance of a content interface of the binding.
     *
     * @param javaContentInterface the content interface
     * @return a new implementation object
     * @throws JAXBException if the binding has no implementation for it
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        Class implClass = (javaContentInterface == null)
            ? null : grammar.getDefaultImplementation(javaContentInterface);
        if (implClass == null) {
            throw new JAXBException(javaContentInterface + " is not a content interface of "
                                    + getClass().getName());
        }
        try {
            return implClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JAXBException("cannot create " + implClass.getName(), e);
        }
    }

    /**
     * The context has no properties.
     *
     * @throws PropertyException always
     */
    public Object getProperty(String name)
        throws PropertyException
    {
        throw new PropertyException(name);
    }

    /**
     * The context has no properties.
     *
     * @throws PropertyException always
     */
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        throw new PropertyException(name, value);
    }

    /**
     * Creates the SAX handler of one unmarshalling run.
     *
     * @param unmarshaller the unmarshaller whose event handler gets the errors
     */
    protected UnmarshallerHandlerImpl createUnmarshallerHandler(Unmarshaller unmarshaller)
    {
        return new UnmarshallerHandlerImpl(grammar, unmarshaller);
    }
}
