// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a table to create.
package oracle.toplink.tools.schemaframework;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins its fields' SQL in order and appends one PRIMARY KEY clause that lists every primary-key
 * field.
 */
public class TableDefinition {
    private String name;
    private final List<FieldDefinition> fields = new ArrayList<FieldDefinition>();

    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public void addField(FieldDefinition f) { fields.add(f); }
    public List<FieldDefinition> getFields() { return fields; }

    public String buildCreationSQL() {
        StringBuilder s = new StringBuilder("CREATE TABLE ").append(name).append(" (");
        List<String> pk = new ArrayList<String>();
        for (int i = 0; i < fields.size(); i++) {
            s.append(i > 0 ? ", " : "").append(fields.get(i).toSQL());
            if (fields.get(i).isPrimaryKey()) pk.add(fields.get(i).getName());
        }
        if (!pk.isEmpty()) s.append(", PRIMARY KEY (").append(String.join(", ", pk)).append(')');
        return s.append(')').toString();
    }
}
