/*
 * Builds a serializable snapshot of a user from a WSRP user context: a name, a set of role names
 * and a flat map of profile attributes. A null context, or the context key wsrp:minimal, makes the
 * user anonymous, which is marked by a null attribute map. A non-null profile is walked with
 * JavaBeans introspection. Nested types from the container package recurse under a slash-joined
 * key, calendars become short dates, arrays keep only their first element, and other values are
 * stored as strings under keys from ContainerUtils.getJavaUserAttribute. The Class objects used in
 * the walk are loaded on first use into static fields.
 */
package oracle.portlet.server.containerimpl;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.portlet.server.container.UserContext;
import oracle.portlet.server.container.UserProfile;
import oracle.portlet.utils.SimpleStringBuffer;

public class UserInfo implements Serializable
{
  private static final String WSRP_TYPE_PREFIX = "oracle.portlet.server.container.";
  private Map     mUserAttributes;
  private String  mName;
  private Set     mRoleNames;

  private final static String ANONYMOUS_USER = "anonymous";
  
  public UserInfo(UserContext userContext, Locale[] locales)
  {
    if( userContext==null )
    {
      mUserAttributes = null;
      mName = ANONYMOUS_USER;
      // With no context the user also has no roles.
      mRoleNames = Collections.EMPTY_SET;
    }
    else
    {
      mName = userContext.getUserContextKey();
      String[] roleNames = userContext.getUserCategories();
      // Duplicate category names collapse into one entry; a null or empty array shares the
      // immutable empty set.
      mRoleNames = roleNames==null || roleNames.length==0 
        ? Collections.EMPTY_SET : new HashSet(Arrays.asList(roleNames));

      // The minimal user context key stands for an anonymous user
      if( mName.equals("wsrp:minimal") )
      {
        // The role names read above are kept even though the user becomes anonymous.
        mName = ANONYMOUS_USER;
        mUserAttributes = null;
      }
      else
      {
        UserProfile userProfile;

        // A user with a context but no profile is not anonymous, because an empty map, not null,
        // keeps isAnonymous false.
        if( (userProfile = userContext.getProfile())==null )
          mUserAttributes = Collections.EMPTY_MAP;
        else
        {
          mUserAttributes = new HashMap(40);
          // locales must hold at least one entry here, and only the first one is used to format
          // dates.
          loadAttributeMap(mUserAttributes, null, userProfile, locales[0]);
        }
      }
    }
  }

  public Map getUserAttributes()
  { 
    return mUserAttributes;
  }

  public Set getUserCategories()
  {
    return mRoleNames;
  }

  public String getName()
  { 
    return mName; 
  }

  public boolean isAnonymous()
  { 
    return mUserAttributes==null; 
  }

  private void loadAttributeMap(Map map, String prefix, Object structure, Locale locale)
  {
    BeanInfo bi;

    try
    {
      // Introspection stops at Object, so getClass is not read as a property.
      bi = Introspector.getBeanInfo(structure.getClass(), objectClass==null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
    }
    catch( IntrospectionException ie )
    {
      throw new ContainerRuntimeException("e27", new Object[] { "loadAttributeMap()" }, ie);
    }

    int length = 0;
    SimpleStringBuffer prefixBuff;

    if( prefix!=null )
    {
      // length covers the prefix plus its slash, and prefixBuff is cut back to it after each
      // property so the next name starts from the same prefix. Example: prefix name and property
      // given give the key name/given.
      length = prefix.length()+1;
      prefixBuff = new SimpleStringBuffer(length+10).append(prefix).append('/');
    }
    else
      prefixBuff = new SimpleStringBuffer(10);

    PropertyDescriptor[] pds = bi.getPropertyDescriptors();

    for( int i=0; i<pds.length; i++ )
    {
      Method getter;

      if( (getter = pds[i].getReadMethod())!=null )
      {
        Class type = pds[i].getPropertyType();

        //Don't load the marshalled custom elements
        if( type.equals(soapElementArrayClass==null ? (soapElementArrayClass=loadClass("[Ljavax.xml.soap.SOAPElement;")) : soapElementArrayClass) )
          continue;

        Object value;

        try
        {
          // Invoked with no arguments. Any failure becomes a ContainerRuntimeException, and when
          // the getter itself threw, its exception is the cause.
          value = getter.invoke(structure, null);
        }
        catch( IllegalAccessException iae )
        {
          throw new ContainerRuntimeException("e27", new Object[] { "loadAttributeMap()" }, iae);
        }
        catch( InvocationTargetException ite )
        {
          throw new ContainerRuntimeException("e27", new Object[] { "loadAttributeMap()" }, ite.getTargetException());
        }

        if( value!=null ) 
        {
          if( type.isArray() )
          {
            // An empty array adds nothing. Otherwise only element 0 is kept, and its component
            // type decides the handling below; for example, a String[] {a, b} is stored as a.
            if( Array.getLength(value)==0 )
              continue;

            value = Array.get(value, 0);
            type = type.getComponentType();
          }

          // A calendar becomes a short date in the given locale and is then treated as a String,
          // so it is stored as a leaf.
          if( (calendarClass==null ? (calendarClass=loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(type) )
          {
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);

            value = format.format(((Calendar)value).getTime());
            type = stringClass==null ? (stringClass=loadClass("java.lang.String")) : stringClass ;
          }

          prefixBuff.append(pds[i].getName());

          // Types from the container package are structures and recurse with the current key as
          // their prefix; anything else is stored as a leaf through toString.
          if( type.getName().startsWith(WSRP_TYPE_PREFIX) )
            loadAttributeMap(map, prefixBuff.toString(), value, locale);
          else
            map.put(ContainerUtils.getJavaUserAttribute(prefixBuff.toString()), value.toString());

          prefixBuff.setLength(length);
        }
      }
    }
  }

  /**
   * Filled on first use inside loadAttributeMap and reused afterwards.
   */
  static Class objectClass;

  static Class soapElementArrayClass;

  static Class calendarClass;

  static Class stringClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch( ClassNotFoundException cnfe )
    {
      // A missing class surfaces as NoClassDefFoundError, with the lookup failure attached as its
      // cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
    }
  }
}
