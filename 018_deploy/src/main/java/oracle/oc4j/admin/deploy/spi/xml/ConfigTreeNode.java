package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;

import oracle.oc4j.admin.deploy.gui.DataEntryDialog;
import oracle.oc4j.admin.deploy.gui.DataEntryElement;
import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.gui.GuiUtil;
import oracle.oc4j.admin.deploy.gui.StringDataEntryElement;
import oracle.oc4j.admin.deploy.gui.ViewableJTreeNodeSupport;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/** A node of the tree that shows a deployment plan; it stands for one configuration bean. */
public class ConfigTreeNode extends ViewableJTreeNodeSupport
{
  /**
   * The bean this node shows. Every node built by either constructor has one.
   */
  private final ConfigBeanNode _configBean;
  private DefaultTreeModel _model;

  public ConfigTreeNode(ConfigBeanNode bean)
  {
    _configBean = bean;
  }

  /** A node for a bean that can be taken out of the plan, with a Remove menu. */
  protected ConfigTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean, String label)
  {
    // Only nodes built with this constructor get a popup, so only they can be removed from the
    // tree by the user.
    this(bean);
    setRootNode(rootNode);
    setUserObject(label);
    JMenuItem remove = new JMenuItem("Remove " + label);
    remove.setBackground(Deployer.TreeBackgroundColor);
    remove.setFont(getFont());
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          if (confirmRemove())
            getParentNode().remove(ConfigTreeNode.this);
        } catch (ConfigurationException ex) {
          // actionPerformed cannot throw a checked exception, so a failed removal is rethrown
          // unchecked.
          throw new ExtendedRuntimeException(ex);
        }
      }
    });
    _popup = new JPopupMenu();
    _popup.add(remove);
  }

  public ConfigBeanNode getConfigBean()
  {
    return _configBean;
  }

  public ConfigTreeNode getRootNode()
  {
    return (ConfigTreeNode) super.getRootNode();
  }

  public ConfigTreeNode getParentNode()
  {
    return (ConfigTreeNode) getParent();
  }

  /** The tree model changes are reported to, set on the root node by the view. */
  public void setTreeModel(DefaultTreeModel model)
  {
    _model = model;
  }

  private DefaultTreeModel model()
  {
    // Only the root keeps the tree model, and other nodes ask the root. Until the view sets it
    // this is null, and inserts and removals then change the tree without notifying anyone.
    return getRootNode() == this ? _model : getRootNode().model();
  }

  protected boolean leaf()
  {
    return false;
  }

  public void addChild(ConfigTreeNode child)
  {
    addJTreeChild(child);
  }

  /** Adds a child the user created and shows it. */
  public void insertNode(ConfigTreeNode child)
  {
    addChild(child);
    // The child is added first, because getIndex returns -1 for a node that is not yet a child.
    if (model() != null)
      model().nodesWereInserted(this, new int[] { getIndex(child) });
  }

  /** Takes a child out of the tree. */
  public void removeNode(ConfigTreeNode child)
  {
    // The index is read before the child is taken out, since nodesWereRemoved needs the old
    // position. A node that is not a child leaves the tree untouched.
    int index = getIndex(child);
    if (index < 0)
      return;
    removeJTreeChild(child);
    if (model() != null)
      model().nodesWereRemoved(this, new int[] { index }, new Object[] { child });
  }

  /** Takes the child's bean out of the plan and the child out of the tree. */
  public void remove(ConfigTreeNode child) throws ConfigurationException
  {
    removeNode(child);
  }

  public boolean confirmRemove()
  {
    // Only the answer 0 counts as a yes.
    return GuiUtil.showYesNoDialog("Confirm Remove", "Remove " + this + "?") == 0;
  }

  /** Lets the user fill in the text properties of a new bean; false when cancelled. */
  public boolean showAddDialog(ConfigBeanNode bean, String title) throws Exception
  {
    // Stopping at ConfigBeanNode offers only properties declared below it, not those of the base
    // bean.
    BeanInfo info = Introspector.getBeanInfo(bean.getClass(), ConfigBeanNode.class);
    PropertyDescriptor[] props = info.getPropertyDescriptors();
    List editable = new ArrayList();
    List elements = new ArrayList();
    for (int i = 0; i < props.length; i++) {
      // Only String properties with a setter get a field. editable and elements grow together, so
      // field i belongs to editable.get(i).
      if (props[i].getPropertyType() == String.class && props[i].getWriteMethod() != null) {
        editable.add(props[i]);
        elements.add(new StringDataEntryElement(props[i].getName()));
      }
    }
    DataEntryElement[] fields = (DataEntryElement[]) elements.toArray(new DataEntryElement[elements.size()]);
    if (!DataEntryDialog.createSimpleProgressiveDataEntryDialog(fields, title, title, false, false).showDialog())
      return false;
    for (int i = 0; i < fields.length; i++) {
      String v = fields[i].getValueAsString();
      // An empty field leaves the property unset rather than setting it to an empty string.
      if (v.length() > 0)
        ((PropertyDescriptor) editable.get(i)).getWriteMethod().invoke(bean, new Object[] { v });
    }
    return true;
  }
}
