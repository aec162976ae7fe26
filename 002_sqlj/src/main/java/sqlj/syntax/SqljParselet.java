package sqlj.syntax;

import java.io.IOException;

import sqlj.framework.codegen.CodeGenerator;
import sqlj.framework.error.ErrorLog;
import sqlj.javac.RMSqljNode;
import sqlj.util.ClassNameResolver;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/**
 * Base of the parselets for SQLJ constructs (#sql clauses and declarations). They sit in the Java
 * syntax tree: their scope is the Java node they appear in. They keep their source position and
 * report errors to the log of that scope. Their Java code is written by the code generator set
 * for them.
 */
public abstract class SqljParselet extends RMSqljNode
{
  private RMSqljNode m_scope = null;
  private Object m_info = null;
  private String m_packageName = null;
  private int m_lineNo = 0;
  private int m_colNo = 0;
  private CodeGenerator m_generator = null;

  public void setCodeGenerator(CodeGenerator generator) { m_generator = generator; }

  public boolean generate(OutputContext out) throws IOException
  {
    // Generating without a generator fails with the source line, never emitting nothing.
    if (m_generator == null)
      throw new IOException("no code generator for the SQLJ construct at line " + m_lineNo);
    return m_generator.generate(out);
  }

  public void setLineNo(int line) { m_lineNo = line; }
  public int getLineNo() { return m_lineNo; }
  public void setColNo(int column) { m_colNo = column; }
  public int getColNo() { return m_colNo; }

  /**
   * The scope must be an RMSqljNode, or this cast throws ClassCastException.
   */
  public void setScope(Parselet scope) { m_scope = (RMSqljNode) scope; }
  public RMSqljNode getScope() { return m_scope; }

  /**
   * These delegate to the scope, so they throw NullPointerException before setScope is called.
   */
  public Parselet getEnclosingClass() { return m_scope.getEnclosingClass(); }
  public Parselet getDefiningUnit() { return m_scope.getDefiningUnit(); }
  public ClassNameResolver getClassResolver() { return m_scope.getClassResolver(); }

  /** Errors of the construct go to the log of the unit it is in. */
  public ErrorLog getErrorLog()
  {
    Parselet u = getDefiningUnit();
    // null when the defining unit is not a compilation unit, so callers must allow a null log.
    return (u instanceof sqlj.javac.ASTCompilationUnit)
      ? ((sqlj.javac.ASTCompilationUnit) u).getErrorLog() : null;
  }

  /** By default a construct denotes what its scope denotes. */
  public TypeDescriptor getDescriptor() { return m_scope.getDescriptor(); }

  public void setInfo(Object info) { m_info = info; }
  public Object getInfo() { return m_info; }

  public String getPackageName()
  {
    // An own package name wins, then the scope's. It is null when neither is set.
    return (m_packageName != null || m_scope == null) ? m_packageName : m_scope.getPackageName();
  }
  public void setPackageName(String packageName) { m_packageName = packageName; }
}
