// Stand-in for the object-relational persistence framework (a host product that cannot be had here): creates the tables of a session's project
// from the columns of its descriptors.
package oracle.toplink.tools.schemaframework;

import java.sql.SQLException;
import oracle.toplink.exceptions.DatabaseException;
import oracle.toplink.publicinterface.DatabaseSession;
import oracle.toplink.publicinterface.Descriptor;

/**
 * Makes one table per descriptor that has both a table name and columns, named by its first table
 * only; replacing drops the existing tables before creating them.
 */
public class SchemaManager {
    private final DatabaseSession session;

    public SchemaManager(DatabaseSession session) { this.session = session; }

    private TableCreator tables() {
        TableCreator c = new TableCreator();
        for (Descriptor d : session.getProject().getDescriptors().values()) {
            if (d.getTableNames().isEmpty() || d.getFields().isEmpty()) continue;
            TableDefinition t = new TableDefinition();
            t.setName(d.getTableNames().get(0));
            for (FieldDefinition f : d.getFields()) t.addField(f);
            c.addTableDefinition(t);
        }
        return c;
    }

    public void createDefaultTables() {
        try {
            tables().createTables(session.getConnection());
        } catch (SQLException e) {
            throw DatabaseException.sqlException(e);
        }
    }

    public void replaceDefaultTables() {
        try {
            TableCreator c = tables();
            c.dropTables(session.getConnection());
            c.createTables(session.getConnection());
        } catch (SQLException e) {
            throw DatabaseException.sqlException(e);
        }
    }
}
