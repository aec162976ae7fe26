// Stand-in for the XML-SQL utility's OracleXMLSave: inserts, updates or deletes the rows that an XML
// document (ROWSET of ROW elements with one element per column) gives, over JDBC with bound values.
package oracle.xml.sql.dml;

import java.io.Reader;
import java.io.StringReader;
import java.sql.*;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.xml.sql.OracleXMLSQLException;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

public class OracleXMLSave {
    private final Connection conn;
    private final String table;
    private int batchSize = 17, commitBatch;
    private boolean ignoreCase;
    private String dateFormat = "MM/dd/yyyy HH:mm:ss", rowTag = "ROW";
    private String[] keyColumns, updateColumns;

    public OracleXMLSave(Connection conn, String table) {
        if (!table.matches("[\\w$#.\"]+")) throw new OracleXMLSQLException("Not a table name: " + table, 0);
        this.conn = conn;
        this.table = table;
    }

    public void setBatchSize(int n) { batchSize = Math.max(1, n); }
    /** How many batches are run before each commit (0: the connection's own commit mode). */
    public void setCommitBatch(int n) { commitBatch = n; }
    public void setIgnoreCase(boolean b) { ignoreCase = b; }
    public void setDateFormat(String f) { dateFormat = f; }
    public void setRowTag(String t) { rowTag = t; }
    public void setKeyColumnList(String[] cols) { keyColumns = cols; }
    public void setUpdateColumnList(String[] cols) { updateColumns = cols; }

    public int insertXML(String xml) { return save(new StringReader(xml), 'I'); }
    public int insertXML(Reader xml) { return save(xml, 'I'); }
    public int updateXML(String xml) { return save(new StringReader(xml), 'U'); }
    public int updateXML(Reader xml) { return save(xml, 'U'); }
    public int deleteXML(String xml) { return save(new StringReader(xml), 'D'); }
    public int deleteXML(Reader xml) { return save(xml, 'D'); }

    /** Ends the use of the saver; the connection stays open. */
    public void close() {
        keyColumns = updateColumns = null;
    }

    private int save(Reader xml, char op) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            Element root = f.newDocumentBuilder().parse(new InputSource(xml)).getDocumentElement();
            // the table's columns and their types, by name
            Map<String, Integer> types = new LinkedHashMap<String, Integer>();
            Map<String, String> names = new HashMap<String, String>();
            try (Statement s = conn.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
                ResultSetMetaData md = rs.getMetaData();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    types.put(md.getColumnName(c), md.getColumnType(c));
                    names.put(md.getColumnName(c).toUpperCase(), md.getColumnName(c));
                }
            }
            int done = 0, batches = 0, inBatch = 0;
            String sqlDone = null;
            PreparedStatement ps = null;
            try {
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element) || !(ignoreCase ? n.getNodeName().equalsIgnoreCase(rowTag) : n.getNodeName().equals(rowTag))) continue;
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (!(c instanceof Element)) continue;
                        String col = ignoreCase ? names.get(c.getNodeName().toUpperCase()) : types.containsKey(c.getNodeName()) ? c.getNodeName() : null;
                        if (col == null) throw new OracleXMLSQLException("No column " + c.getNodeName() + " in " + table, 0);
                        row.put(col, ((Element) c).hasAttribute("NULL") ? null : c.getTextContent());
                    }
                    List<String> set = new ArrayList<String>(), where = new ArrayList<String>();
                    List<String> keys = keyColumns == null ? null : canonical(keyColumns, names);
                    if (op == 'I') set.addAll(row.keySet());
                    else {
                        where.addAll(keys != null ? keys : new ArrayList<String>(row.keySet()));
                        if (op == 'U') for (String c : updateColumns == null ? row.keySet() : canonical(updateColumns, names))
                            if (!where.contains(c) && row.containsKey(c)) set.add(c);
                    }
                    StringBuilder sql = new StringBuilder();
                    if (op == 'I') sql.append("INSERT INTO ").append(table).append(" (").append(String.join(", ", set)).append(") VALUES (").append("?, ".repeat(set.size()).replaceAll(", $", "")).append(')');
                    else if (op == 'U') sql.append("UPDATE ").append(table).append(" SET ").append(String.join(" = ?, ", set)).append(" = ?");
                    else sql.append("DELETE FROM ").append(table);
                    if (op != 'I') sql.append(" WHERE ").append(String.join(" = ? AND ", where)).append(" = ?");
                    if (!sql.toString().equals(sqlDone)) {
                        if (ps != null) { done += run(ps); ps.close(); inBatch = 0; }
                        ps = conn.prepareStatement(sqlDone = sql.toString());
                    }
                    int i = 1;
                    for (String c : set) bind(ps, i++, types.get(c), row.get(c));
                    for (String c : where) bind(ps, i++, types.get(c), row.get(c));
                    ps.addBatch();
                    if (++inBatch >= batchSize) {
                        done += run(ps);
                        inBatch = 0;
                        // This stub counts commitBatch in batches of batchSize rows, unlike the
                        // XML-SQL utility, which counts it in rows.
                        if (commitBatch > 0 && ++batches % commitBatch == 0 && !conn.getAutoCommit()) conn.commit();
                    }
                }
                if (ps != null) done += run(ps);
                if (commitBatch > 0 && !conn.getAutoCommit()) conn.commit();
            } finally {
                if (ps != null) ps.close();
            }
            return done;
        } catch (OracleXMLSQLException e) {
            throw e;
        } catch (Exception e) {
            throw new OracleXMLSQLException(e);
        }
    }

    private static List<String> canonical(String[] cols, Map<String, String> names) {
        List<String> l = new ArrayList<String>();
        for (String c : cols) {
            String n = names.get(c.toUpperCase());
            if (n == null) throw new OracleXMLSQLException("No column " + c, 0);
            l.add(n);
        }
        return l;
    }

    private static int run(PreparedStatement ps) throws SQLException {
        int n = 0;
        for (int r : ps.executeBatch()) n += r == Statement.SUCCESS_NO_INFO ? 1 : Math.max(r, 0);
        return n;
    }

    private void bind(PreparedStatement ps, int i, int type, String v) throws SQLException, ParseException {
        if (v == null) ps.setNull(i, type);
        else if (type == Types.DATE || type == Types.TIMESTAMP) ps.setTimestamp(i, new Timestamp(new SimpleDateFormat(dateFormat).parse(v.trim()).getTime()));
        else ps.setString(i, v);
    }
}
