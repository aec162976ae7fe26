package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.util.Parselet;

/**
 * A node of the Java syntax tree the parser builds. Nodes are parselets; besides the tree links
 * they answer the scope questions expressions ask: the error log, static context and the
 * variables declared in scope.
 */
public interface Node extends Parselet
{
  /** Called when the node has been created and made current. */
  public void jjtOpen();

  /** Called when all the node's children have been added. */
  public void jjtClose();

  /**
   * The tree parent; a node's scope may be set to something other than this.
   */
  public void jjtSetParent(Node n);
  public Node jjtGetParent();

  /** Adds child n at index i. */
  public void jjtAddChild(Node n, int i);
  /**
   * Children are numbered from 0 to jjtGetNumChildren() - 1.
   */
  public Node jjtGetChild(int i);
  public int jjtGetNumChildren();

  /**
   * The log that errors found at this node are reported to.
   */
  public ErrorLog getErrorLog();

  /** True if code at this node runs without an instance (static method or initializer). */
  public boolean isStaticScope();

  public String getName();
  /**
   * The line and column of the node's first token.
   */
  public int getBeginLine();
  public int getBeginColumn();

  /**
   * Besides naming the node, this sets the error log for it and the nodes below it.
   */
  public void setName(String name, ErrorLog log);

  /**
   * The type of the variable name visible from this node: locals and parameters declared in it
   * or an enclosing scope, then the fields of the enclosing classes; null if none.
   */
  public JSClass lookupVarDecl(String name, int line, int column, NameNode user);

  /** The modifiers of the variable name as declared in scope; 0 if undeclared. */
  public int getModifiers(String name, int line, int column);
}
