// Stand-in for the JDBC driver's BLOB: hands on to the java.sql.Blob of any driver.
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class BLOB extends Datum implements Blob {
    public BLOB(Blob b) { super(b); }

    private Blob b() { return (Blob) value; }
    public long length() throws SQLException { return b().length(); }
    public byte[] getBytes(long pos, int n) throws SQLException { return b().getBytes(pos, n); }
    public InputStream getBinaryStream() throws SQLException { return b().getBinaryStream(); }
    public InputStream getBinaryStream(long pos, long n) throws SQLException { return b().getBinaryStream(pos, n); }
    public long position(byte[] p, long start) throws SQLException { return b().position(p, start); }
    public long position(Blob p, long start) throws SQLException { return b().position(p instanceof BLOB ? ((BLOB) p).b() : p, start); }
    public int setBytes(long pos, byte[] x) throws SQLException { return b().setBytes(pos, x); }
    public int setBytes(long pos, byte[] x, int off, int n) throws SQLException { return b().setBytes(pos, x, off, n); }
    public OutputStream setBinaryStream(long pos) throws SQLException { return b().setBinaryStream(pos); }
    public void truncate(long n) throws SQLException { b().truncate(n); }
    public void free() throws SQLException { b().free(); }
}
