package sqlj.javac;

/**
 * A top-level type declaration of the compilation unit; its only child is the class or interface
 * (a SimpleTypeNode), or none for a lone ";".
 */
public class ASTTypeDeclaration extends SimpleNode
{
  ASTTypeDeclaration(int id)
  {
    // Adds no state; the child node, if any, carries the declaration.
    super(id);
  }

  ASTTypeDeclaration(JavaParserImpl p, int id)
  {
    super(p, id);
  }
}
