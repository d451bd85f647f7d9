/*
 * Stand-in for the application server's SchemaManager, which cannot be had here: it looks up
 * schemas and their connection details in the server's metadata repository. No repository
 * exists in this installation, so every lookup fails with an SQLException.
 */
package oracle.ias.repository;

import java.sql.SQLException;

public class SchemaManager
{
    /**
     * Returns the schema that the repository maps to the base schema name.
     */
    public String getSchema(String baseName)
        throws SQLException
    {
        throw noRepository();
    }

    /**
     * Returns the connect string of a schema.
     */
    public String getDBConnect(String schema)
        throws SQLException
    {
        throw noRepository();
    }

    /**
     * Returns the password of a schema.
     */
    public String getDBPassword(String schema)
        throws SQLException
    {
        throw noRepository();
    }

    private static SQLException noRepository()
    {
        return new SQLException("No metadata repository is available in this installation"); //$NON-NLS-1$
    }
}
