/*
 * Types an instanceof expression, whose type is always boolean. A primitive operand draws error
 * 27, and the target type's reflection is resolved before returning.
 */
package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.util.ClassDescriptor;

public class InstanceofOperatorNode extends ExpressionNode
{
    InstanceofOperatorNode(JavaParserImpl    p,
			   ExpressionNode operand,
			   Token          operator,
			   ASTType      type)
    {
	super(p);
        this.operand      = operand;
        this.operatorText = operator.getText();
	this.type         = type;
    }

  
    public int getRow()
    {
	return operand.getRow();
    }

  
    public int getColumn()
    {
	return operand.getColumn();
    }


    public final void getTextTo(StringBuffer sb)
    {
        operand.getTextTo(sb);
        // Only the operand's own text is written through getTextTo; the operator and target type
        // text are appended with a space after each.
        sb.append(operatorText + " " + type.getText() + " ");
    }


    void scopeChanged()
    {
	operand.setScope(getScope());
	type.setScope(getScope());
    }


    public JSClass getType()
    {
	// The flag keeps repeated getType calls from logging the same error more than once.
	if (operand.isPrimitiveType() && !seenError) 
	{
	    Error(27);
	    seenError = true;
	}
	// resolves the target type
	((ClassDescriptor)type.getDescriptor()).getReflection(); 
	return JSClass.boolean_TYPE;
    }


    ExpressionNode operand;
    String         operatorText;
    ASTType      type;
    private boolean        seenError = false;

	/** overrides {@link ExpressionNode#setPackageName(String)}.
	 */
	public void setPackageName(String pkg) {
		super.setPackageName(pkg);
		// Only the operand receives the package name; the target type node is left unchanged.
		if (operand!=null) operand.setPackageName(pkg);
	}
}
