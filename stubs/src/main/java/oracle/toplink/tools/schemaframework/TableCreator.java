// Stand-in for the object-relational persistence framework (a host product that cannot be had here): creates a set of tables.
package oracle.toplink.tools.schemaframework;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class TableCreator {
    private String name;
    private final List<TableDefinition> tables = new ArrayList<TableDefinition>();

    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public void addTableDefinition(TableDefinition t) { tables.add(t); }
    public List<TableDefinition> getTableDefinitions() { return tables; }

    /** Creates the tables that do not exist yet on the connection. */
    public void createTables(Connection c) throws SQLException {
        for (TableDefinition t : tables) {
            try (java.sql.ResultSet rs = c.getMetaData().getTables(null, null, t.getName().toUpperCase(), null)) {
                if (rs.next()) continue;
            }
            try (Statement s = c.createStatement()) {
                s.execute(t.buildCreationSQL());
            }
        }
    }

    /** Drops the tables that exist on the connection. */
    public void dropTables(Connection c) throws SQLException {
        for (TableDefinition t : tables) {
            try (java.sql.ResultSet rs = c.getMetaData().getTables(null, null, t.getName().toUpperCase(), null)) {
                if (!rs.next()) continue;
            }
            try (Statement s = c.createStatement()) {
                s.execute("DROP TABLE " + t.getName());
            }
        }
    }
}
