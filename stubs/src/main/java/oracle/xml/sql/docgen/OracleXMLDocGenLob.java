// Stand-in for the XML-SQL utility's OracleXMLDocGenLob: collects the generated XML text and appends
// it to a CLOB on flush.
package oracle.xml.sql.docgen;

import java.sql.Connection;
import java.sql.SQLException;
import oracle.sql.CLOB;

public class OracleXMLDocGenLob {
    private final CLOB lob;
    private final StringBuilder text = new StringBuilder();

    public OracleXMLDocGenLob(Connection conn, CLOB lob) {
        this.lob = lob;
    }

    public void write(String s) { text.append(s); }

    /** Appends what was written since the last flush to the end of the CLOB. */
    public void flush() throws SQLException {
        if (text.length() == 0) return;
        lob.setString(lob.length() + 1, text.toString());
        text.setLength(0);
    }
}
