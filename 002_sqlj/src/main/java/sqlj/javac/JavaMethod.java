/*
 * Describes a method of a class being translated from the names in its declaration. The return
 * type and parameter types are resolved only when first asked for, then cached. Resolution goes
 * through the declaration's class resolver, or through the class when there is no declaration
 * node. The static helpers are shared with JavaConstructor, and an unknown name becomes
 * invalid_TYPE, with an error entry when a log is present.
 */
package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.JSMethod;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.mesg.JavacErrors;

/** A method declared in a file being translated; its types are resolved from their names. */
class JavaMethod extends JSMethod
{
  private ErrorLog m_log;
  private SimpleNode m_decl;
  private String m_name;
  private JavaClass m_class;
  private int m_modifiers;
  private String m_resultType;
  /**
   * The array dimensions of the result type, kept apart from the base name in m_resultType.
   */
  private int m_dimension;
  private String[] m_params;
  private JSClass[] m_paramTypes = null;
  private JSClass m_returnType = null;

  JavaMethod(ErrorLog log, SimpleNode decl, String name, JavaClass jc, int modifiers,
             String resultType, int dimension, String[] formalParameters)
  {
    m_log = log;
    m_decl = decl;
    m_name = name;
    m_class = jc;
    m_modifiers = modifiers;
    m_resultType = resultType;
    m_dimension = dimension;
    m_params = (formalParameters == null) ? new String[0] : formalParameters;
  }

  public String getName() { return m_name; }
  public int getModifiers() { return m_modifiers; }
  public JSClass getDeclaringClass() { return m_class; }

  public JSClass getReturnType()
  {
    if (m_returnType == null)
    {
      JSClass t = resolveType(m_log, m_decl, m_class, m_resultType);
      // For resultType "String" with dimension 2 this gives String[][]. Wrapping stops at
      // invalid_TYPE, so that value is never made into an array; since it is not null, a failed
      // result is cached too.
      for (int i = 0; i < m_dimension && t != JSClass.invalid_TYPE; i++)
        t = JSClass.reflectArrayOf(t);
      m_returnType = t;
    }
    return m_returnType;
  }

  JSClass[] getParameterTypes()
  {
    if (m_paramTypes == null)
      m_paramTypes = resolveTypes(m_log, m_decl, m_class, m_params);
    return m_paramTypes;
  }

  public String toString()
  {
    return m_class.getName() + "." + m_name + "(" + String.join(",", m_params) + ")";
  }

  /** The types named, each "[" in front of a name adding one array dimension. */
  static JSClass[] resolveTypes(ErrorLog log, SimpleNode decl, JavaClass jc, String[] names)
  {
    JSClass[] t = new JSClass[names.length];
    for (int i = 0; i < names.length; i++)
    {
      int dims = 0;
      while (names[i].charAt(dims) == '[') dims++;
      t[i] = resolveType(log, decl, jc, names[i].substring(dims));
      for (int k = 0; k < dims && t[i] != JSClass.invalid_TYPE; k++)
        t[i] = JSClass.reflectArrayOf(t[i]);
    }
    return t;
  }

  /** The type named, as seen from the declaration; invalid_TYPE (and error 53) if unknown. */
  static JSClass resolveType(ErrorLog log, SimpleNode decl, JavaClass jc, String name)
  {
    try {
      // With a declaration, the name is resolved as seen from that declaration, and an error is
      // placed at the declaration's start; without one, JavaClass.resolve already returns
      // invalid_TYPE for an unknown name without throwing.
      return (decl != null) ? decl.getClassResolver().getClass(name) : jc.resolve(name);
    } catch (ClassNotFoundException e) {
      if (log != null)
      {
        if (decl != null)
          log.addEntry(new JSError(JavacErrors.get(53, name)), decl.getBeginLine(), decl.getBeginColumn());
        else
          log.addEntry(new JSError(JavacErrors.get(53, name)));
      }
      return JSClass.invalid_TYPE;
    }
  }
}
