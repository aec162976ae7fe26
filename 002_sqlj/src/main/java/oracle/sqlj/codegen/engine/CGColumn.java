/*
 * Models one iterator column as a never-constant expression named by its column name; returnColumn
 * has a lazily chosen unparser build fetch code from the result set, the column index and, only
 * when the iterator maps this type to an SQL name, the type map.
 */
package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;
import sqlj.javac.ASTCompilationUnit;

public
class CGColumn extends CGExpr {
  public CGColumn(CGIterElem iterElem, String name, JSClass cls) {
    m_string = name;
    m_type = cls;
    
    m_iterElem = iterElem;
  }

  public CGColumn(CGIterElem iterElem, String name, JSClass cls, int count) {
    this(iterElem, name, cls);
    m_count = count;
  }

  public boolean isConstant() {
    return false;
  }

  private CGField m_field = null;

  /** If this column is accessed through an index, a CGField representing
      that index.  Created lazily. **/
  public CGField getIndexField() {
    if (m_field == null) {
      // Named by the index text, e.g. "empNdx" for column "emp", and valued by findColumn on the
      // quoted name, via m_rs in migration mode.
      m_field = new CGField(getIndex().toString(), JSClass.int_TYPE, new CGIdentifier("" + ((ASTCompilationUnit.mig())? "m_rs.findColumn(" : "findColumn(") + CGExpr.stringify(m_string) + ")", JSClass.int_TYPE));
    }
    return m_field;
  }

  private CGIterElem m_iterElem;
  private CGExpr m_index;
  private int m_count = 0;

  private CGExpr getIndex() {
    if (m_index == null) { 
      // Count zero marks a by-name column, indexed through a name-derived variable; any other
      // count is a fixed position.
      if (m_count == 0)
        m_index = new CGIdentifier(m_string + "Ndx", JSClass.int_TYPE);
      else 
        m_index = new CGInteger(m_count);
    }
    return m_index;
  }

  /** Returns the column name. */
  public String getName() {
    return m_string;
  }

  /** Return the column of the specified type... */
  public String returnColumn(CGExpr rs) {
return getUnparser().returner(rs,getIndex(), m_type, getTypeMap());

  }
    
  private CGExpr getTypeMap() {
    if ( m_iterElem.getSqlMapOf(getTypeClass()) != null ) {
      return m_iterElem.getTypeMap();
    }
    return null;
  }

  /** Every column access has an unparser associated with it... **/
  private Unparser m_unparser;
  private Unparser getUnparser() {
    if (m_unparser == null) {
      m_unparser = CGUnparser.getUnparser(m_type, m_iterElem.getTheTypeMap());
    }
    return m_unparser;
  }
}
