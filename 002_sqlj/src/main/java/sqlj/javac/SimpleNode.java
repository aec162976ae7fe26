package sqlj.javac;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.util.ClassDescriptor;
import sqlj.util.ClassNameResolver;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/**
 * Base of the syntax tree nodes. Keeps the tree links, the node's name and begin position, and
 * the symbol table of the variables it declares. Unless set otherwise a node's scope is its parent
 * node; scope questions (error log, class resolver, enclosing class, unit) go up the scope chain.
 */
public class SimpleNode extends RMSqljNode implements Node
{
  protected Node parent;
  protected Node[] children;
  protected int id;
  protected JavaParserImpl parser;

  private String m_name = null;
  private int m_beginLine = 0;
  private int m_beginColumn = 0;
  private Vector m_symTab = null;
  private Parselet m_scope = null;
  private ErrorLog m_log = null;
  /** What the node denotes, once worked out; subclasses fill it in getDescriptor. */
  protected TypeDescriptor desc = null;
  private Object m_info = null;
  private String m_packageName = null;

  public SimpleNode(int i)
  {
    id = i;
  }

  public SimpleNode(JavaParserImpl p, int i)
  {
    this(i);
    parser = p;
  }

  public void jjtOpen()
  {
    // The parser's current token is the last one read, so the node begins at the token after it;
    // with no such token the position stays 0.
    if (parser != null && parser.token != null && parser.token.next != null)
      setBeginPosition(parser.token.next);
  }

  /** Links the children added since jjtOpen back to this node. */
  public void jjtClose()
  {
    for (int i = 0; i < jjtGetNumChildren(); i++)
      if (children[i] != null && children[i].jjtGetParent() == null)
        children[i].jjtSetParent(this);
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  public void jjtAddChild(Node n, int i)
  {
    // The array grows to exactly i + 1, so the child count is the highest index added plus one.
    if (children == null)
      children = new Node[i + 1];
    else if (i >= children.length)
    {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) { return children[i]; }

  /**
   * Counts array slots, including any that were never filled.
   */
  public int jjtGetNumChildren() { return (children == null) ? 0 : children.length; }

  // name and position ------------------------------------------------------

  public String getName() { return m_name; }
  void setName(String name) { m_name = name; }

  /** Names the node and makes log the log for errors found at and below it. */
  public void setName(String name, ErrorLog log)
  {
    m_name = name;
    // Errors found at this node and below go to this log, until a lower node sets its own.
    m_log = log;
  }

  /** True for nodes whose scope may hold SQLJ clauses. */
  public boolean hasSQL() { return false; }

  void setBeginPosition(Token t)
  {
    m_beginLine = t.beginLine;
    m_beginColumn = t.beginColumn;
  }

  public int getBeginLine() { return m_beginLine; }
  public int getBeginColumn() { return m_beginColumn; }

  // symbol table -----------------------------------------------------------

  /** Declares a variable of type typ (an ASTType) in this node's scope. */
  void addSymTab(Node typ, String name, int dimension, int modifiers, int line, int column)
  {
    if (m_symTab == null) m_symTab = new Vector();
    m_symTab.addElement(new SymTabEntry(typ, name, dimension, modifiers, line, column));
  }

  /** Declares the named node typ (such as a class declared in the unit) with modifiers. */
  void insertSymTab(Node typ, int modifiers)
  {
    addSymTab(typ, typ.getName(), 0, modifiers, typ.getBeginLine(), typ.getBeginColumn());
  }

  /** Declares all variables of node n (such as formal parameters) in this node's scope. */
  void addSymTab(SimpleNode n)
  {
    if (n.m_symTab == null) return;
    for (Enumeration e = n.m_symTab.elements(); e.hasMoreElements(); )
    {
      SymTabEntry s = (SymTabEntry) e.nextElement();
      addSymTab(s.typ, s.name, s.dimension, s.modifiers, s.line, s.column);
    }
  }

  /** The variables declared here, as SymTabEntry elements; null if none. */
  Vector getSymTab() { return m_symTab; }

  // the latest declaration of name in this node's own table, or null
  private SymTabEntry findDecl(String name)
  {
    if (m_symTab != null)
      for (int i = m_symTab.size() - 1; i >= 0; i--)
      {
        SymTabEntry s = (SymTabEntry) m_symTab.elementAt(i);
        if (s.name.equals(name)) return s;
      }
    return null;
  }

  /**
   * The type of variable name declared here or in an enclosing scope, or null. line and column
   * give the position of the scope asking and are passed on up the chain.
   */
  public JSClass lookupVarDecl(String name, int line, int column, NameNode user)
  {
    // Own declarations come first, so an inner declaration hides an outer one of the same name.
    JSClass t = lookupLocal(name);
    if (t != null) return t;
    Node up = getJavaParent();
    return (up == null) ? null : up.lookupVarDecl(name, line, column, user);
  }

  /** The type of variable name as declared in this node itself, or null. */
  JSClass lookupLocal(String name)
  {
    SymTabEntry s = findDecl(name);
    if (s != null)
    {
      // An ASTType is asked with the extra dimensions, so "int a[]" gives int[].
      if (s.typ instanceof ASTType)
        return ((ClassDescriptor) ((ASTType) s.typ).getDescriptor(s.dimension)).getReflection();
      TypeDescriptor d = s.typ.getDescriptor();
      // Only a class descriptor yields a type; anything else gives null.
      if (d instanceof ClassDescriptor) return ((ClassDescriptor) d).getReflection();
    }
    return null;
  }

  /** The modifiers of variable name declared here or in an enclosing scope; 0 if undeclared. */
  public int getModifiers(String name, int line, int column)
  {
    // Only symbol tables are searched, so an inherited field reports 0 even where lookupVarDecl
    // finds its type.
    SymTabEntry s = findDecl(name);
    if (s != null) return s.modifiers;
    Node up = getJavaParent();
    return (up == null) ? 0 : up.getModifiers(name, line, column);
  }

  /** The nearest Node up the scope chain, or null. */
  protected Node getJavaScope()
  {
    return getJavaParent();
  }

  private Node getJavaParent()
  {
    // Scopes that are parselets but not nodes are passed over.
    for (Parselet p = getScope(); p != null; p = p.getScope())
      if (p instanceof Node) return (Node) p;
    return null;
  }

  // Parselet ---------------------------------------------------------------

  public void setScope(Parselet scope) { m_scope = scope; }

  /**
   * A scope set with setScope takes the place of the tree parent.
   */
  public Parselet getScope() { return (m_scope != null) ? m_scope : parent; }

  public ErrorLog getErrorLog()
  {
    // The nearest log set up the scope chain; null if none is set.
    if (m_log != null) return m_log;
    Node up = getJavaParent();
    return (up == null) ? null : up.getErrorLog();
  }

  public boolean isStaticScope()
  {
    Node up = getJavaParent();
    // Static only if the nearest enclosing node says so; a class node answers false, which ends
    // the search there.
    return up != null && up.isStaticScope();
  }

  public Parselet getEnclosingClass()
  {
    Parselet s = getScope();
    return (s == null) ? null : s.getEnclosingClass();
  }

  public Parselet getDefiningUnit()
  {
    Parselet s = getScope();
    // A node with no scope is itself the unit.
    return (s == null) ? this : s.getDefiningUnit();
  }

  public ClassNameResolver getClassResolver()
  {
    return getScope().getClassResolver();
  }

  /** What the node denotes; by default that of its scope (a method body belongs to its class). */
  public TypeDescriptor getDescriptor()
  {
    return getScope().getDescriptor();
  }

  public void setInfo(Object info) { m_info = info; }
  public Object getInfo() { return m_info; }

  /** The package the node is in: as set, else the unit's package. */
  public String getPackageName()
  {
    if (m_packageName != null) return m_packageName;
    if (this instanceof ASTCompilationUnit) return ((ASTCompilationUnit) this).packageName;
    Parselet s = getScope();
    return (s == null) ? null : s.getPackageName();
  }
  public void setPackageName(String packageName) { m_packageName = packageName; }

  /** Generates the children in order; false if any of them failed. */
  public boolean generate(OutputContext out) throws IOException
  {
    boolean ok = true;
    for (int i = 0; i < jjtGetNumChildren(); i++)
      ok = children[i].generate(out) && ok;
    return ok;
  }

  public String toString()
  {
    // For example, a SimpleNode named x prints as "SimpleNode x".
    return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1)
      + ((m_name == null) ? "" : " " + m_name);
  }
}
