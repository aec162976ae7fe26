// Stand-in for the XML-SQL utility's OracleXMLSQLException: a failure while turning SQL results into
// XML or XML into rows, with the error code and the exception underneath.
package oracle.xml.sql;

public class OracleXMLSQLException extends RuntimeException {
    private final int errorCode;
    private final Exception parent;

    public OracleXMLSQLException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
        this.parent = null;
    }

    public OracleXMLSQLException(Exception parent) {
        super(parent.getMessage(), parent);
        this.errorCode = parent instanceof java.sql.SQLException ? ((java.sql.SQLException) parent).getErrorCode() : 0;
        this.parent = parent;
    }

    public int getErrorCode() { return errorCode; }
    public Exception getParentException() { return parent; }
}
