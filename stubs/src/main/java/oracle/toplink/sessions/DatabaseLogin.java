// Stand-in for the object-relational persistence framework (a host product that cannot be had here): how a session reaches its database: a data source
// by JNDI name (or a connector), the database platform and the sequence table.
package oracle.toplink.sessions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import oracle.toplink.jndi.JNDIConnector;

public class DatabaseLogin {
    private JNDIConnector connector;
    private String platformClassName, userName, password;
    private String sequenceTable = "SEQUENCE", sequenceNameField = "SEQ_NAME", sequenceCounterField = "SEQ_COUNT";

    public void setConnector(JNDIConnector c) { connector = c; }
    public JNDIConnector getConnector() { return connector; }
    public void setPlatformClassName(String c) { platformClassName = c; }
    public String getPlatformClassName() { return platformClassName; }
    public void setUserName(String u) { userName = u; }
    public String getUserName() { return userName; }
    public void setPassword(String p) { password = p; }
    public void setSequenceTableName(String t) { sequenceTable = t; }
    public String getSequenceTableName() { return sequenceTable; }
    public void setSequenceNameFieldName(String f) { sequenceNameField = f; }
    public String getSequenceNameFieldName() { return sequenceNameField; }
    public void setSequenceCounterFieldName(String f) { sequenceCounterField = f; }
    public String getSequenceCounterFieldName() { return sequenceCounterField; }

    /** A connection through the connector. */
    public Connection connect() {
        if (connector == null) throw new oracle.toplink.exceptions.ValidationException("The login has no connector", null);
        Properties p = new Properties();
        if (userName != null) p.setProperty("user", userName);
        if (password != null) p.setProperty("password", password);
        return connector.connect(p);
    }
}
