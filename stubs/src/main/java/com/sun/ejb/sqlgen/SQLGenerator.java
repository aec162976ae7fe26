// Stand-in for the reference implementation's EJB QL to SQL generator: translates the EJB QL of the declared finder and
// select queries of single-table CMP entities (SELECT [DISTINCT] OBJECT(x) | x.field FROM Schema x [WHERE ...]
// [ORDER BY ...]: ?n parameters, literals, comparisons, AND/OR/NOT, LIKE, BETWEEN, IN, IS [NOT] NULL, paths to the
// bean's cmp-fields) into SQL over the bean's table and columns; navigation to other beans is refused.
package com.sun.ejb.sqlgen;

import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.sun.ejb.ejbql.QueryParam;
import com.sun.ejb.ejbql.RuntimeInfoVisitor;
import com.sun.enterprise.deployment.EjbBundleDescriptor;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.enterprise.deployment.PersistenceDescriptor;
import com.sun.enterprise.deployment.QueryDescriptor;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLGenerator {
    /** Marks where generated SQL takes the select list of the bean's columns. */
    public static final String OBJECT_TOKEN = "#OBJECT#";

    private static final Pattern QUERY = Pattern.compile(
            "(?is)\\s*SELECT\\s+(DISTINCT\\s+)?(?:OBJECT\\s*\\(\\s*(\\w+)\\s*\\)|(\\w+)(?:\\.(\\w+))?)\\s+FROM\\s+(\\w+)\\s+(?:AS\\s+)?(\\w+)\\s*(.*)");
    private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|\\?\\d+|[\\w.]+|<>|<=|>=|\\S)");

    public static void generateSQL(EjbBundleDescriptor bundle, Object target, boolean all, OracleGenericDBInfo db) throws Exception {
        for (Iterator it = bundle.getEjbs().iterator(); it.hasNext();) {
            EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) it.next();
            PersistenceDescriptor pd = ejb.getPersistenceDescriptor();
            for (Iterator q = pd.getQueries().iterator(); q.hasNext();) {
                QueryDescriptor qd = (QueryDescriptor) q.next();
                if (all || qd.getSQLAsPrintableString() == null) translate(qd, pd);
            }
        }
    }

    /** Sets the SQL of the query and what running it needs (its parameters by position, what it returns). */
    static void translate(QueryDescriptor qd, PersistenceDescriptor pd) throws Exception {
        EntityBeanDescriptor bean = pd.getOc4jEntity();
        Matcher m = QUERY.matcher(qd.getQuery());
        if (bean == null || !m.matches())
            throw new Exception("EJB QL of " + qd.getMethodName() + " cannot be translated: " + qd.getQuery());
        String var = m.group(6);
        if (!var.equalsIgnoreCase(m.group(2) != null ? m.group(2) : m.group(3)))
            throw new Exception("EJB QL of " + qd.getMethodName() + " selects an unknown variable: " + qd.getQuery());
        RuntimeInfoVisitor info = new RuntimeInfoVisitor();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (m.group(1) != null) sql.append("DISTINCT ");
        if (m.group(4) != null) {
            ContainerManagedField f = field(bean, m.group(4), qd);
            sql.append(f.getDatabaseName());
            info.setReturnsCmpField(f.getType());
        } else {
            sql.append(OBJECT_TOKEN);
            info.setEjbDescriptor(pd);
        }
        sql.append(" FROM ").append(bean.getTableName(true));
        Matcher t = TOKEN.matcher(m.group(7));
        while (t.find()) {
            String token = t.group(1);
            if (token.startsWith("?")) {
                info.addQueryParam(new QueryParam(Integer.parseInt(token.substring(1))));
                token = "?";
            } else if (token.regionMatches(true, 0, var + ".", 0, var.length() + 1)) {
                token = field(bean, token.substring(var.length() + 1), qd).getDatabaseName();
            } else if (token.equalsIgnoreCase(var)) {
                token = bean.getPrimaryKey().getDatabaseName();
            } else if (token.indexOf('.') > 0 && !Character.isDigit(token.charAt(0))) {
                throw new Exception("EJB QL of " + qd.getMethodName() + ": path " + token + " is not a cmp-field of " + var);
            }
            sql.append(' ').append(token);
        }
        qd.setSQL(sql.toString());
        qd.setEjbQlRuntimeInfo(info);
    }

    private static ContainerManagedField field(EntityBeanDescriptor bean, String path, QueryDescriptor qd) throws Exception {
        ContainerManagedField f = path.indexOf('.') < 0 ? bean.getContainerManagedField(path, bean) : null;
        if (f == null)
            throw new Exception("EJB QL of " + qd.getMethodName() + ": " + path + " is not a cmp-field of bean " + bean.getName());
        return f;
    }

    public static boolean isQueryWithObjectToken(String sql) { return sql != null && sql.indexOf(OBJECT_TOKEN) >= 0; }

    /** The SQL with the object token replaced by the given select list. */
    public static String spliceSelectList(String sql, String selectList) {
        int i = sql.indexOf(OBJECT_TOKEN);
        return i < 0 ? sql : sql.substring(0, i) + selectList + sql.substring(i + OBJECT_TOKEN.length());
    }
}
