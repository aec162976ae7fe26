// Stand-in for the JDBC driver's REF: hands on to the java.sql.Ref of any driver.
package oracle.sql;

import java.sql.Ref;
import java.sql.SQLException;
import java.util.Map;

public class REF extends Datum implements Ref {
    public REF(Ref r) { super(r); }

    private Ref r() { return (Ref) value; }
    public String getBaseTypeName() throws SQLException { return r().getBaseTypeName(); }
    public Object getObject(Map<String, Class<?>> map) throws SQLException { return r().getObject(map); }
    public Object getObject() throws SQLException { return r().getObject(); }
    public void setObject(Object o) throws SQLException { r().setObject(o); }
}
