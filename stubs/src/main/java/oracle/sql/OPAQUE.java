// Stand-in for the JDBC driver's OPAQUE: a value of a type java.sql has no class for, held as is.
package oracle.sql;

public class OPAQUE extends Datum {
    public OPAQUE(Object o) { super(o); }
}
