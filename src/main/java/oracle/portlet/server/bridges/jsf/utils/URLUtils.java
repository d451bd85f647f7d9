package oracle.portlet.server.bridges.jsf.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * URL helpers of the JSF portlet bridge.
 */
public class URLUtils {

  private static final String ENCODING = "UTF-8";

  /**
   * Appends name/value pairs to the query string of a URL, for example
   * appendURLArguments("/ctx/a.jsp", new String[] {"_VIEW_ID", "/a.jsp"})
   * yields "/ctx/a.jsp?_VIEW_ID=%2Fa.jsp". Names and values are URL encoded.
   * @param url the URL, with or without a query string
   * @param args names and values, alternating
   */
  public static String appendURLArguments(String url, String[] args) {
    StringBuffer buf = new StringBuffer(url);
    char sep = url.indexOf('?') < 0 ? '?' : '&';
    for ( int i = 0; i + 1 < args.length; i += 2 ) {
      buf.append(sep).append(encode(args[i])).append('=').append(encode(args[i + 1]));
      sep = '&';
    }
    return buf.toString();
  }

  /**
   * The arguments of a URL's query string, decoded, in order: name to String[]
   * values. A URL without a query string yields an empty map.
   */
  public static Map getURLArguments(String url) {
    Map args = new LinkedHashMap();
    int q = url.indexOf('?');
    if ( q < 0 ) {
      return args;
    }
    String query = url.substring(q + 1);
    int hash = query.indexOf('#');
    if ( hash >= 0 ) {
      query = query.substring(0, hash);
    }
    StringTokenizer st = new StringTokenizer(query, "&");
    while ( st.hasMoreTokens() ) {
      String pair = st.nextToken();
      int eq = pair.indexOf('=');
      String name = decode(eq < 0 ? pair : pair.substring(0, eq));
      String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
      List values = new ArrayList();
      String[] old = (String[])args.get(name);
      if ( old != null ) {
        for ( int i = 0; i < old.length; i++ ) {
          values.add(old[i]);
        }
      }
      values.add(value);
      args.put(name, values.toArray(new String[values.size()]));
    }
    return args;
  }

  private static String encode(String s) {
    try {
      return URLEncoder.encode(s, ENCODING);
    } catch ( UnsupportedEncodingException e ) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, ENCODING);
    } catch ( UnsupportedEncodingException e ) {
      throw new IllegalStateException(e.getMessage());
    }
  }
}
