package oracle.portlet.server.bridges.jsf.map;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A java.util.Map over the attributes of a portlet object. Subclasses supply
 * the four attribute hooks; every map operation goes through them, so the map
 * always shows the current attributes and writes go straight to the object.
 */
public abstract class PortletAbstractMap extends AbstractMap
{
  protected abstract Object getAttribute(String key);

  protected abstract void setAttribute(String key, Object value);

  protected abstract void removeAttribute(String key);

  protected abstract Enumeration getAttributeNames();

  public Object get(Object key)
  {
    if (key == null)
    {
      return null;
    }
    return getAttribute(key.toString());
  }

  public boolean containsKey(Object key)
  {
    return get(key) != null;
  }

  /**
   * Returns the value the key had before, as Map.put does.
   */
  public Object put(Object key, Object value)
  {
    String name = key.toString();
    Object old = getAttribute(name);
    setAttribute(name, value);
    return old;
  }

  public Object remove(Object key)
  {
    if (key == null)
    {
      return null;
    }
    String name = key.toString();
    Object old = getAttribute(name);
    removeAttribute(name);
    return old;
  }

  public void clear()
  {
    Iterator names = getNames().iterator();
    while (names.hasNext())
    {
      removeAttribute((String) names.next());
    }
  }

  public boolean isEmpty()
  {
    return !getAttributeNames().hasMoreElements();
  }

  public Set entrySet()
  {
    return new AbstractSet()
    {
      public int size()
      {
        return getNames().size();
      }

      /**
       * Iterates over a copy of the names, so removing through the iterator
       * does not disturb the enumeration.
       */
      public Iterator iterator()
      {
        final Iterator names = getNames().iterator();
        return new Iterator()
        {
          private String mCurrent;

          public boolean hasNext()
          {
            return names.hasNext();
          }

          public Object next()
          {
            mCurrent = (String) names.next();
            // The entry holds the value read now; setValue writes through to the attribute.
            return new SimpleEntry(mCurrent, getAttribute(mCurrent))
            {
              public Object setValue(Object value)
              {
                setAttribute((String) getKey(), value);
                return super.setValue(value);
              }
            };
          }

          public void remove()
          {
            if (mCurrent == null)
            {
              throw new IllegalStateException();
            }
            removeAttribute(mCurrent);
            mCurrent = null;
          }
        };
      }
    };
  }

  private List getNames()
  {
    List names = new ArrayList();
    Enumeration e = getAttributeNames();
    while (e.hasMoreElements())
    {
      names.add(e.nextElement());
    }
    return names;
  }
}
