// Stand-in for the reference implementation's EJB QL to SQL generator. The compiler itself belongs to the host product;
// this one reports declared queries as unsupported, and does the text work on generated SQL that callers use.
package com.sun.ejb.sqlgen;

import com.sun.enterprise.deployment.EjbBundleDescriptor;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import java.util.Iterator;

public class SQLGenerator {
    /** Marks where generated SQL takes the select list of the bean's columns. */
    public static final String OBJECT_TOKEN = "#OBJECT#";

    public static void generateSQL(EjbBundleDescriptor bundle, Object target, boolean all, OracleGenericDBInfo db) throws Exception {
        for (Iterator it = bundle.getEjbs().iterator(); it.hasNext();) {
            EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) it.next();
            if (!ejb.getPersistenceDescriptor().getQueries().isEmpty())
                throw new UnsupportedOperationException("EJB QL to SQL translation is not available (" + db.getDialect()
                        + " dialect); queries of entity " + ejb.getName() + " are unsupported");
        }
    }

    public static boolean isQueryWithObjectToken(String sql) { return sql != null && sql.indexOf(OBJECT_TOKEN) >= 0; }

    /** The SQL with the object token replaced by the given select list. */
    public static String spliceSelectList(String sql, String selectList) {
        int i = sql.indexOf(OBJECT_TOKEN);
        return i < 0 ? sql : sql.substring(0, i) + selectList + sql.substring(i + OBJECT_TOKEN.length());
    }
}
