// Stand-in for the reference implementation's generic database info given to its EJB QL to SQL generator: names the SQL dialect to generate for.
package com.sun.ejb.sqlgen;

public class OracleGenericDBInfo {
    public String getDialect() { return "generic"; }
}
