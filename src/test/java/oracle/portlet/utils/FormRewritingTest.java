package oracle.portlet.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.junit.Test;

/**
 * The reader chain RenderResponseImpl.getResponseAsString builds to turn GET forms into POST
 * forms: a span runs from "&lt;form " up to and including the next '&gt;', and is replaced.
 */
public class FormRewritingTest
{
    private static final PatternFinder FORM_TAG_FINDER = new PatternFinder("<form ");
    private static final PatternFinder FORM_TAG_END_FINDER = new PatternFinder(">");

    private static String rewrite(String input, String encoding)
        throws IOException
    {
        InputStream is = new BufferedInputStreamConverter(
            new SubstitutingReader(new StringReader(input), FORM_TAG_FINDER)
            {
                // As in RenderResponseImpl.
                public boolean advanceToSpanEnd(PatternFinder.SearchBuffer buffer)
                    throws IOException
                {
                    buffer.advanceSearch(FORM_TAG_FINDER.getPatternLength());
                    if (!buffer.canSearch(1, true))
                        return false;
                    if (FORM_TAG_END_FINDER.findInBuffer(buffer, true) == -1)
                        return false;
                    buffer.advanceSearch(FORM_TAG_END_FINDER.getPatternLength());
                    return true;
                }

                public String substitute(String textSpan)
                {
                    return "[" + textSpan.toUpperCase() + "]";
                }
            }, encoding, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[7];
        int n;
        while ((n = is.read(b)) != -1)
            out.write(b, 0, n);
        return out.toString(encoding);
    }

    @Test
    public void formTagsAreSubstitutedAndTheRestPassesThrough()
        throws IOException
    {
        assertEquals("<p>\u00e9\u20ac</p>[<FORM METHOD=GET>]x[<FORM A=\"1\">]<form>",
            rewrite("<p>\u00e9\u20ac</p><form method=get>x<form a=\"1\"><form>", "UTF-8"));
    }

    @Test
    public void spanAcrossReadChunksIsFound()
        throws IOException
    {
        // "<form " starts 3 characters before the end of the first 1024-character read, a
        // surrogate pair straddles two reads of the converter, and the span covers several reads.
        String prefix = repeat('a', 1007) + "\ud83d\ude00" + repeat('b', 12);
        String form = "<form action=\"" + repeat('c', 2100) + "\">";
        assertEquals(prefix + "[" + form.toUpperCase() + "]end", rewrite(prefix + form + "end", "UTF-8"));
    }

    private static String repeat(char c, int count)
    {
        StringBuilder buff = new StringBuilder(count);
        for (int i = 0; i < count; i++)
            buff.append(c);
        return buff.toString();
    }

    @Test
    public void unclosedFormTagIsLeftAsItIs()
        throws IOException
    {
        assertEquals("a<form b <form c", rewrite("a<form b <form c", "ISO-8859-1"));
    }
}
