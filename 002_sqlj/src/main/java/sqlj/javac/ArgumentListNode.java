/*
 * Holds one parsed call argument list: the open and close tokens, the argument expressions and the
 * commas between them, so the exact source text can be rebuilt. A scope or package name set on the
 * list is pushed down to every argument already added, and addArg hands each new argument the
 * current scope. The resolution queries are answered by forwarding to that scope.
 */
package sqlj.javac;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.util.ClassNameResolver;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/** The argument list of a method or constructor call: "(" expression, ... ")". */
public class ArgumentListNode extends RMSqljNode
{
  private Token m_open;
  private Vector m_args = new Vector();
  /**
   * Holds one comma fewer than m_args once the list is built: the comma in front of argument i
   * (for i of 1 or more) is at index i - 1.
   */
  private Vector m_commas = new Vector();
  private Token m_close;
  /**
   * Null until setScope runs; getEnclosingClass, getDefiningUnit, getClassResolver and
   * getDescriptor dereference it, so setScope must come first.
   */
  private Parselet m_scope = null;
  private Object m_info = null;
  private String m_packageName = null;

  ArgumentListNode(Token open)
  {
    m_open = open;
  }

  /** Adds an argument; comma is the token before it, null for the first argument. */
  void addArg(Token comma, ExpressionNode arg)
  {
    if (comma != null) m_commas.addElement(comma);
    m_args.addElement(arg);
    // Hands on whatever scope is set now, which is null before setScope; setScope later sets it
    // again on every argument added so far.
    arg.setScope(m_scope);
  }

  void setClose(Token close)
  {
    m_close = close;
  }

  public int getArgCount()
  {
    return m_args.size();
  }

  public ExpressionNode getArg(int i)
  {
    return (ExpressionNode) m_args.elementAt(i);
  }

  /** The static types of the arguments, in order. */
  public JSClass[] getTypeList()
  {
    JSClass[] types = new JSClass[m_args.size()];
    for (int i = 0; i < types.length; i++)
      types[i] = getArg(i).getType();
    return types;
  }

  public void getTextTo(StringBuffer sb)
  {
    m_open.getTextTo(sb);
    for (int i = 0; i < m_args.size(); i++)
    {
      // For "(a, b)" this writes "(", then a, then comma 0, then b, then ")".
      if (i > 0) ((Token) m_commas.elementAt(i - 1)).getTextTo(sb);
      getArg(i).getTextTo(sb);
    }
    m_close.getTextTo(sb);
  }

  public boolean generate(OutputContext out) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    getTextTo(sb);
    // The rebuilt source text goes through a LinefeedFilter to the output writer; the method
    // always reports true.
    Writer w = new LinefeedFilter(out.getWriter());
    w.write(sb.toString());
    return true;
  }

  public void setScope(Parselet scope)
  {
    m_scope = scope;
    for (int i = 0; i < m_args.size(); i++)
      getArg(i).setScope(scope);
  }

  public Parselet getScope() { return m_scope; }
  public Parselet getEnclosingClass() { return m_scope.getEnclosingClass(); }
  public Parselet getDefiningUnit() { return m_scope.getDefiningUnit(); }
  public ClassNameResolver getClassResolver() { return m_scope.getClassResolver(); }

  /** An argument list denotes what its scope denotes. */
  public TypeDescriptor getDescriptor() { return m_scope.getDescriptor(); }

  public void setInfo(Object info) { m_info = info; }
  public Object getInfo() { return m_info; }

  public String getPackageName() { return m_packageName; }

  public void setPackageName(String packageName)
  {
    m_packageName = packageName;
    for (int i = 0; i < m_args.size(); i++)
      getArg(i).setPackageName(packageName);
  }
}
