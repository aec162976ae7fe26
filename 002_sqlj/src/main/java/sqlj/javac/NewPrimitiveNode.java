/*
 * Expression node built from two tokens: it prints their joined text, takes its type from the
 * second token and its position from the first. It has no children, so a scope change needs no
 * work.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class NewPrimitiveNode extends ExpressionNode
{
  NewPrimitiveNode( JavaParserImpl p, Token tok1, Token tok2)
  {
    super(p);
    text = tok1.getText()+tok2.getText();
    type = tok2.getType();
    row = tok1.beginLine;
    col = tok1.beginColumn;
  }

  public int getRow( )
  {
     return row;
  }
   public int getColumn()
  {
     return col;
  }
  public JSClass getType()
  {
     return type;
  }
  public final void getTextTo(StringBuffer str)
  {
     str.append( text);
  }
  void scopeChanged()
  {
  }

  String text;
  JSClass  type;
  int row;
  int col;

}
