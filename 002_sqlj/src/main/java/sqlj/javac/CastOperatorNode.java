package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.util.ClassDescriptor;

public class CastOperatorNode extends ExpressionNode
{
	String text;
	ExpressionNode operand;
	ASTType type;
	int row;
	int col;

    CastOperatorNode(JavaParserImpl jp, Token lbracket, ASTType typeExp,
		     Token rbracket, ExpressionNode operand) {
	super(jp);
	// The text is rebuilt from getTypeName, so array types appear in its "[" prefix form rather
	// than as written.
	text = lbracket.getText()+typeExp.getTypeName()+rbracket.getText();
	this.operand = operand;
	type = typeExp;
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
    public final void getTextTo(StringBuffer buf) {
	buf.append(text);
	operand.getTextTo(buf);
    }

    void scopeChanged() {
	operand.setScope(getScope());
	type.setScope(getScope());
    }

    /**
     * Only casts to a primitive type or to String can be folded as constants.
     */
    public boolean isConstant() {
	if (operand.isConstant()) {
	    JSClass jC = getType();
	    if (jC.isPrimitive() || jC == JSClass.String_TYPE) {
		return true;
	    }
	}
	return false;
    }

    public Object getValue() throws IllegalAccessException {
	Object op = operand.getValue();
	JSClass jc = getType();

	try {
	    if (jc == JSClass.String_TYPE) {
		return (String) op;
	    } else if (jc.isNumericType()) {
		// A Character operand is not a Number, so a numeric cast of it reaches the
		// ClassCastException handler.
		Number nO = (Number) op;
		if (jc == JSClass.int_TYPE) {
		    return new Integer(nO.intValue());
		} else if (jc == JSClass.double_TYPE) {
		    return new Double(nO.doubleValue());
		} else if (jc == JSClass.float_TYPE) {
		    return new Float(nO.floatValue());
		} else if (jc == JSClass.short_TYPE) {
		    return new Short(nO.shortValue());
		} else if (jc == JSClass.byte_TYPE) {
		    return new Byte(nO.byteValue());
		} else if (jc == JSClass.char_TYPE) {
		    return new Character((char)nO.intValue());
		} else if (jc == JSClass.long_TYPE) {
		    return new Long(nO.longValue());
		}
	    } else if (jc == JSClass.boolean_TYPE) {
		return (Boolean) op;
	    }
	    
	} catch (ClassCastException cce) {
	    // Exception - Cannot convert operand to type in cast.
	    throw new IllegalAccessException("cannot convert operand to "+jc);
	}
	throw new IllegalAccessException("not a constant cast");
    }

    public JSClass getType() {
	// The flag is copied at entry, so each kind of error is reported at most once per node. In mig
	// mode nothing is logged and the flag stays false.
	boolean shownError = this.shownError;
	// Type we are casting to.
	JSClass cast =
	    ((ClassDescriptor) type.getDescriptor()).getReflection();

	// Type of node we are casting.
	JSClass op = operand.getType();

	// Could be that the operand was void.
	if (op == JSClass.void_TYPE) {
	    if (!shownError && !ASTCompilationUnit.mig ()) {
		// Error:  CastExpression's operand is of type void.
		Error(16);
		this.shownError = true;
	    } else if (!shownError && ASTCompilationUnit.mig ()) {
		if (ASTCompilationUnit.migDebug ()) {
		    System.out.println ("mig HACK: ERR_CAST_OPERAND");
		}
	    }
	}

	// If cast is invalid, return invalid_TYPE so that no other errors
	// will be found.
	if (isInvalidType(cast))
	    return JSClass.invalid_TYPE;

	// Invalid op could just be from a missing followup error.
	if (isInvalidType(op))
	    return cast;

	// If both are numeric expressions, this must be legal.
	if (isNumericType(op) && isNumericType(cast))
	    return cast;

	// Can do conversion widening if op is assignable to cast.
	if (cast.isAssignableFrom(op))
	    return cast;

	// Can do conversion narrowing if cast is assignable from op.
	if (op.isAssignableFrom(cast))
	    return cast;
	
	if (!shownError) {
	    if (ASTCompilationUnit.mig ()) {
		if (ASTCompilationUnit.migDebug ()) {
		    System.out.println ("mig HACK: ERR_INVALID_CAST");
		}
	    } else {
		Error(28);
		this.shownError = true;
	    }
	}
	// Even after an invalid-cast error, the target type is returned rather than invalid_TYPE.
	return cast;
    }

    private boolean shownError = false;

    private boolean isNumericType(JSClass jsc) {
	return jsc.isNumericType();
    }

    public void setPackageName(String pkgName) {
	super.setPackageName(pkgName);
	if (operand != null)
	    operand.setPackageName(pkgName);
    }

    public ExpressionNode migGetOperand () {
      return operand;
    }
}
