package oracle.oc4j.admin.deploy.spi.xml;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.w3c.dom.Node;

/**
 * Base of the configuration beans of a deployment plan. A bean stands for one element of the
 * plan: it may wrap the standard descriptor element it configures, hangs under a parent bean,
 * and is read from the plan's DOM node when there is one.
 */
public abstract class ConfigBeanNode implements DConfigBean
{
  private final DDBean _ddBean;
  private final ConfigBeanNode _parent;
  private final Node _node;
  private String _xpath;
  private final PropertyChangeSupport _changes = new PropertyChangeSupport(this);

  public ConfigBeanNode(DDBean ddBean, ConfigBeanNode parent, Node node)
  {
    _ddBean = ddBean;
    _parent = parent;
    _node = node;
  }

  public DDBean getDDBean() { return _ddBean; }

  public ConfigBeanNode getParent() { return _parent; }

  /** The plan element this bean was read from, or null for a new bean. */
  public Node getNode() { return _node; }

  public String getXpath() { return _xpath; }

  public void setXpath(String xpath) { _xpath = xpath; }

  public String[] getXpaths()
  {
    // An empty array, never null, when no xpath has been set.
    return _xpath == null ? new String[0] : new String[] { _xpath };
  }

  /** The root bean of the plan this bean belongs to. */
  public ConfigBeanRootNode determineRoot()
  {
    ConfigBeanNode n = this;
    // Every chain of parents must end in a ConfigBeanRootNode; otherwise n becomes null and a
    // NullPointerException follows.
    while (!(n instanceof ConfigBeanRootNode))
      n = n._parent;
    return (ConfigBeanRootNode) n;
  }

  /** Beans of this kind configure no further standard descriptor elements. */
  public DConfigBean getDConfigBean(DDBean bean) throws ConfigurationException
  {
    // The message names both xpaths, so the unmatched element can be found.
    throw new ConfigurationException("No configuration bean for " + bean.getXpath() + " under " + _xpath);
  }

  public void removeDConfigBean(DConfigBean bean) throws BeanNotFoundException
  {
    throw new BeanNotFoundException("Not a child of " + _xpath + ": " + bean);
  }

  /** A change of the standard descriptor is told to the listeners of this bean. */
  public void notifyDDChange(XpathEvent event)
  {
    // The old value is null, so the event always fires, with the changed DDBean under its xpath as
    // property name.
    _changes.firePropertyChange(event.getBean().getXpath(), null, event.getBean());
  }

  public void addPropertyChangeListener(PropertyChangeListener l) { _changes.addPropertyChangeListener(l); }

  public void removePropertyChangeListener(PropertyChangeListener l) { _changes.removePropertyChangeListener(l); }

  protected void firePropertyChange(String property, Object oldValue, Object newValue)
  {
    // No event is sent when old and new values are equal and not null.
    _changes.firePropertyChange(property, oldValue, newValue);
  }

  /** A description of the property for tools; the property name when there is none. */
  public String getPropertyDoc(String propertyName)
  {
    return propertyName;
  }

  /** Writes this bean as its plan element, indented by the given string. */
  public abstract void writeXML(PrintWriter out, String indent);
}
