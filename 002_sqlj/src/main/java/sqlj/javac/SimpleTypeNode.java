package sqlj.javac;

import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.util.ClassDescriptor;
import sqlj.util.ClassNameResolver;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/**
 * A class or interface declaration. It is the enclosing class of everything in its body and
 * describes itself as a JavaClass; its fields are in its symbol table, and inherited fields are
 * found through the superclass.
 */
public class SimpleTypeNode extends SimpleNode
{
  private String m_superName = null;
  private Vector m_interfaceNames = new Vector();
  private int m_modifiers = 0;
  private boolean m_isInterface = false;
  private Vector m_methods = new Vector();
  private Vector m_constructors = new Vector();
  private JavaClass m_reflection = null;

  SimpleTypeNode(int id)
  {
    super(id);
  }

  SimpleTypeNode(JavaParserImpl p, int id)
  {
    super(p, id);
  }

  void setSuperName(String name) { m_superName = name; }
  /** The superclass name as written after extends; null if none. */
  String getSuperName() { return m_superName; }

  void addInterfaceName(String name) { m_interfaceNames.addElement(name); }
  Vector getInterfaceNames() { return m_interfaceNames; }

  void setModifiers(int modifiers) { m_modifiers = modifiers; }
  int getModifiers() { return m_modifiers; }

  void setInterface(boolean isInterface) { m_isInterface = isInterface; }
  boolean isInterface() { return m_isInterface; }

  void addMethod(ASTMethodDeclaration m) { m_methods.addElement(m); }
  /** The ASTMethodDeclaration nodes of the body. */
  Vector getMethods() { return m_methods; }

  void addConstructor(ASTConstructorDeclaration c) { m_constructors.addElement(c); }
  /** The ASTConstructorDeclaration nodes of the body. */
  Vector getConstructors() { return m_constructors; }

  /** The binary name: package.Name, or Outer$Name for a member class. */
  String getQualifiedName()
  {
    // A member class is named after its enclosing class: member B of class A in package p gives
    // p.A$B.
    Parselet outer = (getScope() == null) ? null : getScope().getEnclosingClass();
    if (outer instanceof SimpleTypeNode)
      return ((SimpleTypeNode) outer).getQualifiedName() + "$" + getName();
    String pkg = getPackageName();
    // A missing or empty package gives the bare name.
    return (pkg == null || pkg.length() == 0) ? getName() : pkg + "." + getName();
  }

  JavaClass getReflection()
  {
    // Created once and reused, so every lookup gets the same JavaClass.
    if (m_reflection == null)
      m_reflection = new JavaClass(this, getQualifiedName());
    return m_reflection;
  }

  public Parselet getEnclosingClass()
  {
    return this;
  }

  /**
   * Resolves names as seen in the body: a name whose first part is a member class (or iterator)
   * declared here means that member, any other name is resolved by the enclosing scope.
   */
  public ClassNameResolver getClassResolver()
  {
    final ClassNameResolver outer = super.getClassResolver();
    return new ClassNameResolver() {
      public JSClass getClass(String name) throws ClassNotFoundException
      {
        try {
          // The name is first tried as a member: inside p.A$B, name C is tried as p.A.B.C, so a
          // member class hides an outer class of the same name.
          return outer.getClass(getReflection().getName().replace('$', '.') + "." + name);
        } catch (ClassNotFoundException e) {
          // Not a member, so the enclosing scope resolves the plain name.
          return outer.getClass(name);
        }
      }
    };
  }

  public TypeDescriptor getDescriptor()
  {
    if (desc == null)
      desc = new ClassDescriptor(getReflection());
    return desc;
  }

  public boolean isStaticScope()
  {
    // Code in the body is not static unless a nearer node, such as a static method, says so.
    return false;
  }

  /** Fields declared here, then fields inherited from the superclasses and interfaces. */
  JSClass lookupLocal(String name)
  {
    JSClass t = super.lookupLocal(name);
    if (t != null) return t;
    JSField[] f = getReflection().resolveField(name, getReflection());
    // A type is returned only for exactly one match; none or several matches give null.
    return (f.length == 1) ? f[0].getType() : null;
  }
}
