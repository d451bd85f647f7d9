package oracle.portlet.server.log;

/**
 * Name-value pairs that tag the log lines written for one request, e.g. its execution context id.
 */
public class MessageContext
{
    private final NameValue[] mValues;

    public MessageContext(NameValue[] values)
    {
        mValues = values;
    }

    /**
     * @return the pairs as "name=value", separated by ", "
     */
    public String toString()
    {
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < mValues.length; i++)
        {
            if (i > 0)
                buff.append(", ");
            buff.append(mValues[i].mName).append('=').append(mValues[i].mValue);
        }
        return buff.toString();
    }

    /**
     * One name-value pair of a message context.
     */
    public static class NameValue
    {
        private final String mName;
        private final String mValue;

        public NameValue(String name, String value)
        {
            mName = name;
            mValue = value;
        }
    }
}
