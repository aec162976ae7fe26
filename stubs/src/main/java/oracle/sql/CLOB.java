// Stand-in for the JDBC driver's CLOB: hands on to the java.sql.Clob of any driver.
package oracle.sql;

import java.io.*;
import java.sql.Clob;
import java.sql.SQLException;

public class CLOB extends Datum implements Clob {
    public CLOB(Clob c) { super(c); }

    private Clob c() { return (Clob) value; }
    public long length() throws SQLException { return c().length(); }
    public String getSubString(long pos, int n) throws SQLException { return c().getSubString(pos, n); }
    public Reader getCharacterStream() throws SQLException { return c().getCharacterStream(); }
    public Reader getCharacterStream(long pos, long n) throws SQLException { return c().getCharacterStream(pos, n); }
    public InputStream getAsciiStream() throws SQLException { return c().getAsciiStream(); }
    public long position(String p, long start) throws SQLException { return c().position(p, start); }
    public long position(Clob p, long start) throws SQLException { return c().position(p instanceof CLOB ? ((CLOB) p).c() : p, start); }
    public int setString(long pos, String s) throws SQLException { return c().setString(pos, s); }
    public int setString(long pos, String s, int off, int n) throws SQLException { return c().setString(pos, s, off, n); }
    public OutputStream setAsciiStream(long pos) throws SQLException { return c().setAsciiStream(pos); }
    public Writer setCharacterStream(long pos) throws SQLException { return c().setCharacterStream(pos); }
    public void truncate(long n) throws SQLException { c().truncate(n); }
    public void free() throws SQLException { c().free(); }
}
