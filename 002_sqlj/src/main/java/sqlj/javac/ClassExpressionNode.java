/*
 * Expression node for a class literal; it stores the type name and the dot and class token text,
 * and its type is always Class.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class ClassExpressionNode extends ExpressionNode
{
    String typename;
    String dotclass;
    int row;
    int col;
    
    ClassExpressionNode(JavaParserImpl jp, String typename, Token dot, Token c) {
        super(jp);
	StringBuffer b = new StringBuffer();
	this.typename = typename;
	dot.getTextTo(b);
	c.getTextTo(b);
	dotclass = b.toString();
	row = dot.beginLine;
	col = dot.beginColumn;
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
	// The type name is padded with a space on each side in the rebuilt text.
	buf.append(" "+typename+" ");
	buf.append(dotclass);
    }
    
    /**
     * There are no child expressions to receive a scope.
     */
    void scopeChanged() { }

    public JSClass getType () {
	return JSClass.Class_TYPE;
    }
}
