/*
 * Parse-tree node for an initializer block, which counts as a static scope only after setStatic is
 * called.
 */
package sqlj.javac;

public class ASTInitializer extends SimpleNode
{
    boolean isStatic = false;
    
    public ASTInitializer(int id) {
        super(id);
    }

    public ASTInitializer(JavaParserImpl p, int id) {
        super(p, id);
    }

    void setStatic () {
	isStatic = true;
    }

    public boolean isStaticScope ()
    {
	return isStatic;
    }

}
