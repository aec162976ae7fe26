/*
 * Describes a class that is being translated, reading its modifiers, interface flag, superclass
 * and interface names from the declaration node and resolving those names through the node's class
 * resolver. Method and constructor lookup keeps, among the declared members with matching
 * arguments, only those that no other match is more specific than. For methods, the supertypes are
 * searched only when nothing declared applies. Field lookup always goes to the supertypes.
 */
package sqlj.javac;

import java.lang.reflect.Modifier;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.JSConstructor;
import sqlj.framework.JSField;
import sqlj.framework.JSMethod;

/**
 * A class declared in a file being translated: supertypes, methods and constructors come from its
 * declaration node. Fields declared in it are found through the node's symbol table; this class
 * answers for the inherited ones.
 */
class JavaClass extends JSClass
{
  private SimpleTypeNode m_node;

  JavaClass(SimpleTypeNode node, String name)
  {
    super(name);
    m_node = node;
  }

  public int getModifiers() { return m_node.getModifiers(); }

  public boolean isInterface() { return m_node.isInterface(); }

  JSClass resolve(String name)
  {
    try {
      return m_node.getClassResolver().getClass(name);
    } catch (ClassNotFoundException e) {
      // An unknown name becomes invalid_TYPE rather than an exception, so the callers compare
      // against it before delegating to a supertype.
      return JSClass.invalid_TYPE;
    }
  }

  public JSClass getSuperclass()
  {
    // An interface has no superclass; a class with no extends clause gets Object.
    if (m_node.isInterface()) return null;
    String s = m_node.getSuperName();
    return (s == null) ? JSClass.Object_TYPE : resolve(s);
  }

  public JSClass[] getInterfaces()
  {
    Vector names = m_node.getInterfaceNames();
    JSClass[] is = new JSClass[names.size()];
    for (int i = 0; i < is.length; i++)
      is[i] = resolve((String) names.elementAt(i));
    return is;
  }

  public JSField getField(String name)
  {
    JSClass s = getSuperclass();
    // Gives null for an interface, because getSuperclass returns null there.
    return (s == null) ? null : s.getField(name);
  }

  public JSField[] resolveField(String name, JSClass caller)
  {
    JSClass s = getSuperclass();
    // A match in the superclass wins outright; the interfaces are searched only when it finds
    // nothing, and their results are all merged, so the same name found in two interfaces yields
    // two fields.
    if (s != null && s != JSClass.invalid_TYPE)
    {
      JSField[] f = s.resolveField(name, caller);
      if (f.length > 0) return f;
    }
    Vector found = new Vector();
    JSClass[] is = getInterfaces();
    for (int i = 0; i < is.length; i++)
    {
      JSField[] f = is[i].resolveField(name, caller);
      for (int k = 0; k < f.length; k++) found.addElement(f[k]);
    }
    JSField[] r = new JSField[found.size()];
    found.copyInto(r);
    return r;
  }

  public JSMethod[] resolveMethod(String name, JSClass[] args, JSClass caller)
  {
    Vector best = new Vector();
    Vector ms = m_node.getMethods();
    for (int i = 0; i < ms.size(); i++)
    {
      ASTMethodDeclaration d = (ASTMethodDeclaration) ms.elementAt(i);
      if (!name.equals(d.getName())) continue;
      JavaMethod m = (JavaMethod) d.getJSMethod(this);
      addMostSpecific(best, m, m.getParameterTypes(), args, caller);
    }
    // The supertypes are searched only when no declared method of this name accepts args. A
    // non-empty answer from the superclass wins over the interfaces, and the first interface with
    // a match wins over the later ones.
    if (best.isEmpty())
    {
      // inherited methods
      JSClass s = getSuperclass();
      if (s != null && s != JSClass.invalid_TYPE)
      {
        JSMethod[] r = s.resolveMethod(name, args, caller);
        if (r.length > 0) return r;
      }
      JSClass[] is = getInterfaces();
      for (int i = 0; i < is.length; i++)
      {
        JSMethod[] r = is[i].resolveMethod(name, args, caller);
        if (r.length > 0) return r;
      }
    }
    JSMethod[] r = new JSMethod[best.size()];
    // Each entry of best is a {member, parameter types} pair and only the member is returned. More
    // than one entry means no single most specific match; none means no match.
    for (int i = 0; i < r.length; i++) r[i] = (JSMethod) ((Object[]) best.elementAt(i))[0];
    return r;
  }

  public JSConstructor[] resolveConstructor(JSClass[] args, JSClass caller)
  {
    Vector cs = m_node.getConstructors();
    // Without declared constructors, only a call with zero arguments matches. It is answered by a
    // public constructor that has no declaration node and no error log.
    if (cs.isEmpty())
    {
      // the default constructor
      return (args.length == 0)
        ? new JSConstructor[] { new JavaConstructor(null, null, getName(), this, Modifier.PUBLIC, new String[0]) }
        : new JSConstructor[0];
    }
    Vector best = new Vector();
    for (int i = 0; i < cs.size(); i++)
    {
      JavaConstructor c = (JavaConstructor) ((ASTConstructorDeclaration) cs.elementAt(i)).getJSConstructor(this);
      addMostSpecific(best, c, c.getParameterTypes(), args, caller);
    }
    JSConstructor[] r = new JSConstructor[best.size()];
    for (int i = 0; i < r.length; i++) r[i] = (JSConstructor) ((Object[]) best.elementAt(i))[0];
    return r;
  }

  // keeps in best the {member, parameter types} pairs no other applicable member is more specific than
  private void addMostSpecific(Vector best, Object member, JSClass[] params, JSClass[] args,
                               JSClass caller)
  {
    if (!applicable(params, args)) return;
    // A private member is dropped when the caller is another class; a null caller skips this
    // check.
    if (Modifier.isPrivate(((sqlj.framework.JSMember) member).getModifiers())
        && caller != null && !caller.equals(this))
      return;
    // Example with a String argument: if best holds m(Object), adding m(String) removes it,
    // because Object accepts String but not the reverse. If best holds m(String), adding m(Object)
    // returns at once. Two equal signatures keep the first. Unrelated signatures both stay.
    for (int i = best.size() - 1; i >= 0; i--)
    {
      JSClass[] b = (JSClass[]) ((Object[]) best.elementAt(i))[1];
      if (applicable(b, params) && !applicable(params, b)) best.removeElementAt(i);
      else if (applicable(params, b)) return;
    }
    best.addElement(new Object[] { member, params });
  }

  // each argument can be assigned to the parameter in its place
  private static boolean applicable(JSClass[] params, JSClass[] args)
  {
    // The lengths must be equal, and each parameter type must accept the argument type in the same
    // position; two empty arrays apply.
    if (params.length != args.length) return false;
    for (int i = 0; i < params.length; i++)
      if (!params[i].isAssignableFrom(args[i])) return false;
    return true;
  }
}
