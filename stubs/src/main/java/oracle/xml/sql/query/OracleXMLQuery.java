// Stand-in for the XML-SQL utility's OracleXMLQuery: writes the rows of a query as an XML document
// (ROWSET of ROW elements with one element per column) or its DTD.
package oracle.xml.sql.query;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.*;
import java.text.SimpleDateFormat;
import oracle.sql.Datum;
import oracle.xml.sql.OracleXMLSQLException;
import oracle.xml.sql.dataset.OracleXMLDataSetExtJdbc;
import oracle.xml.sql.docgen.OracleXMLDocGenLob;

public class OracleXMLQuery {
    private static final int DEFAULT_CASE = 0, UPPER = 1, LOWER = 2;
    private final OracleXMLDataSetExtJdbc data;
    private Exception failure;
    private String rowsetTag = "ROWSET", rowTag = "ROW", errorTag = "ERROR", rowIdAttr = "num", rowIdColumn, collIdAttr;
    private String encoding, stylesheet, stylesheetType, docTag, dateFormat = "MM/dd/yyyy HH:mm:ss";
    private boolean raiseException, nullIndicator;
    private Reader dataHeader, metaHeader;
    private int tagCase = DEFAULT_CASE, maxRows = -1, skipRows;

    public OracleXMLQuery(OracleXMLDataSetExtJdbc data) { this.data = data; }

    /** A failure that happened before: reported in place of the rows. */
    public void setException(Exception e) { failure = e; }
    public void setRowsetTag(String t) { rowsetTag = t; }
    public void setRowTag(String t) { rowTag = t; }
    public void setErrorTag(String t) { errorTag = t; }
    /** The attribute that carries the row number; null for none. */
    public void setRowIdAttrName(String a) { rowIdAttr = a; }
    /** The column whose value goes into the row attribute instead of the row number. */
    public void setRowIdAttrValue(String column) { rowIdColumn = column; }
    /** The attribute that numbers the items of collection columns. */
    public void setCollIdAttrName(String a) { collIdAttr = a; }
    public void setRaiseException(boolean b) { raiseException = b; }
    public void useNullAttributeIndicator(boolean b) { nullIndicator = b; }
    public void setDataHeader(Reader header, String docTag) {
        dataHeader = header;
        this.docTag = docTag;
    }
    public void setMetaHeader(Reader header) { metaHeader = header; }
    public void setDateFormat(String f) { if (f != null) dateFormat = f; }
    public void setEncoding(String e) { encoding = e; }
    public void useUpperCaseTagNames() { tagCase = UPPER; }
    public void useLowerCaseTagNames() { tagCase = LOWER; }
    public void setStylesheetHeader(String href) { setStylesheetHeader(href, "text/xsl"); }
    public void setStylesheetHeader(String href, String type) {
        stylesheet = href;
        stylesheetType = type;
    }
    public void setMaxRows(int n) { maxRows = n; }
    public void setSkipRows(int n) { skipRows = n; }

    private String tag(String s) {
        s = tagCase == UPPER ? s.toUpperCase() : tagCase == LOWER ? s.toLowerCase() : s;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (i == 0 ? Character.isLetter(c) || c == '_' : Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.') b.append(c);
            else b.append(String.format("_x%04X_", (int) c));
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String read(Reader r) throws IOException {
        if (r == null) return "";
        StringWriter w = new StringWriter();
        r.transferTo(w);
        return w.toString();
    }

    private String prolog() {
        return "<?xml version = '1.0'" + (encoding != null ? " encoding = '" + encoding + "'" : "") + "?>\n"
            + (stylesheet != null ? "<?xml-stylesheet href=\"" + escape(stylesheet) + "\" type=\"" + escape(stylesheetType) + "\"?>\n" : "");
    }

    private String value(Object v) throws SQLException {
        if (v instanceof java.util.Date) return new SimpleDateFormat(dateFormat).format((java.util.Date) v);
        if (v instanceof Array) {
            StringBuilder b = new StringBuilder();
            Object[] items = (Object[]) ((Array) v).getArray();
            // Each collection item is tagged with the fixed name ITEM here, while the XML-SQL
            // utility names items after their collection column with the suffix _ITEM.
            for (int i = 0; i < items.length; i++)
                b.append("<ITEM").append(collIdAttr != null ? " " + tag(collIdAttr) + "=\"" + (i + 1) + "\"" : "").append('>')
                 .append(items[i] == null ? "" : value(items[i])).append("</ITEM>");
            return b.toString();
        }
        return escape(Datum.of(v).stringValue());
    }

    /** Writes the rows as XML; failures become an error element, or are thrown when so set. */
    public void getXML(OracleXMLDocGenLob out, int errorThreshold) {
        StringBuilder b = new StringBuilder(prolog());
        try {
            if (dataHeader != null) b.append('<').append(tag(docTag)).append(">\n").append(read(dataHeader));
            b.append('<').append(tag(rowsetTag)).append(">\n");
            try {
                if (failure != null) throw failure;
                ResultSet rs = data.getResultSet();
                ResultSetMetaData md = rs.getMetaData();
                int row = 0, written = 0;
                while ((maxRows < 0 || written < maxRows) && rs.next()) {
                    if (++row <= skipRows) continue;
                    written++;
                    b.append(" <").append(tag(rowTag));
                    if (rowIdAttr != null)
                        b.append(' ').append(tag(rowIdAttr)).append("=\"").append(rowIdColumn != null ? escape(String.valueOf(rs.getString(rowIdColumn))) : String.valueOf(row)).append('"');
                    b.append(">\n");
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        Object v = rs.getObject(c);
                        String t = tag(md.getColumnLabel(c));
                        if (v == null) {
                            if (nullIndicator) b.append("  <").append(t).append(" NULL=\"YES\"/>\n");
                        } else {
                            b.append("  <").append(t).append('>').append(value(v)).append("</").append(t).append(">\n");
                        }
                    }
                    b.append(" </").append(tag(rowTag)).append(">\n");
                }
            } catch (Exception e) {
                if (raiseException) throw e instanceof OracleXMLSQLException ? (OracleXMLSQLException) e : new OracleXMLSQLException(e);
                b.append(" <").append(tag(errorTag)).append('>').append(escape(String.valueOf(e))).append("</").append(tag(errorTag)).append(">\n");
            }
            b.append("</").append(tag(rowsetTag)).append(">\n");
            if (dataHeader != null) b.append("</").append(tag(docTag)).append(">\n");
        } catch (IOException e) {
            throw new OracleXMLSQLException(e);
        }
        out.write(b.toString());
    }

    /** Writes the DTD of the XML that getXML writes; with withVersion as an XML document of its own. */
    public void getXMLMetaData(int metaType, boolean withVersion, OracleXMLDocGenLob out) {
        // metaType is never read, so a DTD is always written; the XML-SQL utility's OracleXMLQuery
        // instead picks a DTD or an XML Schema by this argument.
        try {
            if (failure != null) throw failure;
            ResultSetMetaData md = data.getResultSet().getMetaData();
            StringBuilder b = new StringBuilder(withVersion ? prolog() : "").append(read(metaHeader));
            String row = tag(rowTag);
            b.append("<!DOCTYPE ").append(tag(rowsetTag)).append(" [\n<!ELEMENT ").append(tag(rowsetTag)).append(" (").append(row).append(")*>\n<!ELEMENT ").append(row).append(" (");
            for (int c = 1; c <= md.getColumnCount(); c++) b.append(c > 1 ? ", " : "").append(tag(md.getColumnLabel(c))).append('?');
            b.append(")>\n");
            if (rowIdAttr != null) b.append("<!ATTLIST ").append(row).append(' ').append(tag(rowIdAttr)).append(" CDATA #REQUIRED>\n");
            for (int c = 1; c <= md.getColumnCount(); c++) b.append("<!ELEMENT ").append(tag(md.getColumnLabel(c))).append(" (#PCDATA)>\n");
            out.write(b.append("]>\n").toString());
        } catch (Exception e) {
            throw e instanceof OracleXMLSQLException ? (OracleXMLSQLException) e : new OracleXMLSQLException(e);
        }
    }

    /** Ends the use of the query; the data set is closed by its owner. */
    public void close() {
        failure = null;
        dataHeader = metaHeader = null;
    }
}
