package sqlj.syntax;

import java.util.Enumeration;
import java.util.Vector;

import sqlj.util.Parselet;

/**
 * The SQL operation of a #sql clause. The parser gives the text as written, the text with every
 * host expression replaced by a "?" marker (and the marker positions in it), the bind items in
 * marker order, and the kind of operation; the checker adds its descriptors.
 * Operation types: 2 query, 3 DML, 6 positioned UPDATE/DELETE (WHERE CURRENT OF), 7 query for
 * update, 8 SELECT INTO, 9 FETCH, 11 COMMIT, 12 ROLLBACK, 17 SET TRANSACTION, 19 query of a
 * stored function, 20 SAVEPOINT, 22 RELEASE SAVEPOINT; other numbers are other statements.
 */
public class SQLUnit
{
  private Parselet m_scope;
  private String m_original;
  private String m_sql;
  private String m_sqlByIdentifier;
  private int[] m_markers;
  private Vector m_binds;
  private Vector m_bindsByIdentifier;
  private int m_operationType;
  private Object[] m_metaBinds = null;
  private Object m_descriptor = null;
  private Object m_vendorDescriptor = null;

  /**
   * @param sql the text with "?" markers, marker i (from 1) at markers[i-1]
   * @param sqlByIdentifier the text when binds of the same host variable share a named marker;
   *        sql itself when binding is positional
   * @param bindsByIdentifier the BindExprs for sqlByIdentifier, in marker order
   */
  public SQLUnit(Parselet scope, String original, String sql, int[] markers, Vector binds,
                 String sqlByIdentifier, Vector bindsByIdentifier, int operationType)
  {
    m_scope = scope;
    m_original = original;
    m_sql = sql;
    m_markers = markers;
    m_binds = binds;
    m_sqlByIdentifier = sqlByIdentifier;
    m_bindsByIdentifier = bindsByIdentifier;
    m_operationType = operationType;
  }

  /** The Java scope of the clause. */
  public Parselet getScope() { return m_scope; }

  /** The SQL text as written in the clause. */
  public String getOriginalString() { return m_original; }

  /** The SQL text with parameter markers. */
  public String getSQL() { return m_sql; }
  public void setSQL(String sql)
  {
    // An identity test: when both texts are the same object (positional binding), both are
    // replaced so they stay one. A by-identifier text that is merely equal stays unchanged.
    if (m_sqlByIdentifier == m_sql) m_sqlByIdentifier = sql;
    m_sql = sql;
  }

  public String getSQLBindByIdentifier() { return m_sqlByIdentifier; }

  public Enumeration getBindExprs() { return m_binds.elements(); }
  public Enumeration getBindByIdentifierExprs() { return m_bindsByIdentifier.elements(); }

  /** The INTO list, or null if the operation has none. */
  public IntoBindExpr getIntoBindExpr()
  {
    // Returns the first IntoBindExpr in the positional bind list.
    for (int i = 0; i < m_binds.size(); i++)
      if (m_binds.elementAt(i) instanceof IntoBindExpr)
        return (IntoBindExpr) m_binds.elementAt(i);
    return null;
  }

  /** The character position of marker index (from 1) in getSQL(). */
  public int getMarkerPosition(int index) { return m_markers[index - 1]; }

  public int getOperationType() { return m_operationType; }
  public void setOperationType(int type) { m_operationType = type; }

  /** The pieces of a dynamic SQL text (Strings and host expressions); null for static SQL. */
  public Object[] getMetaBinds() { return m_metaBinds; }
  public void setMetaBinds(Object[] metaBinds) { m_metaBinds = metaBinds; }

  /** The operation's profile descriptor (e.g. SetTransactionDescriptor); null if none. */
  public Object getDescriptor() { return m_descriptor; }
  public void setDescriptor(Object descriptor) { m_descriptor = descriptor; }

  /** What the driver-specific checker found out about the operation; null if nothing. */
  public Object getVendorDescriptor() { return m_vendorDescriptor; }
  public void setVendorDescriptor(Object descriptor) { m_vendorDescriptor = descriptor; }

  /**
   * Gives the text with markers, not the original text.
   */
  public String toString() { return m_sql; }
}
