/*
 * Stand-in for the realm library's JAZNException, which cannot be had here: the outside realm
 * library is replaced by the plain types in this package, with only what the portlet container's
 * user and realm classes use.
 */
package oracle.security.jazn;

/**
 * Thrown by a realm operation that fails or is not offered.
 */
public class JAZNException
    extends Exception
{
    public JAZNException(String message)
    {
        super(message);
    }
}
