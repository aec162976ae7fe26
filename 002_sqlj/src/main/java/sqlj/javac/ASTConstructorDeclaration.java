/*
 * Parse-tree node for a constructor declaration; the parser supplies its parameters and modifiers,
 * and getJSConstructor builds a JavaConstructor from them on the first call and reuses it
 * afterwards.
 */
package sqlj.javac;

import sqlj.framework.JSConstructor;

public class ASTConstructorDeclaration extends SimpleNode
{
    ASTConstructorDeclaration(int id)
    {
        super(id);
    }


    private JSConstructor m_reflection = null;
    private String[] formalParameters = null;

    /**
     * Registers the parameter node as a symbol table before copying out its parameter list.
     */
    void setFormalParameters (ASTFormalParameters p) {
	addSymTab (p);
	formalParameters = p.getFormalParameters ();
    }

    int iMod;
    void setModifiers (int mod) {
	iMod = mod;
    }

    /**
     *	Generate and return a JSConstructor from a SimpleNode tree.
     */
    protected JSConstructor getJSConstructor(JavaClass jc)
    {
        if (m_reflection == null)
            m_reflection = new JavaConstructor
		(getErrorLog(), this, getName(), jc, iMod, formalParameters);
        return m_reflection;
    }

    public boolean isStaticScope ()
    {
	return false;
    }
    
    public String[] getFormalParameters() {
	return formalParameters;
    }
}
