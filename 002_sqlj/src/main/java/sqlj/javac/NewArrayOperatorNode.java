/*
 * Expression node for one bracket pair applied to a base expression, with an optional index
 * between the brackets. Its type is the array type of the base's type. Text, scope and package
 * name follow the base and the index, and position follows the base.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

/**
  NewArrayOperatorNode class.
*/
public class NewArrayOperatorNode
  extends ExpressionNode
{
  NewArrayOperatorNode(JavaParserImpl p, ExpressionNode base, Token leftBracket, ExpressionNode index, Token rightBracket) {
    super(p);
    this.base = base;
    this.lBracketText = leftBracket.getText();
    this.index = index;
    this.rBracketText = rightBracket.getText();
  }

  NewArrayOperatorNode(JavaParserImpl p, ExpressionNode base, Token leftBracket, Token rightBracket) {
    this(p, base, leftBracket, null, rightBracket);
  }

  public int getRow() {
    return base.getRow();
  }

  public int getColumn() {
    return base.getColumn();
  }

  public final void getTextTo(StringBuffer str)
  {
   base.getTextTo(str);
   str.append(lBracketText);
   if (index != null) index.getTextTo(str);
   str.append(rBracketText);
  }

  public JSClass getType() {
    // The index type is computed but not used. An invalid base type yields invalid_TYPE rather
    // than an array of it.
    if (index != null) index.getType();  // ignored
    if (isInvalidType(base.getType()))
      return JSClass.invalid_TYPE;
    else
      return JSClass.reflectArrayOf(base.getType());
  }

  void scopeChanged()
  {
    if (base != null) base.setScope(getScope());
    if (index != null) index.setScope(getScope());
  }
  public void setPackageName(String name)
  {
    super.setPackageName( name);
    if (base != null)
      base.setPackageName( name);
    if (index != null)
      index.setPackageName( name);
  }
  // internal
  ExpressionNode base, index;
  String lBracketText, rBracketText;

}
