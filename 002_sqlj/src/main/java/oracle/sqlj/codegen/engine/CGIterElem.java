package oracle.sqlj.codegen.engine;

import java.util.Enumeration;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.error.ErrorLog;
import sqlj.javac.ASTCompilationUnit;
import sqlj.mesg.JavaVersion;
import sqlj.syntax.CursorElem;
import sqlj.syntax.Type;
import sqlj.util.ClassDescriptor;
import sqlj.util.Parselet;
import sqlj.util.io.ErrorLogger;

/**
 * CGIterElem represents the iterator element.
 **/
public
class CGIterElem extends CGClassElem {
  private CursorElem m_elem;
  private CGExpr m_rs;

/**
 * Construct a CGIterElem from the cursor element and
 * the result set expression.
 **/
  public 
  CGIterElem(CursorElem elem, CGExpr rs) {
    super(elem);
    m_elem = elem;
    m_rs = rs;
  }

/**
 * Returns a boolean specifying if the CGIterElem is byName
 * 
 **/
  public
  boolean isByName() {
    return m_elem.isByName();
  }

/**
 * Returns a list of Columns for this iterator
 **/
   public Enumeration getColumns () {
    // The column list is built lazily on first use and then shared by getColumns and getCount.
    if(m_columns == null)
      initColumns();
     
    return m_columns.elements();
  }

 /** Returns the number of columns in this iterator */
  public int getCount() {

    if(m_columns == null)
      initColumns();

    return m_columns.size();
  }

/**
 * Get the "implements" decl to implement this Iterator
 **/
   public String getInterfaceDecl() {
    // Not generated in migration mode
    if (ASTCompilationUnit.mig()) return null;

    // Cached after the first call. The iterator interface always comes first, followed by any
    // interfaces the user declared.
    if(m_interfaceDecl == null){
      if( isByName())
       m_interfaceDecl = "implements sqlj.runtime.NamedIterator";
      else
       m_interfaceDecl = "implements sqlj.runtime.PositionedIterator"; 
       
      String intface = super.getInterfaces();
      if( !intface.equals("") )
        m_interfaceDecl+= ", " + intface;
    }
    
    return m_interfaceDecl;
  }

  private String m_interfaceDecl;
  private Vector m_columns;   

 /**
  * Helper method for populating the vector of columns
  **/
  private void initColumns() {

    m_columns = new Vector();

    Parselet scope = m_elem.getScope();
    JSClass cls = ((ClassDescriptor)m_elem.getScope().getDescriptor()).getReflection();
    // An updatable iterator gets an extra ROWID column ahead of the user's columns.
    boolean updateable = JSClass.ForUpdate_TYPE.isAssignableFrom(cls);

    if(isByName()) { /* Its a named iterator */
      if( updateable ) { 
        // A named iterator reads the rowid by name, so no position is passed.
        addRowid("sjT_rowid", 0, true); // Rowid -- name-based itr
      }

      for (Enumeration e = m_elem.getColumnNames(); e.hasMoreElements(); ) {
        String name = (String)e.nextElement();
        JSClass type = null;
        try {
          type = m_elem.getColumnType(name).getClass(scope);
        } catch (ClassNotFoundException exc) {
          // When a type cannot be resolved, the error is printed and the column is still added
          // with a null type.
          exc.printStackTrace();
        }
        m_columns.addElement(new CGColumn(this, name, type));
      }
    } else {
      // Positions are 1-based. When a rowid column is present it takes position 1, and the user's
      // columns shift up by one.
      int i = 1; // Column index

      if( updateable ) {
        addRowid(("getCol" + i), i, false);  // Rowid -- pos-based itr
        i += 1;
      }

      for (Enumeration e = m_elem.getColumnTypes(); e.hasMoreElements(); i += 1) {
        String name = "getCol"+i;
        Type type = (Type)e.nextElement();
        JSClass typeClass = null;
        
        try {
          typeClass = type.getClass(scope);
        } catch (ClassNotFoundException exc) {
          exc.printStackTrace();
        }
        m_columns.addElement(new CGColumn(this, name,typeClass,i));
      }
    
    }

  }

   // --- Methods for the get column with type map ---

   private CGExpr m_typeMap = null;

   private boolean m_haveTypeMap = false;

   public TypeMap getTheTypeMap() {
     return m_elem.getTypeMap();
   }

   public CGExpr getTypeMap() {
     // m_haveTypeMap is set only when a map exists, so without a map every call checks again and
     // returns null.
     if( ! m_haveTypeMap ) {
       // Set typeMap
       if( getTheTypeMap() != null ) {
         m_haveTypeMap = true;
         // On Java 2 the generated code types getTypeMap() as a Map; otherwise as a Dictionary.
         if( JavaVersion.isJava20() )
           m_typeMap = new CGIdentifier("getTypeMap()", Map_TYPE );
         else
           m_typeMap = new CGIdentifier("getTypeMap()", Dictionary_TYPE);
       }
     }
     return m_typeMap;
   }
    
    private static ErrorLog m_errorLog = new ErrorLogger();

    private static final JSClass Dictionary_TYPE = JSClass.reflectSystemClass(classForName("java.util.Dictionary"));

    /* java.util.Map is only looked up on Java 2.0 */
    private static JSClass Map_TYPE = null;

    static{
      if( JavaVersion.isJava20() ) {
        try {
          // Any failure here leaves Map_TYPE null.
          Map_TYPE = JSClass.reflectSystemClass(Class.forName("java.util.Map"));
        } catch(Exception e) { }
      }
    }

   public String getSqlMapOf(JSClass cls) {

     return (getTheTypeMap() == null) ? null : getTheTypeMap().getSQLType(cls);
   }

  private void addRowid(String name, int i, boolean byname) {

    try{

        // If oracle.sql.ROWID cannot be resolved, no rowid column is added, and positional columns
        // still start at 2.
        JSClass type = m_elem.getScope().getClassResolver().getClass("oracle.sql.ROWID");

        if( byname ) { // Rowid -- name-based itr
          m_columns.addElement(new CGColumn(this, name, type));
        } else {               // Rowid -- pos-based itr
          m_columns.addElement(new CGColumn(this, name, type, i));
        }
      } catch (ClassNotFoundException exc) {
        exc.printStackTrace();
      }
    }

  static Class classForName(String classname) {
    try { 
      return Class.forName(classname);
    } catch (ClassNotFoundException e) {
      // A missing system class is rethrown as an Error, so the static initializer fails.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
