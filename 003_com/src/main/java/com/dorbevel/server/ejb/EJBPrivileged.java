/*
 * Wraps security-sensitive container calls, namely role checks and prepared statement creation on
 * a data source connection, in privileged actions. Each wrapper first asks OC4JSecurity whether
 * security is on. If it is not, the target is called directly; otherwise the same call runs inside
 * OC4JSecurity.doPrivileged and the result and exceptions are unwrapped. The getCustomStatement
 * overloads differ only in which connection method they forward to, and the batching variant
 * without a flag forwards to the flagged one.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.Flag;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;

/**
 * this class does all the code relating the OC4JPrivilegedAction...
 * used to document all code which relates to privileged actions
 */
public class EJBPrivileged 
{

	public static User getUser(ThreadState state)
	{
		return ThreadState.getUser(state);
	}

	public static String getUserName(ThreadState state)
	{
		User u = getUser(state);
		// Returns an empty string rather than null when no user is bound to the thread state.
		return u == null ? "" : u.getName();
	}
	
	/**
	 * Check if a user is in a specific role
	 */
	public static boolean impliesUser(final RuntimeSecurityRole runtimeRole, 
	                                  final User user,
	                                  final AddressContainer addressContainer)
	{

		if (!OC4JSecurity.isSecurityOn())
			return runtimeRole.impliesUser(user,addressContainer);

		OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException()
		{
			public Object oc4jRun()
			{
				// The action must return an Object, so the boolean is boxed here and unboxed after
				// doPrivileged.
				return runtimeRole.impliesUser(user,addressContainer)? Boolean.TRUE : Boolean.FALSE;
			}
		};
		return ((Boolean)OC4JSecurity.doPrivileged(action)).booleanValue();
	}


	public static PreparedStatement getCustomStatement(final DataSourceConnection connection, 
	                                                   final Flag flag,
																										 final String syntax)
		throws SQLException
	{
		if (!OC4JSecurity.isSecurityOn())
			return connection.getCustomStatement(flag,syntax);

		OC4JPrivilegedAction action = new OC4JPrivilegedAction()
		{
			public Object oc4jRun() throws SQLException
			{
				return connection.getCustomStatement(flag,syntax);
			}
		};
		
		// SQLException and unchecked exceptions propagate unchanged; any other checked exception
		// from the action is wrapped in a RuntimeException so the method's throws clause still
		// holds.
		try {
			return (PreparedStatement)OC4JSecurity.doPrivileged(action);
		} catch (SQLException ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public static PreparedStatement getCustomStatement(final DataSourceConnection connection,
                                                     final String syntax)
		throws SQLException
	{

		// Same pattern as the flagged overload, forwarding only the SQL text.
		if (!OC4JSecurity.isSecurityOn())
			return connection.getCustomStatement(syntax);

		OC4JPrivilegedAction action = new OC4JPrivilegedAction()
		{
			public Object oc4jRun() throws SQLException
			{
				return connection.getCustomStatement(syntax);
			}
		};
		
		try {
			return (PreparedStatement)OC4JSecurity.doPrivileged(action);
		} catch (SQLException ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
	}
	
	
	/** The batched statement of a bean whose updates go in batches (batch-size above 1). */
	public static PreparedStatement getCustomStatement(final DataSourceConnection connection,
	                                                   final String syntax,
	                                                   final int executeBatchSize,
	                                                   final boolean delayUntilCommit)
		throws SQLException
	{
		// Supplies a new Flag built with false as the cache flag, then follows the same security
		// check and exception handling as the five-argument overload.
		return getCustomStatement(connection, new Flag(false), syntax, executeBatchSize, delayUntilCommit);
	}

	public static PreparedStatement getCustomStatement(final DataSourceConnection connection, 
	                                                   final Flag isCached,
																										 final String syntax,
																										 final int executeBatchSize,
																										 final boolean delayUntilCommit)
		throws SQLException
	{
		// Batch size and the delay-until-commit switch reach the connection unchanged on both the
		// direct and the privileged path.
		if (!OC4JSecurity.isSecurityOn())
			return connection.getCustomStatement(isCached,syntax,executeBatchSize,delayUntilCommit);

		OC4JPrivilegedAction action = new OC4JPrivilegedAction()
		{
			public Object oc4jRun() throws SQLException
			{
				return connection.getCustomStatement(isCached,syntax,executeBatchSize,delayUntilCommit);
			}
		};
		
		try {
			return (PreparedStatement)OC4JSecurity.doPrivileged(action);
		} catch (SQLException ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
		
	}
}
