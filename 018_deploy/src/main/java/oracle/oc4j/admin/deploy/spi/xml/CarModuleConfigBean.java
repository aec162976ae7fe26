/*
 * Reads the element children of an application-client plan node and writes them back unchanged
 * inside a new application-client element.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;

/** The plan of an application client module; the elements read from the plan are kept as they are. */
public class CarModuleConfigBean extends ConfigBeanNode
{
  private final List _elements = new ArrayList();

  public CarModuleConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node) throws ConfigurationException
  {
    super(stdBean, parent, node);
    setXpath("/application-client");
    // Only element children are kept, so text and comments between them are dropped; a null node
    // leaves the list empty.
    for (Node c = node == null ? null : node.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE)
        _elements.add(c);
  }

  public void writeXML(PrintWriter out, String indent)
  {
    XMLUtils.writeTagStart(out, indent, "application-client");
    // Each kept element is written one tab deeper than the enclosing tag.
    for (int i = 0; i < _elements.size(); i++)
      XMLUtils.writeNode(out, indent + "\t", (Node) _elements.get(i));
    XMLUtils.writeTagEnd(out, indent, "application-client");
  }
}
