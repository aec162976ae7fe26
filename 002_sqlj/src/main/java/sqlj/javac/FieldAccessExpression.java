/*
 * Types access to a named field on an arbitrary base expression by looking the name up in the type
 * of the base. If nothing is found, error 57 is reported at the field name's own position. The
 * node counts as a left-hand side, so it is assignable unless the field is final.
 */
package sqlj.javac;

import java.lang.reflect.Modifier;

import sqlj.framework.JSClass;
import sqlj.framework.JSMember;

public class FieldAccessExpression extends NameNode
{
    FieldAccessExpression(JavaParserImpl javaParser, ExpressionNode base
      , Token op, SimpleNameNode name)
    {
	super(javaParser);
        baseObject = base;
	fieldName = name.getText();
	fieldNode = name;
        
        // The operator token and name are kept as written, so getTextTo can reproduce the source
        // after the base expression's text.
        StringBuffer sb = new StringBuffer();
        op.getTextTo(sb);
        name.getTextTo(sb);
        text          = sb.toString();
    }
    
    
    public int getRow()
    {
	return baseObject.getRow();
    }

 
    public int getColumn()
    {
	return baseObject.getColumn();
    }


    public ExpressionNode getBaseObject()
    {
	return baseObject;
    }

 
    public String getText()
    {
	return fieldName;
    }

 
    public final void getTextTo(StringBuffer sb)
    {
        baseObject.getTextTo(sb);
        sb.append(text);
    }


    void scopeChanged()
    {
	baseObject.setScope(getScope());
    }


    /**
     * getType - find the type of the accessed field
     * by looking it up within the base object.
     *
     * [JLS2, 6.2]
     */

    public JSClass getType(boolean hush)
    {
	// lookupField returns the invalid type without reporting when the base type is already
	// invalid, so only a truly missing field, given as null, reaches the error below.
	JSClass result = baseObject.lookupField(getText());


	if (result == null ) 
	{
	    Error(57, getText(), baseObject.getType().getName(),
		  fieldNode.getRow(), 
		  fieldNode.getColumn());
	    result = JSClass.invalid_TYPE;
	}

	return result;
    }


    boolean isLeftHandSide()
    {
	return true;
    }

    /**
     * check whether the accessed field is final
     */
    boolean isFinal()
    {
	JSMember fld = baseObject.getField(getText());
	// A field that cannot be resolved counts as not final.
	if (fld!=null) return (fld.getModifiers() & Modifier.FINAL)!=0;
	else return false;
    }


    private SimpleNameNode    fieldNode;
    private ExpressionNode    baseObject;
    private String text;
    private String fieldName;
}
