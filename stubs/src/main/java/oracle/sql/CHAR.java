// Stand-in for the JDBC driver's CHAR: a SQL character value held as a String.
package oracle.sql;

public class CHAR extends Datum {
    public CHAR(String s) { super(s); }
}
