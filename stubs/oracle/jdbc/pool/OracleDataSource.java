/*
 * Stand-in for the Oracle JDBC driver's OracleDataSource, which cannot be had here: a plain
 * DataSource that connects through DriverManager with the URL, user and password set on it.
 * No Oracle driver is present, so a "jdbc:oracle:thin:" URL finds no driver and connecting
 * fails with an SQLException.
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class OracleDataSource
    implements DataSource
{
    private String mURL;
    private String mUser;
    private String mPassword;
    private PrintWriter mLogWriter;
    private int mLoginTimeout;

    public OracleDataSource()
        throws SQLException
    {
    }

    public void setURL(String url)
    {
        mURL = url;
    }

    public void setUser(String user)
    {
        mUser = user;
    }

    public void setPassword(String password)
    {
        mPassword = password;
    }

    /**
     * Makes no difference; this stand-in opens a new connection on each request.
     */
    public void setConnectionCachingEnabled(boolean enabled)
    {
    }

    public Connection getConnection()
        throws SQLException
    {
        return DriverManager.getConnection(mURL, mUser, mPassword);
    }

    public Connection getConnection(String user, String password)
        throws SQLException
    {
        return DriverManager.getConnection(mURL, user, password);
    }

    public PrintWriter getLogWriter()
    {
        return mLogWriter;
    }

    public void setLogWriter(PrintWriter out)
    {
        mLogWriter = out;
    }

    public void setLoginTimeout(int seconds)
    {
        mLoginTimeout = seconds;
    }

    public int getLoginTimeout()
    {
        return mLoginTimeout;
    }

    public Logger getParentLogger()
        throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface)
        throws SQLException
    {
        if (iface.isInstance(this)) {
            return this;
        }
        throw new SQLException("Not a wrapper for " + iface.getName()); //$NON-NLS-1$
    }

    public boolean isWrapperFor(Class iface)
    {
        return iface.isInstance(this);
    }
}
