/*
 * Contract for a field converter between JDBC and Java objects: init configures it from
 * properties, get reads a value from a ResultSet, and set binds a value at parameter index i of a
 * PreparedStatement.
 */
package com.dorbevel.server.ejb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

public interface FieldPersistenceManager
{
	public void init( Properties properties ) throws InstantiationException;
	public Object get( ResultSet set ) throws SQLException;
	public void set( PreparedStatement statement, int i, Object value ) throws SQLException;
	public Map getColumns();
	public Properties getProperties();
}
