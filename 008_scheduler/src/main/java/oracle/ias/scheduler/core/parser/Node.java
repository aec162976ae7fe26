package oracle.ias.scheduler.core.parser;

import java.io.Serializable;

/**
 * A node of a parsed trigger condition: a notification name, or a NOT, AND or OR of sub-nodes.
 */
public class Node implements Serializable
{
  /**
   * The codes switched on by EvaluationVisitor and toString; both treat any other code as OR.
   */
  public static final int NAME = 0;
  public static final int NOT = 1;
  public static final int AND = 2;
  public static final int OR = 3;

  private final int m_type;
  private final String m_name;
  private final Node m_left;
  private final Node m_right;

  /** A notification name. */
  public Node(String name)
  {
    this(NAME, name, null, null);
  }

  /** A NOT (right is null), AND or OR node. */
  public Node(int type, Node left, Node right)
  {
    this(type, null, left, right);
  }

  /**
   * Not validated: a NAME node has null children, and the other types have a null name.
   */
  private Node(int type, String name, Node left, Node right)
  {
    m_type = type;
    m_name = name;
    m_left = left;
    m_right = right;
  }

  public int getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public Node getLeft()
  {
    return m_left;
  }

  public Node getRight()
  {
    return m_right;
  }

  public String toString()
  {
    switch (m_type)
    {
      case NAME: return m_name;
      case NOT: return "not " + m_left;
      // Binary nodes are parenthesized so the text shows the parsed grouping, e.g. (a and (b or
      // c)).
      case AND: return "(" + m_left + " and " + m_right + ")";
      default: return "(" + m_left + " or " + m_right + ")";
    }
  }
}
