/*
 * Builds the "Web Module Mappings" node of the deployment configuration tree for one web module,
 * with a popup menu for adding its optional settings. The constructor reads the backing bean once
 * to decide which of four "Add" menu items start enabled. buildChildJTree then adds one child node
 * per setting: the four single-valued settings only when present, and the multi-valued settings
 * always, each wrapped with the reflected bean method that writes its XML. actionPerformed and
 * remove keep each single-valued setting, its child node and its menu item in step, so an item is
 * enabled exactly while its setting is absent.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.oc4j.admin.deploy.gui.Deployer;
import oracle.oc4j.admin.deploy.model.xml.WarModuleBean;
import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * A node in the tree representing the web module mappings of a web module.
 */
public class WebModuleMappingsTreeNode extends ConfigTreeNode implements ActionListener {

  /**
   * The ConfigBean object associated with this node.
   */
  private WarModuleConfigBean _bean;

  /**
   * Each label is also the item's action command, because a JMenuItem with no explicit command
   * reports its text; actionPerformed dispatches by comparing against these same constants, so
   * changing a label here changes both.
   */
  private static final String ADD_ACCESS_MASK_MENU_STRING = 
    "Add Access Mask";

  private static final String ADD_JAZN_WEB_APP_MENU_STRING = 
    "Add Jazn Web App";

  private static final String ADD_WEB_APP_CLASS_LOADER_MENU_STRING = 
    "Add Web App Class Loader";

  private static final String ADD_SESSION_TRACKING_MENU_STRING = 
    "Add Session Tracking";

  private JMenuItem _addAccessMaskMenuItem;

  private JMenuItem _addJaznWebAppMenuItem;

  private JMenuItem _addSessionTrackingMenuItem;

  private JMenuItem _addWebAppClassLoaderMenuItem;

  /**
   * Construct a new node for the specified config bean.
   *
   * @param bean The config bean this node represents.
   */
  public WebModuleMappingsTreeNode(ConfigBeanNode bean) {
    super(bean);
    setRootNode(this);
    // The cast fails with ClassCastException unless the node is given a WarModuleConfigBean, even
    // though the parameter type is the wider ConfigBeanNode.
    _bean = (WarModuleConfigBean)bean;

    _addAccessMaskMenuItem = new JMenuItem(ADD_ACCESS_MASK_MENU_STRING);
    _addAccessMaskMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addAccessMaskMenuItem.setFont(this.getFont());
    _addAccessMaskMenuItem.addActionListener(this);
    // An item starts disabled when the bean already holds that setting, so each single-valued
    // setting can be added at most once; the same check repeats for the other three items.
    if (_bean.getAccessMask() != null) {
      _addAccessMaskMenuItem.setEnabled(false);
    }

    _addJaznWebAppMenuItem = new JMenuItem(ADD_JAZN_WEB_APP_MENU_STRING);
    _addJaznWebAppMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addJaznWebAppMenuItem.setFont(this.getFont());
    _addJaznWebAppMenuItem.addActionListener(this);
    if (_bean.getJaznWebApp() != null) {
      _addJaznWebAppMenuItem.setEnabled(false);
    }

    _addSessionTrackingMenuItem = new JMenuItem(ADD_SESSION_TRACKING_MENU_STRING);
    _addSessionTrackingMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addSessionTrackingMenuItem.setFont(this.getFont());
    _addSessionTrackingMenuItem.addActionListener(this);
    if (_bean.getSessionTracking() != null) {
      _addSessionTrackingMenuItem.setEnabled(false);
    }

    _addWebAppClassLoaderMenuItem = new JMenuItem(ADD_WEB_APP_CLASS_LOADER_MENU_STRING);
    _addWebAppClassLoaderMenuItem.setBackground(Deployer.TreeBackgroundColor);
    _addWebAppClassLoaderMenuItem.setFont(this.getFont());
    _addWebAppClassLoaderMenuItem.addActionListener(this);
    if (_bean.getWebAppClassLoader() != null) {
      _addWebAppClassLoaderMenuItem.setEnabled(false);
    }

    // The menu order here is the order the user sees, independent of the order of the listener
    // checks in actionPerformed.
    _popup = new JPopupMenu();
    _popup.add(_addAccessMaskMenuItem);
    _popup.add(_addJaznWebAppMenuItem);
    _popup.add(_addSessionTrackingMenuItem);
    _popup.add(_addWebAppClassLoaderMenuItem);
  }

  /**
   * Return the string to be used in the detail view header
   * panel for this node type.
   */
  public String viewHeaderString() {
    return "Web Module Mappings";
  }

  /**
   * Return the text to display for this node.
   */
  public String toString() {
    // The label comes from the deployment descriptor bean, not the config bean, so it shows
    // whatever display name the descriptor declares.
    WarModuleBean bean = (WarModuleBean) _bean.getDDBean();
    return bean.getDisplayName();
  }

  /**
   * Create the JTree below this node from the beans and lists 
   *   that underlie this node.
   */
  protected void buildChildJTree() {

    AccessMaskTreeNode accessMaskTreeNode; 
    ClasspathsTreeNode classpathsTreeNode;
    ExpirationSettingsTreeNode expirationSettingsTreeNode;
    JaznWebAppTreeNode jaznWebAppTreeNode;
    MimeMappingsTreeNode mimeMappingsTreeNode;
    RequestTrackersTreeNode requestTrackersTreeNode;
    SessionTrackingTreeNode sessionTrackingTreeNode;
    ServletChainingsTreeNode servletChainingsTreeNode;
    VirtualDirectoriesTreeNode virtualDirectoriesTreeNode;
    WebAppClassLoaderTreeNode webAppClassLoaderTreeNode;
    
    // Children are added in a fixed order: access mask, classpaths, expiration settings, JAZN web
    // app, MIME mappings, request trackers, session tracking, servlet chainings, virtual
    // directories, web app class loader. Single-valued entries are skipped when the bean returns
    // null.
    AccessMaskType accessMaskType = _bean.getAccessMask();
    if (accessMaskType != null) {
      accessMaskTreeNode = new AccessMaskTreeNode(getRootNode(), accessMaskType);
      this.addChild(accessMaskTreeNode);
    }
    // multi-valued children wrap the bean method that writes their XML
    try{
      // The lookup targets a public method taking (PrintWriter, String) on WarModuleConfigBean.
      // The first use loads each Class through loadClass and stores it in the static cache, and
      // later lookups reuse it. If the method is missing, getMethod throws NoSuchMethodException,
      // which is wrapped below.
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeClasspathsXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      // The classpaths node is always added, even with no entries, because the MultipleType holds
      // the bean and its writer method rather than a current list of values.
      classpathsTreeNode = 
        new ClasspathsTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(classpathsTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    try{
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeExpirationSettingsXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      expirationSettingsTreeNode = 
        new ExpirationSettingsTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(expirationSettingsTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    JaznWebAppType jaznWebApp = _bean.getJaznWebApp();
    if (jaznWebApp != null) {
      jaznWebAppTreeNode = new JaznWebAppTreeNode(getRootNode(), jaznWebApp);
      this.addChild(jaznWebAppTreeNode);
    }
    try{
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeMimeMappingsXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      mimeMappingsTreeNode = 
        new MimeMappingsTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(mimeMappingsTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    try{
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeRequestTrackersXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      requestTrackersTreeNode = 
        new RequestTrackersTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(requestTrackersTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    SessionTrackingType sessionTracking = _bean.getSessionTracking();
    if (sessionTracking != null) {
      sessionTrackingTreeNode = new SessionTrackingTreeNode(getRootNode(), sessionTracking);
      this.addChild(sessionTrackingTreeNode);
    }
    try{
      // The writer name is singular ("writeServletChainingXML") while the node type is plural; the
      // string must match the bean's method name exactly or this lookup throws.
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeServletChainingXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      servletChainingsTreeNode = 
        new ServletChainingsTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(servletChainingsTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    try{
      Method writeXMLMethod = 
        (warModuleConfigBeanClass == null ? warModuleConfigBeanClass = loadClass("oracle.oc4j.admin.deploy.spi.xml.WarModuleConfigBean") : warModuleConfigBeanClass).getMethod("writeVirtualDirectoriesXML", new Class[] { printWriterClass == null ? printWriterClass = loadClass("java.io.PrintWriter") : printWriterClass, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass });
      virtualDirectoriesTreeNode = 
        new VirtualDirectoriesTreeNode(getRootNode(), new MultipleType(_bean, writeXMLMethod));
      this.addChild(virtualDirectoriesTreeNode);
    }catch(Throwable exception){
      throw new ExtendedRuntimeException(exception);
    };
    WebAppClassLoaderType webAppClassLoader = _bean.getWebAppClassLoader();
    if (webAppClassLoader != null) {
      webAppClassLoaderTreeNode = new WebAppClassLoaderTreeNode(getRootNode(), webAppClassLoader);
      this.addChild(webAppClassLoaderTreeNode);
    }

  }

  /**
   * For each item the same steps run: create a default value, show the dialog, and only on
   * confirmation store the value on the bean, insert the node and disable the item. On cancel the
   * setter is not called and the item stays enabled.
   */
  public void actionPerformed(ActionEvent event) {
    try {
      if (event.getActionCommand().equals(ADD_ACCESS_MASK_MENU_STRING)) {
        AccessMaskType newAccessMask = _bean.defaultAccessMask();
        if (showAddDialog(newAccessMask, ADD_ACCESS_MASK_MENU_STRING)) {
          _bean.setAccessMask(newAccessMask);
          // New nodes get this node as their first constructor argument, while buildChildJTree
          // passes getRootNode(); the two agree only if getRootNode returns the node set in the
          // constructor.
          AccessMaskTreeNode newNode = new AccessMaskTreeNode(this, newAccessMask);
          insertNode(newNode);
          _addAccessMaskMenuItem.setEnabled(false);
        }
      }
      else if (event.getActionCommand().equals(ADD_JAZN_WEB_APP_MENU_STRING)) {
        JaznWebAppType newJaznWebApp = _bean.defaultJaznWebApp();
        if (showAddDialog(newJaznWebApp, ADD_JAZN_WEB_APP_MENU_STRING)) {
          _bean.setJaznWebApp(newJaznWebApp);
          JaznWebAppTreeNode newNode = new JaznWebAppTreeNode(this, newJaznWebApp);
          insertNode(newNode);
          _addJaznWebAppMenuItem.setEnabled(false);
        }
      }
      else if (event.getActionCommand().equals(ADD_SESSION_TRACKING_MENU_STRING)) {
        SessionTrackingType newSessionTracking = _bean.defaultSessionTracking();
        if (showAddDialog(newSessionTracking, ADD_SESSION_TRACKING_MENU_STRING)) {
          _bean.setSessionTracking(newSessionTracking);
          SessionTrackingTreeNode newNode = new SessionTrackingTreeNode(this, newSessionTracking);
          insertNode(newNode);
          _addSessionTrackingMenuItem.setEnabled(false);
        }
      }
      else if (event.getActionCommand().equals(ADD_WEB_APP_CLASS_LOADER_MENU_STRING)) {
        WebAppClassLoaderType newWebAppClassLoader = _bean.defaultWebAppClassLoader();
        if (showAddDialog(newWebAppClassLoader, ADD_WEB_APP_CLASS_LOADER_MENU_STRING)) {
          _bean.setWebAppClassLoader(newWebAppClassLoader);
          WebAppClassLoaderTreeNode newNode = new WebAppClassLoaderTreeNode(this, newWebAppClassLoader);
          insertNode(newNode);
          _addWebAppClassLoaderMenuItem.setEnabled(false);
        }
      }
    }
    catch (Throwable ex) {
      throw new ExtendedRuntimeException(ex);
    }
  }

  /**
   * Only the four single-valued node types are handled. Any other child, such as a classpaths or
   * MIME mappings node, falls through with no change to the bean or the tree.
   */
  public void remove(ConfigTreeNode node) throws ConfigurationException {
    if (node instanceof AccessMaskTreeNode) {
      // The bean is cleared before the node is removed, so a ConfigurationException thrown here
      // leaves both the node and the disabled menu item unchanged.
      _bean.removeAccessMask();
      this.removeNode(node);
      // Re-enabling the item restores the rule that an item is enabled exactly when its setting is
      // absent, which allows the setting to be added again.
      _addAccessMaskMenuItem.setEnabled(true);
    }
    else if (node instanceof JaznWebAppTreeNode) {
      _bean.removeJaznWebApp();
      this.removeNode(node);
      _addJaznWebAppMenuItem.setEnabled(true);
    }
    else if (node instanceof SessionTrackingTreeNode) {
      _bean.removeSessionTracking();
      this.removeNode(node);
      _addSessionTrackingMenuItem.setEnabled(true);
    }
    else if (node instanceof WebAppClassLoaderTreeNode) {
      _bean.removeWebAppClassLoader();
      this.removeNode(node);
      _addWebAppClassLoaderMenuItem.setEnabled(true);
    }

  }
  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError, with the original as
   * its cause, so that it can be called inside the lookup expressions in buildChildJTree without
   * its own try block.
   */
  static Class loadClass(String className){
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException exc){
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(exc);
    }
  };
  /**
   * The three static fields cache Class objects shared by every instance. Each starts null and is
   * filled on first use by the lookups in buildChildJTree.
   */
  static Class printWriterClass;

  static Class stringClass;

  static Class warModuleConfigBeanClass;
}
