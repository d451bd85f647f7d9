/*
 * Holds HTTP request parameters as a map from name to a list of ParameterValue entries, plus a
 * list of names in first-seen order. Query strings are split into name and value pairs, with names
 * decoded at once and values left encoded until first read. Decoded String[] arrays are cached per
 * name in mValArrayMap, which getParameterValues and getParameterMap fill and addParameter
 * invalidates. All three collections start as the shared immutable empty constants, and code
 * compares against those constants by identity before allocating real ones.
 */
package oracle.portlet.server.containerimpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.portlet.utils.HTTPUtils;

/**
 * A class that stores HTTP parameters.
 *
 * This class avoids decoding values until they are requested and also
 * avoids duplicating values if getParameterMap has been called.
 *
 * The class is structured to avoid creating unnecessary objects while
 * there are no parameters.
 */
public class PortletParameters
{
  // A map of String (name) to a list of parameter values.
  private Map mParameterMap;
  private List mParameterNames; // a list of String (name)
  /**
   * Cache of name to decoded String[]; a name is present only once its values have been decoded
   * and no value has been added since.
   */
  private Map mValArrayMap;

  public PortletParameters()
  {
    mParameterMap = Collections.EMPTY_MAP;
    mParameterNames = Collections.EMPTY_LIST;
    mValArrayMap = Collections.EMPTY_MAP;
  }

  /**
   * The lists are cloned so adding to the copy leaves the source alone, but the ParameterValue
   * entries and cached arrays are shared between the two.
   */
  public PortletParameters(PortletParameters source)
  {
    if (source.mParameterMap == Collections.EMPTY_MAP)
    {
      mParameterMap = Collections.EMPTY_MAP;
    }
    else
    {
      mParameterMap = new HashMap(source.mParameterMap.size()*2);
      for (Iterator i = source.mParameterMap.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        mParameterMap.put(entry.getKey(), ((ArrayList) entry.getValue()).clone());
      }
    }
    mValArrayMap = (source.mValArrayMap == Collections.EMPTY_MAP) ?
      Collections.EMPTY_MAP :
      (Map) ((HashMap) source.mValArrayMap).clone();
    mParameterNames = (source.mParameterNames == Collections.EMPTY_LIST) ?
      Collections.EMPTY_LIST :
      (List) ((ArrayList) source.mParameterNames).clone();
  }

  /**
   * Example: "a=1&b&c=x%20y" adds a="1", b="" and c="x%20y", the last still encoded until it is
   * read.
   */
  public final void addQueryStringParameters(String queryString)
  {
    if (queryString != null)
    {
      int length = queryString.length();
      if (length > 0)
      {
        int lastPos = 0;
        int nextPos;
        do
        {
          nextPos = queryString.indexOf('&', lastPos);
          if (nextPos == -1) nextPos = length;

          // find the '='
          String name, value;
          int sepPos = queryString.indexOf('=', lastPos);
          // An '=' found past the next '&' belongs to a later pair, so this pair has no value.
          if ((sepPos != -1) && (sepPos < nextPos))
          {
            name = queryString.substring(lastPos, sepPos);
            value = queryString.substring(sepPos+1, nextPos);
          }
          else
          {
            name = queryString.substring(lastPos, nextPos);
            value = "";
          }

          name = HTTPUtils.decodeUTF(name);
          // The value MUST be decoded lazily (and only once) in case
          // lengthy binary parameters are ignored.
          addParameter(name,value,true);
          // Skips past the '&'; the loop ends once nextPos reached the string length.
          lastPos = nextPos +1;
        }
        while(nextPos<length);
      }
    }
  }

  public final void addParameter(String name, String value, boolean isEncoded)
  {
    List parameterList = null;
    // The first parameter replaces the empty constants with real collections; names and values are
    // always added together, so the map and name list grow in step.
    if (mParameterMap == Collections.EMPTY_MAP)
    {
      mParameterMap = new HashMap(40);
      mParameterNames = new ArrayList(30);
    }
    else
    {
      parameterList = (List)mParameterMap.get(name);
    }
    if (parameterList == null)
    {
      parameterList = new ArrayList(4);
      mParameterMap.put(name,parameterList);
      mParameterNames.add(name);
    }
    else
    {
      // A new value makes the cached array for this name stale.
      mValArrayMap.remove(name);
    }
    parameterList.add(new ParameterValue(value, isEncoded));
  }

  protected class ParameterValue
  {
    private String mValue;
    private boolean mIsEncoded;

    public ParameterValue(String value, boolean isEncoded)
    {
      mValue = value;
      mIsEncoded = isEncoded;
    }

    /**
     * Decodes at most once and keeps the decoded text, so later calls return the stored string.
     */
    public String getValue()
    {
      if (mIsEncoded)
      {
        mValue = HTTPUtils.decodeUTF(mValue);
        mIsEncoded = false;
      }
      return mValue;
    }
  }

  public String getParameter(String name)
  {
    if (name == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"getParameter"});
    List values = (List) mParameterMap.get(name);
    if (values == null)
    {
      return null;
    }
    // Each stored list has at least one entry because lists are only created in addParameter,
    // right before a value is added, so the first value is returned.
    ParameterValue value = (ParameterValue)values.get(0);
    return value.getValue();
  }

  public Enumeration getParameterNames()
  {
    return Collections.enumeration(mParameterNames);
  }

  public String[] getParameterValues(String name)
  {
    if (name == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"getParameterValues"});
    List values = (List) mParameterMap.get(name);
    if (values == null)
    {
      return null;
    }
    String[] valArray = (String[]) mValArrayMap.get(name);
    if (valArray == null)
    {
      // decode the value list and re-store it but keep the original values
      valArray = storeValueList(name,values);
    }

    return valArray;
  }

  public Map getParameterMap()
  {
    // Each cached name is also a parameter name, so equal sizes mean every name already has a
    // decoded array.
    if (mParameterMap.size() != mValArrayMap.size()) // make sure user is fully informed.
    {
      Iterator i = mParameterMap.entrySet().iterator();
      while (i.hasNext())
      {
        Map.Entry e = (Map.Entry) i.next();
        List value = (List) e.getValue();
        String[] valArray = (String[]) mValArrayMap.get(e.getKey());
        if (valArray == null)
        {
          // Called for its side effect of filling mValArrayMap; the returned array is not needed
          // here.
          valArray = storeValueList((String) e.getKey(), value);
        }
      }
    }
    return Collections.unmodifiableMap(mValArrayMap);
  }

  private String[] storeValueList(String name, List values)
  {
    int size = values.size();
    String[] valArray = new String[size];
    for (int i = 0; i < size; i++)
    {
      ParameterValue value = (ParameterValue) values.get(i);
      valArray[i] = value.getValue();
    }
    // Allocated on first use so that a parameter set that is never read keeps the empty constant.
    if (mValArrayMap == Collections.EMPTY_MAP)
    {
      mValArrayMap = new HashMap(40);
    }
    mValArrayMap.put(name, valArray);
    return valArray;
  }


}
