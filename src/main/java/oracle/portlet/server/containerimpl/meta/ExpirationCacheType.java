package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the expiration-cacheType type of portlet.xml:
 * the expiration cache of a portlet, in seconds.
 */
public interface ExpirationCacheType
{

    /**
     * Get the number of seconds.
     *
     * @return  the number of seconds
     */
    int getValue();

}
