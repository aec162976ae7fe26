/*
 * Expression node for a parenthesised expression; the bracket texts are kept only so getTextTo can
 * reproduce the source, while type, constancy and value all pass straight through to the inner
 * operand.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class BracketedExpressionNode extends ExpressionNode
{
    String lBracketText;
    ExpressionNode operand;
    String rBracketText;
    int row;
    int col;
    
    BracketedExpressionNode(JavaParserImpl jp, Token lbracket,
			    ExpressionNode operand,
			    Token rbracket) {
        super(jp);
        this.lBracketText = lbracket.getText();
	this.operand = operand;
	this.rBracketText = rbracket.getText();
	// The position is that of the opening bracket, not of the inner operand.
	row = lbracket.beginLine;
	col = lbracket.beginColumn;
    }
    
    public int getRow() {
	return row;
    }
    
    public int getColumn() {
	return col;
    }
    
    /**
     * Return the text of this node.
     */
    public final void getTextTo(StringBuffer buf)
    {
        buf.append(lBracketText);
        operand.getTextTo(buf);
	buf.append(rBracketText);
    }
    
    void scopeChanged() { operand.setScope(getScope()); }
    
    public boolean isConstant() { return operand.isConstant(); }
    
    public JSClass getType() { return operand.getType(); }
    
    public Object getValue() throws IllegalAccessException { return operand.getValue(); }

    public void setPackageName(String pkgName) {
	super.setPackageName(pkgName);
	// The package name reaches the inner operand only when one is set.
	if (operand != null)
	    operand.setPackageName(pkgName);
    }
}
