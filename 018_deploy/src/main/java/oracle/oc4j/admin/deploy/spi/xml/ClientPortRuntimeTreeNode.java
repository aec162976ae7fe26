/*
 * Swing tree node for a client port's runtime configuration, with a popup menu to add security,
 * add reliability or remove the runtime. buildChildJTree adds child nodes for whichever of
 * security and reliability the bean already has. Menu actions change the bean first and then
 * insert or remove the matching tree node, keeping each Add item disabled while that child exists.
 * Removing the runtime itself is handed to the parent node, and removal of children comes back
 * through remove.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

public class ClientPortRuntimeTreeNode extends ConfigTreeNode implements ActionListener
{
  /**
   * The same bean passed to the superclass, cast once so its runtime accessors can be used. Any
   * other bean type fails the cast in the constructor.
   */
  private ClientPortRuntimeType _bean;
  
  //---------- Menu Strings ----------
  private static final String ADD_SECURITY_MENU_STRING = "Add Security";
  /**
   * The labels double as action commands, because a JMenuItem with no explicit command reports its
   * text, so actionPerformed compares against these constants.
   */
  private static final String ADD_RELIABILITY_MENU_STRING = "Add Reliability";
  private static final String REMOVE_RUNTIME_MENU_STRING = "Remove Runtime";

  //---------- Menu Items ----------
  private JMenuItem _addSecurityMenuItem;
  private JMenuItem _addReliabilityMenuItem;
  private JMenuItem _removeRuntimeMenuItem;


  public ClientPortRuntimeTreeNode(ConfigTreeNode rootNode,
                              ConfigBeanNode bean)
  {
    super(bean);
    setRootNode(rootNode);

    _bean = (ClientPortRuntimeType)bean;    

    //-------- Add Security menu item --------
    _addSecurityMenuItem = new JMenuItem(ADD_SECURITY_MENU_STRING);
    _addSecurityMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addSecurityMenuItem.setFont(getFont());
    _addSecurityMenuItem.addActionListener(this);
    // The item starts disabled when the bean already holds security, so a second one cannot be
    // added.
    if (_bean.getSecurity() != null) _addSecurityMenuItem.setEnabled(false);

    //-------- Add Reliability menu item --------
    _addReliabilityMenuItem = new JMenuItem(ADD_RELIABILITY_MENU_STRING);
    _addReliabilityMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addReliabilityMenuItem.setFont(getFont());
    _addReliabilityMenuItem.addActionListener(this);
    if (_bean.getReliability() != null) _addReliabilityMenuItem.setEnabled(false);

    //-------- Remove Runtime menu item --------
    _removeRuntimeMenuItem = new JMenuItem(REMOVE_RUNTIME_MENU_STRING);
    _removeRuntimeMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _removeRuntimeMenuItem.setFont(getFont());
    _removeRuntimeMenuItem.addActionListener(this);
    
    //-------- Popup menu --------
    _popup = new JPopupMenu();
    _popup.add(_addSecurityMenuItem);
    _popup.add(_addReliabilityMenuItem);
    _popup.add(_removeRuntimeMenuItem);
  }

  public String viewHeaderString()
  {
		return("Runtime");
	}


  public String toString()
  {
    return(viewHeaderString());
  }

  protected void buildChildJTree()
  {
    //---------- Add the Security node if not null
    try {
      SecurityConfigPortType security = _bean.getSecurity();
      if (security != null) {
        SecurityConfigPortTreeNode securityConfigPortTreeNode = new
          SecurityConfigPortTreeNode(getRootNode(), security);
        addChild(securityConfigPortTreeNode);
      }
    } catch (java.lang.Throwable t) {
      // Checked exceptions from the bean or node constructors are rethrown unchecked, because this
      // method declares none.
      throw new ExtendedRuntimeException(t);
    }

    //---------- Add the Reliability node if not null
    try {
      ReliabilityClientType reliability = _bean.getReliability();
      if (reliability != null) {
        ReliabilityClientTreeNode reliabilityClientTreeNode = new
          ReliabilityClientTreeNode(getRootNode(), reliability);
        addChild(reliabilityClientTreeNode);
      }
    } catch (java.lang.Throwable t) {
      throw new ExtendedRuntimeException(t);
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    try {
      //---------- Add Security menu item ----------
      if (event.getActionCommand().equals(ADD_SECURITY_MENU_STRING)) {
        // The bean creates an empty security, which is inserted without a dialog. The null check
        // makes a repeated event a no-op.
        if (_bean.getSecurity() == null) {
          _bean.addSecurity();         
          SecurityConfigPortTreeNode newNode = new SecurityConfigPortTreeNode(this, _bean.getSecurity());
          insertNode(newNode);
          _addSecurityMenuItem.setEnabled(false);
        }

      //---------- Add Reliability menu item ----------
      } else if (event.getActionCommand().equals(ADD_RELIABILITY_MENU_STRING)) {
        if (_bean.getReliability() == null) {
          // Reliability is built detached and edited in the add dialog. It is set on the bean and
          // shown in the tree only if the dialog returns true, so cancelling leaves the bean
          // unchanged.
          ReliabilityClientType newReliability = _bean.defaultReliability();
          if (showAddDialog(newReliability, ADD_RELIABILITY_MENU_STRING)) {
	          _bean.setReliability(newReliability);
            ReliabilityClientTreeNode newNode = new ReliabilityClientTreeNode(this, newReliability);
            insertNode(newNode);
            _addReliabilityMenuItem.setEnabled(false);
	        }
        }
      //---------- Remove Runtime menu item ----------
      } else if (event.getActionCommand().equals(REMOVE_RUNTIME_MENU_STRING)) {
        if (confirmRemove()) {
          // Removal goes through the parent node, passing this node, and only after the user
          // confirms.
          getParentNode().remove(this);
        }
      }
    } catch (Throwable ex) {
      // Any failure in a menu action surfaces as an unchecked ExtendedRuntimeException, because
      // actionPerformed cannot throw checked exceptions.
      throw new ExtendedRuntimeException(ex);
    }
  }

  public void remove(ConfigTreeNode node) throws ConfigurationException
  {
    //---------- Remove a Security node ----------
    if (node instanceof SecurityConfigPortTreeNode) {
      _bean.removeSecurity();
      removeNode(node);
      _addSecurityMenuItem.setEnabled(true);
    //---------- Remove a Reliability node ----------
    } else if (node instanceof ReliabilityClientTreeNode) {
      _bean.removeReliability();
      removeNode(node);
      _addReliabilityMenuItem.setEnabled(true);
    }
  }
}
