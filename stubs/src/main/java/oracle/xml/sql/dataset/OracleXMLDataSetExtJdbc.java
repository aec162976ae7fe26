// Stand-in for the XML-SQL utility's OracleXMLDataSetExtJdbc: a query read from text, with its named
// bind variables (:name) bound to the given values, run over JDBC.
package oracle.xml.sql.dataset;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleXMLDataSetExtJdbc {
    private final PreparedStatement statement;
    private ResultSet rs;

    public OracleXMLDataSetExtJdbc(Connection conn, Reader query, Vector bindNames, Vector bindValues) throws SQLException, IOException {
        StringWriter w = new StringWriter();
        query.transferTo(w);
        String sql = w.toString().trim();
        if (sql.endsWith(";")) sql = sql.substring(0, sql.length() - 1);
        List<String> names = new ArrayList<String>();
        StringBuilder s = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (!quoted && c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                int j = i + 1;
                while (j < sql.length() && Character.isJavaIdentifierPart(sql.charAt(j))) j++;
                names.add(sql.substring(i + 1, j));
                s.append('?');
                i = j - 1;
            } else {
                s.append(c);
            }
        }
        statement = conn.prepareStatement(s.toString());
        for (int i = 0; i < names.size(); i++) {
            int k = -1;
            for (int n = 0; bindNames != null && n < bindNames.size() && k < 0; n++)
                if (names.get(i).equalsIgnoreCase((String) bindNames.get(n))) k = n;
            if (k < 0) throw new SQLException("No value bound for :" + names.get(i), "07001");
            statement.setString(i + 1, (String) bindValues.get(k));
        }
    }

    /** The rows of the query (run on first use). */
    public ResultSet getResultSet() throws SQLException {
        if (rs == null) rs = statement.executeQuery();
        return rs;
    }

    public void close() throws SQLException {
        if (rs != null) rs.close();
        statement.close();
    }
}
