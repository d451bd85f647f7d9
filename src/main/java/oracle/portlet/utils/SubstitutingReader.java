package oracle.portlet.utils;

import java.io.IOException;
import java.io.Reader;

/**
 * A reader that passes on the characters of another reader, replacing spans of them. A span
 * starts where the finder given to the constructor finds its pattern; {@link #advanceToSpanEnd}
 * decides where it ends, and {@link #substitute} gives the text that takes its place. Text
 * outside spans passes through unchanged.
 */
public abstract class SubstitutingReader extends Reader
{
    private static final int READ_SIZE = 1024;

    private final PatternFinder mFinder;
    private final PatternFinder.SearchBuffer mBuffer;
    /** Output ready to be read, from mOutPos on. */
    private final StringBuilder mOut = new StringBuilder();
    private int mOutPos;

    /**
     * @param in the reader whose characters are passed on
     * @param spanStartFinder finds the start of each span
     */
    public SubstitutingReader(Reader in, PatternFinder spanStartFinder)
    {
        mFinder = spanStartFinder;
        mBuffer = new PatternFinder.SearchBuffer(in, READ_SIZE);
    }

    /**
     * Called with the buffer's search position on the first character of a span start (a match of
     * the span start finder's pattern); moves the search position just past the last character of
     * the span.
     *
     * @return <code>true</code> if the span is complete and is to be substituted,
     * <code>false</code> if no substitution takes place (the span start is then passed on
     * unchanged)
     * @exception IOException if reading the input fails
     */
    public abstract boolean advanceToSpanEnd(PatternFinder.SearchBuffer buffer)
        throws IOException;

    /**
     * @param textSpan the text of a complete span
     * @return the text that replaces it
     */
    public abstract String substitute(String textSpan);

    public int read(char[] cbuf, int off, int len)
        throws IOException
    {
        if (len == 0)
            return 0;
        while (mOutPos >= mOut.length())
        {
            mOut.setLength(0);
            mOutPos = 0;
            if (!produce())
                return -1;
        }
        int count = Math.min(len, mOut.length() - mOutPos);
        mOut.getChars(mOutPos, mOutPos + count, cbuf, off);
        mOutPos += count;
        return count;
    }

    public void close()
        throws IOException
    {
        mBuffer.close();
    }

    /**
     * Moves the next piece of output from the buffer into mOut.
     *
     * @return <code>false</code> at the end of input
     */
    private boolean produce()
        throws IOException
    {
        while (true)
        {
            mBuffer.setSearchPosition(0);
            int start = mFinder.findInBuffer(mBuffer, false);
            if (start == -1)
            {
                // The last characters may begin a match that input not read yet completes.
                int keep = mBuffer.isEof() ? 0
                    : Math.min(mBuffer.length(), mFinder.getPatternLength() - 1);
                int count = mBuffer.length() - keep;
                if (count > 0)
                    return passOn(count);
                if (mBuffer.isEof())
                    return false;
                mBuffer.fill();
            }
            else if (start > 0)
            {
                return passOn(start);
            }
            else if (advanceToSpanEnd(mBuffer) && mBuffer.getSearchPosition() > 0)
            {
                int end = mBuffer.getSearchPosition();
                mOut.append(substitute(mBuffer.substring(0, end)));
                mBuffer.discard(end);
                return true;
            }
            else
            {
                return passOn(mFinder.getPatternLength());
            }
        }
    }

    private boolean passOn(int count)
    {
        mOut.append(mBuffer.substring(0, count));
        mBuffer.discard(count);
        return true;
    }
}
