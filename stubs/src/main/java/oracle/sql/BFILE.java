// Stand-in for the JDBC driver's BFILE: the content of an external file column, held as bytes.
package oracle.sql;

public class BFILE extends Datum {
    public BFILE(byte[] b) { super(b); }
}
