/*
 * Represents an expression that could not be parsed. Asking for its type reports the stored
 * message at the stored row and column, then yields the invalid type. It adds no text to generated
 * output.
 */
package sqlj.javac;

import sqlj.framework.JSClass;

public class ErrorNode extends ExpressionNode
{
    ErrorNode(JavaParserImpl javaParser, String errorMessage, int row, int col)
    {
	super(javaParser);
	this.errorMessage = errorMessage;
	this.row = row;
	this.col = col;
    }


    ErrorNode(JavaParserImpl javaParser, String errorMessage)
    {
	this(javaParser, errorMessage, -1, -1);
    }

 
    public int getRow()
    {
	return -1;
    }

 
    public int getColumn()
    {
	return -1;
    }

 
    public JSClass getType()
    {
	if (errorMessage != null)
	{
	    Error(errorMessage, row, col);
	    // Clearing the message means any later getType call, for example from descriptor building
	    // or type checks, logs nothing more.
	    errorMessage = null;
	}
	
	return JSClass.invalid_TYPE;
    }

 
    public final void getTextTo(StringBuffer sb)
    {
	// just don't do anything
    }

 
    void scopeChanged()
    {
    }


    private String errorMessage;
    private int row;
    private int col;
}
