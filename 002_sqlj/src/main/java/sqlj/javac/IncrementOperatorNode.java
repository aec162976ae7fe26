/*
 * Types a unary operator built with its token either before or after its operand. A numeric
 * operand gives back its own type. Any other operand gives null, and error 26 is reported once
 * unless that operand's type is already invalid. The node is never constant.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class IncrementOperatorNode extends UnaryOperatorNode
{
    IncrementOperatorNode(JavaParserImpl      p,
		 Token operatorToken,
		 ExpressionNode operand)
    {
	super(p, operatorToken, operand);
    }


    IncrementOperatorNode(JavaParserImpl      p,
		 ExpressionNode operand,
		 Token operatorToken)
    {
	super(p, operand, operatorToken);
    }


    public boolean isConstant()
    {
	return false;
    }

    
    public JSClass getType()
    {   
	if (operand.isNumericType())
	    return operand.getType();
	else
	{
	    if (!operand.isInvalidType() && !seenError)
	    {   
		Error(26);
		seenError = true;
	    }
	    return null;
	}
    }

    boolean seenError = false;

   
}
