/*
 * Checks that QueryString's text reads back unchanged through PortletParameters, and how adding,
 * setting and removing parameters shape that text. Names and values are percent-encoded in the
 * charset given to the constructor, with spaces written as '+'.
 */
package oracle.portlet.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import oracle.portlet.server.containerimpl.PortletParameters;

/**
 * The navigational state and portlet URL parameters travel as QueryString text, which the next
 * request reads back with PortletParameters.addQueryStringParameters.
 */
public class QueryStringTest
{
    @Test
    public void encodedQueryReadsBackThroughPortletParameters()
    {
        QueryString qs = new QueryString("UTF-8");
        qs.addParameter("a&b", "x=y z");
        qs.addParameter("name", "\u00e9t\u00e9 \u20ac");
        qs.addParameter("a&b", "100%");

        String query = qs.toString();
        // The second a&b value is written beside the first, before name, so the text is grouped by
        // name in first-added order. In UTF-8, é is %C3%A9 and € is %E2%82%AC; '&', '=' and '%'
        // become %26, %3D and %25.
        assertEquals("a%26b=x%3Dy+z&a%26b=100%25&name=%C3%A9t%C3%A9+%E2%82%AC", query);

        // As the next request reads the navigational state.
        PortletParameters params = new PortletParameters();
        params.addQueryStringParameters(query);
        // Names come back in first-seen order, each once, with a&b keeping both of its values in
        // the order they were added.
        assertEquals("[a&b, name]", Collections.list(params.getParameterNames()).toString());
        assertEquals("[x=y z, 100%]", Arrays.asList(params.getParameterValues("a&b")).toString());
        assertEquals("\u00e9t\u00e9 \u20ac", params.getParameter("name"));
    }

    @Test
    public void setReplacesRemoveDropsAndEmptyIsBlank()
    {
        QueryString qs = new QueryString("UTF-8");
        assertEquals("", qs.toString());

        qs.addParameter("p", "1");
        qs.addParameter("p", "2");
        qs.addParameter("q", "3");
        // Setting p replaces both earlier values with the single value 4 and keeps p in its place
        // before q.
        qs.setParameter("p", "4");
        assertEquals("p=4&q=3", qs.toString());
        assertEquals("[p, q]", Collections.list(qs.getParameterNames()).toString());

        qs.removeParameter("p");
        assertEquals("q=3", qs.toString());
        qs.removeParameter("q");
        // Once the last parameter is removed, the text is empty again, as for a new QueryString.
        assertEquals("", qs.toString());
    }
}
