// Stand-in for the JDBC driver's NCHAR: a national character value.
package oracle.sql;

public class NCHAR extends CHAR {
    public NCHAR(CHAR c) { super(c == null ? null : (String) c.value); }
}
