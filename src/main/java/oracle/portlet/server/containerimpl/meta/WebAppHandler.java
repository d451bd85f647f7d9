package oracle.portlet.server.containerimpl.meta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.portlet.utils.SimpleStringBuffer;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler to parse the information with respect to security roles
 * in a web.xml deployment descriptor.
 *
 */
public final class WebAppHandler
    extends DefaultHandler
{

    /******************************************************** Static Fields ***/

    /** Tag name. */
    private static final String SECURITY_ROLE = "security-role";
    
    /** Tag name. */
    private static final String ROLE_DESCRIPTION = "description";
    
    /** Tag name. */
    private static final String ROLE_NAME = "role-name";
    
    /** Attribute name. */
    private static final String ROLE_DESCRIPTION_LANG = "lang";
    
    /** DTD URL. */
    private static final String WEB_APP_2_2_DTD_URL
            = "http://java.sun.com/j2ee/dtds/web-app_2_2.dtd";

    /** DTD URL. */
    private static final String WEB_APP_2_3_DTD_URL
            = "http://java.sun.com/dtd/web-app_2_3.dtd";

    /** DTD path. */
    private static final String WEB_APP_2_2_DTD_PATH = "web-app_2_2.dtd";

    /** DTD path. */
    private static final String WEB_APP_2_3_DTD_PATH = "web-app_2_3.dtd";

    /** State. */
    private static final int STATE_OUTSIDE              = 0;
    
    /** State. */
    private static final int STATE_IN_ROLE              = 1;
    
    /** State. */
    private static final int STATE_IN_ROLE_DESCRIPTION  = 2;
    
    /** State. */
    private static final int STATE_IN_ROLE_NAME         = 3;
    
    /********************************************************** Variables ***/

    /** Buffer. */
    private final SimpleStringBuffer  mBuffer        = new SimpleStringBuffer(100);

    /** Security roles. */
    private final Map                 mSecurityRoles = new HashMap(10);

    /** State. */
    private       int                 mState         = STATE_OUTSIDE;

    /** Name of the current role. */
    private       String              mRoleName;

    /** Descriptions of the current role, keyed by language. */
    private final Map                 mRoleDescriptions = new HashMap(10);

    /** Language of the current role description. */
    private       String              mRoleDescLanguage;

    /********************************************************** Accessors ***/

    /********************************************** getSecurityRoleNames ***/

    /**
     * Get the names of the security roles.
     *
     * @return  An object being an iterator whose elements are {@link String}s
     *          representing names of security roles.
     */
    public Iterator getSecurityRoleNames()
    {
        // The iterator is backed by the live map, so call it only after parsing has finished;
        // parsing again while iterating invalidates it.
        return (mSecurityRoles.keySet().iterator());
    }
    
    /*************************************************** getSecurityRole ***/

    /**
     * Get the security role for a specified name.
     *
     * @param name  The name.
     * @return      The security role for the name.
     */
    public SecurityRole getSecurityRole(String name)
    {
        return ((SecurityRole)mSecurityRoles.get(name));
    }
    
    /*********************** Methods inherited from DefaultHandler and Overridden **/

    /****************************************************** startElement ***/

    /**
     * Receive notification of the start of an element.
     *
     * @param   uri     The namespace URI of the element.
     * @param   name    The name of the element.
     * @param   qName   The qualified name of the element.
     * @param   atts    The attributes for the element.
     */
    public void startElement(
        String uri, String name, String qName, Attributes atts
        )
    {
        // Only security-role and its description and role-name children move the state; any other
        // element is ignored and leaves the state unchanged.
        switch (mState) {
          case STATE_OUTSIDE:
            if (SECURITY_ROLE.equals(name)) {
                mRoleName = null;
                mRoleDescriptions.clear();
                mState = STATE_IN_ROLE;
            }
            break;
          case STATE_IN_ROLE:
            if (ROLE_DESCRIPTION.equals(name)) {
                mState = STATE_IN_ROLE_DESCRIPTION;
                mBuffer.setLength(0);
                mRoleDescLanguage = null;
                // The attribute is matched by local name, so xml:lang is found when the parser
                // reports the local name "lang". Without it the language stays null, and the
                // description is stored under a null key, which HashMap allows.
                for (int i = 0; i < atts.getLength(); ++i) {
                    if (atts.getLocalName(i).equals(ROLE_DESCRIPTION_LANG)) {
                        mRoleDescLanguage = atts.getValue(i);
                        break;
                    }
                }
            }
            else if (ROLE_NAME.equals(name)) {
                mState = STATE_IN_ROLE_NAME;
                mBuffer.setLength(0);
            }
            break;
        }
    }

    /******************************************************** endElement ***/

    /**
     * Receive notification of the end of an element.
     *
     * @param   uri     The namespace URI of the element.
     * @param   name    The name of the element.
     * @param   qName   The qualified name of the element.
     */
    public void  endElement(String uri, String name, String qName)
        throws SAXException
    {
        switch (mState) {
          case STATE_IN_ROLE:
            if (SECURITY_ROLE.equals(name)) {
                final Iterator i = mRoleDescriptions.keySet().iterator();
                // HashMap order is unspecified, so which language becomes the primary description
                // is not fixed. A role with no description gets a null one, which the application
                // stores as empty.
                if (i.hasNext()) {
                    String key = (String)i.next();
                    SecurityRole role = new SecurityRole(
                        mRoleName, (String)mRoleDescriptions.get(key), key
                        );
                    while (i.hasNext()) {
                        key = (String)i.next();
                        role.addRoleDescription(
                            (String)mRoleDescriptions.get(key), key
                            );
                    }
                    // A role without a role-name is stored under a null key, and a later role with
                    // the same name replaces the earlier one.
                    mSecurityRoles.put(mRoleName, role);
                }
                else {
                    mSecurityRoles.put(mRoleName, new SecurityRole(mRoleName, null, null));
                }
                mState = STATE_OUTSIDE;
            }
            break;
          case STATE_IN_ROLE_DESCRIPTION:
            if (ROLE_DESCRIPTION.equals(name)) {
                // A second description with the same language replaces the first one.
                mRoleDescriptions.put(
                    mRoleDescLanguage, mBuffer.toString().trim()
                    );
                mState = STATE_IN_ROLE;
            }
            break;
          case STATE_IN_ROLE_NAME:
            if (ROLE_NAME.equals(name)) {
                mRoleName = mBuffer.toString().trim();
                mState = STATE_IN_ROLE;
            }
            break;
        }
    }

    /****************************************************** characters ***/

    /**
     * Receive notification of character data inside an element.
     *
     * @param   chars   The characters.
     * @param   start   The start position in the character array.
     * @param   length  The number of characters to use from the character
     *                  array.
     */
    public void characters(char[] chars, int start, int length)
    {
        // Relies on the numeric order of the state constants: only text inside a description or
        // role-name is buffered. SAX may split text across several calls, so it accumulates here
        // until the matching end tag.
        if (mState < STATE_IN_ROLE_DESCRIPTION) {
            return;
        }
        for (int i = start; i < start + length; ++i) {
            mBuffer.append(chars[i]);
        }
    }

    /********************************************************** resolve ***/

    /**
     * Allow the application to resolve external entities.
     *
     * @param   publicId        The public identifier of the external entity
     *                          being referenced, or null if none was supplied.
     * @param   systemId        The system identifier of the external entity
     *                          being referenced.
     *
     * @return                  A new input source or null to request the
     *                          parser's default behavior.  
     */
    public InputSource resolveEntity(String publicId, String systemId)
    {
        // Maps the two known DTD URLs to copies loaded relative to this class's package, so the
        // parser does not fetch them from the network. Any other system ID returns null and is
        // resolved by the parser's default behaviour.
        if (WEB_APP_2_2_DTD_URL.equals(systemId)) {
            return (
                new InputSource(getClass().getResourceAsStream(
                    WEB_APP_2_2_DTD_PATH
                    ))
                );
        }
        else if (WEB_APP_2_3_DTD_URL.equals(systemId)) {
            return (
                new InputSource(getClass().getResourceAsStream(
                    WEB_APP_2_3_DTD_PATH
                    ))
                );
        }
        else {
            return (null);
        }
    }

}
