// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a failure of the database.
package oracle.toplink.exceptions;

public class DatabaseException extends TopLinkException {
    public DatabaseException(String message, Throwable cause) { super(message, cause); }

    public static DatabaseException sqlException(java.sql.SQLException e) {
        return new DatabaseException("Database error: " + e.getMessage() + " (SQL state " + e.getSQLState() + ", error " + e.getErrorCode() + ")", e);
    }
}
