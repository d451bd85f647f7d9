/*
 * Wraps one byte array of registration state; the same array reference is stored and returned, not
 * copied.
 */
package oracle.portlet.server.container;

/**
 * Registration state returned by modifyRegistration.
 */
public class RegistrationState {
    private byte[] mRegistrationState;

    public byte[] getRegistrationState() {
        return mRegistrationState;
    }

    public void setRegistrationState(byte[] registrationState) {
        mRegistrationState = registrationState;
    }
}
