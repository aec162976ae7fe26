package oracle.ias.scheduler.core.parser;

import java.io.Serializable;
import java.util.Set;

/**
 * Evaluates a parsed trigger condition against the notifications received so far: a name is
 * true once its notification has arrived.
 */
public class EvaluationVisitor implements Serializable
{
  /**
   * A name is true when the set contains it, compared by the set's own membership test.
   */
  public boolean evaluate(Node node, Set notifications)
  {
    switch (node.getType())
    {
      case Node.NAME:
        return notifications.contains(node.getName());
      // A NOT node uses only its left child.
      case Node.NOT:
        return !evaluate(node.getLeft(), notifications);
      case Node.AND:
        return evaluate(node.getLeft(), notifications) && evaluate(node.getRight(), notifications);
      // Any type other than NAME, NOT or AND is treated as OR. Both AND and OR short-circuit.
      default:
        return evaluate(node.getLeft(), notifications) || evaluate(node.getRight(), notifications);
    }
  }
}
