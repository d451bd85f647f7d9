package oracle.portlet.utils;

import java.io.IOException;
import java.io.Reader;

/**
 * Finds a fixed, case-sensitive string in the characters of a {@link SearchBuffer}, which reads
 * them from a stream as the search needs them. A finder holds no state of its own, so one
 * instance can be shared by any number of threads.
 */
public class PatternFinder
{
    private final char[] mPattern;

    /**
     * @param pattern the string to find; it must not be empty
     */
    public PatternFinder(String pattern)
    {
        if (pattern.length() == 0)
            throw new IllegalArgumentException("empty pattern");
        mPattern = pattern.toCharArray();
    }

    /**
     * @return the number of characters in the pattern
     */
    public int getPatternLength()
    {
        return mPattern.length;
    }

    /**
     * Searches the buffer from its search position for the pattern. On a match, the search
     * position is moved to the first character of the match.
     *
     * @param buffer the buffer to search
     * @param readMore <code>true</code> to read further input into the buffer as long as the
     * pattern is not found (up to the end of input), <code>false</code> to search only the
     * characters already buffered
     * @return the index of the match in the buffer, or -1 if the pattern was not found (the
     * search position is then left as it was)
     * @exception IOException if reading the input fails
     */
    public int findInBuffer(SearchBuffer buffer, boolean readMore)
        throws IOException
    {
        for (int i = buffer.getSearchPosition(); ; i++)
        {
            while (buffer.length() - i < mPattern.length)
            {
                if (!readMore || !buffer.fill())
                    return -1;
            }
            int j = 0;
            while (j < mPattern.length && buffer.charAt(i + j) == mPattern[j])
                j++;
            if (j == mPattern.length)
            {
                buffer.setSearchPosition(i);
                return i;
            }
        }
    }

    /**
     * The characters read from a stream and not yet passed on, with a search position among them.
     * Characters are read from the stream in chunks, only when a search or a check asks for more
     * than the buffer holds.
     */
    public static class SearchBuffer
    {
        private final Reader mReader;
        private final int mReadSize;
        private char[] mChars;
        private int mLength;
        private int mSearchPos;
        private boolean mEof;

        SearchBuffer(Reader reader, int readSize)
        {
            mReader = reader;
            mReadSize = readSize;
            mChars = new char[readSize * 2];
        }

        /**
         * Tells whether at least <code>count</code> characters follow the search position.
         *
         * @param readMore <code>true</code> to read further input when the buffer holds fewer
         * @exception IOException if reading the input fails
         */
        public boolean canSearch(int count, boolean readMore)
            throws IOException
        {
            while (mLength - mSearchPos < count && readMore && fill())
                ;
            return mLength - mSearchPos >= count;
        }

        /**
         * Moves the search position forward by <code>count</code> characters, reading further input
         * if needed; it stops at the end of input.
         *
         * @exception IOException if reading the input fails
         */
        public void advanceSearch(int count)
            throws IOException
        {
            canSearch(count, true);
            mSearchPos = Math.min(mSearchPos + count, mLength);
        }

        int getSearchPosition()
        {
            return mSearchPos;
        }

        void setSearchPosition(int position)
        {
            mSearchPos = position;
        }

        int length()
        {
            return mLength;
        }

        char charAt(int index)
        {
            return mChars[index];
        }

        boolean isEof()
        {
            return mEof;
        }

        String substring(int start, int end)
        {
            return new String(mChars, start, end - start);
        }

        /**
         * Reads the next chunk of input into the buffer.
         *
         * @return <code>false</code> at the end of input
         */
        boolean fill()
            throws IOException
        {
            if (mEof)
                return false;
            if (mChars.length - mLength < mReadSize)
            {
                char[] chars = new char[Math.max(mChars.length * 2, mLength + mReadSize)];
                System.arraycopy(mChars, 0, chars, 0, mLength);
                mChars = chars;
            }
            int count = mReader.read(mChars, mLength, mReadSize);
            if (count == -1)
            {
                mEof = true;
                return false;
            }
            mLength += count;
            return true;
        }

        /**
         * Drops the first <code>count</code> characters; the search position moves with the rest.
         */
        void discard(int count)
        {
            System.arraycopy(mChars, count, mChars, 0, mLength - count);
            mLength -= count;
            mSearchPos = Math.max(0, mSearchPos - count);
        }

        void close()
            throws IOException
        {
            mReader.close();
        }
    }
}
