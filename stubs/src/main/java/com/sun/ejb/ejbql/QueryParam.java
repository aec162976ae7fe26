// Stand-in for the reference implementation's EJB QL QueryParam: one input parameter of a compiled query, by its index.
package com.sun.ejb.ejbql;

public class QueryParam {
    private final int paramIndex;

    public QueryParam(int paramIndex) { this.paramIndex = paramIndex; }

    public int getParamIndex() { return paramIndex; }
}
