/*
 * Expression node for a method call, pairing the expression that names the method with its
 * argument list. Text, scope and package name pass through to both children, and position comes
 * from the base. The result type comes from baseObject.lookupMethod over the arguments.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

/**
  MethodInvocationNode class.
*/
public class MethodInvocationNode
  extends ExpressionNode
{
  MethodInvocationNode(JavaParserImpl p, ExpressionNode baseObject, ArgumentListNode args) {
    super(p);
    this.baseObject = baseObject;
    this.argumentList = args;
  }

  public int getRow() {
    return baseObject.getRow();
  }

  public int getColumn() {
    return baseObject.getColumn();
  }

  public final void getTextTo(StringBuffer str) {
    baseObject.getTextTo(str);
    argumentList.getTextTo(str);
  }

  void scopeChanged() {
    baseObject.setScope(getScope());
    argumentList.setScope(getScope());
  }

  public JSClass getType() {
    // The result is looked up once and cached. A null result is looked up again on the next call.
    if (type == null) type = baseObject.lookupMethod(argumentList);
    return type;
  }
  public void setPackageName(String name)
  {
    super.setPackageName( name);
    if (baseObject != null)
      baseObject.setPackageName( name);
    if (argumentList != null)
      argumentList.setPackageName( name);
  }
  // extension
  public ArgumentListNode getArgumentList() { return argumentList; }
  public ExpressionNode getBaseObject() { return baseObject; }

  // internal
  private ArgumentListNode argumentList;
  private ExpressionNode baseObject;
  private JSClass type;

}
