package oracle.portlet.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * An input stream of the characters of a reader, encoded with a given character encoding. The
 * reader is read one chunk at a time, as the stream's bytes are asked for.
 */
public class BufferedInputStreamConverter extends InputStream
{
    private final Reader mReader;
    private final char[] mChars;
    private final ExposedBytes mBytes;
    private final Writer mWriter;
    private int mPos;
    private boolean mEof;

    /**
     * @param reader the characters to encode
     * @param encoding the character encoding of the stream's bytes
     * @param bufferSize the number of characters read from the reader at a time
     * @exception UnsupportedEncodingException if the encoding is not supported
     */
    public BufferedInputStreamConverter(Reader reader, String encoding, int bufferSize)
        throws UnsupportedEncodingException
    {
        mReader = reader;
        mChars = new char[bufferSize];
        mBytes = new ExposedBytes(bufferSize);
        mWriter = new OutputStreamWriter(mBytes, encoding);
    }

    public int read()
        throws IOException
    {
        if (!fill())
            return -1;
        return mBytes.bytes()[mPos++] & 0xff;
    }

    public int read(byte[] b, int off, int len)
        throws IOException
    {
        if (len == 0)
            return 0;
        if (!fill())
            return -1;
        int count = Math.min(len, mBytes.size() - mPos);
        System.arraycopy(mBytes.bytes(), mPos, b, off, count);
        mPos += count;
        return count;
    }

    public void close()
        throws IOException
    {
        mReader.close();
    }

    /**
     * Encodes further characters until there are bytes to read.
     *
     * @return <code>false</code> at the end of input
     */
    private boolean fill()
        throws IOException
    {
        while (mPos >= mBytes.size())
        {
            if (mEof)
                return false;
            mBytes.reset();
            mPos = 0;
            int count = mReader.read(mChars);
            if (count == -1)
            {
                mEof = true;
                // Closing the writer writes what the encoder still holds.
                mWriter.close();
            }
            else
            {
                // A trailing high surrogate stays in the writer until its pair arrives.
                mWriter.write(mChars, 0, count);
                mWriter.flush();
            }
        }
        return true;
    }

    /** A byte array stream whose buffer can be read in place. */
    private static final class ExposedBytes extends ByteArrayOutputStream
    {
        ExposedBytes(int size)
        {
            super(size);
        }

        byte[] bytes()
        {
            return buf;
        }
    }
}
