/*
 * Holds a consumer agent string and the modes and window states the consumer supports, each stored
 * by reference with a plain getter and setter; the arrays are neither copied nor checked, so a
 * caller that changes one afterwards changes this object too.
 */
package oracle.portlet.server.container;

/**
 * Data a consumer registers with.
 */
public class RegistrationData {
    private String mConsumerAgent;
    private String[] mConsumerModes;
    private String[] mConsumerWindowStates;

    public String getConsumerAgent() {
        return mConsumerAgent;
    }

    public void setConsumerAgent(String consumerAgent) {
        mConsumerAgent = consumerAgent;
    }

    public String[] getConsumerModes() {
        return mConsumerModes;
    }

    public void setConsumerModes(String[] consumerModes) {
        mConsumerModes = consumerModes;
    }

    public String[] getConsumerWindowStates() {
        return mConsumerWindowStates;
    }

    public void setConsumerWindowStates(String[] consumerWindowStates) {
        mConsumerWindowStates = consumerWindowStates;
    }
}
