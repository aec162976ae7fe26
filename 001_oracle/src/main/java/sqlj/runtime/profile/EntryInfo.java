package sqlj.runtime.profile;

import java.io.Serializable;

/**
 * Describes one SQL statement of a profile: its text, how it is prepared and executed, its
 * parameters and its result columns. Parameter and column numbers start at 1.
 */
public abstract class EntryInfo implements Serializable
{
  public abstract String getSQLString();

  public abstract int getRole();

  /** How the statement is prepared; 4 means a callable statement. */
  public abstract int getStatementType();

  public abstract int getExecuteType();

  /** Kind of result: 16 positional iterator, 32 named iterator, 64 updatable iterator. */
  public abstract int getResultSetType();

  /**
   * For dynamic SQL, one element per parameter: an Integer for the bind position the parameter
   * moves to, or the SQL text that stands in for it; null for static SQL.
   */
  public abstract Object[] getMetaBinds();

  /**
   * Valid indexes for getParamInfo run from 1 to this count.
   */
  public abstract int getParamCount();

  public abstract TypeInfo getParamInfo(int index);

  /**
   * Valid indexes for getResultSetInfo run from 1 to this count.
   */
  public abstract int getResultSetCount();

  public abstract TypeInfo getResultSetInfo(int index);

  public abstract int getLineNumber();

  public abstract String getResultSetName();

  /**
   * The shown code gives no fixed type for the descriptor, so callers must know what they cast it
   * to.
   */
  public abstract Object getDescriptor();
}
