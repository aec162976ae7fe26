package sqlj.javac;

import java.util.Vector;

/** The formal parameter list of a method or constructor; each parameter is also a symbol. */
public class ASTFormalParameters extends SimpleNode
{
  private Vector m_types = new Vector();

  ASTFormalParameters(int id)
  {
    super(id);
  }

  ASTFormalParameters(JavaParserImpl p, int id)
  {
    super(p, id);
  }

  /** Adds the parameter "modifiers type id". */
  void addParameter(int modifiers, ASTType type, ASTVariableDeclaratorId id)
  {
    // Enters the parameter into the symbol table at its declared position, so that uses in the
    // body resolve to it.
    addSymTab(type, id.getName(), id.getDimension(), modifiers, id.getBeginLine(), id.getBeginColumn());
    StringBuffer name = new StringBuffer();
    // For example, "String s[][]" with dimension 2 is stored as "[[String".
    for (int i = 0; i < id.getDimension(); i++) name.append('[');
    m_types.addElement(name.append(type.getTypeName()).toString());
  }

  /**
   * The parameter type names as written, one "[" in front per array dimension: "int", "String",
   * "[int" for int[].
   */
  String[] getFormalParameters()
  {
    // Returns a copy, so callers cannot change the stored list.
    String[] s = new String[m_types.size()];
    m_types.copyInto(s);
    return s;
  }
}
