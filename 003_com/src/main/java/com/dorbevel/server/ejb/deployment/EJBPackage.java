package com.dorbevel.server.ejb.deployment;

import com.dorbevel.compiler.CompilableStringAdapter;
import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationContext;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.MessageDestination;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleContainer;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.xml.XMLUtils;
import com.oracle.server.ejb.container.DeploymentInfo;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;
import com.oracle.server.ejb.container.deployment.RelationshipDescriptorImpl;
import com.oracle.server.ejb.container.deployment.RelationshipRoleDescriptorImpl;
import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor;
import com.oracle.server.ejb.persistence.pm.PersistenceManager;
import com.sun.ejb.sqlgen.OracleGenericDBInfo;
import com.sun.ejb.sqlgen.SQLGenerator;
import com.sun.enterprise.deployment.EjbBundleDescriptor;
import com.sun.enterprise.deployment.EjbBundleDescriptorFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Destination;
import javax.jms.Topic;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.security.jacc.PolicyContextException;

import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.oc4j.security.SecurityUtil;
import oracle.oc4j.security.acc.JaccWrapper;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.oc4j.JAZNUserManager;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Serves as the XML EntityResolver for its own descriptors, so resolveEntity sees each DTD
 * reference, and as the SecurityRoleContainer that getSecurityRole answers for.
 */
public class EJBPackage
  extends ServerComponent
  implements EntityResolver, SecurityRoleContainer
{

  /**
   * Operation codes passed to notifyPMs; pMOpString turns them into names for log messages and
   * maps any other value to "NON_RECOGNIZED".
   */
  public final static int UNDEPLOY = 0;
  public final static int PREINIT = 1;
  public final static int GENERATE_CODE = 2;
  public final static int POSTINIT = 3;

  /**
   * EJB type for SLSB
   */
  public static final int SLSB = 99;

  /**
   * EJB type for SFSB
   */
  public static final int SFSB = 98;

  /**
   * EJB type for BMP
   */
  public static final int BMP = 97;

  /**
   * EJB type for CMP 2.0
   */
  public static final int CMP20 = 96;

  /**
   * EJB type for MDB
   */
  public static final int MDB = 95;

  /**
   * EJB type for CMP
   */
  public static final int CMP = 94;

  /**
   * no EJB type assigned
   */
  public static final int NONE = -1;

  /**
   * compatibility as of EJB 1.1
   *
   * @see #setCompatibility
   */
  public static final int EJB_1_1 = 0;

  /**
   * compatibility as of EJB 2.0
   *
   * @see #setCompatibility
   */
  public static final int EJB_2_0 = 1;

  /**
   * compatibility as of EJB 2.1
   *
   * @see #setCompatibility
   */
  public static final int EJB_2_1 = 2;

  /**
   * compatibility as of EJB 3.0
   *
   * @see #setCompatibility
   */
  public static final int EJB_3_0 = 3;

  /**
   * Supplies the EJB class loader, the module with its alt-DD path, and the annotation and
   * incremental flags that storeEJBJarXML checks; getEJBClassLoader and initWebServices need it
   * non-null.
   */
  private EJBPackageDeployment deployment;
  /**
   * Stays null when the constructor gets no container, and then application stays null too; the
   * JACC paths and the message-destination lookup call container.getApplication() and so need a
   * container.
   */
  protected EJBContainer container;

  /**
   * Role used for default-method-access; it is created implying all roles, setApplication asserts
   * that again, and the default-method-access element of orion-ejb-jar.xml can refine it through
   * parseOrionXML.
   */
  protected SecurityRole defaultSecurityRole;
  protected EnterpriseArchive application;
  protected String smallIcon;
  protected String largeIcon;
  /**
   * Holds beans in parse order; sortBeansByPersistenceManager rebuilds it so that it keeps only
   * beans not handed to a pluggable persistence manager.
   */
  protected List beans = new ArrayList();
  /**
   * Stays null until sortBeansByPersistenceManager copies every bean into it, so getBeanX,
   * getBeanType, getBeanByLocation and isOrionCmpMappingDefined only see beans from that point on.
   */
  protected List allBeans = null;
  /**
   * Set by parsePersistenceManager from orion-ejb-jar.xml or chosen by
   * getDefaultPersistenceManager; cleared again when the module turns out to have no
   * container-managed entity.
   */
  protected PersistenceManagerDescriptor persistenceManagerDescriptor;
  protected List ejbClientJars;
  protected List securityRoles;
  protected List messageDestinations;
  private List containerTransactions;
  private List methodPermissions;
  private boolean remote;
  /**
   * Turned on by resolveEntity when a DTD id contains "2_0", or set by setEJB2_0; writeConfig
   * picks the 2.0 or the 1.1 DOCTYPE from it.
   */
  protected boolean ejb2_0;
  protected String relationshipsDescription;
  protected List ejbRelations;
  /**
   * Lazily built by buildRelationshipDescriptors; maps an ejb-name to the collection of
   * relationship descriptors in which that bean is the source role.
   */
  protected Map relationshipDescriptors;
  protected ExcludeList excludeList;

  protected Object _wsDeplData = null;
  /**
   * Together with the next field, caches haveEJBQueries: once computed, the answer does not change
   * for this package even if beans are added later.
   */
  private boolean haveEJBQueriesFlagInitialized = false;
  private boolean haveEJBQueriesFlag = false;
  private EjbBundleDescriptor ejbBundleDescriptor; 
  /**
   * Null means not yet checked; isDescriptorInEJBJar fills it once with TRUE or FALSE.
   */
  private Boolean isPMDescriptorInJar;
  /**
   * Compared by order (for example getCompatibility() < EJB_3_0), which works because the EJB_x
   * constants ascend from 0 to 3; the constructor sets EJB_2_0, the root version attribute can
   * raise it, and init sets EJB_3_0 when no ejb-jar.xml is found.
   */
  private int compatibility;
  /**
   * Holds the ejb-jar root between parseRootNode and parseEJBModule; non-null means the root was
   * seen but not yet parsed, and a further root arriving while it is set is rejected.
   */
  private Node assemblyDescriptorMainNode;
  /**
   * Starts at JAAS_MODE_NULL and is set during initialize from a system property or from the
   * application's user manager.
   */
  private int jaasMode = JAZNConfig.JAAS_MODE_NULL;  
  /**
   * One DeploymentInfo per container-managed entity handled by a persistence manager other than
   * the Orion one; filled by sortBeansByPersistenceManager and walked by notifyPMs, patchEbds,
   * getEntityDescriptors and writeOrionXML.
   */
  List ppms = new ArrayList();
  private static Logger m_logger = EJBTraceLogger.getLogger(EJBPackage.class);

  /**
   * Builds the package with EJB 2.0 compatibility, a default role implying all roles and no
   * security roles yet; meta, when given, becomes the deployment context that storeEJBJarXML and
   * copyPersistenceManagerDescriptor write into.
   */
  public EJBPackage( EJBContainer container, Context context, Context meta, EJBPackageDeployment deployment, boolean remote )
  {
    if( container != null ) {
      this.container = container;
      this.application = (EnterpriseArchive) container.getConfig();
    }

    setCompatibility( EJB_2_0 ); // default to EJB 2.0

    setContext( context );

    if( meta != null )
      setDeploymentContext( meta );

    this.deployment = deployment;
    this.remote = remote;

    // resolve a relative alternate deployment descriptor against the application URL
    if ((deployment != null) 
         && (deployment.getModule() != null)
         && (deployment.getModule().getAltDD() != null)){
         
      String relativeAltDD = deployment.getModule().getAltDD();
      String absoluteAltDD = relativeAltDD;

      if ((container != null) 
           && (container.getApplication() != null) 
           && (container.getApplication().getConfig()!=null)) {
           
        // When the application's config URL is reachable the relative alt-DD is made absolute
        // against it; otherwise the path is kept exactly as the module gives it.
        URL url = container.getApplication().getConfig().getURL();       
        absoluteAltDD = ConfigUtils.getAbsolutePath(url, relativeAltDD);
      }

      setAltDD(absoluteAltDD);
    }

    // Created here and never replaced, so default-method-access in orion-ejb-jar.xml always finds
    // a role to fill in.
    defaultSecurityRole = new SecurityRole( "<default-ejb-caller-role>" );
    defaultSecurityRole.setImpliesAll( true );

    // filled in later from ejb-jar.xml
    this.securityRoles = null;

  }

  /**
   * Needs deployment to be non-null; the class loader comes from the EJBPackageDeployment rather
   * than from this package.
   */
  public ClassLoader getEJBClassLoader(){
  	return this.deployment.getEJBClassLoader();  	
  }
  
  public boolean isRemote()
  {
    return remote;
  }

  public EJBPackageDeployment getDeployment()
  {
    return deployment;
  }

  /**
   * deploymentTime is assigned by writeOrionXML, which stamps it 2000 ms past the current clock.
   */
  public long getTimeOfLastDeployment()
  {
    return deploymentTime;
  }

  /**
   * Returns a reason string when the module must be redeployed and null when it is current.
   */
  public String isDeployed()
    throws InstantiationException
  {
    // The superclass check runs first and its reason takes precedence over the descriptor and bean
    // checks below.
    if( super.isDeployed() != null )
      return( super.isDeployed() );

    if( getPersistenceManagerDescriptor() != null )
    {
      String pmDescriptor = getPersistenceManagerDescriptor().getDescriptorName();
      String deployedPMDescriptor = getDefaultDeploymentSubname()+File.separator+pmDescriptor;

      // Compares the PM descriptor under META-INF in the module context with the copy in the
      // deployment context; if the module copy was modified later, that copy has changed since
      // deployment and the reason is returned.
      if( ContextUtils.getFileLastModified( getContext(), deployedPMDescriptor ) > ContextUtils.getFileLastModified( getDeploymentContext(), pmDescriptor ) )
        return( pmDescriptor + " has been touched since the previous deployment" );
    }

    // Returns the first bean's reason. Beans after it are not checked once one reports. Before
    // initialize allBeans is null and beans holds every bean.
    Iterator iterator = (getAllBeans() == null ? getBeans() : getAllBeans()).iterator();

    while( iterator.hasNext() )
    {
      BeanDescriptor bean = (BeanDescriptor) iterator.next();
      String reason;

      if( ( reason = bean.isDeployed() ) != null )
        return( reason );
    }

    return( null );
  }

  public EJBContainer getContainer()
  {
    return( container );
  }

  /**
   * Adds to result every session or entity bean that passes all given filters; a null argument
   * disables its filter, message-driven beans are never added, and the method is synchronized on
   * this package like getBeanByLocation.
   */
  public synchronized void getBeansByInterface( Collection result, String homeName, String interfaceName, String type, String link, Boolean local )
  {
    Iterator beans;
    // Before initialize allBeans is null, so the parsed beans list is searched instead.
    if( getAllBeans() == null )
      beans = getBeans().iterator();
    else
      beans = getAllBeans().iterator();

    while( beans.hasNext() )
    {
      BeanDescriptor _bean = (BeanDescriptor) beans.next();

      if( _bean.isSession() || _bean.isEntity() )
      {
        ExposableBeanDescriptor bean = (ExposableBeanDescriptor) _bean;

        String linkName = null;
        // Keeps only the text after the first '#', so "orders.jar#Order" becomes "Order", while a
        // link without '#' is used whole.
        if( link != null )
          linkName = link.indexOf( "#" ) == -1 ? link : link.substring( link.indexOf( "#" ) + 1 );

        // Handle Link interface. For link, the package name must match
        // those fullLink contains
        if( link != null && !linkName.equals( bean.getName() ) && getName().equals( bean.getEJBPackage().getName() ) )
          continue;

        // With local null either home name may match; with local set, only that kind of home is
        // compared, and a bean lacking that kind of home is dropped before any name check.
        if( local == null )
        {
          if( homeName != null && !homeName.equals( bean.getLocalHomeName() ) && !homeName.equals( bean.getRemoteHomeName() ) )
            continue;
        }
        else
        {
          // skip beans that do not define the requested remote home
          if( !local.booleanValue() && bean.getRemoteHomeName() == null )
            continue;
          // skip beans that do not define the requested local home
          if( local.booleanValue() && bean.getLocalHomeName() == null )
            continue;

          String name = (local.booleanValue()) ? bean.getLocalHomeName() : bean.getRemoteHomeName();
          if( homeName != null && !name.equals( homeName ) )
            continue;
        }

        // While an invocation is running, a bean exposed as a service endpoint is matched on its
        // endpoint interface name instead of its local or remote interface names.
        ThreadState ts = ThreadState.getCurrentState();
        if( ts.getCurrentInvocation() != null && bean.isServiceEndpoint() )
        {
          if( interfaceName != null && !bean.getServiceEndpointName().equals( interfaceName ) )
            continue;
        }
        else
        {
          if( interfaceName != null )
          {
            if( local == null )
            {
              if( !bean.getLocalInterfaceNames().contains( interfaceName ) && !bean.getRemoteInterfaceNames().contains( interfaceName ) )
                continue;
            }
            else
            {
              Collection interfaces = (local.booleanValue()) ? bean.getLocalInterfaceNames() : bean.getRemoteInterfaceNames();
              if( !interfaces.contains( interfaceName ) )
                continue;
            }
          }
        }

        // The type is matched case-insensitively, so "entity" and "ENTITY" both keep entity beans
        // and drop session beans.
        if( type != null && ( ( bean.isEntity() && !type.equalsIgnoreCase( "Entity" ) ) || ( bean.isSession() && !type.equalsIgnoreCase( "Session" ) ) ) )
          continue;

        result.add( _bean );
      }
    }
  }

  /**
   * Reads allBeans, which is null until initialize has sorted the beans, so it is only usable
   * afterwards; returns the first exposable bean whose location equals the argument, or null.
   */
  public synchronized BeanDescriptor getBeanByLocation( String location )
  {
    Iterator _beans = getAllBeans().iterator();

    while( _beans.hasNext() )
    {
      BeanDescriptor _bean = (BeanDescriptor) _beans.next();
      // Only exposable beans carry a location; other beans are skipped.
      if( _bean instanceof ExposableBeanDescriptor)
      {
        ExposableBeanDescriptor bean = (ExposableBeanDescriptor) _bean;

        if( bean.getLocation().equals( location ) )
          return _bean;
      }
    }
    return( null );
  }

  /**
   * Falls back to a fixed label when no naming context has been set.
   */
  public String toString()
  {
    if( getContext() != null )
      return( getContext().toString() );
    else
      return "EJB-package";
  }
  
  public List getBeans()
  {
    return( beans );
  }

  public List getAllBeans()
  {
    return allBeans;
  }

  /**
   * Re-asserts implies-all on the default role whenever the application changes.
   */
  public void setApplication( EnterpriseArchive app )
  {
    this.application = app;

    defaultSecurityRole.setImpliesAll( true );
  }

  public EnterpriseArchive getApplication()
  {
    return application;
  }
  /**
   * Only the version attribute is used: "2.1" gives EJB_2_1, "3.0" gives EJB_3_0, and any other
   * value, such as "2.0", leaves the current compatibility unchanged.
   */
  protected void parseRootNodeValue( String name, String value )
  throws InstantiationException  {
    if (name.equals("version")) {
      if (value.equals("2.1")) {
        this.setCompatibility(EJB_2_1);
      } else if (value.equals("3.0")) {
        this.setCompatibility(EJB_3_0);
      }
    }
  }
  
  /**
   * For ejb-jar.xml the root's attributes are applied now but its children are not; the node is
   * kept for parseEJBModule, while orion-ejb-jar.xml roots go to the superclass.
   */
  protected void parseRootNode(Node node, boolean orionXML) throws InstantiationException {
    if (orionXML) {
      super.parseRootNode(node, orionXML);
      return;
    }

    NamedNodeMap nodeMap = node.getAttributes();
    if (nodeMap != null) {
      for (int i = 0, l = nodeMap.getLength(); i < l; i++) {
        Node n = nodeMap.item(i);
        String name = n.getNodeName();
        String value = n.getNodeValue();

        parseRootNodeValue( name, value );
      }
    }

    // A root already stored and not yet consumed by parseEJBModule means the descriptor has a
    // second root, which is rejected.
    if (assemblyDescriptorMainNode != null) {
      String errorMsg = "Invalid ejb-jar.xml file: multiple root elements";
      throw new InstantiationException (errorMsg);
    }
    assemblyDescriptorMainNode = node;

  }

  public boolean hasAssemblyDescriptor(){
    return (assemblyDescriptorMainNode != null);
  }
  
  /**
   * Walks the stored ejb-jar root; returns at once when parseRootNode stored none or an earlier
   * call already consumed it.
   */
  public void parseEJBModule () throws InstantiationException {
    Node node = assemblyDescriptorMainNode;

    if (node == null) {
      return;
    }

    // Here, parse all sub-elements of the main 'ejb-jar' node
    NodeList childNodeList = node.getChildNodes();
    for (int i=0; i<childNodeList.getLength(); ++i) {
      Node n = childNodeList.item(i);
      // Skips DOM pseudo-names such as #text and #comment.
      if (n.getNodeName().startsWith("#")) {
        continue;
      }
      String nodeName = n.getNodeName();
      if (XMLUtils.isCommentOrID(nodeName)) {
        continue;
      }

      // Child names not matched by any branch below are ignored without error.
      if (nodeName.equals("display-name")){
        setDisplayName(XMLUtils.getStringValue(n));
      }
      else if (nodeName.equals("description")){
        setDescription(XMLUtils.getStringValue(n));
      }
      else if (nodeName.equals("small-icon")){
        smallIcon = XMLUtils.getStringValue(n);
      }
      else if (nodeName.equals("large-icon")){
        largeIcon = XMLUtils.getStringValue(n);
      }
      else if (nodeName.equals("enterprise-beans")){
        parseEnterpriseBeans(n); // Parsing a <beans> tag
      }
      else if (nodeName.equals("assembly-descriptor")){
        parseAssemblyDescriptor(n); // Parsing a <assembly-descriptor> tag
      }
      else if (nodeName.equals("ejb-client-jar")){
        addEJBClientJarPath( XMLUtils.getStringValue(n) );
      }
      else if (nodeName.equals("relationships")){
        parseRelationships(n); // Parsing a <relationships> tag
      }
    }

    // Relationship roles are resolved only after every child has been parsed, so a relationships
    // element may come before enterprise-beans and still find its beans by ejb-name.
    if( ejbRelations != null )
      for( int j = 0; j < ejbRelations.size(); j++ )
      {
        EJBRelationship relation = (EJBRelationship)ejbRelations.get( j );
        processRelationshipRole( relation.getFirstRole() );
        processRelationshipRole( relation.getSecondRole() );
      }

    // Clearing the node makes any later call return at once instead of parsing the descriptor
    // again.
    assemblyDescriptorMainNode = null;
  }
  
  /**
   * Keeps each path once and moves a re-added path to the end: adding "a.jar", "b.jar", then
   * "a.jar" leaves ["b.jar", "a.jar"]; a change event is fired on every call.
   */
  public void addEJBClientJarPath( String ejbClientJarPath )
  {
    if( ejbClientJars == null )
      ejbClientJars = new ArrayList();

    ejbClientJars.remove( ejbClientJarPath );
    ejbClientJars.add( ejbClientJarPath );
    firePropertyChangeEvent( "clientJars", null, ejbClientJarPath );
  }

  /**
   * The change event is fired even when the path was not in the list.
   */
  public void removeEJBClientJarPath( String ejbClientJarPath )
  {
    if( ejbClientJars == null )
      return;
      
    ejbClientJars.remove( ejbClientJarPath );
    firePropertyChangeEvent( "clientJars", ejbClientJarPath, null );
  }
  
  /**
   * Dispatches the two orion-ejb-jar.xml sections this class handles; every other top-level
   * element is left to the superclass.
   */
  public void parseDeploymentMainNode( Node node )
    throws InstantiationException
  {
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "parseDeploymentMainNode",
          new Object[] { node.getNodeName() });

    String nodeName = node.getNodeName();
    if( nodeName.equals( "enterprise-beans" ) )
      parseOrionEnterpriseBeans( node ); // Parsing a <beans> tag
    else if( nodeName.equals( "assembly-descriptor" ) )
      parseOrionAssemblyDescriptor( node ); // Parsing a <assembly-descriptor> tag
    else
      super.parseDeploymentMainNode( node );

    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "parseDeploymentMainNode",
          new Object[] { node.getNodeName()});    
  }

  /**
   * Appends without checking for an existing bean of the same name; parseEnterpriseBeans makes
   * that check before calling it.
   */
  public void addBean(BeanDescriptor bean ){
    beans.add(bean);
    firePropertyChangeEvent( "beans", null, bean );
  }
  
  /**
   * Removes the bean from both lists so that lookups before and after the persistence-manager
   * split stop finding it.
   */
  public void removeBean(BeanDescriptor bean ){
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "removeBean",
          new Object[] { bean.getName() });
      
    if (beans != null) {
      beans.remove(bean);
    }
    if (allBeans != null) {
      allBeans.remove(bean);
    }
    firePropertyChangeEvent( "beans", bean, null );
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "removeBean",
          new Object[] {bean.getName() });
  }
  
  /**
   * Creates or reuses one bean descriptor per child element and lets that descriptor parse its own
   * element.
   */
  public void parseEnterpriseBeans( Node node ) throws InstantiationException
  {
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "parseEnterpriseBeans",
          new Object[] { node.getNodeName() });
          
    NodeList childNodeList = node.getChildNodes();

    // Here, parse all sub-elements of the <enterprise-beans> tag
    for( int i = 0; i < childNodeList.getLength(); i++ )
    {
      Node n = childNodeList.item( i );
      String nodeName = n.getNodeName();

      // Skip if the node is a comment or ejb-jar_id
      if( XMLUtils.isCommentOrID( nodeName ) )
        continue;

      String beanName = XMLUtils.getSubnodeValue( n, "ejb-name" );
      
      // A bean already registered under this ejb-name is reused whatever its kind, so repeating a
      // bean fills the same descriptor instead of adding a second one.
      BeanDescriptor bd = getBean( beanName );

      if( nodeName.equals("session") ) {
        if (bd==null){
          bd = new SessionBeanDescriptor(this, beanName);
          addBean(bd);
        }
      }
      else if( nodeName.equals("entity") ) {
        if (bd==null){
          bd = new EntityBeanDescriptor( this, beanName);
          addBean(bd);
        }
      }
      else if( nodeName.equals("message-driven") ) {
        if (bd==null){
          bd = new MessageDrivenBeanDescriptor(this, beanName);
          addBean(bd);
        }
      } else {
        // Any other element name fails the whole parse.
        throw new InvalidEJBAssemblyException("Unknown enterprise-beans subtag: "+
                                              nodeName, "22.5");
      }
      
      bd.parseEJBJarXML(n);
    }

    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "parseEnterpriseBeans",
          new Object[] { node.getNodeName() });   
  }
  
  /**
   * Collects the optional description and one EJBRelationship per ejb-relation; the roles are
   * resolved later, at the end of parseEJBModule.
   */
  public void parseRelationships( Node node ) throws InstantiationException
  {
    NodeList childNodeList = node.getChildNodes();

    // Here, parse all sub-elements of the <relationships> tag
    for( int i = 0; i < childNodeList.getLength(); i++ )
    {
      Node n = childNodeList.item( i );
      String nodeName = n.getNodeName();

      // Skip if the node is a comment or ejb-jar_id
      if( XMLUtils.isCommentOrID( nodeName ) )
        continue;

      if( nodeName.equals("description") ) {
         relationshipsDescription = XMLUtils.getStringValue(n);
      }
      else if( nodeName.equals("ejb-relation") ) {
        addEJBRelation( new EJBRelationship(n) );
      }
      else {
        throw new InstantiationException("Unknown relationships subtag: "+
                                              nodeName);
      }
    }
  }
  
  /**
   * Routes each assembly-descriptor child to its add method; unknown children fail the parse.
   */
  public void parseAssemblyDescriptor( Node node ) throws InstantiationException
  {
    NodeList childNodeList = node.getChildNodes();

    // Here, parse all sub-elements of the <assembly-descriptor> tag
    for( int i = 0; i < childNodeList.getLength(); i++ )
    {
      Node n = childNodeList.item( i );
      String nodeName = n.getNodeName();

      // Skip if the node is a comment or ejb-jar_id
      if( XMLUtils.isCommentOrID( nodeName ) )
        continue;


      if( nodeName.equals("security-role") )
        addSecurityRole( new SecurityRole(n) );
      
      else if( nodeName.equals("method-permission") )
        addMethodPermission( new MethodPermission( this, n) );
      
      else if( nodeName.equals("message-destination") )
        addMessageDestination( new MessageDestination( n) );
      
      else if( nodeName.equals("container-transaction") )
        addContainerTransaction( new ContainerTransaction( this, n) );
      
      else if( nodeName.equals("exclude-list") )
      {
        // Several exclude-list elements are merged into one ExcludeList instead of replacing each
        // other.
        if( getExcludeList() == null )
          setExcludeList( new ExcludeList( this, n) );
        else
          getExcludeList().parseExcludeListNode( n );         
      }
      else
        throw new InvalidEJBAssemblyException("Unknown assembly-descriptor subtag: "+
                                              nodeName, "22.5");
    }
  }
    
  public void setExcludeList( ExcludeList excludeList )
  {
    this.excludeList = excludeList;
  }
  
  public ExcludeList getExcludeList()
  {
    return( excludeList );
  }
  
  /**
   * Searches allBeans, so it returns null for every name before initialize.
   */
  public BeanDescriptor getBeanX(String _name) {
    return getBeanFrom(_name, allBeans);
  }

  /**
   * Returns the first bean whose non-null name equals _name; a null list or a null _name gives
   * null.
   */
  private BeanDescriptor getBeanFrom(String _name, List _beans) {
    if (_beans != null) {
      Iterator _iterate = _beans.iterator();
      while(_iterate.hasNext()) {
        BeanDescriptor _bd = (BeanDescriptor)_iterate.next();
        if ((_bd.getName() != null) && (_bd.getName().equals(_name))) {
          return(_bd);
        }
      }
    }
    return(null);
  }

  /**
   * Searches the beans list only; after initialize that list lacks entities handed to a pluggable
   * persistence manager, which getBeanX still finds.
   */
  public BeanDescriptor getBean( String name )
  {
    return( getBeanFrom(name, beans) );
  }

  /**
   * First DeploymentInfo whose PM name equals _pmName, or null.
   */
  private DeploymentInfo getOneDeploymentInfo( String _pmName ) {
    if (ppms != null) {
      Iterator _iterate = ppms.iterator();
      while (_iterate.hasNext()) {
        DeploymentInfo _di = (DeploymentInfo)_iterate.next();
        if (_di.getPMName().equals(_pmName)) {
          return(_di);
        }
      }
    }
    return(null);
  }
  /**
   * First DeploymentInfo whose entity descriptor carries this bean name, or null when no pluggable
   * PM handles the bean.
   */
  private DeploymentInfo getDeploymentInfo( String _beanName ) {
    if (ppms != null) {
       Iterator iterator = getPPMs().iterator();
      while (iterator.hasNext()) {
        DeploymentInfo _di = (DeploymentInfo) iterator.next();
        EntityDescriptor ed = _di.getEntityDescriptor();
        if( ed.getBeanName().equals( _beanName ) ){
          return(_di);
        }
      }
    }
    return(null);
  }

  /**
   * Null for beans not handled through ppms, which covers every bean before initialize and every
   * bean run by the Orion PM.
   */
  public ContainerEntityDescriptor getEntityDescriptor( String _beanName )
  {
    DeploymentInfo _di = getDeploymentInfo(_beanName);
    if (_di != null) {
      return(_di.getEntityDescriptor());
    }
    return( null );
  }

  public PersistenceManager getPM( String _beanName)
  {
    DeploymentInfo _di = getDeploymentInfo(_beanName);
    if (_di != null) {
      return(_di.getPM());
    }
    return( null );
  }

  /**
   * Returns a fresh map keyed by bean name; if two entries share a bean name the later one wins.
   */
  public Map getEntityDescriptors()
  {
    Map result = new HashMap();

    if (ppms != null) {
      Iterator iterator = ppms.iterator();
      while (iterator.hasNext()) {
        DeploymentInfo _di = (DeploymentInfo) iterator.next();
        EntityDescriptor ed = _di.getEntityDescriptor();

        result.put( ed.getBeanName(), ed );
      }
    }

    return( result );
  }

  /**
   * Must run after the descriptors are parsed, and its order matters: EJBQL descriptors are built
   * while beans still lists every entity, beans are initialized before the persistence-manager
   * split, and the final emptiness check relies on initPersistenceManager having set allBeans.
   */
  public void initialize( EJBContainer container )
  throws InstantiationException
  {
    
     // Each JACC step builds a wrapper for the application's name, so container and its
     // application must be present when JACC is enabled; a PolicyContextException becomes an
     // InstantiationException with the cause kept.
     if( getExcludeList() != null && JaccWrapper.isJaccEnabled()) {
         try {
         JaccWrapper wapper = new JaccWrapper(container.getApplication().getName());  
         wapper.addExcludeListforEJB(getExcludeList());
      } catch( PolicyContextException ex ) {
            InstantiationException e = new InstantiationException(ex.toString());
            e.initCause(ex);
            throw e;
       }                 
    }     
        
     if( getDefaultSecurityRole() != null && JaccWrapper.isJaccEnabled()) {
         try {
         JaccWrapper wapper = new JaccWrapper(container.getApplication().getName());                          
         wapper.addDefaultSecurityRole(getDefaultSecurityRole());
       
      } catch( PolicyContextException ex ) {
        InstantiationException e =  new InstantiationException(ex.toString());
        e.initCause(ex);
        throw e;
       }                 
    }             

    // The use-JAAS property forces doAs mode and logs a warning; otherwise the mode is copied from
    // the application's user manager only when it is a JAZN one, and stays JAAS_MODE_NULL in every
    // other case.
    if (EJBProperties.getUseJAAS()) {
      EJBDeploymentMessages.warningUseJaas(this);
      setJAASMode(JAZNConfig.JAAS_MODE_DOAS);
    } else {
      // Cache the jaas mode for the application
      com.dorbevel.security.UserManager um = getApplication().getUserManager();
  
      if (um != null && SecurityUtil.isJAZN(um)) {
        JAZNUserManager jazn = SecurityUtil.toJAZN(um);
        setJAASMode(jazn.getJAZNConfig().getJaasMode());
      }
    }

    // check if we need to do any ejbql descriptor work
    initializeEjbqlDescriptors();

    // Every parsed bean is initialized here, before sorting moves some of them out of beans.
    for( Iterator iterator = beans.iterator(); iterator.hasNext(); )
      ((BeanDescriptor) iterator.next()).initialize( container );

    // Synthetic webmodule initialization
    initSyntheticWebModules();

    // After this call allBeans is non-null, which the isEmpty check below needs.
    initPersistenceManager();

    if( getAllBeans().isEmpty() )
      EJBDeploymentMessages.warningGetBeansFromEJBModule(this);
  }

  /**
   * Stored for initWebServices, which casts it to String; it only takes effect if set before
   * initialize.
   */
  public void setWSDeploymentData( Object deplData ){
    this._wsDeplData = deplData; 
  }

  private void initSyntheticWebModules()  throws InstantiationException {
   
    // Webservices synthetic webmodule initialization
   initWebServices();
  }

  /**
   * This method initializes the WebServicesDescriptor based on the
   * webservices.xml present in the EJB Module.
   *
   */
  private void initWebServices()  throws InstantiationException {

    boolean genWsasArtifacts = false;
    List keepGeneratedSEIList = null;
  	
    // Webservices.xml inside the module gives a normal descriptor; when it is missing there,
    // modules below EJB 3.0 get none, and EJB 3.0 modules get one with artifact generation only if
    // the deployment context holds webservices.xml.
    if( !ContextUtils.isInContext( getContext(), "META-INF/webservices.xml" ) ) {
      if (getCompatibility() < EJB_3_0) {
        return;
      } else {
        if( !ContextUtils.isInContext( getDeploymentContext(), "META-INF/webservices.xml" ) ) {
          return; 
        } else {
          //generate WSAS artifacts from EJB if 
          // 1) EJB is 3.0 and later, and
          // 2) webservices.xml not bundled in EJB Jar, and
          // 3) webservices.xml present in the deployment context
          genWsasArtifacts = true;
          // The class names of stateless beans without an endpoint interface are handed to the
          // descriptor through setKeepGeneratedSEIList below.
          keepGeneratedSEIList = createKeepGeneratedSEIList();
        }
      }
    }
    
    webServicesDescriptor = new WebServicesDescriptor( this, genWsasArtifacts );
    webServicesDescriptor.setDefaultDeploymentSubname("META-INF");
    webServicesDescriptor.setDeploymentContext(getDeploymentContext() );
    webServicesDescriptor.setKeepGeneratedSEIList(keepGeneratedSEIList);
    
    // Deployment data is applied after init and before initDeployment, matching the order of these
    // calls.
    webServicesDescriptor.init();
    if( _wsDeplData != null) {
      webServicesDescriptor.setDeploymentData( (String)_wsDeplData );
    }
    webServicesDescriptor.initDeployment();
    
    // The web services are published as a synthetic WebModule registered with the application
    // under this package's name; application, deployment and its module must all be non-null here.
    String WS_MODULE_URL = getName();
    application.addModule( new WebModule(WS_MODULE_URL, deployment.getModule().getName(), webServicesDescriptor, true),false );
  }
  
  /**
   * Collects the EJB class names of stateless session beans that
   * have no service endpoint interface.
   */
  private List createKeepGeneratedSEIList() {
    // Result holds EJB class names in bean order, and is empty when there is no stateless bean
    // lacking an endpoint interface.
    List keepGeneratedSEIList = new ArrayList();
    List beans = getBeans();
    for( Iterator it = beans.iterator(); it.hasNext(); ) {
      BeanDescriptor bd = (BeanDescriptor)(it.next());
      if( !bd.isSession() )
        continue;
      SessionBeanDescriptor sbd = (SessionBeanDescriptor)bd;
      if( sbd.isStateless()) {
        if(sbd.getServiceEndpointName() == null) {          
          keepGeneratedSEIList.add(sbd.getEJBClassName());
        }
      }
    }
    return keepGeneratedSEIList;  
  }
  
  /**
   * Handles orion-ejb-jar.xml enterprise-beans: the persistence-manager element and four kinds of
   * per-bean element, all parsed by parseOrionBean whichever kind is used.
   */
  public void parseOrionEnterpriseBeans( Node node ) throws InstantiationException
  {
    NodeList childNodeList = node.getChildNodes();
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "parseOrionEnterpriseBeans",
          new Object[] { node.getNodeName() });

    // Here, parse all sub-elements of the <enterprise-beans> tag
    for( int i = 0; i < childNodeList.getLength(); i++ ){
      Node n = childNodeList.item( i );
      String nodeName = n.getNodeName();

      // Skip if the node is a comment or ejb-jar_id
      if( XMLUtils.isCommentOrID( nodeName ) )
        continue;

      if( nodeName.equals("persistence-manager") )
        parsePersistenceManager( n );
      else if( nodeName.equals("ejb-deployment") ||
               nodeName.equals("entity-deployment") ||
               nodeName.equals("session-deployment")  ||
               nodeName.equals("message-driven-deployment"))
        parseOrionBean( n );
      else
        throw new InstantiationException("Unknown orion-ejb-jar subtag: '"+ nodeName + "'");
    }

    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "parseOrionEnterpriseBeans",
          new Object[] { node.getNodeName() });       
  }

  /**
   * The roles and destinations named here must already exist from ejb-jar.xml, so the standard
   * descriptor has to be parsed first.
   */
  public void parseOrionAssemblyDescriptor( Node node ) throws InstantiationException
  {
    NodeList childNodeList = node.getChildNodes();
    SecurityRole sr;

    // Here, parse all sub-elements of the <assembly-descriptor> tag
    for( int i = 0; i < childNodeList.getLength(); i++ )
    {
      Node n = childNodeList.item( i );
      String nodeName = n.getNodeName();

      // Skip if the node is a comment or ejb-jar_id
      if( XMLUtils.isCommentOrID( nodeName ) )
        continue;

      if( nodeName.equals("security-role-mapping") )
      {
        String name =XMLUtils.getNodeAttribute( n, "name" );

        if( name == null )
          throw new InstantiationException("security-role-mapping tag with missing 'name' attribute");

        // A mapping for a role not declared in ejb-jar.xml fails deployment.
        if( ( sr = getSecurityRole( name ) ) == null )
          throw new InstantiationException("Unknown security-role in security-role-mapping: "+
                                           name);

        sr.readNode( n );
      }
      else
      if( nodeName.equals("message-destination-mapping") )
      {
        String name =XMLUtils.getNodeAttribute( n, "name" );

        Object destinationObject = null;
        // The lookup uses the application's naming context, so container must be set.
        Application application = container.getApplication();
        ApplicationContext context = application.getContext();

        if( name == null )
          throw new InstantiationException("message-destination-mapping tag with missing 'name' attribute");

        MessageDestination messageDestination = getMessageDestination( name );

        if( messageDestination == null )
          throw new InstantiationException("message-destination-mapping 'name="+name+
                                           "' does not match any of message-destination-name tags");

        messageDestination.parseOrionXML( n );

        try
        { 
          // The cast sits inside the try so that a bound object that is not a Destination is
          // reported through the ClassCastException branch.
          destinationObject = (Destination) context.lookup( messageDestination.getLocation() );
        }
        catch( NameNotFoundException e )
        {
          InstantiationException ie = new InstantiationException("No javax.jms.Destination found at the specified location "+messageDestination.getLocation()+
                                                                 " for <message-destination> name "+name);
          ie.initCause( e );
          throw ie;
        }
        catch( NamingException e)
        {
          InstantiationException ie = new InstantiationException("Error looking up javax.jms.Destination at the specified location "+messageDestination.getLocation()+
                                                                 " for <message-destination> name "+name+":"+e.getMessage());
          ie.initCause( e );
          throw ie;
        }
        catch( ClassCastException e )
        {
          InstantiationException ie = new InstantiationException("Namespace location javax.jms.Destination at the specified location "+messageDestination.getLocation()+
                                                                 " for <message-destination> name "+name+"did not contain a javax.jms.Destination"+
                                                                 e.getMessage());
          ie.initCause( e );
          throw ie;
        }

        // Any destination that is not a Topic is typed as a Queue.
        if( destinationObject instanceof Topic )
          messageDestination.setType( "javax.jms.Topic" );
        else
          messageDestination.setType( "javax.jms.Queue" );
      }
      else if ( nodeName.equals("default-method-access"))
      {
        // Now read the security role mapping for the deployment
        Node roleMapping = XMLUtils.getSubnode( n, "security-role-mapping");
        if (roleMapping != null)
        { 
          // Refines the default role from the nested security-role-mapping and, under JACC,
          // registers it again; here the wrapper is keyed by this package's name rather than the
          // application's.
          defaultSecurityRole.parseOrionXML( roleMapping );

            if( JaccWrapper.isJaccEnabled()) {
            try {
               new  JaccWrapper(getName()).addDefaultSecurityRole(getDefaultSecurityRole());
            } catch( PolicyContextException pce ) {
              InstantiationException ie = new InstantiationException("Error adding default security role to the jacc wrapper " +
                        pce.getMessage());
              ie.initCause( pce );
              throw ie;
            }            
          } 
        }
      }
      else {
        String errorMsg = "Unknown assembly-descriptor subtag: "+ nodeName;
        throw new InstantiationException(errorMsg); 
      }
    }
  }

  /**
   * Keeps at most one PM descriptor: a second element logs a warning and then replaces the first,
   * unless the PM-name property makes it ignored.
   */
  public void parsePersistenceManager( Node node )
    throws InstantiationException
  {
    if( getPersistenceManagerDescriptor() != null ){
      EJBDeploymentMessages.warningMultiplePMEntries(this, getPersistenceManagerDescriptor().getName());
    }
    String pmName = XMLUtils.getNodeAttribute( node, "name" );
    // Without a name attribute the PM name is taken as "toplink".
    if( pmName == null )
      pmName = "toplink";

    // When the PM-name property is set, only an element with that name, compared
    // case-insensitively, is used: property "orion" with an element named "toplink" logs a warning
    // and keeps the current descriptor.
    if (EJBProperties.getOc4jEjbPmName() != null && !EJBProperties.getOc4jEjbPmName().equalsIgnoreCase(pmName)) {    
      EJBDeploymentMessages.warningIgnoringPm(this, pmName);
      return;
    }
    persistenceManagerDescriptor = new PersistenceManagerDescriptor( pmName );
    persistenceManagerDescriptor.parseOrionXML( node );
  }
  
  public void parseOrionBean( Node root )
  throws InstantiationException
  {
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "parseOrionBean",
          new Object[] { root.getNodeName() });
          
    // The name attribute wins over an ejb-name child; with neither, the element is ignored without
    // a message.
    String beanName = XMLUtils.getNodeAttribute( root, "name" );
    if( beanName == null )
      beanName = XMLUtils.getSubnodeValue( root, "ejb-name" );
    if( beanName == null )   
      return; //no ejb-name or name attribute  

    BeanDescriptor bean = getBean( beanName );
    // Unknown beans are skipped with a warning rather than failing deployment; the lookup uses
    // getBean, which searches the beans list only.
    if( bean == null ) {
      m_logger.warning("Bean "+ beanName + " does not exist; skipping deployment");
      return;
    }

    bean.parseOrionXML( root );

    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "parseOrionBean",
          new Object[] { root.getNodeName() }); 
  }

  
  /**
   * Null unless initWebServices built it.
   */
  private WebServicesDescriptor webServicesDescriptor;

  /** The descriptor of the module's web services; null when it has none. */
  public WebServicesDescriptor getWebServicesDescriptor() {
    return webServicesDescriptor;
  }

  /** The orion-ejb-jar.xml text for the current settings. */
  public String getproprietaryDeploymentDescriptor() {
    // Renders writeOrionConfig into a string; an IOException becomes an unchecked
    // IllegalStateException, and deploymentTime is updated as a side effect of writeOrionXML.
    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text);
    try {
      writeOrionConfig(out);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot describe EJB module " + getName() + ": " + e);
    }
    out.flush();
    return text.toString();
  }

  public void writeOrionConfig( PrintWriter out ) throws IOException {
    // Writes the XML declaration with the document encoding, then the whole orion-ejb-jar element.
    out.println("<?xml version=\"1.0\" encoding=\""+this.getDocumentEncoding()+"\"?>");
    out.println();
    writeOrionXML( out, "" );
  }

  public void writeOrionXML( PrintWriter out, String indent ) throws IOException {
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "writeOrionXML",
          new Object[] { out, indent });
          
    // Every write updates deploymentTime, so getTimeOfLastDeployment reports the last write; it is
    // written in hexadecimal, so a value of 255 would appear as "ff".
    deploymentTime = System.currentTimeMillis()+2000;

    out.print(indent+"<orion-ejb-jar "+
                     "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
                     "xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/orion-ejb-jar-10_0.xsd\" "+

                     "deployment-version=\"" + XMLUtils.encode( getDeploymentVersion() ) +"\" "+
                     "deployment-time=\"" + Long.toHexString( deploymentTime ) +'"' );

    // alwaysRedeploy is inherited state; the attribute is written only when it is true.
    if( alwaysRedeploy )
      out.print(" always-redeploy=\"true\"");

    out.println(" schema-major-version=\"10\" "+
                "schema-minor-version=\"0\" >");

    // Write the <enterprise-beans> block
    out.println(indent+"\t<enterprise-beans>");
    if (getPersistenceManagerDescriptor() != null) {
      getPersistenceManagerDescriptor().writeOrionXML( out, indent + "\t\t");
    }
    // Beans still in beans are written first, then the bean descriptor behind each ppms entry, so
    // entities moved to pluggable PMs are written as well.
    for( Iterator iterator = beans.iterator(); iterator.hasNext(); ){
      BeanDescriptor bean = (BeanDescriptor) iterator.next();
      bean.writeOrionXML( out, indent + "\t\t" );
    }

    Iterator iterator = ppms.iterator();

    while (iterator.hasNext()) {
      DeploymentInfo di = (DeploymentInfo) iterator.next();
      ContainerEntityDescriptor ed = di.getEntityDescriptor();
      ed.getEntityBeanDescriptor().writeOrionXML( out, indent + "\t\t" );
    }

    out.println(indent+"\t</enterprise-beans>");

    // Write the <assembly-descriptor> block
    out.println(indent+"\t<assembly-descriptor>");
    // Roles the application defines under the same name are left out; every role is written when
    // there is no application.
    for( iterator = getSecurityRoles().iterator(); iterator.hasNext(); ){
      SecurityRole sr = (SecurityRole) iterator.next();

      // Roles mapped at application scope are not written here
      if((application == null) ||
         (application.getSecurityRole(sr.getName()) == null)) 
      sr.writeOrionXML( out, indent + "\t\t");
    }
    
    for( iterator = getMessageDestinations().iterator(); iterator.hasNext(); )
    {
      MessageDestination md = (MessageDestination) iterator.next();

      md.writeOrionXML( out, indent + "\t" );
    }

    // The default role is always written, wrapped in default-method-access.
    out.println(indent+"\t\t<default-method-access>");
    defaultSecurityRole.writeOrionXML( out, indent + "\t\t\t");
    out.println(indent+"\t\t</default-method-access>");
   
    out.println(indent+"\t</assembly-descriptor>");
    out.println(indent+"</orion-ejb-jar>");

    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.exiting(EJBPackage.class.toString(), "writeOrionXML",
          new Object[] { out, indent });
  }
  
  public void writeConfig( PrintWriter out )
    throws IOException
  {
    if( m_logger.isLoggable( Level.FINE ) )
      m_logger.entering(EJBPackage.class.toString(), "writeConfig",
          new Object[] { out });
          
    // A generated EJB 3.0 descriptor is marked as not deployable
    if (getCompatibility() >= EJB_3_0) {
      // From EJB 3.0 on, a warning comment is emitted before the rest of the document.
      out.println("<!--WARNING: This generated ebj-jar.xml is for EJB 3.0 debugging purpose only, it is currently not valid for use in deployment-->");
    }
    out.println("<?xml version=\"1.0\"?>");

    // The DOCTYPE follows ejb2_0, which resolveEntity or setEJB2_0 set.
    if( ejb2_0 )
      out.println("<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\" \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">");
    else
      out.println("<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN\" \"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd\">");

    out.println();
    writeXML( out, "" );
  }
  
  public void writeXML( PrintWriter out, String indent )
    throws IOException
  {    
    // From EJB 3.0 on the root carries version="3.0"; lower levels write a bare root.
    if (getCompatibility() >= EJB_3_0) {
      out.println(indent+"<ejb-jar version=\"3.0\">");    	
    }
    else {
      out.println(indent+"<ejb-jar>");    	
    }

    if( getDescription() != null )
      out.println(indent+"\t<description>"+ XMLUtils.encode( getDescription() ) +"</description>");
    if( getDisplayName() != null )
      out.println(indent+"\t<display-name>"+ XMLUtils.encode( getDisplayName() ) +"</display-name>");
    if( smallIcon != null )
      out.println(indent+"\t<small-icon>"+ XMLUtils.encode( smallIcon ) +"</small-icon>");
    if( largeIcon != null )
      out.println(indent+"\t<large-icon>"+ XMLUtils.encode( largeIcon ) +"</large-icon>");
    writeEnterpriseBeans( out, indent + "\t" );
    // The relationships block is emitted only when there is a relation or a description.
    if( ejbRelations != null || relationshipsDescription != null )
      writeRelationships( out, indent + "\t" );    
      
    writeAssemblyDescriptor( out, indent + "\t" );

    out.println("</ejb-jar>");
  }
  
  public void writeEnterpriseBeans( PrintWriter out, String indent ) throws IOException
  {
    out.println(indent+"<enterprise-beans>");
    XMLUtils.writeAll( beans, out, indent + "\t" );
    out.println(indent+"</enterprise-beans>");
  }

  public void writeRelationships( PrintWriter out, String indent ) throws IOException
  {
    out.println(indent+"<relationships>");
    if( relationshipsDescription != null )
      out.println(indent+"\t<description>"+ XMLUtils.encode( relationshipsDescription ) +"</description>");
    if( ejbRelations != null )
      XMLUtils.writeAll( ejbRelations, out, indent + "\t" );
    out.println(indent+"</relationships>");
  }
  
  public void writeAssemblyDescriptor( PrintWriter out, String indent ) throws IOException
  {
    out.println(indent+"<assembly-descriptor>");
    // Security roles are always written, possibly none; the other lists only when they exist.
    XMLUtils.writeAll( getSecurityRoles(), out, indent + "\t" );
    if( methodPermissions != null )
      XMLUtils.writeAll( methodPermissions, out, indent + "\t" );
    if ( messageDestinations != null )
      XMLUtils.writeAll( messageDestinations, out, indent + "\t" );
    if( containerTransactions != null )
      XMLUtils.writeAll( containerTransactions, out, indent + "\t" );
    if( excludeList != null)
      excludeList.writeXML(out, indent + "\t");
    out.println(indent+"</assembly-descriptor>");
   
  }
  
  protected void verifyDocumentType( String name )
    throws InstantiationException
  {
    // Check the name of the XML document, It must be
    // 'orion-ejb-jar' for the deployment descriptor
    // and 'ejb-jar' for the enterprise beans DI.
    if( inDeploymentMode )
    {
      if( !name.equalsIgnoreCase("orion-ejb-jar") )
        throw new InstantiationException( "orion-ejb-jar file expected" );
    }
    else
    {
      if( !name.equalsIgnoreCase("ejb-jar") )
        throw new InstantiationException( "ejb-jar file expected" );
    }
  }

  protected void validateDocument( Document document )
    throws InstantiationException
  {
    // Only validated in deployment mode
    if( inDeploymentMode )
      validateOrionEnterpriseBeans( document );
  }

    //  Helper method for validateDocument
    // Ensures only one <enterprise-beans> tag is
    // in the orion-ejb-jar.xml
  private void validateOrionEnterpriseBeans( Document doc )
    throws InstantiationException
  {
    Node node;
    NodeList childList;
    int index;
    boolean entFound = false;

    node = doc.getDocumentElement();

    // Get all the children nodes of doc
    childList = node.getChildNodes();

    // A root with at most one child cannot hold two enterprise-beans elements, so the scan is
    // skipped.
    if( childList == null || childList.getLength() <= 1)
      return;

    // Count how many <enterprise-beans> tags
    for( index=0; index<childList.getLength(); index++ )
    {
      node = childList.item( index );

      if( node.getNodeName() == null )
        continue;

      // Only direct children of the root are counted; the second enterprise-beans element among
      // them fails validation.
      if( node.getNodeName().equals("enterprise-beans") )
      {
        if( entFound )
          throw new InstantiationException( "multiple <enterprise-beans> defined in orion-ejb-jar.xml" );
        else
          entFound = true;
      }
    }
  }

  public String getName()
  {
    String name = super.getName();

    // Falls back to "Generic EJBJar", so appendNamespace receives a name even when none was set.
    if( name != null )
      return( name );
    else
      return( "Generic EJBJar" );
  }
  

  public void addSecurityRole( SecurityRole sr )
  {
    // Duplicates, as judged by SecurityRole.equals, are ignored and fire no event.
    if( securityRoles == null )
      securityRoles = new ArrayList();

    // ignore roles that are already registered
    if( securityRoles.contains( sr ) )
      return;

    securityRoles.add( sr );
    firePropertyChangeEvent( "securityRoles", null, sr );
  }

  public List getSecurityRoles()
  {
    // Returns the shared immutable empty list when nothing was added, so callers must not add to
    // the result.
    if( securityRoles == null )
      return( Collections.EMPTY_LIST );
    else
      return( securityRoles );
  }

  public SecurityRole getSecurityRole( String roleName )
  {
    // "unchecked" is not searched: each such call appends a fresh role built with the true flag
    // and returns it; roleName must be non-null.
    if( roleName.equals( "unchecked" ) )
    {
      // create a "fake" role for the "unchecked" name
      if( securityRoles == null )
        securityRoles = new ArrayList();

      SecurityRole sr = new SecurityRole( "unchecked", true );
      securityRoles.add( sr );
      return sr;
    }

    if( securityRoles == null )
      return null;

    for( int i=0; i<securityRoles.size(); i++ )
    {
      SecurityRole sr;

      sr = (SecurityRole) securityRoles.get( i );

      if( sr.getName().equals( roleName ) )
      {
        // Prefer a role of the same name defined at application scope.
        SecurityRole sr1;
 
        // A role of the same name at application scope replaces the module's own; a name not
        // found, or no roles at all, gives null.
        if( application != null && ( sr1 = application.getSecurityRole(roleName) )!= null )
          sr = sr1;

        return( sr );
      }
    }

    return( null );
  }
  
   public List getEJBClientJars()
  {
    if( ejbClientJars == null )
      return( Collections.EMPTY_LIST );
    else
      return( ejbClientJars );
  }
  
  /**
    * List of all exclude methods
   */
   
  public List getExcludeListMethods(){
    // Returns a new empty list when there is no exclude list, so the caller may modify the result.
    if (excludeList != null) return(excludeList.getMethods());
    return(new ArrayList());
  }
  
  public List getSecurityRoles( String beanName, Method method, boolean home, boolean local )
  {
    // Result is a new empty list when the method is excluded, the shared empty list when a
    // matching permission is unchecked, null when nothing matches, and otherwise the merged role
    // names; the exclude check encodes the call as local home 4, local component 3, remote home 2,
    // remote component 1.
    boolean firstOptimized = true;
    List invokers = null;

    // an excluded method gets an empty role list
    if( excludeList != null )
      for( int i=0; i< excludeList.getMethods().size(); i++ )
        if( ( (MethodDescriptor) excludeList.getMethods().get( i ) ).implies( beanName, method, local ? home ? 4 : 3 : home ? 2 : 1 ) > 0 )
          return new ArrayList();

    // iterate over all of the "method-permission" xml declarations
    if( methodPermissions != null )
      for( int i = 0; i< methodPermissions.size(); i++ )
      {
        // Permissions are tried in the order they were added, and every matching one contributes
        // its roles unless an unchecked one ends the search.
        MethodPermission mp = (MethodPermission) methodPermissions.get( i );

        // is the method pattern a superset of the specific passed in bean?
        if( mp.implies( beanName, method, home, local ) > 0 )
        {
          // unchecked methods carry no role restriction
          if( mp.isUnchecked() )
            return( Collections.EMPTY_LIST );

          // the first matching role list is used as is; later matches are merged into a copy
          if( invokers == null && mp.getRoleNames() != Collections.EMPTY_LIST )
            invokers = mp.getRoleNames();
          else
          {
            // A first match with [a, b] is used as is; a later match with [b, c] first copies it,
            // so the permission's own list is never changed, then appends only c, giving [a, b,
            // c].
            if( firstOptimized && invokers != null )
            {
              invokers = new ArrayList( invokers );
              firstOptimized = false;
            }

            for( int y=0; y<mp.getRoleNames().size(); y++ )
            {
              String roleName = (String) mp.getRoleNames().get( y );

              if( invokers == null )
                invokers = new ArrayList();
              else
                if( invokers.contains( roleName ) )
                  continue; // role is allready in the list

              // append the new role
              invokers.add( roleName );
            }
          }
        }
      }

    // no match?
    return( invokers );
  }
  
  public MessageDestination getMessageDestination( String name )
  {
    if( messageDestinations == null )
      return( null );

    for( Iterator iterator = messageDestinations.iterator(); iterator.hasNext(); )
    {
      MessageDestination messageDestination = (MessageDestination) iterator.next();

      if( messageDestination.getName().equals( name ) )
        return messageDestination;
    }

    return( null );
  }

  /**
   * Unlike the boolean overload, the first matching permission with roles decides and nothing is
   * merged; exclusion gives a new empty list, unchecked the shared empty list, and no match null.
   */
  public List getSecurityRoles( String beanName, Method method, int origin )
  {
    if( excludeList != null )
      for( int i=0; i< excludeList.getMethods().size(); i++ )
        if( ( (MethodDescriptor) excludeList.getMethods().get( i ) ).implies( beanName, method, origin ) > 0 )
          return new ArrayList();

    if( methodPermissions != null )
      for( int i=0; i<methodPermissions.size(); i++ )
      {
        MethodPermission mp = (MethodPermission) methodPermissions.get( i );

        // is the method pattern a superset of the specific passed in bean?
        if( mp.implies( beanName, method, origin ) > 0 )
        {
          if( mp.isUnchecked() )
            return( Collections.EMPTY_LIST );

          if( mp.getRoleNames() != Collections.EMPTY_LIST )
            return( mp.getRoleNames() );
        }
      }

    // no match?
    return( null );
  }

  public List getRuntimeSecurityRoles( Method method, String beanName, boolean isWebServiceCall )
  {
    // Web-service calls look roles up with origin 5; any other call, and a lookup giving null or
    // the shared unchecked list, yields the one-element list ["<<default>>"], while an excluded
    // method's new empty list is returned empty.
    List result = null;

    if( isWebServiceCall )
      // ask for web service endpoint roles
      result = getSecurityRoles( beanName, method, 5 );
    
    if (result == null || result==Collections.EMPTY_LIST) {
      // no roles found, calculate the default role
      result = new ArrayList();
      result.add( new String("<<default>>") );

    }
    return result;
  }

  /**
   * Defaults: CMP 2.0 entities get TX_REQUIRED, message-driven beans TX_NOT_SUPPORTED, other beans
   * TX_SUPPORTS below EJB 3.0 and TX_REQUIRED from 3.0; getBeanType reads allBeans, so before
   * initialize every bean falls in the last group.
   */
  public int getTransactionType( String beanName, Method method, boolean home, boolean local )
  {
    // walk through containerTransactions and keep the type of the
    // most specific match

    int level = 0, newLevel;

    int type;

    // default value of methods without transaction setting
    int beanType = getBeanType( beanName );
    if( beanType == CMP20 )
      type = ApplicationServerTransaction.TX_REQUIRED;
    else if( beanType == MDB )
      type = ApplicationServerTransaction.TX_NOT_SUPPORTED;
    else
      if( getCompatibility() < EJB_3_0 )
        type = ApplicationServerTransaction.TX_SUPPORTS;
      else  
        type = ApplicationServerTransaction.TX_REQUIRED;

    // ejbTimeout has its own default
    if (method.getName().equals("ejbTimeout")) {
      // A method named ejbTimeout defaults to TX_NOT_SUPPORTED for every bean type, though a
      // matching container-transaction still overrides it.
      type = ApplicationServerTransaction.TX_NOT_SUPPORTED;
    }

    if( containerTransactions != null )
      for( int i=0; i< containerTransactions.size(); i++ )
      {
        // Each container-transaction is scored; if its home/local score is not above the best so
        // far, its origin-5 score is tried, and only a strictly higher score replaces the type, so
        // scores 1 (A), 3 (B), 3 (C) give B.
        ContainerTransaction mp = (ContainerTransaction) containerTransactions.get( i );

        // is the method pattern a superset of the specific passed in bean?
        newLevel = mp.implies( beanName, method, home, local );

        if( newLevel <= level ){
          // fall back to a service endpoint match
          newLevel = mp.implies( beanName, method, 5 );
        }
        if( newLevel > level ) {
          level = newLevel;
          type = mp.getTransactionType();
        }
      }

    return( type );
  }

  public List getContainerTransactions()
  {
    // Like the message-destination and method-permission getters, returns the shared immutable
    // empty list until the first add.
    if( containerTransactions == null )
      return( Collections.EMPTY_LIST );
    else
      return( containerTransactions );
  }
  
  public List getMessageDestinations()
  {
    if( messageDestinations == null )
      return( Collections.EMPTY_LIST );
    else
      return( messageDestinations );
  }
  
  public List getMethodPermissions()
  {
    if( methodPermissions == null )
      return( Collections.EMPTY_LIST );
    else
      return( methodPermissions );
  }
  
  public void addContainerTransaction( ContainerTransaction transaction )
  {
    if( containerTransactions == null )
      containerTransactions = new ArrayList();

    // Appends without a duplicate check; the order of addition is the order getTransactionType
    // scores them in.
    containerTransactions.add( transaction );

    firePropertyChangeEvent( "containerTransactions", null, transaction );
  }

  public void addMessageDestination( MessageDestination messageDestination )
  {
    if( messageDestinations == null )
      messageDestinations = new ArrayList();

    messageDestinations.add( messageDestination );

    firePropertyChangeEvent( "messageDestination", null, messageDestination );
  }

  public void addMethodPermission( MethodPermission methodPermission )
  throws InstantiationException
  {
    if( methodPermissions == null )
      methodPermissions = new ArrayList();

    // The permission is stored and announced before JACC registration, so it stays listed even
    // when registration throws; with JACC enabled, container must be set.
    methodPermissions.add( methodPermission );

    firePropertyChangeEvent( "methodPermissions", null, methodPermission );

    try {
      if( JaccWrapper.isJaccEnabled()) {
       JaccWrapper wapper = new JaccWrapper(container.getApplication().getName());
       wapper.addEJBMethodPermission(methodPermission);
    }
    } catch( PolicyContextException ex ) {
            InstantiationException e =  new InstantiationException(ex.toString());
            e.initCause(ex);
            throw e;
    }
  }

  public void removeMessageDestination( MessageDestination messageDestination )
  {
    if( messageDestinations == null )
      return;

    messageDestinations.remove( messageDestination );

    // The change event is fired even when the destination was not listed.
    firePropertyChangeEvent( "messageDestination", messageDestination, null );
  }

  public void removeMethodPermission( MethodPermission methodPermission )
  {
    if( methodPermissions == null )
      return;

    methodPermissions.remove( methodPermission );

    firePropertyChangeEvent( "methodPermissions", methodPermission, null );
  }

  public SecurityRole getDefaultSecurityRole()
  {
    return( defaultSecurityRole );
  }

  protected String getDefaultDeploymentSubname()
  {
    // Subcontext name for descriptors inside the module; isDeployed and isDescriptorInEJBJar build
    // their paths from it.
    return( "META-INF" );
  }

  public String getAssemblyDescriptorPath()
  {
    // An alt-DD resolved in the constructor replaces the standard path.
    if (getAltDD() == null) {
      return( "META-INF/ejb-jar.xml" );
    } else {
      return( getAltDD() );
    }
  }

  public String getDeploymentDescriptorPath()
  {
    return( "orion-ejb-jar.xml" );
  }
  
  public InputSource resolveEntity (String publicId, String systemId) throws org.xml.sax.SAXException, IOException
  {
    // A public or system id containing "2_0" marks the package as EJB 2.0; this method only ever
    // sets the flag, and the actual resolution is left to the superclass.
    if(    (systemId != null && systemId.indexOf("2_0") >= 0)
        || (publicId != null && publicId.indexOf("2_0") >= 0) )
      this.ejb2_0 = true;
    
    return super.resolveEntity( publicId, systemId );
  }

  public boolean isEJB2_0()
  {
    return( ejb2_0 );
  }
  
  private void addEJBRelation( EJBRelationship relation )
  {
    if( ejbRelations == null )
      ejbRelations = new ArrayList();

    ejbRelations.add( relation );

    firePropertyChangeEvent( "relations", null, relation );
  }

  public List getEJBRelationships()
  {
    if( ejbRelations == null )
      return( Collections.EMPTY_LIST );
    else
      return( ejbRelations );
  }
  
  public EJBRelationshipRole getPeer( EntityBeanDescriptor ebd, String fieldName )
  {
    // A relation matches when one role's source is the bean, by ejb-name or abstract schema name,
    // and that role's cmr-field is fieldName; the opposite role is returned, relations are tried
    // in order with the first role before the second, and null means no match.
    Iterator relations = getEJBRelationships().iterator();

    while( relations.hasNext())
    {
      String sourceName;
      EJBRelationship relation = (EJBRelationship)relations.next();

      if( ( sourceName = relation.getFirstRole().getRoleSource().getName() ) != null && ( sourceName.equals( ebd.getName() ) || (ebd.getAbstractSchemaName() != null && ebd.getAbstractSchemaName().equals( sourceName ) ) ) )
      {
        ContainerManagedRelation relation2 = relation.getFirstRole().getRelation();

        if( relation2 != null && relation2.getName()!=null && relation2.getName().equals( fieldName ) )
          return( relation.getSecondRole() );
      }

      if( ( sourceName = relation.getSecondRole().getRoleSource().getName() ) != null && ( sourceName.equals( ebd.getName() ) || (ebd.getAbstractSchemaName() != null && ebd.getAbstractSchemaName().equals( sourceName ) ) ) )
      {
        ContainerManagedRelation relation2 = relation.getSecondRole().getRelation();

        if( relation2 != null && relation2.getName()!=null && relation2.getName().equals( fieldName ) )
          return( relation.getFirstRole() );
      }
    }

    return( null );
  }
  
  public PrimaryKeyContext getPeer( EJBRelationshipRole role, EJBDeploymentContext container )
    throws InstantiationException
  {
    BeanDescriptor bean;
    String ejbName = role.getRoleSource().getName();

    // Throws instead of returning null when the role's source is unknown or is not an entity.
    if( ( bean = getBean( ejbName ) ) == null )
      throw new InvalidEJBAssemblyException("No ejb by the ejb-name "+ejbName+" as specified by the relationship-role-source in ejb-relationship-role "+role.getDisplayName()+" found", "10.3.13");

    if( bean instanceof EntityBeanDescriptor )
      return( (EntityBeanDescriptor) bean );
    else
      throw new InvalidEJBAssemblyException("illegal relationship-role-source in ejb-relationship, target was not an entity", "10.3.13");
  }
  
  public void setEJB2_0( boolean ejb2_0 )
  {
    this.ejb2_0 = ejb2_0;
  }

  public void removeSecurityRole(SecurityRole securityRole ) {
    if( securityRoles == null ) {
      return;
    }
    securityRoles.remove( securityRole );
    firePropertyChangeEvent( "securityRoles", securityRole, null );
  }

  public EntityBeanDescriptor getEntityBySchema( String abstractSchemaName )
  {
    // Searches the beans list only; abstractSchemaName must be non-null, and entities without a
    // schema name never match.
    for( Iterator iterator = beans.iterator(); iterator.hasNext(); )
    {
      Object object = iterator.next();

      if( object instanceof EntityBeanDescriptor )
        if( abstractSchemaName.equals( ((EntityBeanDescriptor) object).getAbstractSchemaName() ) )
          return( (EntityBeanDescriptor) object );
    }

    return( null );
  }
  
  /**
   *  Helper method for handling relationship role
   *
   *  @param role
   *
   *  @exception InstantiationException
   */
  protected void processRelationshipRole(EJBRelationshipRole role)
  throws InstantiationException
  {
    // Looked up in beans; parseEJBModule calls this before any sorting, while beans holds every
    // bean.
    BeanDescriptor other = getBean( role.getRoleSource().getName() );

    if( other == null )
      throw new InvalidEJBAssemblyException("Unknown relationship-role-source target in relationship role '"+role.getName()+"': '"+role.getRoleSource().getName()+"', no entity corresponding to that ejb-name", "10.3.13");

    if( !(other instanceof EntityBeanDescriptor) )
      throw new InvalidEJBAssemblyException("Illegal relationship-role-source target in relationship role '"+role.getName()+"': '"+role.getRoleSource().getName()+"', it's not an entity", "10.3.13");

    EntityBeanDescriptor otherEJB = (EntityBeanDescriptor) other;

    role.getRoleSource().setResolved( otherEJB );

    // A role without a cmr-field gets a generated one named after its peer: peer source
    // "app.Order" with cmr-field "items" gives "app_Order_items"; when neither side has a
    // cmr-field the relation is rejected.
    if( role.getRelation() == null )
    {
      if( role.getPeer().getRelation() == null )
        throw new InstantiationException( "At least one side of an ejb-relationship must have a defined cmr-field" );

      ContainerManagedRelation relation2 = new ContainerManagedRelation( role.getPeer().getRoleSource().getName().replace( '.', '_' ) + '_' + role.getPeer().getRelation().getName(), null, true);

      role.setRelation( relation2 );
    }

    // The CMR field is added to the role's own source entity and tied back to the role, so each
    // resolved role yields one field on its entity.
    ContainerManagedField field = new ContainerManagedField( null, otherEJB, role.getRelation().getName() );
    field.setEJBRelationshipRole( role );

    role.getRelation().setResolved( field );
    otherEJB.addContainerManagedField( field );

    if( role.getRelation() == null && role.getPeer().isMany() && !role.isMany() )
      throw new InstantiationException( "No cmr-field defined for collection side of relationship for ejb-relation '" + role.getEJBRelationship().getDescription() + "'" );
  }   
  
  /**
   * Appends the application name and the jar name (without extension)
   * to the given string and replaces every non-alphanumeric character
   * with an underscore.
   */
  public String appendNamespace(String _st)
  {
  	// Example: "EMP" with application "hr app" and package name "staff.jar" becomes "EMP_hr
  	// app_staff", then "EMP_hr_app_staff"; getApplication() must be non-null.
  	String result = _st;
  	// get the application
  	String _appName = this.getApplication().getName();
  	if (null != _appName)
  	{
  		result = result +"_" +_appName ;
  	}
  	// get the jar name
  	String _jarName = this.getName();
  	if (null != _jarName)
  	{
  		// Only the text before the last '.' is kept; a name without '.' but with ':' keeps what
  		// follows the last ':', and a name ending in ':' adds an empty part, leaving a trailing
  		// '_'.
  		int dotIdx = _jarName.lastIndexOf('.');
  		if (dotIdx > -1)
  		{
  			_jarName = _jarName.substring(0,dotIdx);
  		}
  		else 
  		{
  			int filecolumn = _jarName.lastIndexOf(':');
  			if (filecolumn > -1)
  			{
  				if (filecolumn +1 < _jarName.length()) 
  				{
  					_jarName = _jarName.substring(filecolumn+1);
  				}
  				else 
  				{
  					_jarName = "";
  				}
  			}
  		} 
  		result = result +"_" +_jarName ;
  	}
  	
  	// Trimming comes before cleaning, so outer spaces disappear while inner ones become '_'.
  	result = cleanText(result.trim());
  	
  	return (result);
  }

  /** Replaces all non-alphanumeric characters of a String
   * with an underscore.
   * Useful for Oracle DB Table and Column names
   */

  private String cleanText(String _st)
  {
  	// Keeps the length: every character outside ASCII letters and digits, accented letters
  	// included, becomes '_'; null gives "" and "" is returned as is.
  	if (null ==_st)
  	{
  		return ("");
  	}
  	
  	if (_st.length()==0)
  	{
  		return (_st);
  	}
  	
  	StringBuffer _buff = new StringBuffer();
  	char[] chrs = _st.toCharArray();
  	for (int ii=0;ii<chrs.length; ii++)
  	{
  		char c = chrs[ii] ;
  		if ( ('A' <=c) && (c <= 'Z')
  		  || ('a' <=c) && (c <= 'z')
  		  || ('0' <=c) && (c <= '9') 
  		  )

  		{
  			continue;
  		}
  		chrs[ii] = '_' ;  	
  	}
  	
  	_buff.append(chrs);
  	return (_buff.toString());
  }

  /**
   * @return true if any entity bean declares queries
   */
  private boolean haveEJBQueries() { 
  	// The first answer is cached for the life of the package, so beans added afterwards are not
  	// seen.
  	if (haveEJBQueriesFlagInitialized) {
  		return(haveEJBQueriesFlag);
  	}

    // Scans the beans list, so called before sorting it sees every entity, CMP ones included.
    Iterator it = getBeans().iterator();
    while (it.hasNext()) {
      BeanDescriptor bd = (BeanDescriptor)(it.next());
      if( !(bd instanceof EntityBeanDescriptor) )
      	continue;
      EntityBeanDescriptor ebd = (EntityBeanDescriptor)bd;
      if(  ebd.getQueries() != null && ebd.getQueries().size() > 0  ) {
      	haveEJBQueriesFlag = true;
      	break;
      }
    }
		haveEJBQueriesFlagInitialized = true;  	
  	return(haveEJBQueriesFlag);
  }

  public void init()
    throws InstantiationException
  {
    try 
    {
      // Without an alt-DD the lookup confirms ejb-jar.xml exists before the superclass parses it;
      // a NamingException resets the parsed state and switches to EJB 3.0, so init does not fail
      // on a missing descriptor.
      if( getAltDD() == null ) 
      {
        getContext().lookup( getAssemblyDescriptorPath() );
      }
      super.init();
    }
    catch ( NamingException ne ) 
    {
      // No ejb-jar.xml file found, annotations will be used if available.
      reset();
      setCompatibility(EJB_3_0);
    }
   
  }

  protected long getAssemblyDescriptorLastModified( LastModifiedContainer c )
  throws IOException
  { 

    try{
      // Same existence check: without the descriptor, the module file's own modification time is
      // reported instead.
      if( getAltDD() == null ) {
        getContext().lookup( getAssemblyDescriptorPath() );
      }

      return super.getAssemblyDescriptorLastModified( c );
    } catch( NamingException e ) {
      // no ejb-jar.xml: use the module itself
      return ContextUtils.getFile(getContext(), false).lastModified();
    }
    
  }


  public boolean needEjbqlTranslation(){
    // True only when some entity bean declares queries and EJBQL is not disabled by property.
    return( haveEJBQueries() && !EJBProperties.getDisableEJBQL() );
  }

  private void initializeEjbqlDescriptors() throws InstantiationException {
    // Built at most once, from the raw ejb-jar.xml bytes in the module context; any failure,
    // including a missing file, becomes an InstantiationException.
    if(needEjbqlTranslation() && this.ejbBundleDescriptor == null) {
      try {
        ByteString c = ContextUtils.readFromContext( getContext(), getAssemblyDescriptorPath(), false );

          ejbBundleDescriptor = EjbBundleDescriptorFactory.makeEjbBundleDescriptor
                      (this,
                      new ByteArrayInputStream(c.data, c.offset, c.length),
                      this,
                      true);
      } catch (Exception e) {
        InstantiationException e2  = new InstantiationException("Failure to initialize EJBQL descriptors: "+e);
        e2.initCause(e);
        throw e2;
      }
    }
  }

  public void translateEjbqlQeries() throws Exception {
    // Does nothing until initializeEjbqlDescriptors has built the bundle; then links each CMP 2.0
    // entity in beans, links those in ppms through patchEbds, and finally generates SQL for the
    // whole bundle.
    if(needEjbqlTranslation() && this.ejbBundleDescriptor != null) {
      Iterator it = getBeans().iterator();

    // For each entity bean descriptor, let's set the EntityBeanDescriptor that the 
    // SQLGen can use:
      while (it.hasNext()) {
        BeanDescriptor bd = (BeanDescriptor)(it.next());
        if( !(bd instanceof EntityBeanDescriptor) )
          continue;

        EntityBeanDescriptor ebd = (EntityBeanDescriptor)bd;
        if( !ebd.isCMP2_0() )
          continue;
  
        String name = ebd.getName();
        Object ebd2 = this.ejbBundleDescriptor.getEjbByName( name );

        ebd.setEjbqlDescriptor(ebd2);

      }

      patchEbds();

      SQLGenerator.generateSQL( this.ejbBundleDescriptor, null, true, new OracleGenericDBInfo());
    }
  }

   private String pMOpString(int _op) {
    switch (_op) {
      case UNDEPLOY:
        return "UNDEPLOY";
      case PREINIT:
        return "PREINIT";  
      case GENERATE_CODE:
        return "GENERATE_CODE"; 
      case POSTINIT:
        return "POSTINIT";   
    }
    return ("NON_RECOGNIZED");
  }
  /**
   *  Notifies all the associated PMs of various deployment milestones
   *  passing certain information back to the PM.
   *
   *  @param op the operation during deployment that we are notifying for
   *  @param comp for GENERATE_CODE we need a compilation to add byte code
   *  to for bean subclass
   */
  public void notifyPMs( int op, Compilation comp ) {
    EJBDeploymentMessages.finerNotifyPMs(this, pMOpString(op));

    // The try encloses the whole loop, so the first exception stops notification of the remaining
    // entries and is only logged as a warning, never thrown.
    try {
      for( int i = 0; i < ppms.size(); i++ ) {
        DeploymentInfo di = (DeploymentInfo) ppms.get( i );

        switch( op ) {
          case UNDEPLOY:
            di.getPM().undeploy( di.getEntityDescriptor() );
            break;
          case PREINIT:
            di.getPM().preInit( di.getEntityDescriptor() );
            break;
          case GENERATE_CODE:
            // Thrown inside the try, so a null compilation is also only logged as a warning.
            if( comp == null )
              throw new RuntimeException( "Null compilation passed in" );
            ContainerEntityDescriptor ed = di.getEntityDescriptor();
            // isDeployed returns null when the entity needs no redeployment, and then no subclass
            // is generated for it.
            if( null == ed.getEntityBeanDescriptor().isDeployed()){
              break;
            }

            // The PM writes the subclass source into a buffer, which is added to the compilation
            // under the concrete bean class name, its bytes encoded with the platform default
            // charset.
            StringWriter sw = new StringWriter( 4000 );
            PrintWriter out = new PrintWriter( new BufferedWriter( sw ) );
            di.getPM().generateBeanSubclass( di.getEntityDescriptor(), out );
            out.flush();
            comp.addGenerator( new CompilableStringAdapter( di.getEntityDescriptor().getConcreteBeanClassName(),  new ByteString( sw.toString().getBytes()) ) );
            break;
          case POSTINIT:
            di.getPM().postInit( di.getEntityDescriptor() );
            break;
          default:
            m_logger.log(Level.WARNING,  "Unknown persistence manager operation: " + op );
        }
      }
    } catch( Exception e ) {
      EJBDeploymentMessages.warningNotifyingPluggablePMs(this, pMOpString(op), e);
    }
  }

  public List getPPMs() {
    return ppms; 
  }
  private void patchEbds() {
    // Assumes ejbBundleDescriptor is already built; only EJB 2.0 entity descriptors receive an
    // EJBQL descriptor.
    Iterator iterator = getPPMs().iterator();
      while (iterator.hasNext()) {
        DeploymentInfo di = (DeploymentInfo) iterator.next();
        ContainerEntityDescriptor ed = di.getEntityDescriptor();
        if( ed.isEJB20() ) {
          String name = ed.getBeanName();
          Object ebd2 = this.ejbBundleDescriptor.getEjbByName( name );

          ed.getEntityBeanDescriptor().setEjbqlDescriptor(ebd2);
        }
      } 
  }

  public Collection getRelationshipDescriptorsForBean(String beanName) {
    // Built once on first use; returns null for a bean that is the source of no relationship, and
    // relations added later are not reflected.
    if (relationshipDescriptors == null) {
      buildRelationshipDescriptors();
    }
    return ((Collection)(relationshipDescriptors.get(beanName)));
  }
        
  private void buildRelationshipDescriptors() {

    relationshipDescriptors = new HashMap();

    // Each relation adds two descriptors, one per direction: for Order and LineItem, Order gets
    // Order-to-LineItem and LineItem gets LineItem-to-Order.
    Iterator relationships = getEJBRelationships().iterator();
    while (relationships.hasNext()) {

      EJBRelationship relationship = (EJBRelationship)(relationships.next());
      RelationshipRoleDescriptor role1 = 
        buildRelationshipRoleDescriptor(relationship.getFirstRole());
      RelationshipRoleDescriptor role2 = 
        buildRelationshipRoleDescriptor(relationship.getSecondRole());
      addRelationshipDescriptor(role1, role2);
      addRelationshipDescriptor(role2, role1);
    }
  }

  private void addRelationshipDescriptor(
                                         RelationshipRoleDescriptor source, 
                                         RelationshipRoleDescriptor target) {


      RelationshipDescriptorImpl relationshipDescriptor = 
        new RelationshipDescriptorImpl();
      relationshipDescriptor.setSourceRole(source);
      relationshipDescriptor.setTargetRole(target);

      String beanName = source.getBeanName();
      Collection beanRelationships = 
        (Collection)(relationshipDescriptors.get(beanName));
      if (beanRelationships == null) {

        beanRelationships = new ArrayList();
        relationshipDescriptors.put(beanName, beanRelationships);
      }
      beanRelationships.add(relationshipDescriptor);
  }

  private RelationshipRoleDescriptor 
    buildRelationshipRoleDescriptor(EJBRelationshipRole oldRole) {


    RelationshipRoleDescriptorImpl role = new RelationshipRoleDescriptorImpl();
    role.setBeanName(oldRole.getRoleSource().getName());

    // CMR name and type are copied only when a cmr-field was actually specified, while
    // multiplicity and cascade-delete are always copied.
    if ((oldRole.getRelation() != null) && !oldRole.getRelation().unspecifiedCMRField()) {

      role.setCmrFieldName(oldRole.getRelation().getName());
      role.setCmrFieldType(oldRole.getRelation().getType());
    }
    role.setIsMany(oldRole.isMany());
    role.setIsCascadeDelete(oldRole.isCascadeDelete());

    return role;
  }
  
  public InputStream getDeployedPMDescriptor(String _pmDescriptorFileName){
    
    byte[] _bytes;
    // An empty stream stands for any failure; a missing entry also ends that way, since the helper
    // returns null and the ByteArrayInputStream constructor then throws inside this try.
    try {
      _bytes = getDeployedPMDescriptor(getDeploymentContext(), _pmDescriptorFileName);
      return new ByteArrayInputStream(_bytes);
    } catch (Exception e) {
      _bytes = new byte[0];
        return new ByteArrayInputStream(_bytes);
    } 
  } 

  private byte[] getDeployedPMDescriptor(Context _appDeployedDir,String _pmDescriptorFileName) throws InstantiationException {
    byte[] _descriptor;
    // Absence and other naming errors return null; anything else, such as a bound object that is
    // not a byte array, is wrapped in an InstantiationException.
    try {
      _descriptor = (byte[]) _appDeployedDir.lookup(_pmDescriptorFileName);
      return _descriptor;
    } catch (NameNotFoundException e) {
      m_logger.log (Level.FINEST,  "Error get PM descriptor", e);
      return null;
    } catch (NamingException ne) {
      m_logger.log (Level.FINEST,  "Error get PM descriptor", ne);
      return null;
    } catch (Exception e) {
      String message =
            "Unable to find/read persistence descriptor" +
            "for "+_pmDescriptorFileName+" (" + e.getMessage() + ")";
      if (m_logger.isLoggable(Level.FINE)) {
        m_logger.log(Level.FINE, "Exception: " + message);
      }
      InstantiationException e2 =  new InstantiationException(message);
      e2.initCause(e);
      throw e2;
    }
  } 

  private byte[] getDefaultDescriptorFromPM(PersistenceManagerDescriptor _pmd) {
    // Uses the first DeploymentInfo whose PM name matches the descriptor and has its PM print
    // default contents for that entity; such an entry must exist.
    DeploymentInfo _di = getOneDeploymentInfo(_pmd.getName());
    PersistenceManager _pm = _di.getPM();
    EntityDescriptor _ed = _di.getEntityDescriptor();
    ByteArrayOutputStream baOut = new ByteArrayOutputStream();
    PrintWriter _pwriter = new PrintWriter(new PrintStream(baOut, true));
    _pm.getPMDescriptorContents(_ed, _pwriter);
    _pwriter.flush();
    _pwriter.close();
    return baOut.toByteArray();
  }

  private byte[] getPMDescriptorFromEJBJar(Context _EJBJarMetaInf,
                                          PersistenceManagerDescriptor _pmd)
                                          throws InstantiationException {
    byte[] _descriptor = null;
    try {
      // A null or empty descriptor in the jar, or none at all, falls back to the PM's default;
      // other failures are wrapped.
      _descriptor = (byte[]) _EJBJarMetaInf.lookup(_pmd.getDescriptorName());
      if ((_descriptor == null)||(_descriptor.length==0))
      {
        _descriptor = getDefaultDescriptorFromPM(_pmd);
      }
      return _descriptor;
    } catch (NameNotFoundException e) {
      return  getDefaultDescriptorFromPM(_pmd);
    } catch (Exception e) {
      String message =
            "Unable to find/read persistence descriptor" +
            "for "+_pmd.getDescriptorName()+" (" + e.getMessage() + ")";
      if (m_logger.isLoggable(Level.FINE)) {
        m_logger.log(Level.FINE, "Exception: " + message);
      }
      InstantiationException e2 =  new InstantiationException(message);
      e2.initCause(e);
      throw e2;
    }
  }

  private void bindPMDescriptorToAD(Context  _appDeployedDir, 
                                    String _pmDescriptorFileName, 
                                    byte[] _content) throws InstantiationException
  {
    try {
      // Any failure, including an already bound name, is wrapped in an InstantiationException.
      _appDeployedDir.bind( _pmDescriptorFileName, _content );
    } catch (Exception e) {
      String message =
            "Unable to find/read persistence descriptor" +
            "for "+_pmDescriptorFileName+" (" + e.getMessage() + ")";
      if (m_logger.isLoggable(Level.FINE)) {
        m_logger.log(Level.FINE, "Exception: " + message);
      }
      InstantiationException e2 =  new InstantiationException(message);
      e2.initCause(e);
      throw e2;
    }
  }
  

  private void initPersistenceManager() throws InstantiationException{

    // Sorting comes first because it may choose the persistence manager or drop it, and the copy
    // step reads that result.
    sortBeansByPersistenceManager();
    copyPersistenceManagerDescriptor();     
    
  }
  
  protected void sortBeansByPersistenceManager()
   throws InstantiationException {

    // Rebuilds beans from allBeans: CMP entities stay when the Orion PM is chosen, otherwise each
    // gets a DeploymentInfo in ppms; non-entities and bean-managed entities always stay.
    allBeans = new ArrayList(beans);
    beans.clear();

    boolean hasCMP = false;

    for( Iterator iterator = allBeans.iterator(); iterator.hasNext(); )
    {
      BeanDescriptor _bean = (BeanDescriptor) iterator.next();
      if( _bean.isEntity() ) {
        EntityBeanDescriptor ebd = (EntityBeanDescriptor)_bean;
        if( ebd.isContainerManaged() ) {
          hasCMP = true;
          
          // The first CMP entity triggers the choice of persistence manager, and that choice then
          // applies to every later one.
          if( getDefaultPersistenceManager().isOrionPM()) {
            beans.add(_bean);
          }
          else {
            ppms.add(new DeploymentInfo(ebd.getEntityDescriptor()));
          }
        } else
          beans.add( _bean );
      } else
        beans.add( _bean );
    }

    // A persistence manager descriptor without any CMP bean
    // is dropped here.
    if( !hasCMP && persistenceManagerDescriptor != null ){
      persistenceManagerDescriptor = null;
      EJBDeploymentMessages.warningPersistenceManagerWithNoCMP(this);
    }      
           
  }

  public PersistenceManagerDescriptor getPersistenceManagerDescriptor() {
    return persistenceManagerDescriptor;
  }

  /**
   * Get the default persistence manager for this EJBPackage.
   * If no PM is selected yet, the OC4J_EJB_PM_NAME setting is used.
   * Otherwise TopLink is chosen if its descriptor is in the ejb-jar,
   * Orion if Orion CMP mappings are defined, and TopLink else.
   */
  private PersistenceManagerDescriptor getDefaultPersistenceManager() {

    // A selection already made, from orion-ejb-jar.xml or an earlier call, is returned unchanged.
    if (persistenceManagerDescriptor == null) {
      if (EJBProperties.getOc4jEjbPmName() != null) {
        EJBDeploymentMessages.warningPmNameSelected(this, EJBProperties.getOc4jEjbPmName());      
        // A property value other than "orion" or "toplink", in any case, leaves the descriptor
        // null so the detection below decides.
        if (EJBProperties.getOc4jEjbPmName().equalsIgnoreCase("orion")) {
          persistenceManagerDescriptor = PersistenceManagerDescriptor.buildOrionDescriptor();
        } else if (EJBProperties.getOc4jEjbPmName().equalsIgnoreCase("toplink")) {
          persistenceManagerDescriptor = PersistenceManagerDescriptor.buildTopLinkDescriptor();
        }
      }
      if (persistenceManagerDescriptor == null) {
        // A bundled toplink-ejb-jar.xml wins over Orion CMP mappings; with neither, the "toplink"
        // descriptor is used.
        if (isDescriptorInEJBJar()) {
          persistenceManagerDescriptor = PersistenceManagerDescriptor.buildTopLinkDescriptor();
        } else if (isOrionCmpMappingDefined() ) {
          persistenceManagerDescriptor = PersistenceManagerDescriptor.buildOrionDescriptor();
        } else {
          persistenceManagerDescriptor = PersistenceManagerDescriptor.buildTopLinkDescriptor();
        }
      }
    }
    return persistenceManagerDescriptor;
  }

  private void copyPersistenceManagerDescriptor()
      throws InstantiationException {
    
    // Acts only for a non-Orion PM with a separate deployment context: a descriptor already in the
    // deployment context is kept, otherwise the one in the module's META-INF or the PM's default
    // is bound there.
    PersistenceManagerDescriptor pmd = getPersistenceManagerDescriptor();
    //if application in separate deployment context
    if ((pmd != null) && (!pmd.isOrionPM()) && 
       (isSeparateDeploymentContext())) {

      if (getContext() != null) {
        // if the descriptor does not exist in the deployment directory,
        // copy it from the ejb-jar or the PM's default.
        Context deploymentContext = null;
        
        try {
          // A missing META-INF subcontext is ignored here and leaves deploymentContext null.
          deploymentContext = (Context) getContext().lookup(getDefaultDeploymentSubname());
        } catch (NamingException ne) {}
          Context targetContext = getDeploymentContext();
       
        byte[] _descriptor = getDeployedPMDescriptor(targetContext,pmd.getDescriptorName());
        if ((_descriptor == null)||(_descriptor.length==0)){
          _descriptor = getPMDescriptorFromEJBJar(deploymentContext,pmd);
          bindPMDescriptorToAD(targetContext,pmd.getDescriptorName(),_descriptor);

        }
      }
    }  
  }
  
  public boolean hasEjbByName(String name){
    // Searches the beans list only, so entities moved to ppms are not found after initialize;
    // every bean needs a non-null name.
    Iterator itr = getBeans().iterator();
    while (itr.hasNext()){
      BeanDescriptor next = (BeanDescriptor)itr.next();
      if (next.getName().equals(name)){
        return true;
      }
    }
    return false;
  }
  
  
  public BeanDescriptor getEjbByName(String name){
    // Like hasEjbByName, but an unknown name throws IllegalArgumentException instead of returning
    // a flag.
    Iterator itr = getBeans().iterator();
    while (itr.hasNext()){
      BeanDescriptor next = (BeanDescriptor)itr.next();
      if (next.getName().equals(name)){
        return next;
      }
    }
    throw new IllegalArgumentException ("Referencing error: this bundle has no bean of name: "+name );
  }
  
  public int getBeanType( String beanName ) {

    // Based on allBeans, so NONE before initialize and for unknown names; CMP entities give CMP20
    // or CMP by their CMP 2.0 flag.
    BeanDescriptor bd = getBeanX(beanName);

    if( bd instanceof com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor )
      return( MDB );
    else if( bd instanceof SessionBeanDescriptor ) {
      SessionBeanDescriptor sbd = (SessionBeanDescriptor) bd;

      if( sbd.isStateful() )
        return( SFSB );
      else
        return( SLSB );
    } else if( bd instanceof EntityBeanDescriptor ) {
      EntityBeanDescriptor ebd = (EntityBeanDescriptor) bd;

      if( ebd.isContainerManaged() ) {
        if( ebd.isCMP2_0() )
          return(CMP20);
        return( CMP );
      } else
        return( BMP );
    } else {
      return (NONE);
    }
  }
  
  void registerWithJACC( SecurityRoleReference roleRef, String servicedName )
  throws PolicyContextException {
    // Registers a role reference under the application's name when JACC is enabled and does
    // nothing otherwise; container must be set.
    if( JaccWrapper.isJaccEnabled()) {
          if (m_logger.isLoggable(Level.FINE)) {
           m_logger.log(Level.FINE, "registerWithJACC 1 " + roleRef + " " + servicedName);
         }
      new  JaccWrapper(container.getApplication().getName()).addEJBSecurityRoleRef(roleRef,servicedName);
    }
  }

  public void registerWithJACC(SecurityRole sr) throws PolicyContextException {
    // Registers the role mapping under the application's name when JACC is enabled; otherwise the
    // role is not registered.
    if( JaccWrapper.isJaccEnabled() ) {
      if (m_logger.isLoggable(Level.FINE)) {
       m_logger.log(Level.FINE, "registerWithJACC 2 " + sr);
     }
      new  JaccWrapper(container.getApplication().getName()).addRoleMapping(sr);
    }
  }

  private boolean isOrionCmpMappingDefined() {
    // Reached from getDefaultPersistenceManager during sorting, after allBeans is set; true as
    // soon as one CMP entity has Orion mapping data.
    Iterator itr = getAllBeans().iterator();
    while( itr.hasNext() ) {
      BeanDescriptor beanDescriptor = (BeanDescriptor)itr.next();
      if (beanDescriptor instanceof EntityBeanDescriptor) {
        EntityBeanDescriptor ebd = (EntityBeanDescriptor)beanDescriptor ;
        if (ebd.isContainerManaged() && isOrionCmpMappingDefinedForEntity( ebd ))
        return true;
      }
    }
    return false;
  }

  private boolean isOrionCmpMappingDefinedForEntity(EntityBeanDescriptor ebd) {
    // A primary-key setting, or any CMP field with a database name, counts as a mapping.
    if (ebd.getPrimaryKey() != null) return(true);
    Iterator cmpFiledIter = ebd.getContainerManagedFields().iterator();
    while( cmpFiledIter.hasNext()) {
      ContainerManagedField cmpField = (ContainerManagedField)cmpFiledIter.next();
      if (cmpField.internalGetDatabaseName() != null) {
        return true;
      }
    }
    return false;
  }
  
   protected boolean isDescriptorInEJBJar() {
    // Checked once: a lookup returning a value means present, and any exception, including
    // absence, is cached as false.
    if( isPMDescriptorInJar == null ) {
      try {
        String deployedPMDescriptor = getDefaultDeploymentSubname() + "/" +
            "toplink-ejb-jar.xml";
        isPMDescriptorInJar = new Boolean((
            getContext().lookup(deployedPMDescriptor) != null));
      }
      catch (Exception e) {
        isPMDescriptorInJar = Boolean.FALSE;
      }
    }
    return isPMDescriptorInJar.booleanValue();
     
   }
  /** Sets the compatibility setting for this EJBPackage.
   * 
   * @param _compatibility One of:
   * <ul>
   * <li><code>EJB_1_1</code>
   * <li><code>EJB_2_0</code>
   * <li><code>EJB_2_1</code>
   * <li><code>EJB_3_0</code>
   * </ul>
   */
  public void setCompatibility( int _compatibility ) {
    // Any int is stored without checking against the EJB_x constants.
    this.compatibility = _compatibility;
  }

  /**
   * @returns the compatibility for this EJB Package
   *
   * @see #setCompatibility
   */
  public int getCompatibility() {
    return( compatibility );
  }

  public int getJAASMode() {
    // Read back as set by initialize or setJAASMode, JAAS_MODE_NULL by default.
    return jaasMode;
  }

  public void setJAASMode( int mode ) {
    this.jaasMode = mode;
  }
  /**
   * Writes out an ejb-jar.xml to tell the world what
   * we found in annotation processing.
   */
  public void storeEJBJarXML() throws IOException, InstantiationException {
    // Nothing is written unless annotated classes were found.
    if (!getDeployment().hasAnnotatedClass()){
      return;
    }

    Context deploymentContext = getDeploymentContext();
    String assemblyPath = "ejb-jar.xml";
    // The descriptor as this package now writes it (annotated beans included), not as it was read
    ByteArrayOutputStream content = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(new java.io.OutputStreamWriter(content, "UTF-8"));
    writeConfig(writer);
    // Closing flushes the UTF-8 writer, so content holds the whole document before its bytes are
    // read.
    writer.close();
    // With no deployment context the bytes go through IOUtils.writeContent using the bare relative
    // path.
    if (deploymentContext == null) { // share deployment directory
      IOUtils.writeContent(assemblyPath, content.toByteArray());
      return;
    }

    // Assumes the deployment context is a FileContext; an existing file is kept unless the
    // deployment is incremental.
    File deploymentFile = ((FileContext)deploymentContext).getFile(assemblyPath);
    if( deploymentFile.exists() && !getDeployment().isIncrementalDeployed() ) {
      return;
    }

    try {
      // assemblyPath is relative to the deploymentContext, so bind() will map it to the correct
      // place
      deploymentContext.bind( assemblyPath, content.toByteArray());
    }
    catch (NamingException e) {
      // A binding failure is tolerated when the file already exists.
      if( !deploymentFile.exists() )
        throw new IOException( "Error writing out ejb-jar.xml" );
    }
  }

}
