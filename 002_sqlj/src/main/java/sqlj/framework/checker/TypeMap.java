package sqlj.framework.checker;

import sqlj.framework.JSClass;

/** Maps Java classes to the SQL types their values are stored as. */
public interface TypeMap
{
  /** The java.sql.Types code of the kind of SQL type the class maps to, or null. */
  public Integer getSQLKind(JSClass cls);

  /** The name of the SQL type the class maps to, or null. */
  public String getSQLType(JSClass cls);
}
