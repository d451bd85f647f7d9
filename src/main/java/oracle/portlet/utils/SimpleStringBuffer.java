package oracle.portlet.utils;

/**
 * An unsynchronized string buffer whose <code>append</code> methods return the buffer itself, so
 * that calls can be chained.
 */
public final class SimpleStringBuffer
{
    private final StringBuilder mBuilder;

    /**
     * Creates an empty buffer.
     * @param capacity the initial capacity in characters
     */
    public SimpleStringBuffer(int capacity)
    {
        mBuilder = new StringBuilder(capacity);
    }

    public SimpleStringBuffer append(String str)
    {
        mBuilder.append(str);
        return this;
    }

    public SimpleStringBuffer append(char c)
    {
        mBuilder.append(c);
        return this;
    }

    public SimpleStringBuffer append(int i)
    {
        mBuilder.append(i);
        return this;
    }

    /**
     * Appends <code>String.valueOf(obj)</code>, so <code>null</code> appends "null".
     */
    public SimpleStringBuffer append(Object obj)
    {
        mBuilder.append(obj);
        return this;
    }

    /**
     * @return the number of characters in the buffer
     */
    public int length()
    {
        return mBuilder.length();
    }

    /**
     * Truncates the buffer to (or pads it with NUL characters up to) the given length.
     */
    public void setLength(int length)
    {
        mBuilder.setLength(length);
    }

    public String toString()
    {
        return mBuilder.toString();
    }
}
