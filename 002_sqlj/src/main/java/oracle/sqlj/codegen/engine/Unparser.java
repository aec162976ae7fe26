package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;

public
interface Unparser {
  /* Get and set value */
  public String setter(CGExpr ps,CGExpr index,CGExpr value);
  /**
   * map is the type map expression, or null when the type has no SQL mapping.
   */
  public String getter(CGExpr stmt,CGExpr index,CGExpr p, CGExpr map);
  public String returner(CGExpr rs,CGExpr index,JSClass cls, CGExpr map);

  /* Register as an out param if appropriate */
  public String registerer(CGExpr callableStatement, CGExpr index, 
			   JSClass c, int size, int length, String typeName);

  /**
   * Unlike registerer, this takes no size, length or SQL type name.
   */
  public String alwaysRegisterer(CGExpr cs, CGExpr index, JSClass c);

  /* Reports the messages collected by this unparser */
  public void getMessages(ErrorLog log);
}
