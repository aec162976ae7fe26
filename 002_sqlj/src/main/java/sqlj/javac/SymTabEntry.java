package sqlj.javac;

/** A local variable or parameter declaration: its type node, name and where it was declared. */
class SymTabEntry
{
  /** The declared type; an ASTType. */
  Node typ;
  String name;
  /** Extra array dimensions given after the name, as in "int a[]". */
  int dimension;
  /**
   * The declaration's modifier flags; 0 if it had none.
   */
  int modifiers;
  int line;
  int column;

  /**
   * typ is stored as given; its type is worked out only when the name is looked up.
   */
  SymTabEntry(Node typ, String name, int dimension, int modifiers, int line, int column)
  {
    this.modifiers = modifiers;
    this.typ = typ;
    this.name = name;
    this.dimension = dimension;
    this.line = line;
    this.column = column;
  }
}
