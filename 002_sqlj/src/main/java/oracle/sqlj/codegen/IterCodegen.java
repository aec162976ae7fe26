/*
 * Writes the Java source for the implementation class of one iterator declaration, line by line to
 * a PrintWriter. The output has a class header, constants from the with-clause, optional type-map
 * code, a constructor, a result set field, one getter per column, ROWID methods for FOR UPDATE
 * cursors, and a timed next() when SQLMonitor marks the package as instrumented. What is written
 * depends on the static mode in Generator (generic JDBC or an Oracle mode) and on
 * ASTCompilationUnit.mig(). mig() switches the class to extend a unit-specific RSI class and to
 * use java.sql.ResultSet constants. generate puts IllegalArgumentException into the cursor's error
 * log and turns SQLException into IOException.
 */
package oracle.sqlj.codegen;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Enumeration;

import oracle.sqlj.codegen.engine.CGColumn;
import oracle.sqlj.codegen.engine.CGExpr;
import oracle.sqlj.codegen.engine.CGField;
import oracle.sqlj.codegen.engine.CGIdentifier;
import oracle.sqlj.codegen.engine.CGIterElem;
import oracle.sqlj.runtime.sqlmonitor.SQLMonitor;

import sqlj.framework.JSClass;
import sqlj.framework.codegen.CodeGenerator;
import sqlj.framework.error.JSError;
import sqlj.javac.ASTCompilationUnit;
import sqlj.mesg.JavaVersion;
import sqlj.syntax.CursorElem;
import sqlj.util.ClassDescriptor;
import sqlj.util.OutputContext;

/**
 * Generates the implementation class of an iterator declaration.
 */
public class IterCodegen extends Generator implements CodeGenerator
{
  /**
   * The cursor element whose code is to be generated.
   */
  private CursorElem m_elem;

  /**
   * Constructs the generator.
   * @param elem the cursor
   */
  IterCodegen(CursorElem elem)
    {
      m_elem = elem;
    }

  private PrintWriter m_out = null;

  private int m_code;

  /**
   * Returns true even when an error was logged, so failures show up in the cursor's error log, not
   * in the return value.
   */
  public boolean generate(OutputContext out) throws IOException {
    m_out = new PrintWriter(out.getWriter());
    try {
      doGenerate(m_elem, m_out);
    }
    catch (IllegalArgumentException e) {
      m_elem.getErrorLog().addEntry(new JSError(e.getMessage()));
    }
    catch (SQLException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }

    return true;
  }

  private static void doGenerate(CursorElem cursorElem, PrintWriter out) throws SQLException {
    // Only one result set field is used. For generic JDBC the
    // java.sql result set is taken from the RT result set through
    // getResultSet(); otherwise the driver-specific result set is
    // kept in the m_rs field.
    CGExpr resultSetFld;
    // The text of this expression is used both as the field name and inside each getter. In
    // generic JDBC mode it is a getResultSet() call, so no field is declared for it.
    if (genericJdbcOnly())
    { resultSetFld = new CGIdentifier("getResultSet()", RESULT_SET);       }
    else
    { resultSetFld = new CGIdentifier("m_rs", RESULT_SET);              }
    CGIterElem iterElem = new CGIterElem(cursorElem, resultSetFld);

    JSClass cursorJSC = ((ClassDescriptor) cursorElem.getScope().getDescriptor()).getReflection();
    // The cursor counts as FOR UPDATE when its reflected class is assignable to the ForUpdate
    // type. Only then are the ROWID methods emitted.
    boolean isForUpdate = JSClass.ForUpdate_TYPE.isAssignableFrom(cursorJSC);

    String modifiers = iterElem.getModifiers();
    // Generate the modifiers followed by 'class' keyword
    if (!modifiers.equals("")) // check to avoid extra space in the beginning
      modifiers = modifiers + " ";
    // An empty modifier string gives just "class Name", with no leading space.
    out.println(modifiers + "class " + iterElem.getClassName());

    // Either extend an implementation class (which extends
    // sqlj.runtime.ref.ResultSetIterImpl) or just declare the interface
    if (iterElem.isScrollable() && !ASTCompilationUnit.mig())
      out.println("extends sqlj.runtime.ref.ScrollableResultSetIterImpl");
    else
      if (!ASTCompilationUnit.mig())
        out.println("extends sqlj.runtime.ref.ResultSetIterImpl");
    // Set only in mig mode, where the extra constructor also uses it.
    String rsiName = null;
    if (!ASTCompilationUnit.mig())
      out.println(iterElem.getInterfaceDecl());
    else {
      rsiName = cursorElem.getScope().migGetUnit().migGetRSI();
        out.println("extends "+rsiName);
    }

    out.println("{");

    // Print the constants that control the behavior of scrollable cursors
    Enumeration withElems = iterElem.getWithElements();
    boolean typeMapping = false;
    // Each with-element becomes a public static final constant. In mig mode symbolic values are
    // mapped to java.sql.ResultSet constants: SENSITIVE and INSENSITIVE map to the matching
    // TYPE_SCROLL constant, ASENSITIVE also maps to TYPE_SCROLL_INSENSITIVE, and FETCH_FORWARD
    // becomes java.sql.ResultSet.FETCH_FORWARD. Any other value is kept as is.
    while (withElems.hasMoreElements())
    {
      CGField withElem = (CGField) withElems.nextElement();
      String value;
      if (!ASTCompilationUnit.mig())
        out.println("  public static final " + withElem.getType() + " " + withElem.getName() + " = " + withElem.getValue() + ";");
      else {
        value = withElem.getValue().toString();
        if (value.equals("SENSITIVE"))
          value = "java.sql.ResultSet.TYPE_SCROLL_SENSITIVE";
        else if (value.equals("INSENSITIVE"))
          value = "java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE";
        else if (value.equals("ASENSITIVE"))
          value = "java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE";
        else if (value.equals("FETCH_FORWARD") || value.equals("FETCH_REVERSE") || value.equals("FETCH_UNKNOWN"))
          value = "java.sql.ResultSet."+value;
        out.println("  public static final " + withElem.getType() + " " + withElem.getName() + " = " + value + ";");
      }
      // A with-element named typeMap turns on the type-map code below.
      if (withElem.getName().equals("typeMap"))
        typeMapping = true;
    }     
    // In mig mode an instance initTypeMap method fills m_typeMap through the unit's
    // migLoadTypeMap, and the constructor calls it. Otherwise a static m_typeMap is loaded from
    // the typeMap constant, and getTypeMap returns it as a Map when both isJava20 and isSqlj20
    // hold, else as a Dictionary.
    if (ASTCompilationUnit.mig()) {
      if (typeMapping) {
        out.println("  void initTypeMap() ");
        out.println("  {");
        out.println("    m_typeMap = new java.util.Hashtable();");
        cursorElem.getScope().migGetUnit().migLoadTypeMap(iterElem.getClassName(), cursorElem.getTypeMapName(), out);
        out.println("  }");
      }
    }else
    if (typeMapping) {
      String tag = (JavaVersion.isJava20() && JavaVersion.isSqlj20() ? "java.util.Map" : "java.util.Dictionary");
      out.println("  public "+tag+" getTypeMap()");
      out.println("  {");
      out.println("    return (" + tag + ") m_typeMap;");
      out.println("  }");
      out.println("  private static java.util.Map m_typeMap = sqlj.runtime.ref.ConnectionContextImpl.loadTypeMap(" +
                  iterElem.getClassName() + ".class,typeMap);");
    }

    // Generate the constructor
    if (ASTCompilationUnit.mig()) {
      // The RSI-taking constructor unwraps the RSI with getResultSet and delegates to the
      // ResultSet constructor written next.
      out.println("  public " + iterElem.getClassName() + "(" + rsiName + " rsi) ");
      out.println("  throws java.sql.SQLException");
      out.println("  { this(rsi.getResultSet()); }");
      out.println("  public " + iterElem.getClassName() + "(java.sql.ResultSet resultSet)");
    }
    else 
      out.println("  public " + iterElem.getClassName() + "(sqlj.runtime.profile.RTResultSet resultSet)");
    out.println("    throws java.sql.SQLException");
    out.println("  {");

    // Constructor body: call the super constructor and, for named
    // iterators, initialize the column index fields
    if (iterElem.isByName() && !ASTCompilationUnit.mig())
    {
      out.println("    super(resultSet);");
      Enumeration columns = iterElem.getColumns();
      while(columns.hasMoreElements())
      {
        CGColumn column = (CGColumn)  columns.nextElement();
        CGField field = column.getIndexField();
        out.println("    " + field.getName() + " = " + field.getValue() + ";");
      }
    } else
      if (!ASTCompilationUnit.mig())
        out.println("    super(resultSet, "+iterElem.getCount()+");");

    // In mig mode the index fields and the type map are set after super(resultSet), because Java
    // requires the super call to come first.
    if (ASTCompilationUnit.mig()) {
      out.println("    super(resultSet);");
      if (iterElem.isByName()) {
        Enumeration columns = iterElem.getColumns();
        while(columns.hasMoreElements())
        {
          CGColumn column = (CGColumn)  columns.nextElement();
          CGField field = column.getIndexField();
          out.println("    " + field.getName() + " = " + field.getValue() + ";");
        }
      }
      if (typeMapping) {
        out.println("    initTypeMap();");
      }
    }
    else if (!genericJdbcOnly())
      out.println("    " + resultSetFld + " = (" +resultSetFld.getType()+ ") resultSet.getJDBCResultSet();");


    out.println("  }");

    // Declare the result set field of appropriate type
    if (!genericJdbcOnly() && !ASTCompilationUnit.mig())
      out.println("  private " + resultSetFld.getType() + " " + resultSetFld + ";");


    // Generate the getters along with any necessary instance fields.
    // -- Generate the getter body.
    Enumeration columns = iterElem.getColumns();
    // Each column gets a getter whose body comes from returnColumn on the shared result set
    // expression. Named iterators also get a private index field, which the constructor fills.
    while(columns.hasMoreElements())
    {
      CGColumn resultCol = (CGColumn) columns.nextElement();
      out.println("  public " + resultCol.getType() + " " + resultCol.getName() + "()");
      out.println("    throws java.sql.SQLException");
      out.println("  {");
      out.println("    " + resultCol.returnColumn(resultSetFld));
      out.println("  }");


      // Create index instance fields for named iterators
      if (iterElem.isByName())
      {
        CGField indexField = resultCol.getIndexField();
        out.println("  private " + indexField.getType() + " " + indexField.getName() + ";");
      }
    }

    // Emit the ROWID availability methods only if the cursor is a FOR UPDATE cursor.
    if (isForUpdate )
    {
      // In the generated class, MAX_VALUE means the ROWID has not been probed, 1 means it is
      // available and 0 means it is not. isROWIDAvailable looks up sjT_rowid only once and stores
      // 0 if findColumn throws. A positive result is stored as 1, and any other result makes the
      // method return false.
      out.println("  private int rowidCol = Integer.MAX_VALUE;");
      out.println("  public void setROWIDAvailable(boolean isAvailable)");
      out.println("  {");
      out.println("    if (isAvailable)");
      out.println("      rowidCol = 1;");
      out.println("    else ");
      out.println("      rowidCol = 0;");
      out.println("  }");

      out.println("  public boolean isROWIDAvailable()");
      out.println("  {");
      out.println("    if (rowidCol == Integer.MAX_VALUE) // if rowid not initialized ");
      out.println("    {");
      out.println("      try {");
      out.println("        rowidCol = findColumn(\"sjT_rowid\");");
      out.println("        if (rowidCol > 0)");
      out.println("        {  rowidCol = 1;  }   // indicates rowidAvailable ");
      out.println("      }");
      out.println("      catch (java.sql.SQLException e)");
      out.println("      {");
      out.println("        rowidCol = 0; // indicates rowid not available");
      out.println("      }");
      out.println("    }");

      out.println();

      out.println("    if (rowidCol == 1)");
      out.println("    {  return true; }");
      out.println("     ");
      out.println("    return false;");
      out.println("  }");

    }

    // See if instrumentation is enabled. If yes then generate
    // additional code
    String pkgName = cursorElem.getScope().getPackageName();

    // The generated next() wraps super.next() in a phase event named prefix/ClassName/Next. For
    // prefix p and class Iter the name is "p/Iter/Next". The application and package names are
    // baked in as literals, and isMonitored is checked again at run time before and after the
    // call.
    if (SQLMonitor.isInstrumented(pkgName))
    {
      String appName = SQLMonitor.getInstrumentApp();
      String methodPrefix = SQLMonitor.getPrefix(pkgName);

      out.println("  public boolean next() ");
      out.println("    throws java.sql.SQLException");
      out.println("  {");

      // Timed next(): start a phase event before and stop it after super.next()
      out.println("    long nextPEventToken = -1;");
      out.println("     oracle.dms.console.PhaseEventFactoryIntf pef = null;");
      out.println("     oracle.dms.instrument.PhaseEventIntf nextPEvent = null;");
      out.println("    if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\""+appName+
                  "\", \""+pkgName+"\"))");
      out.println("    {");
      out.println("     pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
      out.println("     nextPEvent = pef.create(\""+methodPrefix+"/"+
                  iterElem.getClassName()+"/Next\", \"ResultSet iterator next() time\","+
                  " oracle.dms.instrument.SensorIntf.all);"); 
      out.println("     nextPEventToken = pef.start(\""+methodPrefix+"/"+
                  iterElem.getClassName()+"/Next\");"); 

      out.println("    }");
      out.println("    boolean nextResult = super.next(); ");
      out.println("    if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\""+appName+
                  "\", \""+pkgName+"\"))");
      out.println("    {");
      out.println("     pef.stop(\""+methodPrefix+"/"+
                  iterElem.getClassName()+"/Next\", nextPEventToken);"); 
      out.println("    }");

      out.println("    return nextResult;");
      out.println("  }");
      // Monitoring specific code ends here
   }
    // Print the close brace.
    out.println("}");
  }

}
