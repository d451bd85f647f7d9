/*
 * Wraps a single registration handle string with a plain getter and setter; it reads null until
 * set.
 */
package oracle.portlet.server.container;

/**
 * Handle of a consumer registration.
 */
public class RegistrationContext {
    private String mRegistrationHandle;

    public String getRegistrationHandle() {
        return mRegistrationHandle;
    }

    public void setRegistrationHandle(String registrationHandle) {
        mRegistrationHandle = registrationHandle;
    }
}
