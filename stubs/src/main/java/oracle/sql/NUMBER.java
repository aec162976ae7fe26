// Stand-in for the JDBC driver's NUMBER: a SQL number held as a BigDecimal.
package oracle.sql;

import java.math.BigDecimal;

/**
 * Holds a BigDecimal, not the driver's bytes; NUMBER(0.1f) holds exactly 0.1, because the float
 * goes through Float.toString.
 */
public class NUMBER extends Datum {
    NUMBER(Object n) { super(n instanceof Boolean ? ((Boolean) n ? BigDecimal.ONE : BigDecimal.ZERO) : n instanceof BigDecimal ? n : new BigDecimal(n.toString())); }
    public NUMBER(BigDecimal n) { super(n); }
    public NUMBER(int n) { this(BigDecimal.valueOf(n)); }
    public NUMBER(long n) { this(BigDecimal.valueOf(n)); }
    public NUMBER(short n) { this(BigDecimal.valueOf(n)); }
    public NUMBER(byte n) { this(BigDecimal.valueOf(n)); }
    public NUMBER(double n) { this(BigDecimal.valueOf(n)); }
    public NUMBER(float n) { this(new BigDecimal(Float.toString(n))); }
    public NUMBER(boolean b) { this(b ? BigDecimal.ONE : BigDecimal.ZERO); }
}
