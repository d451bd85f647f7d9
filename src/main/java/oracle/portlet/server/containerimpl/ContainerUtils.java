package oracle.portlet.server.containerimpl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import oracle.portlet.utils.SimpleStringBuffer;

/**
 * Conversions between the names WSRP uses and the portlet API's objects: portlet modes, window
 * states, user attributes and locales; and the generation of unique handles.
 */
public class ContainerUtils
{
    /**
     * The portlet mode that stands for the WSRP mode "wsrp:preview".
     */
    public static final PortletMode PREVIEW_CUSTOM_MODE = new PortletMode("preview");

    /**
     * The window state that stands for the WSRP window state "wsrp:solo".
     */
    public static final WindowState SOLO_CUSTOM_STATE = new WindowState("solo");

    private static final String WSRP_PREFIX = "wsrp:";

    /**
     * The modes and states that WSRP itself defines, keyed by their WSRP names. Any other name is
     * a custom mode or state and is used as it is.
     */
    private static final Map sModes = new HashMap(8);
    private static final Map sModeNames = new HashMap(8);
    private static final Map sStates = new HashMap(8);
    private static final Map sStateNames = new HashMap(8);

    /**
     * JSR-168 user attribute names and the WSRP user profile paths, in both directions.
     */
    private static final Map sWSRPUserAttributes = new HashMap(160);
    private static final Map sJavaUserAttributes = new HashMap(160);

    static
    {
        PortletMode[] modes = new PortletMode[] {PortletMode.VIEW, PortletMode.EDIT, PortletMode.HELP, PREVIEW_CUSTOM_MODE};
        for (int i = 0; i < modes.length; i++) {
            String name = WSRP_PREFIX + modes[i].toString();
            sModes.put(name, modes[i]);
            sModeNames.put(modes[i], name);
        }

        WindowState[] states = new WindowState[] {WindowState.NORMAL, WindowState.MINIMIZED, WindowState.MAXIMIZED, SOLO_CUSTOM_STATE};
        for (int i = 0; i < states.length; i++) {
            String name = WSRP_PREFIX + states[i].toString();
            sStates.put(name, states[i]);
            sStateNames.put(states[i], name);
        }

        // The user attributes of JSR-168 (PLT.D) and the paths of the WSRP user profile they
        // stand for, e.g. "user.name.nickName" and "name/nickname", "user.employer" and
        // "employerInfo/employer", "user.home-info.online.email" and "homeInfo/online/email".
        putUserAttribute("user.bdate", "bdate");
        putUserAttribute("user.gender", "gender");
        putUserAttribute("user.employer", "employerInfo/employer");
        putUserAttribute("user.department", "employerInfo/department");
        putUserAttribute("user.jobtitle", "employerInfo/jobtitle");
        String[] nameParts = new String[] {"prefix", "given", "family", "middle", "suffix"};
        for (int i = 0; i < nameParts.length; i++) {
            putUserAttribute("user.name." + nameParts[i], "name/" + nameParts[i]);
        }
        putUserAttribute("user.name.nickName", "name/nickname");
        putContactAttributes("user.home-info.", "homeInfo/");
        putContactAttributes("user.business-info.", "businessInfo/");
    }

    private static void putContactAttributes(String javaPrefix, String wsrpPrefix)
    {
        String[] postalParts = new String[] {"name", "street", "city", "stateprov", "postalcode", "country", "organization"};
        for (int i = 0; i < postalParts.length; i++) {
            putUserAttribute(javaPrefix + "postal." + postalParts[i], wsrpPrefix + "postal/" + postalParts[i]);
        }
        String[] telecomTypes = new String[] {"telephone", "fax", "mobile", "pager"};
        String[] numberParts = new String[] {"intcode", "loccode", "number", "ext", "comment"};
        for (int i = 0; i < telecomTypes.length; i++) {
            for (int j = 0; j < numberParts.length; j++) {
                putUserAttribute(javaPrefix + "telecom." + telecomTypes[i] + "." + numberParts[j],
                                 wsrpPrefix + "telecom/" + telecomTypes[i] + "/" + numberParts[j]);
            }
        }
        putUserAttribute(javaPrefix + "online.email", wsrpPrefix + "online/email");
        putUserAttribute(javaPrefix + "online.uri", wsrpPrefix + "online/uri");
    }

    private static void putUserAttribute(String javaName, String wsrpPath)
    {
        sWSRPUserAttributes.put(javaName, wsrpPath);
        sJavaUserAttributes.put(wsrpPath, javaName);
    }

    /**
     * Returns the portlet mode for a WSRP mode name: "wsrp:view", "wsrp:edit", "wsrp:help" and
     * "wsrp:preview" give the matching modes, any other name a custom mode of that name.
     */
    public static PortletMode getPortletMode(String wsrpName)
    {
        PortletMode mode = (PortletMode)sModes.get(wsrpName);
        return (mode == null) ? new PortletMode(wsrpName) : mode;
    }

    /**
     * Returns the WSRP name of a portlet mode, the reverse of {@link #getPortletMode}.
     */
    public static String getPortletModeName(PortletMode mode)
    {
        String name = (String)sModeNames.get(mode);
        return (name == null) ? mode.toString() : name;
    }

    /**
     * Returns the window state for a WSRP window state name: "wsrp:normal", "wsrp:minimized",
     * "wsrp:maximized" and "wsrp:solo" give the matching states, any other name a custom state of
     * that name.
     */
    public static WindowState getWindowState(String wsrpName)
    {
        WindowState state = (WindowState)sStates.get(wsrpName);
        return (state == null) ? new WindowState(wsrpName) : state;
    }

    /**
     * Returns the WSRP name of a window state, the reverse of {@link #getWindowState}.
     */
    public static String getWindowStateName(WindowState state)
    {
        String name = (String)sStateNames.get(state);
        return (name == null) ? state.toString() : name;
    }

    /**
     * Returns a new globally unique identifier of 32 hexadecimal digits. It holds no character
     * that needs escaping in a URL path or a handle.
     */
    public static String generateGUID()
    {
        UUID uuid = UUID.randomUUID();
        return new SimpleStringBuffer(32).append(toHex(uuid.getMostSignificantBits()))
                                         .append(toHex(uuid.getLeastSignificantBits())).toString();
    }

    private static String toHex(long value)
    {
        String hex = Long.toHexString(value);
        return "0000000000000000".substring(hex.length()) + hex;
    }

    /**
     * Returns the WSRP user profile path for a JSR-168 user attribute name, e.g. "name/given" for
     * "user.name.given". A name that is not a JSR-168 user attribute is returned as it is.
     */
    public static String getWSRPUserAttribute(String javaName)
    {
        String wsrpPath = (String)sWSRPUserAttributes.get(javaName);
        return (wsrpPath == null) ? javaName : wsrpPath;
    }

    /**
     * Returns the JSR-168 user attribute name for a WSRP user profile path, e.g. "user.name.given"
     * for "name/given". A path that is not a WSRP user profile path is returned as it is.
     */
    public static String getJavaUserAttribute(String wsrpPath)
    {
        String javaName = (String)sJavaUserAttributes.get(wsrpPath);
        return (javaName == null) ? wsrpPath : javaName;
    }

    /**
     * Compares a desired locale with a supported one and returns how well they match: 0 when the
     * languages differ, 1 when the countries differ, 2 when only one of them names a country or
     * the variants differ, 3 when only one of them names a variant, 4 when they are the same.
     */
    public static int compareLocales(Locale desired, Locale supported)
    {
        if (!desired.getLanguage().equalsIgnoreCase(supported.getLanguage())) {
            return 0;
        }
        String desiredCountry = desired.getCountry();
        String supportedCountry = supported.getCountry();
        if (!desiredCountry.equalsIgnoreCase(supportedCountry)) {
            return (desiredCountry.length() == 0 || supportedCountry.length() == 0) ? 2 : 1;
        }
        String desiredVariant = desired.getVariant();
        String supportedVariant = supported.getVariant();
        if (!desiredVariant.equalsIgnoreCase(supportedVariant)) {
            return (desiredVariant.length() == 0 || supportedVariant.length() == 0) ? 3 : 2;
        }
        return 4;
    }
}
