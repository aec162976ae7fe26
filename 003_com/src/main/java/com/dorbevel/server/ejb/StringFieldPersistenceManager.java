/*
 * Maps a String CMP field to a VARCHAR column. Writes bind the value's toString() or SQL NULL, and
 * reads fetch the column by the field's persistence name.
 */
package com.dorbevel.server.ejb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * <p/>
 * CMP Field Persistence Manager that persists a java String to the database
 */
public class StringFieldPersistenceManager
        extends AbstractFieldPersistenceManager {

    public void set(PreparedStatement pstmt, int columnID, Object value)
            throws SQLException {
        if (value == null) {
            pstmt.setNull(columnID, Types.VARCHAR);
        } else {
            pstmt.setString(columnID, value.toString());
        }
    }

    public Object get(ResultSet rset)
            throws SQLException {
        // A SQL NULL column reads back as null.
        return rset.getString(getPersistenceName());
    }
}
