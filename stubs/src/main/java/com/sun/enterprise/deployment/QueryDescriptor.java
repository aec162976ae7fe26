// Stand-in for the reference implementation's CMP QueryDescriptor: one declared finder/select query of an entity bean, holding its method, EJB QL text and the SQL and runtime info a query compiler sets.
package com.sun.enterprise.deployment;

import com.sun.ejb.ejbql.RuntimeInfoVisitor;
import java.lang.reflect.Method;
import java.util.List;

public class QueryDescriptor {
    private final String methodName;
    private final List paramTypes;
    private final String ejbQl;
    private String sql;
    private RuntimeInfoVisitor runtimeInfo = new RuntimeInfoVisitor();

    public QueryDescriptor(String methodName, List paramTypes, String ejbQl) {
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.ejbQl = ejbQl;
    }

    public String getMethodName() { return methodName; }

    public String getQuery() { return ejbQl; }

    /** True when the method has the declared name and parameter types. */
    public boolean matches(Method m) {
        if (!m.getName().equals(methodName)) return false;
        Class[] types = m.getParameterTypes();
        if (types.length != paramTypes.size()) return false;
        for (int i = 0; i < types.length; i++) {
            String declared = ((String) paramTypes.get(i)).trim();
            if (!declared.equals(types[i].getName()) && !declared.equals(types[i].getCanonicalName())) return false;
        }
        return true;
    }

    /** The generated SQL, or null while no SQL has been generated for this query. */
    public String getSQLAsPrintableString() { return sql; }

    public void setSQL(String sql) { this.sql = sql; }

    public RuntimeInfoVisitor getEjbQlRuntimeInfo() { return runtimeInfo; }

    public void setEjbQlRuntimeInfo(RuntimeInfoVisitor runtimeInfo) { this.runtimeInfo = runtimeInfo; }
}
