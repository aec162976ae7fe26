/*
 * Parse-tree node for a method declaration; it collects the error log, parameters, modifiers,
 * result type and array dimension, then hands them to a JavaMethod that getJSMethod builds once.
 */
package sqlj.javac;

import java.lang.reflect.Modifier;

import sqlj.framework.JSMethod;
import sqlj.framework.error.ErrorLog;

public class ASTMethodDeclaration extends SimpleNode
{
    ASTMethodDeclaration(int id)
    {
        super(id);
    }


    private JSMethod m_reflection = null;
    private ErrorLog errorLog;

    void setErrorLog (ErrorLog e) {
	errorLog = e;
    }

    protected String resultType = null;
    private String[] formalParameters = null;

    void setFormalParameters (ASTFormalParameters p) {
	addSymTab (p);
	formalParameters = p.getFormalParameters ();
    }
    
    int iMod = 0;
    void setModifiers (int mod) {
	iMod = mod;
    }

    /**
     *	Generate and return a JSMethod from a SimpleNode tree.
     */
    protected JSMethod getJSMethod(JavaClass jc)
    {
        // The fields are read only on the first call, so setters called afterwards do not change
        // the returned JSMethod.
        if (m_reflection == null)
            m_reflection = new JavaMethod
		(errorLog, this, getName(), jc, iMod, resultType, dimension, formalParameters);
        return m_reflection;
    }

    int dimension = 0;

    int getDimension ()
    {
	return dimension;
    }

    void setDimension(int dimension)
    {
	this.dimension = dimension;
    }

    public boolean isStaticScope ()
    {
	// Static exactly when the STATIC bit is set in the modifier flags.
	return (iMod & Modifier.STATIC) != 0;
    }
    
    public String [] getFormalParameters() {
	return formalParameters;
    }
}
