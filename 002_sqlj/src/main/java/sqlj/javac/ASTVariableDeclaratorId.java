/*
 * Parse-tree node for a declared variable name that counts the bracket pairs following it.
 */
package sqlj.javac;

public class ASTVariableDeclaratorId extends SimpleNode
{
    ASTVariableDeclaratorId(int id)
    {
        super(id);
    }

	void addDimension(Token l, Token r)
	{
	    dimension++;
	}

	int getDimension ()
	{
		return dimension;
	}
	
    private int dimension = 0;
    
    public String toString()
    {
        return super.toString() + " : " + getName();
    }
}
