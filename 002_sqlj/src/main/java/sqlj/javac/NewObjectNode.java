/*
 * Expression node for "new" followed by a class name and an optional argument list, positioned at
 * the "new" token. Its type comes from the name node: a constructor lookup when arguments are
 * present, otherwise the named class alone.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

/**
  NewObjectNode class.

*/
public class NewObjectNode
  extends ExpressionNode
{
  NewObjectNode(JavaParserImpl p, Token newToken, NameNode name, ArgumentListNode args) {
    super(p);
    text = newToken.getText();
    this.name = name;
    this.args = args;
    row = newToken.beginLine;
    col = newToken.beginColumn;
  }

  NewObjectNode(JavaParserImpl p, Token newToken, NameNode name) {
    this(p, newToken, name, null);
  }


  public int getRow() {
    return this.row;
  }

  public int getColumn() {
    return this.col;
  }
  
  public JSClass getType() {
    JSClass type = null;
    if (name != null) {
      if (args != null)
        type = name.lookupConstructor(args);
      else
        type = name.getNamedType();
      }
     // Falls back to invalid_TYPE when there is no name or the lookup returns null, so callers
     // never receive null.
     if (type == null) type = JSClass.invalid_TYPE;

     return type;
  }

  public final void getTextTo(StringBuffer str)
  {
    str.append(text);
    name.getTextTo(str);
    if (args != null) args.getTextTo(str);
  }

  void scopeChanged() {
    name.setScope(getScope());
    if (args != null) args.setScope(getScope());
  }
  /**
   * The parameter shadows the name field, so the child is reached through this.name.
   */
  public void setPackageName(String name)
  {
    super.setPackageName( name);

    if (this.name != null)
      this.name.setPackageName( name);
    if (args != null)
      args.setPackageName( name);
  }
  // ---- extensions ----
  public ArgumentListNode getArgumentList() {return args;}
  public NameNode getNameNode() {return name;}


  // internal
  NameNode name;
  ArgumentListNode args;
  String text;
  int row;
  int col;
}
