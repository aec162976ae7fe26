/*
 * Expression node for an array element access; it keeps the array and index expressions plus the
 * bracket texts, rebuilds the source text in order, and derives the element type, checking that
 * the base is an array and the index integral.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

class ArrayAccessExpression extends ExpressionNode
{
    ExpressionNode array;
    String lBracketText;
    ExpressionNode index;
    String rBracketText;
    int lBracketLine;
    int lBracketColumn;
    
    ArrayAccessExpression(JavaParserImpl jp, ExpressionNode left,
			  Token lBracket, ExpressionNode index,
			  Token rBracket) {
        super(jp);
        this.array = left;
	lBracketText = lBracket.getText();
	// The bracket position is kept because getRow and getColumn report the array operand's
	// position, while the not-an-array error points at the bracket.
	lBracketLine = lBracket.beginLine;
	lBracketColumn = lBracket.beginColumn;
	this.index = index;
	rBracketText = rBracket.getText();
    }
    
    public final void getTextTo(StringBuffer buf)
    {
        array.getTextTo(buf);
	buf.append(lBracketText);
	index.getTextTo(buf);
	buf.append(rBracketText);
    }
    
    public int getRow() {
	return array.getRow();
    }
    
    public int getColumn() {
	return array.getColumn();
    }
    
    ExpressionNode getBaseObject() {
	return array;
    }
    
    ExpressionNode getArrayIndex() {
	return index;
    }
    
    void scopeChanged() {
	array.setScope(getScope());
	index.setScope(getScope());
    }
    
    private JSClass m_type = null;
	
    public JSClass getType()
    {
	// Computed on the first call, while m_type is still null; an invalid base gives invalid_TYPE
	// with no further error.
	if (m_type == null) {
	    JSClass typeBase = array.getType();
	    JSClass typeIndex = index.getType();
	    
	    m_type = JSClass.invalid_TYPE;
	    if (!isInvalidType(typeBase)) {
		if (!typeBase.isArray()) {
		    // Not an array.
		    Error(10, lBracketLine, lBracketColumn);
		} else {
		    // Get the type of the element.
		    m_type = typeBase.getComponentType();
		}
	    }

	    // The index is checked even when the base failed; a numeric but non-integral index and a
	    // non-numeric one get different errors.
	    if (!isInvalidType(typeIndex) && !typeIndex.isIntegralType()) {
		// Array index must be an an integral type.
		if (typeIndex.isNumericType())
		    Error(62, typeIndex.getName(), index.getRow(), index.getColumn());
		else
		    Error(63, typeIndex.getName(), index.getRow(), index.getColumn());
	    }
	}
	
	return m_type;
    }

    boolean isLeftHandSide() {
	return true;
    }
}
