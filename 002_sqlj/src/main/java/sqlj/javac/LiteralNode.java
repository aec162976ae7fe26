package sqlj.javac;

import sqlj.framework.JSClass;

/**
  LiteralNode class.

  This class implements handling for all Java constant literals. It takes care
  of storing the type and value of the constant, as well as printing out the
  expression itself, to take care of the properties of the literals when used
  as expressions.

  The value is computed lazily from the token image and cached.
*/
public abstract class LiteralNode
  extends ExpressionNode
{
  /**
   * Text and type are taken from the token now; the value waits until getValue asks for it.
   */
  public LiteralNode(JavaParserImpl p, Token t) {
    super(p);
    text = t.getText();
    type = t.getType();
    value = null;
    image = t.image;
    row = t.beginLine;
    col = t.beginColumn;
  }

  public final int getRow() { return row; }
  public final int getColumn() { return col; }
  
  final void scopeChanged() { }

  public final void getTextTo(StringBuffer str) {
    str.append(text);
  }

  public final JSClass getType() {
    return type;
  }

  public final boolean isConstant() {
    return true;
  }

  /**
   * A null result is never cached, so computeValue runs again on every call and each such call
   * throws.
   */
  public final Object getValue() throws IllegalAccessException {
    if (value == null) value = computeValue(image);
    if (value == null) throw new IllegalAccessException("LiteralValue: null value");
    return value;
  }

  abstract Object computeValue(String image);

  String text;
  String image;
  JSClass type;
  Object value;
  int row;
  int col;

}
