package oracle.portlet.server.containerimpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.portlet.PortalContext;

import oracle.portlet.server.container.RegistrationData;

/**
 * The portal context of a consumer registration, made from its
 * registration data: the consumer agent is the portal information, the
 * consumer's modes and window states are the supported ones (the standard
 * WSRP ones when the consumer names none).  The registration data carries no
 * portal properties, so there are none.  It is stored as the registration's
 * item in the registration's {@link PersistentCacheGroup}.
 */
public class PortalContextImpl
    implements PortalContext, Persistent
{
    private static final String[] STANDARD_MODES = { "wsrp:view", "wsrp:edit", "wsrp:help", "wsrp:preview" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    private static final String[] STANDARD_WINDOW_STATES = { "wsrp:normal", "wsrp:minimized", "wsrp:maximized", "wsrp:solo" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private String mPortalInfo;
    private String[] mModeNames;
    private String[] mWindowStateNames;
    private Set mPortletModes;
    private Set mWindowStates;

    /**
     * Creates an empty portal context, to be filled by {@link #load}.
     */
    public PortalContextImpl()
    {
    }

    /**
     * Creates the portal context of the given registration data.
     */
    public PortalContextImpl(RegistrationData registrationData)
    {
        mPortalInfo = registrationData.getConsumerAgent();
        mModeNames = registrationData.getConsumerModes();
        if (mModeNames == null || mModeNames.length == 0) {
            mModeNames = STANDARD_MODES;
        }
        mWindowStateNames = registrationData.getConsumerWindowStates();
        if (mWindowStateNames == null || mWindowStateNames.length == 0) {
            mWindowStateNames = STANDARD_WINDOW_STATES;
        }
        initModesAndStates();
    }

    public String getProperty(String name)
    {
        if (name == null) {
            throw new ContainerIllegalArgumentException("e3", new Object[] { "getProperty" }); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return null;
    }

    public Enumeration getPropertyNames()
    {
        return Collections.enumeration(Collections.EMPTY_SET);
    }

    public Enumeration getSupportedPortletModes()
    {
        return Collections.enumeration(mPortletModes);
    }

    public Enumeration getSupportedWindowStates()
    {
        return Collections.enumeration(mWindowStates);
    }

    public String getPortalInfo()
    {
        return mPortalInfo;
    }

    /**
     * Returns the supported portlet modes, as a set of PortletMode.
     */
    public Set getPortletModes()
    {
        return mPortletModes;
    }

    /**
     * Returns the supported window states, as a set of WindowState.
     */
    public Set getWindowStates()
    {
        return mWindowStates;
    }

    /**
     * Reads the portal context as written by {@link #save}.
     */
    public void load(InputStream is)
        throws IOException
    {
        DataInputStream dis = new DataInputStream(is);
        mPortalInfo = readString(dis);
        mModeNames = readStrings(dis);
        mWindowStateNames = readStrings(dis);
        initModesAndStates();
    }

    /**
     * Writes the portal information, then the WSRP names of the modes and of
     * the window states.
     */
    public void save(OutputStream os)
        throws IOException
    {
        DataOutputStream dos = new DataOutputStream(os);
        writeString(dos, mPortalInfo);
        writeStrings(dos, mModeNames);
        writeStrings(dos, mWindowStateNames);
        dos.flush();
    }

    private void initModesAndStates()
    {
        mPortletModes = new HashSet(mModeNames.length * 2);
        for (int i = 0; i < mModeNames.length; i++) {
            mPortletModes.add(ContainerUtils.getPortletMode(mModeNames[i]));
        }
        mWindowStates = new HashSet(mWindowStateNames.length * 2);
        for (int i = 0; i < mWindowStateNames.length; i++) {
            mWindowStates.add(ContainerUtils.getWindowState(mWindowStateNames[i]));
        }
    }

    private static void writeString(DataOutputStream dos, String value)
        throws IOException
    {
        // A presence flag lets null round-trip as null
        dos.writeBoolean(value != null);
        if (value != null) {
            dos.writeUTF(value);
        }
    }

    private static String readString(DataInputStream dis)
        throws IOException
    {
        return dis.readBoolean() ? dis.readUTF() : null;
    }

    private static void writeStrings(DataOutputStream dos, String[] values)
        throws IOException
    {
        dos.writeInt(values.length);
        for (int i = 0; i < values.length; i++) {
            dos.writeUTF(values[i]);
        }
    }

    private static String[] readStrings(DataInputStream dis)
        throws IOException
    {
        String[] values = new String[dis.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = dis.readUTF();
        }
        return values;
    }
}
