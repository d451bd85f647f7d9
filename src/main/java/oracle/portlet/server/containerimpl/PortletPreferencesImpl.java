/*
 * Keeps portlet preferences in a map from name to an immutable Preference holding the name, its
 * values, whether it may be modified and whether it holds definition (default) values. Instances
 * are filled from an entity reference's stored preferences, copied from another instance, built
 * from preference definitions or read from a binary stream, and can be written back to a stream in
 * the same format. When an entity reference is attached, reads of default-valued entries are
 * passed through its getDefaultPreferenceValue, reset falls back to its default preferences, and
 * store saves through it. Writes never edit a Preference in place; setValues and reset replace or
 * remove the map entry.
 */
package oracle.portlet.server.containerimpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletPreferences;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.containerimpl.meta.PreferenceType;
import oracle.portlet.server.containerimpl.meta.ValueType;

public class PortletPreferencesImpl implements PortletPreferences, Persistent
{

  private static final int DEFAULT_TABLE_SIZE = 20;

  private Map mPreferences;
  private transient EntityReference mEntityReference;

  /**
   * Load preferences from the persistent store
   */
  public PortletPreferencesImpl(EntityReference entityRef) throws IOException, ObjectNotFoundException
  {
    this(entityRef.getPortletEntity().getStoredPreferences());
    // Set after delegating, so the values loaded above are not passed through the entity reference
    // while the map is built.
    mEntityReference = entityRef;
  }

  /**
   * Copies the preference map of the given preferences.
   */
  public PortletPreferencesImpl(PortletPreferencesImpl prefs)
  {
    // Shallow copy: the Preference entries are shared, which works because Preference has no
    // setters and updates always put a new entry.
    mPreferences = new HashMap(prefs.mPreferences);
  }


  /**
   * Load preferences from a list of preference definitions.
   */
  public PortletPreferencesImpl(List data)
  {
    // Sizing example: 3 definitions give a capacity of 20, and 15 give 30.
    mPreferences = new HashMap(Math.max(data.size()*2, DEFAULT_TABLE_SIZE));

    Iterator i = data.iterator();
    while (i.hasNext())
    {
      PreferenceType pref = (PreferenceType)i.next();

      List values = pref.getValue();
      int noValues = values.size();
      if (noValues == 0)
      {
        continue; // no value preferences will be treated as a reset
      }
      String name = pref.getName().getValue();

      // decode the values to the local Java representation
      String[] stringValues = new String[noValues];
      Iterator j = values.iterator();
      int k=0;
      while (j.hasNext())
      {
        stringValues[k++] = ((ValueType)j.next()).getValue();
      }

      // A preference is modifiable unless its read-only attribute is
      // "true" (case insensitive).
      //
      String readOnly = pref.getReadOnly();
      // The three-argument constructor marks the entry as using default values; e.g. read-only
      // "TRUE" gives an unmodifiable entry, while null or "false" give a modifiable one.
      mPreferences.put(name, new Preference(name, stringValues, readOnly == null ||
                                                      !readOnly.equalsIgnoreCase("true")));
    }
  }

  public PortletPreferencesImpl()
  {
    mPreferences = new HashMap(DEFAULT_TABLE_SIZE);
  }

  public Map getPreferences()
  {
    return mPreferences;
  }

  public boolean isReadOnly(String key)
  {
    if (key == null)
      throw new ContainerIllegalArgumentException("e3", new Object[]{"isReadOnly"});

    Preference pref = (Preference)mPreferences.get(key);
    return isReadOnly(pref);
  }

  public String getValue(String key, String def)
  {
    if (key == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"getValue"});

    Preference pref = (Preference)mPreferences.get(key);
    // An entry with an empty value array is treated like a missing one and yields def.
    if ((pref == null) || (pref.getValues().length==0))
    {
      return def;
    }
    // Only the first stored value is mapped through the entity reference.
    if (pref.isUsingDefaultValues() && (mEntityReference != null))
    {
      return mEntityReference.getDefaultPreferenceValue(pref.getName(), pref.getValues()[0]);
    }
    return pref.getValues()[0];
  }

  public void setValue(String key, String value) throws ReadOnlyException
  {
    // A null value becomes a one-element array {null}, so it is stored rather than treated as a
    // reset.
    setValues(key,new String[] { value});
  }

  public void setValues(String key, String[] value) throws ReadOnlyException
  {
    if (key == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"setValues"});

    if ((value == null) || (value.length == 0))
    {
      // No values: reset the preference.
      //
      reset(key);
      return;
    }

    Preference pref = (Preference)mPreferences.get(key);
    if (isReadOnly(pref))
    {
      throw new ReadOnlyException(key);
    }
    // The two-argument constructor makes the entry modifiable and no longer using default values,
    // so later reads return it as given.
    pref = new Preference(key,value);
    mPreferences.put(key,pref);
  }

  public String[] getValues(String key, String[] def)
  {
    if (key == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"getValues"});

    Preference pref = (Preference)mPreferences.get(key);
    if (pref == null)
    {
      return def;
    }
    // Builds a new array with each stored value mapped through the entity reference; otherwise the
    // stored array itself is returned, not a copy.
    if (pref.isUsingDefaultValues() && (mEntityReference != null))
    {
      String[] values = pref.getValues();
      String[] retValues = new String[values.length];
      for (int i=0; i<values.length; i++)
      {
        retValues[i] = mEntityReference.getDefaultPreferenceValue(pref.getName(), values[i]);
      }
      return retValues;
    }
    return pref.getValues();
  }

  public Enumeration getNames()
  {
    return Collections.enumeration(mPreferences.keySet());
  }

  public Map getMap()
  {
    // A fresh view each call, backed by the live preference map, so later changes show through it.
    return new MapAdapter();
  }

  public void reset(String key) throws ReadOnlyException
  {
    if (key == null)
      throw new ContainerIllegalArgumentException("e3",new Object[]{"reset"});

    Preference pref = (Preference)mPreferences.get(key);
    // The read-only test runs before the null check, so a missing key can still throw when the
    // entity-level condition holds.
    if (isReadOnly(pref))
    {
      throw new ReadOnlyException(key);
    }
    if (pref == null)
    {
      //
      // nothing to do
      //
      return;
    }
    if (pref.isUsingDefaultValues())
    {
      // nothing to do
      return;
    }

    Preference defaultPref;
    // Looks up the key in the entity's default preferences by reading that instance's map
    // directly.
    if ((mEntityReference != null) && ((defaultPref = (Preference)mEntityReference.getDefaultPreferences().mPreferences.get(key)) != null))
    {
      //
      // There is a default value so reset to the default value.
      //
      mPreferences.put(key, defaultPref);
    }
    else
    {
      //
      // There is no default value so remove the key.
      //
      mPreferences.remove(key);
    }
  }

  public void store() throws IOException, ValidatorException
  {
    if(mEntityReference == null)
    {
      throw new ContainerIllegalStateException("e27",new Object[]{"PortletPreferencesImpl.store()"});
    }

    try
    {
      mEntityReference.savePreferences();
    }
    catch(ObjectNotFoundException onfe)
    {
      // A missing persistent object is reported as an illegal state carrying the portlet handle.
      throw new NotFoundIllegalStateException("e35", new Object[]{mEntityReference.getPortletEntity().getPortletHandle()}, onfe);
    }
  }


  private boolean isReadOnly(Preference pref)
  {
    // Since && binds tighter than ||, this reads as (entity is producer-offered and its state
    // change is not clone-before-write) or (the entry exists and is not modifiable).
    return (mEntityReference != null) &&
           mEntityReference.getPortletEntity().isProducerOffered() &&
           (mEntityReference.getPortletStateChange() != EntityReference.STATE_CHANGE_CLONE_BEFORE_WRITE) ||
           (pref != null) && !pref.isModifiable();
  }

  /**
   * Reads preferences from the stream until the end of the stream.
   */
  public void load(InputStream is) throws java.io.IOException
  {
    DataInputStream dis = new DataInputStream(is);
    // Existing entries are dropped first, so the stream fully replaces the contents.
    mPreferences.clear();
    try
    {
      while(true)
      {
        // Each call reads one full record; an EOFException marks the end of the stream.
        Preference pref = new Preference(dis);
        mPreferences.put(pref.getName(), pref);
      }
    }
    catch(EOFException eof)
    {
      //
      // The loop won't terminate until it attempts to read one too
      // many times.
      //
      ;
    }
  }

  /**
   * Writes all preferences to the stream.
   */
  public void save(OutputStream os) throws IOException
  {
    DataOutputStream dos = new DataOutputStream(os);
    // Records are written back to back with no count or terminator, which is why load reads until
    // end of stream.
    Iterator i = mPreferences.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry entry = (Map.Entry)i.next();
      ((Preference)entry.getValue()).save(dos);
    }
  }

  /**
   * Immutable record of one preference; the two-argument constructor is for values set by the
   * portlet and the three-argument one for values taken from definitions.
   */
  private final static class Preference implements Serializable
  {
    private final String mName;
    private final String[] mValues;
    private final boolean mIsModifiable;
    private final boolean mIsUsingDefaultValues;

    public Preference(DataInputStream dis) throws IOException
    {
      mName = dis.readUTF();
      mIsModifiable = dis.readBoolean();
      mIsUsingDefaultValues = dis.readBoolean();
      int count = dis.readInt();
      mValues = new String[count];
      for (int i=0; i<count; i++)
      {
        // A false flag leaves the slot null, matching the null values that save writes.
        if (dis.readBoolean())
        {
          mValues[i] = dis.readUTF();
        }
      }
    }

    public Preference(String name, String[] values)
    {
      mName = name;
      mValues = values;
      mIsModifiable = true;
      mIsUsingDefaultValues =  false;
    }

    public Preference(String name, String[] values, boolean isModifiable)
    {
      mName = name;
      mValues = values;
      mIsModifiable = isModifiable;
      mIsUsingDefaultValues =  true;
    }

    /**
     * Field order must match the stream constructor; e.g. name "a" with values {"x", null} writes
     * "a", two flags, count 2, then true, "x", false.
     */
    public void save(DataOutputStream dos) throws java.io.IOException
    {
      dos.writeUTF(mName);
      dos.writeBoolean(mIsModifiable);
      dos.writeBoolean(mIsUsingDefaultValues);
      dos.writeInt(mValues.length);
      for (int i=0; i<mValues.length; i++)
      {
        boolean isNotNull = mValues[i] != null;
        dos.writeBoolean(isNotNull);
        if (isNotNull)
        {
          dos.writeUTF(mValues[i]);
        }
      }
    }

    public String getName()
    {
      return mName;
    }

    public boolean isModifiable()
    {
      return mIsModifiable;
    }

    public String[] getValues()
    {
      return mValues;
    }

    public boolean isUsingDefaultValues()
    {
      return mIsUsingDefaultValues;
    }
  }


  /**
   * Each entry's value is computed by getValues when asked, so default-value mapping applies and
   * nothing is copied ahead of time.
   */
  class EntrySetAdapter extends AbstractSet
  {
    public Iterator iterator()
    {
      final Iterator i = mPreferences.keySet().iterator();
      return new Iterator()
      {
        public boolean hasNext()
        {
          return i.hasNext();
        }

        public Object next()
        {
          final String name = (String) i.next();
          return new Map.Entry()
          {
            public Object getKey()
            {
              return name;
            }

            public Object getValue()
            {
              // A null default cannot come back here because the name comes from the live key set,
              // unless the map changes during iteration.
              return getValues(name,null);
            }

            public Object setValue(Object value)
            {
              throw new UnsupportedOperationException();
            }

            public boolean equals(Object o)
            {
              if (o == null || !(o instanceof Map.Entry))
              {
                return false;
              }
              Map.Entry e = (Map.Entry)o;
              return name.equals(e.getKey()) &&
                     getValue().equals(e.getValue());
            }
            public int hashCode()
            {
              return name.hashCode() ^ (getValue().hashCode());
            }
          };
        }

        public void remove()
        {
          throw new UnsupportedOperationException();
        }
      };
    }

    public int size()
    {
      return mPreferences.size();
    }

    public boolean contains(Object o)
    {
      if (o == null || !(o instanceof Map.Entry))
      {
        return false;
      }
      Map.Entry e = (Map.Entry)o;
      Object key = e.getKey();
      if (!(key instanceof String))
      {
        return false;
      }
      // Values are fetched through getValues, so a default-valued entry is compared after mapping
      // through the entity reference.
      String[] values = getValues((String)key, null);
      return values != null && values.equals(e.getValue());
    }
  }

  /**
   * Read-only map view whose values are String[] arrays taken from getValues; mutating calls not
   * overridden here fall to AbstractMap.
   */
  private class MapAdapter extends AbstractMap
  {
    public boolean containsKey(Object obj)
    {
      return mPreferences.containsKey(obj);
    }

    public Object get(Object obj)
    {
      // Only String keys are supported.
      //
      if (!(obj instanceof String))
      {
        return null;
      }
      return getValues((String)obj,null);
    }

    public Set keySet()
    {
      // A read-only view of the backing map's keys: the map of getMap is immutable.
      return Collections.unmodifiableSet(mPreferences.keySet());
    }

    public Set entrySet()
    {
      return new EntrySetAdapter();
    }
  }

  /**
   * The portlet handle of the attached entity serves as the preference ID, so an entity reference
   * is required.
   */
  public String getPreferenceID() throws IllegalStateException
  {
   if (mEntityReference == null)
    {
      throw new ContainerIllegalStateException("e27",new Object[]{"PortletPreferencesImpl.getPreferenceID()"});
    }
    return mEntityReference.getPortletEntity().getPortletHandle();
  }

}
