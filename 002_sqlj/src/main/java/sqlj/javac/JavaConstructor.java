/*
 * Stands for a constructor of a class being translated: it keeps the parameter type names as
 * written and resolves them to JSClass objects through JavaMethod.resolveTypes on first request,
 * caching the result.
 */
package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.JSConstructor;
import sqlj.framework.error.ErrorLog;

/** A constructor declared in a file being translated (or the default constructor when decl is null). */
class JavaConstructor extends JSConstructor
{
  private ErrorLog m_log;
  private SimpleNode m_decl;
  private String m_name;
  private JavaClass m_class;
  private int m_modifiers;
  private String[] m_params;
  private JSClass[] m_paramTypes = null;

  JavaConstructor(ErrorLog log, SimpleNode decl, String name, JavaClass jc, int modifiers,
                  String[] formalParameters)
  {
    m_log = log;
    m_decl = decl;
    m_name = name;
    m_class = jc;
    m_modifiers = modifiers;
    // A null list counts as no parameters, which gives the default constructor its empty
    // signature.
    m_params = (formalParameters == null) ? new String[0] : formalParameters;
  }

  public String getName() { return m_name; }
  public int getModifiers() { return m_modifiers; }
  public JSClass getDeclaringClass() { return m_class; }

  JSClass[] getParameterTypes()
  {
    // Resolved once and cached, so an error for an unknown name is logged at most once; with a
    // null declaration the names resolve through the class itself.
    if (m_paramTypes == null)
      m_paramTypes = JavaMethod.resolveTypes(m_log, m_decl, m_class, m_params);
    return m_paramTypes;
  }

  public String toString()
  {
    // Uses the names as stored, for example "Foo(int,[String)" for (int, String[]).
    return m_class.getName() + "(" + String.join(",", m_params) + ")";
  }
}
