/*
 * Base node for binary expressions, holding two operands and the operator token's text and kind.
 * It rebuilds the source text left to right, passes scope and package name down to both operands,
 * and counts as constant when both operands are. getValue folds constants: it fetches both operand
 * values, picks string, boolean, integral or floating evaluation from the node's own type, and
 * then branches on the operator kind.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public abstract class BinaryOperatorNode extends ExpressionNode
{
    ExpressionNode operand1;
    String operatorText;
    int operator;
    ExpressionNode operand2;

    BinaryOperatorNode(JavaParserImpl jp, ExpressionNode op1, Token op,
		       ExpressionNode op2) {
	super(jp);
	operand1 = op1;
	operatorText = op.getText();
	// The token kind, not its text, is what isDivisionOperator and getValue compare against.
	operator = op.kind;
	operand2 = op2;
    }

    public int getRow() {
	return operand1.getRow();
    }

    public int getColumn() {
	return operand1.getColumn();
    }

    /**
     * Return the text of this node.
     */
    public final void getTextTo(StringBuffer buf)
    {
        operand1.getTextTo(buf);
	buf.append(operatorText);
	operand2.getTextTo(buf);
    }

    void scopeChanged()
    {
	operand1.setScope(getScope());
	operand2.setScope(getScope());
    }

    boolean isDivisionOperator() {
	if (operator == 126) return true;
	return false;
    }

    public boolean isConstant() {
	return operand1.isConstant() && operand2.isConstant();
    }
	
    public Object getValue() throws IllegalAccessException
    {
	// Both operand values are fetched before the node's type is examined, so a failure in either
	// one propagates first.
	Object op1 = operand1.getValue();
	Object op2 = operand2.getValue();

	if (getType() == JSClass.String_TYPE) {
	    // String operation.
	    if (operator == 123) {
		// String concatenation;
		return op1.toString() + op2.toString();
	    }
	} else if (isBooleanType()) {
	    // Boolean operation.
	    if (operator == 120 ||
		operator == 95 ||
		operator == 94 ||
		operator == 97 ||
		operator == 96 ||
		operator == 119) {

		// Integer comparison is used only when both operand objects are integral; otherwise both
		// become doubles, so comparing 3 with 2.5 compares 3.0 with 2.5.
		if (isIntegralObjectType(op1) && isIntegralObjectType(op2))
		{
		    // Relational of integral type.
		    long integralVal1 = 0;
		    long integralVal2 = 0;
		    try {
			integralVal1 = integralValueOf(op1);
			integralVal2 = integralValueOf(op2);
		    } catch (Exception e) {
			// A value that cannot be converted yields null rather than an exception.
			return null;
		    }
		    if (operator == 120)
			return new Boolean(integralVal1 < integralVal2);
		    if (operator == 95)
			return new Boolean(integralVal1 <= integralVal2);
		    if (operator == 94)
			return new Boolean(integralVal1 == integralVal2);
		    if (operator == 97)
			return new Boolean(integralVal1 != integralVal2);
		    if (operator == 96)
			return new Boolean(integralVal1 >= integralVal2);

		    // Any remaining kind from the relational list falls through to greater-than.
		    return new Boolean(integralVal1 > integralVal2);
		} else {
		    // Relational of floating point type.
		    double floatVal1 = 0;
		    double floatVal2 = 0;
		    try {
			floatVal1 = floatingValueOf(op1);
			floatVal2 = floatingValueOf(op2);
		    } catch (Exception e) {
			return null;
		    }
		    if (operator == 120)
			return new Boolean(floatVal1 < floatVal2);
		    if (operator == 95)
			return new Boolean(floatVal1 <= floatVal2);
		    if (operator == 94)
			return new Boolean(floatVal1 == floatVal2);
		    if (operator == 97)
			return new Boolean(floatVal1 != floatVal2);
		    if (operator == 96)
			return new Boolean(floatVal1 >= floatVal2);

		    return new Boolean(floatVal1 > floatVal2);
		}
	    } else {	    // Logical operation
		// Convert operands to booleans.
		boolean boolVal1 = booleanValueOf(op1);
		boolean boolVal2 = booleanValueOf(op2);

		if (operator == 99 ||
		    operator == 102) {

		    boolean b = boolVal1 && boolVal2;
		    return new Boolean(b);
		}
		if (operator == 98 ||
		    operator == 118) {
		    boolean b = boolVal1 || boolVal2;
		    return new Boolean(b);
		}

		if (operator == 94)
		    return new Boolean(boolVal1 == boolVal2);
		if (operator == 97)
		    return new Boolean(boolVal1 != boolVal2);
	    }
	} else if (isIntegralType()) {
	    // Integral Operation
	    long op1I = integralValueOf(op1);
	    long op2I = integralValueOf(op2);
	    // Arithmetic Operators.
	    if (operator == 123)
	    {
		// Sum.
		return packageIntegralObject(op1I + op2I);
	    }
	    if (operator == 124)
	    {
		// Difference.
		return packageIntegralObject(op1I - op2I);
	    }
	    if (operator == 125)
	    {
		// Product.
		return packageIntegralObject(op1I * op2I);
	    }
	    if (operator == 126)
	    {
		// Quotient.
		return packageIntegralObject(op1I / op2I);
	    }
	    if (operator == 127)
	    {
		// Modulus.
		return packageIntegralObject(op1I % op2I);
	    }
	    // Bit Operators.
	    if (operator == 128)
		return packageIntegralObject(op1I ^ op2I);
	    if (operator == 118)
		return packageIntegralObject(op1I | op2I);
	    if (operator == 102)
		return packageIntegralObject(op1I & op2I);
	    // Shift Operations;
	    if (operator == 103)
		return packageIntegralObject(op1I << (int)op2I);
	    if (operator == 104)
		return packageIntegralObject(op1I >> (int)op2I);
	    if (operator == 105)
		return packageIntegralObject(op1I >>> (int)op2I);
	} else if (isFloatingPointType()) {
	    // Floating Point Operation
	    double op1F = floatingValueOf(op1);
	    double op2F = floatingValueOf(op2);
	    // Arithmetic Operators.
	    if (operator == 123)
	    {
		// Sum.
		return packageFloatingObject(op1F + op2F);
	    }
	    if (operator == 124)
	    {
		// Difference.
		return packageFloatingObject(op1F - op2F);
	    }
	    if (operator == 125)
	    {
		// Product.
		return packageFloatingObject(op1F * op2F);
	    }
	    if (operator == 126)
	    {
		// Quotient.
		return packageFloatingObject(op1F / op2F);
	    }
	    if (operator == 127)
	    {
		// Modulus.
		return packageFloatingObject(op1F % op2F);
	    }
	}
	// Reached by any type or operator kind not folded above.
	throw new IllegalAccessException("Binary operation " + operatorText);
    }

    public void setPackageName(String pkgName) {
	super.setPackageName(pkgName);
	if (operand1 != null)
	    operand1.setPackageName(pkgName);
	if (operand2 != null)
	    operand2.setPackageName(pkgName);
    }
}
