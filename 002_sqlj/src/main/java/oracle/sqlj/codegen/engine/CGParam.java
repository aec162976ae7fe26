package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.util.Parselet;

/**
 * A Parameter represents a host expression (could be complex or
 * simple)....
 **/
public
class CGParam extends CGParselet {
  /** Builds a parameter from its parselet.  Direction is kept so we
      know what to call at registration time... */
  public CGParam(Parselet parselet, int index, CGExecElem ee, int direction, int size, int scale, boolean fixedChar, int lineNo) {    
      // By default, index is treated as a position to be looked up in the exec element's meta
      // binds.
      this(parselet, index, ee, direction, size, scale, fixedChar, false, lineNo);
  }
  
  public CGParam(Parselet parselet, int index, CGExecElem ee, int direction, int size, int scale, boolean fixedChar, boolean realParamIndex, int lineNo) {
    super(parselet); 
    m_ee = ee;

    if (!realParamIndex && (ee.getMetaBinds() != null)) {
      // index is 1-based. A meta bind that is an Integer gives the real position; one that is null
      // or a String marks a meta parameter, which leaves m_index null.
      Object indexObject = ee.getMetaBinds()[index-1];

      if ((indexObject != null) && !(indexObject instanceof String)) { /* Integer */
        m_index = new CGInteger(((Integer)indexObject).intValue());
      } else {
        m_isMetaParameter = true;
      }

    } else {
      m_index = new CGInteger(index);
    }


    m_mode = direction;


    // Fixed CHAR binding applies only to a String IN parameter (direction 1) that has a real
    // index.
    if (fixedChar && !realParamIndex && !isMetaParameter() && direction == 1 && m_type == JSClass.String_TYPE ) /* IN PARAM */
        m_useFixedCHAR = true;

    m_size = size;
    // The scale argument is stored as m_length and passed as the scale to registerer.
    m_length = scale;

    m_packageName = parselet.getPackageName();
    m_lineNo = lineNo;
  }
  private boolean m_useFixedCHAR = false;

  private String m_packageName;
  private int m_lineNo;

  /** The exec element this parameter belongs to. */
  private CGExecElem m_ee;
  /** For storing the parameter index of this one... */
  private CGLiteral m_index;

  /** Returns the parameter mode. */
  public int getMode() {
    return m_mode;
  }
  private int m_mode;
  public int getSize() {return m_size; }
  private int m_size;
  public int getLength() { return m_length;}
  private int m_length;
  public String getPackageName() {
    return m_packageName;
  }

  public boolean isMetaParameter() {
    return m_isMetaParameter;
  }

  private boolean m_isMetaParameter;

  /** Returns the string registering this parameter as an out parameter. */
  public String registerOut() {
    return getUnparser().registerer(m_ee.getStatement(), m_index,
                                    m_type, m_size, m_length,
                                    m_ee.getSqlMapOf(getTypeClass()));
  }
  /** Returns the string for an inline declaration to always output... */
  public String registerAlways() {
    return getUnparser().alwaysRegisterer(m_ee.getStatement(), m_index, m_type);
  }

  /** Returns the string for binding the in/out variable.. */
  public String setValue() {
    return getUnparser().setter(m_ee.getStatement(), m_index, this);
  }

  /** Returns the string for retrieving the value of the bound variable
      from the statement. */
  public String getValue() {
       return getUnparser().getter(m_ee.getStatement(), m_index, this, getTypeMap());
         }

  public String getValueFrom(CGExpr stmt) {
       return getUnparser().getter(stmt, m_index, this, getTypeMap());
       }


  /** Report the errors in this usage of the parameter
      collected by its unparser. */
  public void getMessages(ErrorLog log) {
    getUnparser().getMessages(log);
  }
  
  private CGExpr getTypeMap() {
       if ( m_ee.getSqlMapOf(getTypeClass()) != null )
         return m_ee.getTypeMap();
      else
         return null;
  }

  /** Every parameter has an unparser associated with it... **/
  private Unparser m_unparser;
  private Unparser getUnparser() {
    if (m_unparser == null) {
      // The unparser is chosen once and cached, so changes to m_useFixedCHAR or the type
      // afterwards have no effect on it.
      if( m_useFixedCHAR )
        m_unparser = CGUnparser.getFixedCHARUnparser();
      else
        m_unparser = CGUnparser.getUnparser(m_type, m_ee.getTheTypeMap());
    }
    return m_unparser;
  }

  /** Return the location string of this parameter. */
  public String getLocation() {
    return toString();
  }

  public int getLineNo() {
    return m_lineNo;
  }

  public void setString(String string) {
    m_string = string;
  }

  public void setType(JSClass type) {
    m_type = type;
  }
}
