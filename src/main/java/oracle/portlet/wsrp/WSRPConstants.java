package oracle.portlet.wsrp;

import javax.xml.namespace.QName;

/**
 * Names from the WSRP specification used by the producer: the reasons put into the failure
 * records of the portlet management operations, and the names of the elements and attributes of
 * the client data extensions.
 */
public final class WSRPConstants
{
    /** Namespace of the WSRP types. */
    private static final String TYPES_NAMESPACE = "urn:oasis:names:tc:wsrp:v1:types";

    /** Reason of a failure record whose portlet handle is not known (WSRP fault InvalidHandle). */
    public static final String REASON_INVALID_HANDLE = "InvalidHandle";
    /** Reason of a failure record whose operation failed or was refused (WSRP fault OperationFailed). */
    public static final String REASON_OPERATION_FAILED = "OperationFailed";

    /** Element of an extension that carries name-value pairs. */
    public static final QName GENERIC_EXTENSION_ELEMENT =
        new QName(TYPES_NAMESPACE, "GenericExtension");
    /** A name-value pair, of the WSRP type NamedString. */
    public static final QName NAMED_STRING_ELEMENT = new QName(TYPES_NAMESPACE, "NamedString");
    /** The name attribute of a NamedString (unqualified, as in the WSRP schema). */
    public static final QName NAME_ATTRIBUTE = new QName("name");
    /** The value element of a NamedString. */
    public static final QName VALUE_ELEMENT = new QName(TYPES_NAMESPACE, "value");

    private WSRPConstants()
    {
    }
}
