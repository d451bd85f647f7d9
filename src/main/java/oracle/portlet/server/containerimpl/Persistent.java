package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A data item that {@link DBCacheGroupLoader} can store. The store writes the
 * item with {@link #save} and reads it back into a new instance, made with
 * the class's public no-argument constructor, with {@link #load}.
 */
public interface Persistent
{
    /**
     * Reads the item's state from the stream, to its end, as written by
     * {@link #save}.
     */
    public void load(InputStream is)
        throws IOException;

    /**
     * Writes the item's state to the stream.
     */
    public void save(OutputStream os)
        throws IOException;
}
