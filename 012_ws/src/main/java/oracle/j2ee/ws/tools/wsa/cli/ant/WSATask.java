package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.ws.common.tools.api.EJBWebserviceValidationException;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiValidationException;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Mode;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.j2ee.ws.tools.wsa.cli.Options;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Property;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

public abstract class WSATask extends Task {
	
	private static final String GET_ANNOTATIONS_METHOD = "getDeclaredAnnotations";
  
  protected Map m_options;
  private Options m_allOptions;
  
  protected Mode m_mode;
  
  private Path m_classpath;
  private ArrayList m_handlers;
  private CommandLine m_commandLine;
  private ArrayList m_ports;
  /** error cached during arguments processing
     used when m_failOnerror == false */
  private String m_errorMessage;
  private ArrayList m_portTypes;
  private boolean m_failonerror = true;
  private ProxyConfig m_proxyConfig;
  private Level m_traceLogLevel =
    TraceLogger.getLogger(this.getClass()).getLevel();
  
  // prefix under which the environment variables are loaded as ant properties
  private static final String ENV_VAR_PREFIX = "wsa.env.";
  private static final String[] HOME_PROPERTY_NAMES =
  {"oc4j.home", ENV_VAR_PREFIX + "OC4J_HOME", "oracle.home",
   ENV_VAR_PREFIX + "ORACLE_HOME"};
  private static final String RELATIVE_JAR_PATH = File.separator + "webservices" +
    File.separator + "lib" + File.separator + "wsa.jar";
  
  /**
   * Specified debug flag. 
   */
  private boolean m_debug = false;
  
  abstract public String getModeName();

  /**
   * Set the classpath to be used 
   */
  public void setClasspath(Path classpath) {
    // The classpath attribute and nested classpath elements accumulate: a later call appends
    // instead of replacing.
    if (m_classpath == null) {
      m_classpath = classpath;
    } else {
      m_classpath.append(classpath);
    }
  }
  
  Map getOptions() {
    return m_options;
  }

  /**
   * Returns the configured classpath
   */
  public Path getClasspath() {
    return m_classpath;
  }
  
  public AntPortType createPortType() {
    return new AntPortType();
  }
  
  public AntSoapPort createPort() {
    return new AntSoapPort();
  }
  
  public AntWsifJavaPort createWsifJavaPort() {
    return new AntWsifJavaPort();
  }
  
  public AntWsifEjbPort createWsifEjbPort() {
    return new AntWsifEjbPort();
  }
  
  public AntWsifDbPort createWsifDbPort() {
    return new AntWsifDbPort();
  }
  
  public ProxyConfig createProxy() {
    return new ProxyConfig();
  }
  
  public AntHandler createHandler() {
    return new AntHandler();
  }
  
  /**
   * Add configured Proxy element which contains proxy configuration
   * information 
   */
  public void addConfiguredProxy(ProxyConfig config) {
    // A second proxy element, or a proxy in a mode without proxy support, only caches an error for
    // execute; the later proxy still replaces the earlier one.
    if (m_proxyConfig != null) {
      m_errorMessage = WSACore.getMsgString("J2EE WSA0007");
    }
    if (!m_mode.isSupportsProxy()) {
      m_errorMessage =
          WSACore.getMsgString("J2EE WSA0081", new Object[] {m_mode.getName()});
    }
    // Marking the proxy as user supplied makes it override proxy options given as top-level
    // attributes; processSoapVersion rejects replyTo locations given alongside it outside
    // jmsAssemble.
    m_proxyConfig = config;
    //this tag overrides the GenProxy tags defined at the top level of
    //the command
    m_proxyConfig.setUserSuppliedGenProxyTag(true);
    m_proxyConfig.setProject(getProject());
  }

  public void addConfiguredPort(AntSoapPort port) {
    if (m_ports == null) {
        m_ports = new ArrayList();
    }
    m_ports.add(port);
  }

  public void addConfiguredWsifJavaPort(AntWsifJavaPort port) {
    if (m_ports == null) {
      m_ports = new ArrayList();
    }
    m_ports.add(port);

    if(port.getClassName() == null) {
      // Falls back to the top-level className only if that attribute was applied before this
      // nested element; otherwise the port keeps a null class name and validateWsifJavaPort
      // rejects it.
      port.setClassName(get("className"));
    }
  }

  public void addConfiguredWsifEjbPort(AntWsifEjbPort port) {
    if (m_ports == null) {
      m_ports = new ArrayList();
    }

    m_ports.add(port);
    
    if(port.getClassName() == null) {
      // Falls back to the top-level className the same way; a missing class name is later rejected
      // by validateWsifEjbPort.
      port.setClassName(get("className"));
    }
  }
  
  public void addConfiguredWsifDbPort(AntWsifDbPort port) {
    if (m_ports == null) {
      m_ports = new ArrayList();
    }
    m_ports.add(port);
    if(port.getClassName() == null) {
      // derive the implementation class from the given options
      port.setClassName(WSADBPlugin.getImpl(m_options));
    }
    if(port.getDataSource() == null) {
      // Falls back to the top-level dataSource and dbConnection; validateWsifDbPort requires at
      // least one of the two.
      port.setDataSource(get(DATA_SOURCE));
    }
    if(port.getDbConnection() == null) {
      port.setDbConnection(get("dbConnection"));
    }
  }

  /**
   * Use this to add a configured port type element
   */
  public void addConfiguredPortType(AntPortType portType) {
      if(m_portTypes == null) {
         m_portTypes = new ArrayList();
      }
    m_portTypes.add(portType);
  }
  /**
   * Use this to add a configured handler element
   */
  public void addConfiguredHandler(AntHandler handler) {
    if(m_handlers == null) {
      m_handlers = new ArrayList();
    }
    // Only the wrapped Handler is stored, so validate can turn the list straight into a Handler
    // array.
    m_handlers.add(handler.getHandler());
  }
  public AntFile createLib() { 
    return new AntFile(); 
  }
  public AntFile createInput() { 
    return new AntFile(); 
  }

  public AntName createValueTypeClassName() {
    return new AntName();
  }

  public void addConfiguredValueTypeClassName(AntName name) {
    add("valueTypeClassName", name.getName());
  }
  
  public void setValueTypeClassName(String typeName) {
    add("valueTypeClassName", typeName);
  }
  
  /**
   * Use this to add a configured XML/WSDL file as input. The file is added
   * to the input option
   */
  public void addConfiguredInput(AntFile value) {
    add("input", value.getValue().getAbsolutePath());
  }

  /**
   * Use this to add a sub file element. The file is added
   * to the schema option
   */
  public void addConfiguredSchema(AntValue value) {
    add("schema", value.getValue());
  }

  /**
   * Use this to add a sub sqlStatement element. The value is added
   * to the sqlStatement option
   */
  public void addConfiguredSqlStatement(AntValue value) {
    add("sqlStatement", value.getValue());
  }

  /**
   * Use this to add a sub jpubProp element. The value is added
   * to the jpubProp option
   */
  public void addConfiguredJpubProp(AntValue value) {
    add("jpubProp", value.getValue());
  }
  /**
   * Use this to add a <classpath> subelement. If the classpath
   * has already been set, either through the 'classpath' attribute or
   * from another subelement, the new one is appended to the existing one.
   */
  public Path createClasspath() {
    // The first nested classpath creates the root path; every later one becomes a child of it, so
    // all are kept in order.
    if (m_classpath == null) {
      m_classpath = new Path(getProject());
    }
    return m_classpath.createPath();
  }
  
  /**
   * Loads environment variables as project properties under the "wsa.env." prefix, then tries
   * oc4j.home, OC4J_HOME, oracle.home and ORACLE_HOME in that order. The first home that has
   * webservices/lib/wsa.jar under it wins; if none does, a message is logged and null is returned.
   */
  static String locateWSAJarRelativePath(Project project) { 
    String path = null;
    
	  //load the ant Environment variables
	  Property envLoader = new Property();
	  envLoader.setProject(project);
	  envLoader.setEnvironment(ENV_VAR_PREFIX);
	  envLoader.execute();
	  
    // look for the home properties
    for (int i = 0; i < HOME_PROPERTY_NAMES.length; i++) {
      String homeDir = project.getProperty(HOME_PROPERTY_NAMES[i]);
      
      // A home property that is missing is skipped, not treated as a failure.
      if(homeDir == null)
    	  continue;
      
      File jar = new File(homeDir+RELATIVE_JAR_PATH);

      if(jar.exists()) { // found the environment
        path = homeDir + RELATIVE_JAR_PATH;
        break;
      }
    }
    if (path == null) { 
    project.log(WSACore.getMsgString("J2EE WSA0023"));
    }
    return path;
  }
  
  /**
   * Use this to add a reference to a classpath defined elsewhere. The
   * referenced path is appended to the existing classpath.
   */
  public void setClasspathRef(Reference r) {
    // Adds a new child path that points at the reference, appending it to any classpath already
    // set.
    createClasspath().setRefid(r);
  }

  /** -output ouput directory where generated files will be located   */
  public void setOutput(File out) {
    set("output", out.getAbsolutePath());
  }
  /** -failonerror */
  public void setFailonerror(boolean failonerror) {
    m_failonerror = failonerror;
  }
  /** -httpProxyHost */
  public void setHttpProxyHost(String value) {
    set("httpProxyHost", value);
  }
  /** -httpNonProxyHosts */
  public void setHttpNonProxyHosts(String value) {
    set("httpNonProxyHosts", value);
  }
  /** -wsdlTimeout */
  public void setWsdlTimeout(String value) {
    set("wsdlTimeout", value);
  }
  /** -genJUnitTest */
  public void setGenJUnitTest(String value) {
    set("genJUnitTest", value);
  }
  /** -singleService */
  public void setSingleService(String value) {
    set("singleService", value);
  }
  /** -strictJaxrpcValidation */
  public void setStrictJaxrpcValidation(String value) {
    set("strictJaxrpcValidation", value);
  }
  /** -httpProxyPort */
  public void setHttpProxyPort(String value) {
    set("httpProxyPort", value);
  }
  /** -wsdl */
  public void setWsdl(String wsdl)  {
    set("wsdl", wsdl);
  }
  /** -context */
  public void setContext(String context) {
    set("context", context);
  }
  /** -j2ee13 */
  public void setJ2ee13(String value) {
    set("j2ee13", value);
  }
  /** -help */
  public void setHelp(String value) {
    set("help", value);
  }
  /** -fetchWsdlImports */
  public void setFetchWsdlImports(String value) {
    set("fetchWsdlImports", value);
  }
  /** -dbUser */
  public void setDbUser(String value) {
    set("dbUser", value);
  }
  /** -sysUser */
  public void setSysUser(String value) {
    set("sysUser", value);
  }
  /** -dbConnection */
  public void setDbConnection(String value) {
    set("dbConnection", value);
  }
  /** -sql */
  public void setSql(String value) {
    set("sql", value);
  }
  /** -sqlTimeout */
  public void setSqlTimeout(String value) {
    set("sqlTimeout", value);
  }
  /** -sqlStatement */
  public void setSqlStatement(String value) {
    set("sqlStatement", value);
  }
  
  /** -dbJavaClassName */
  public void setDbJavaClassName(String value) {
    set("dbJavaClassName", value);
  }
  /** -jpubProp */
  public void setJpubProp(String value) {
    set("jpubProp", value);
  }
  /** -baseDir */
  public void setBaseDir(String value) {
    set("baseDir", value);
  }
  /** -dataSource */
  public static final String DATA_SOURCE = "dataSource";
  
  public void setDataSource(String value) {
    set(DATA_SOURCE, value);
  }
  /** -aqConnectionLocation */
  public void setAqConnectionLocation(String value) {
    set("aqConnectionLocation", value);
  }
  /** -aqConnectionFactoryLocation */
  public void setAqConnectionFactoryLocation(String value) {
    set("aqConnectionFactoryLocation", value);
  }
  /** -javaFileName */
  public void setJavaFileName(File value) {
    set("javaFileName", value.getAbsolutePath());
  }
  /** -debug */
  public void setDebug(String debug) {
    set("debug", debug);
    // Reads the value back from the stored option rather than the raw argument, so whatever the
    // option made of the string decides debug mode. Any text other than "true" (ignoring case)
    // turns debug off.
    m_debug = Boolean.valueOf(
        ((Option)m_options.get("debug")).getValue()).booleanValue();
    if (m_debug) {
		// The default trace level changed here is global; cleanup restores the level captured in
		// init after every execute.
		TraceLogger.setDefaultLevel(Level.FINEST);
    }
    WSACore.setDebug(m_debug);
  }

  /** -war */
  public void setWar(File value) {
    set("war", value.getAbsolutePath());
  } 
  /** -session */
  public void setSession(String value) {
    set("session", value);
  } 
  /** -timeout */
  public void setTimeout(String value) {
    set("timeout", value);
  } 
  /** -recoverable */
  public void setRecoverable(String value) {
    set("recoverable", value);
  }   
  /** -callScope */
    public void setCallScope(String value) {
      set("callScope", value);
    } 
  /** -ear */
  public void setEar(File value) {
    set("ear", value.getAbsolutePath());
  }
  /** -dataBinding */
  public void setDataBinding(String value) {
    set("dataBinding", value);
  }
  /** -searchSchema */
  public void setSearchSchema(String value) {
    set("searchSchema", value);
  }
  /** -overwriteBeans */
  public void setOverwriteBeans(String value) {
    set("overwriteBeans", value);
  }
  
  /** -ejbName */
  public void setEjbName(String value) {
    set("ejbName", value);
  } 
  /** -mapHeadersToParameters */
  public void setMapHeadersToParameters(String value) {
    set("mapHeadersToParameters", value);
  }
  
  /** -packageName */
  public void setPackageName(String value) {
    set("packageName", value);
  }

  /** -interfaceName */
  public void setInterfaceName(String value) {
    set("interfaceName", value);
  }

  /** -interfaceFileName */
  public void setInterfaceFileName(File value) {
    set("interfaceFileName", value.getAbsolutePath());
  }
  
  /** -valueTypePackagePrefix */
  public void setValueTypePackagePrefix(String value) {
    set("valueTypePackagePrefix", value);
  }

  /** 
   * gets the mode that was just run on this task
   */
  public Mode getMode() {
    return m_mode;
  }
  
  /** -importAbstractWsdl */
  public void setImportAbstractWsdl(String value) {
    set("importAbstractWsdl", value);
  }
  
  /**
   * Set classpath argument if the m_classpath attribute is set
   */
  void setClasspathForProcessor() {
    // The manifest classpath of wsa.jar is always included. The classpath option is set when the
    // user gave a classpath or the mode accepts one, so modes that take a classpath always get at
    // least the wsa.jar dependencies.
    StringBuffer path = getClasspath(m_classpath, getProject());
    boolean supportsClasspath =
        m_mode.getOptional().get("classpath") != null ||
        m_mode.getRequired().get("classpath") != null;
    if(m_classpath != null || supportsClasspath) {
      set("classpath", path.toString());
    }
  }
  
  /**
   * User entries come first and the wsa.jar manifest entries last, so user classes take
   * precedence. For example, user entries a.jar and b.jar with manifest entry lib/x.jar give
   * "a.jar:b.jar:<home>/webservices/lib/x.jar" on Unix.
   */
  public static StringBuffer getClasspath(Path classpath, Project project)
  {
    StringBuffer path = new StringBuffer();
    
  	if(classpath != null)
  	{
  		addPathToStringBuffer(path, classpath);
  	}
  	
  	//always add the manifest Classpath of wsa.jar at the end.
  	addManifestClasspath(path, project);
  	
    return path;
  }
  
  /**
   * The separator goes only between entries, so the result has no trailing separator; an empty
   * path adds nothing.
   */
  public static void addPathToStringBuffer(StringBuffer buffer, Path classpath) {
    String[] paths = classpath.list();
    for(int i = 0; i < paths.length; i++) {
      buffer.append(paths[i]);
      if(i < paths.length - 1) {
        buffer.append(File.pathSeparatorChar);
      }
    }
  }
  
  public static void addManifestClasspath(StringBuffer path, Project project) {
    
    String wsaJar = locateWSAJarRelativePath(project);
    
    //skip this step if we are unable to locate wsa .jar
    if(wsaJar != null) {
      //now open the jar and retrieve the manifest classpath
      if( path.length() > 0 ) { //add path separator
        // A separator is added before the manifest entries only when something is already in the
        // buffer, so an empty user classpath gives no leading separator.
        path.append(File.pathSeparator);
      }
      File wsaJarFile = new File(wsaJar);
      if(wsaJarFile.exists()) {
        try {
          addManifestClasspathComponents(wsaJarFile, path);
        }catch(IOException e) {
          // A jar that cannot be read is logged and skipped, so the build goes on with only the
          // user classpath.
          project.log(WSACore.getMsgString("J2EE WSA0024")+e.getMessage());
        } 
      }
    }
  }
  

  /**
   * Each space-separated Class-Path entry is resolved against the directory holding wsa.jar and
   * written as a canonical path. For example, "../../lib/x.jar" next to
   * <home>/webservices/lib/wsa.jar becomes <home>/lib/x.jar.
   */
  private static void addManifestClasspathComponents(File wsaJarFile, StringBuffer path) throws IOException {
        JarFile jf = new JarFile(wsaJarFile);
        Manifest mfs = jf.getManifest();
        Attributes attrs = mfs.getMainAttributes();

        // resolve each manifest Class-Path entry relative to the jar's directory
    	String rawClasspath = attrs.getValue("Class-Path");
        
    	StringTokenizer stk = new StringTokenizer(rawClasspath);
    	while(stk.hasMoreTokens()) {
    		String pathComp = stk.nextToken();
    		File componentAbsolutePath = new File(wsaJarFile.getParentFile(), pathComp);
    		path.append(componentAbsolutePath.getCanonicalPath());
    		if(stk.hasMoreTokens())
    			path.append(File.pathSeparator);
    	}
   }

  /** -mappingFileName */
  public void setMappingFileName(File value) 
  {
    set("mappingFileName", value.getAbsolutePath());
  }

  // file to use for multiple wsdl files or schema files. This is really input
  /** -input */
  public void setInput(File value) 
  {
    add("input", value.getAbsolutePath());
  }

  /** -classFileName */
  public void setClassFileName(File value) 
  {
    set("classFileName", value.getAbsolutePath());
  }
  
  /** -serviceName */
  public void setServiceName(String value) 
  {
    set("serviceName", value);
  }
  
  /** -portName */
  public void setPortName(String value) 
  {
    set("portName", value);
  }

  /** -portTypeName */
  public void setPortTypeName(String value) 
  {
    set("portTypeName", value);
  }

  /** -targetNamespace */
  public void setTargetNamespace(String value) 
  {
    set("targetNamespace", value);
  }
  
  /** -typeNamespace */
  public void setTypeNamespace(String value) 
  {
    set("typeNamespace", value);
  }
      
  /** -style */
  public void setStyle(String value) 
  {
    set("style", value);
  }
  /** -use */
  public void setUse(String value) 
  {
    set("use", value);
  }
  /** -ddFileName */
  public void setDdFileName(File value) 
  {
    set("ddFileName", value.getAbsolutePath());
  }
  /** -uri */
  public void setUri(String value) 
  {
    set("uri", value);
  }
  /** -appName */
  public void setAppName(String value) {
    set("appName", value);
  }
  /** -genQos */
  public void setGenQos(String value) 
  {
    set("genQos", value);
  }
  /** -createOneWayOperations */
  public void setCreateOneWayOperations(String value) {
    set("createOneWayOperations", value);
  }
  /** -wsifJavaBinding */
  public void setWsifJavaBinding(String value) {
    set("wsifJavaBinding", value);
  }
  /** -wsifEjbBinding */
  public void setWsifEjbBinding(String value) {
    set("wsifEjbBinding", value);
  }  
  /** -wsifDbBinding */
  public void setWsifDbBinding(String value) {
    set("wsifDbBinding", value);
  }  
  /** -jndiName */
  public void setJndiName(String value) {
    set("jndiName", value);
  }  
  
  /** -initialContextFactory */
  public void setInitialContextFactory(String value) {
    set("initialContextFactory", value);
  }  
  /** -jndiProviderUrl */
  public void setJndiProviderUrl(String value) {
    set("jndiProviderUrl", value);
  }  
  
  /** -className */
  public void setClassName(String value) {
    set("className", value);
  }  
  
  /** -bindingName */
  public void setBindingName(String value) {
    set("bindingName", value);
  }

  /** -endpointAddress */
  public void setEndpointAddress(String value) {
    set("endpointAddress", value);
  }  
  
  /** -appendToExistingDDs */
  public void setAppendToExistingDDs(String value) {
    set("appendToExistingDDs", value);
  }  
  
  /** -unwrapParameters */
  public void setUnwrapParameters(String value) {
    set("unwrapParameters", value);
  }  
  
  /** -useDimeEncoding */
  public void setUseDimeEncoding(String value) {
    set("useDimeEncoding", value);
  }

  /** -emptySoapAction */
  public void setEmptySoapAction(String value) {
    set("emptySoapAction", value);
  }
  
  /** -qualifiedElementForm */
  public void setQualifiedElementForm(String value) {
    set("qualifiedElementForm", value);
  }
  
  /** -payloadBindingClassName */
  public void setPayloadBindingClassName(String value) {
    set("payloadBindingClassName", value);
  }
  
  /** -genJmsPropertyHeader */
  public void setGenJmsPropertyHeader(String value) {
    set("genJmsPropertyHeader", value);
  }
  
  /** -linkReceiveWithReplyTo */
  public void setLinkReceiveWithReplyTo(String value) {
    set("linkReceiveWithReplyTo", value);
  }
  
  /** -sendConnectionFactoryLocation */
  public void setSendConnectionFactoryLocation(String value) {
    set("sendConnectionFactoryLocation", value);
  }
  
  /** -sendQueueLocation */
  public void setSendQueueLocation(String value) {
    set("sendQueueLocation", value);
  }
  
  /** sendTopicLocation */
  public void setSendTopicLocation(String value) {
    set("sendTopicLocation", value);
  }
  
  /** replyToConnectionFactoryLocation */
  public void setReplyToConnectionFactoryLocation(String value) {
    set("replyToConnectionFactoryLocation", value);
  }
  
  /** replyToQueueLocation */
  public void setReplyToQueueLocation(String value) {
    set("replyToQueueLocation", value);
  }
  
  /** replyToTopicLocation */
  public void setReplyToTopicLocation(String value) {
    set("replyToTopicLocation", value);
  }
  
  /** receiveConnectionFactoryLocation */
  public void setReceiveConnectionFactoryLocation(String value) {
    set("receiveConnectionFactoryLocation", value);
  }
  
  /** receiveQueueLocation */
  public void setReceiveQueueLocation(String value) {
    set("receiveQueueLocation", value);
  }
  
  /** receiveTopicLocation */
  public void setReceiveTopicLocation(String value) {
    set("receiveTopicLocation", value);
  }
  
  /** topicDurableSubscriptionName */
  public void setTopicDurableSubscriptionName(String value) {
    set("topicDurableSubscriptionName", value);
  }
  
  /** priority */
  public void setPriority(String value) {
    set("priority", value);
  }
  
  /** jmsTypeHeader */
  public void setJmsTypeHeader(String value) {
    set("jmsTypeHeader", value);
  }
  
  /** timeToLive */
  public void setTimeToLive(String value) {
    set("timeToLive", value);
  }
  
  /** schema */
  public void setSchema(String value) {
    add("schema", value);
  }
  
  /** deliveryMode */
  public void setDeliveryMode(String value) {
    set("deliveryMode", value);
  }
  
  /** receiveTimeout */
  public void setReceiveTimeout(String value) {
    set("receiveTimeout", value);    
  }
  
  /** IDLj path */
  public void setIdljPath(String value) {
    set("idljPath", value);
  }
  
  /** IDL interface name */
  public void setIdlInterfaceName(String value) {
    set("idlInterfaceName", value);
  }
  
  /** CorbaName URL */
  public void setCorbanameURL(String value) {
    set("corbanameURL", value);
  }
  
  /** Corbaname Object Path */
  public void setCorbaObjectPath(String value) {
    set("corbaObjectPath", value);
  }
  
  /** IDL File location */
  public void setIdlFile(File value) {
    set("idlFile", value.getAbsolutePath());
  }
  
  /** Orb Initial host */
  public void setORBInitialHost(String value) {
    set("ORBInitialHost", value);
  }
  
  /** Orb initial port */
  public void setORBInitialPort(String value) {
    set("ORBInitialPort", value);
  }
  
  /** Orb initial reference*/
  public void setORBInitRef(String value) {
    set("ORBInitRef", value);
  }
  
  /** Soap version */
  public void setSoapVersion(String value) {
    set("soapVersion", value);
  }
    
  /** rest support */
  public void setRestSupport(String value) {
    set("restSupport", value);
  }
  
  /**
   * Returns null both when the option was never set and when it has no value.
   */
  private String get(String name) {    
    Option option = (Option)m_options.get(name); 
    if(option != null) {
      return option.getValue();
    } 
    return null;
  }
  /* set a single value for the option */
  private void set(String name, String value) {
    // Replaces any earlier value for the option with a fresh copy of its definition. A value the
    // option rejects is cached in m_errorMessage instead of throwing, and the option is still
    // stored as user specified; execute reports the error later.
    Option option = new Option(m_allOptions.get(name));    
    try {
      option.setValue(value);
    } catch (CommandLineException e) {
      m_errorMessage = e.getMessage();
    }
    option.setUserSpecified(true);
    m_options.put(option.getName(), option);
  }
  
  /* Add a value for the option */
  private void add(String name, String value) {
    // Unlike set, this appends to an existing option, so repeated input or schema attributes and
    // nested elements build up a multi-valued option in the order Ant applies them.
    Option option = (Option)m_options.get(name);
    if(option == null) {
      option = new Option(m_allOptions.get(name));
    }
    option.addValue(value);
    option.setUserSpecified(true);
    m_options.put(option.getName(), option);
  }
  /**
   * Initialize state of this object.
   */
  public void init() throws BuildException {
	// The option table and command line are built once per instance and then reused, but the mode,
	// options, handlers, classpath and proxy config are reset on every init so nothing carries
	// over from an earlier run of the same task object.
	if(m_allOptions == null) {
      try {  //lazy initialization
        m_commandLine = new CommandLine();
        m_allOptions = m_commandLine.getOptions();
      } catch (XSLException e) {
        throw new BuildException(e);
      }
    }    
    // The mode must be resolved here, before Ant applies attributes and nested elements, because
    // addConfiguredProxy and setClasspathForProcessor read m_mode.
    m_mode = m_commandLine.getModes().getMode(getModeName());
    super.init();
    // Each run starts with an empty option map; set and add fill it as Ant applies attributes, so
    // init must run before any setter.
    m_options = new HashMap();
    m_handlers = null;
    m_classpath = null;
    m_proxyConfig = null;
	m_traceLogLevel = TraceLogger.getLogger(this.getClass()).getLevel();
  }
  
  /**
   * Fails or only warns with any error cached while attributes and nested elements were applied,
   * before doing any work, so a rejected attribute value never reaches validation or processing.
   */
  public void execute() throws BuildException {
    if (m_errorMessage != null) { //error happened in initialization
      if (m_failonerror) {
        throw new BuildException(m_errorMessage);
      }
      System.out.println(m_errorMessage);
      AssemblerMessages.warningAbortCommand(m_mode.getName());
      return;
    }
    try {
      super.execute();
      
      //set calculated classpath first
      setClasspathForProcessor();

    // Fills in output only after the computed classpath is set and before validation, so a mode
    // that needs output sees one even when the user left it out.
    setupDefaultOutput();
      // validate the options and arguments
      Config config = validate();
      // execute!
      Processor.execute(m_mode, m_options, getProject().getBaseDir(),
                        config.m_handlers, config.m_proxyConfig,
                        config.m_ports, config.m_portTypes);
    } catch(ValidationException ve) {
      if(ve instanceof SeiValidationException) {
        System.out.println(ve.getMessage());
      }
      else if(ve instanceof WsdlValidationException) {
        System.out.println(((WsdlValidationException)ve).getMessage());
      }
	 	else if(ve instanceof EJBWebserviceValidationException) {
			// only print the underlying cause in debug mode
	    if(m_debug) {
				EJBWebserviceValidationException ejbwsve = (EJBWebserviceValidationException)ve;
		    if(ejbwsve.getDescription().getThrowable() != null)
		       ejbwsve.getDescription().getThrowable().printStackTrace();
		}
	  }
    else if (ve.getMessage() != null) {
      System.out.println(WSACore.getMsgString("J2EE WSA0063",
          new Object[] 
          {ve.getMessage()}));            
    } else {      
        System.out.println(WSACore.getMsgString("J2EE WSA0006"));
    }
      // Validation errors are printed first in a form that depends on their type; for an EJB
      // validation error the cause is printed only in debug mode. handleError then decides whether
      // the build fails.
      handleError(ve);
    } catch(Throwable e) {
      handleError(e);
    } finally { 
      // Runs even after a failure, dropping all per-run state and restoring the trace level, so a
      // reused task object starts clean only after init runs again.
      cleanup();
    }    
  }
  
  public void setupDefaultOutput()
  {
    String output = getArgument("output");
    // Only modes that accept an output option get the project base directory as default; a value
    // the user gave is never overwritten.
    if(output == null && m_mode.isSupportedOption("output")) //not set it by the user, use project basedir
    {
      set("output", getProject().getBaseDir().getAbsolutePath());
    }
  }

  /**
   * With failonerror set, every error becomes a BuildException, with its stack trace printed first
   * in debug mode. Without it, the message is printed along with an abort warning, and the build
   * goes on.
   */
  private void handleError(Throwable t) {
    if (m_failonerror) { 
      if(m_debug) {
        t.printStackTrace();
      }
      throw new BuildException(t);
    }
    String message = t.getMessage();    
    if (message != null) {        
      System.out.println(message);    
      AssemblerMessages.warningAbortCommand(m_mode.getName());
    }
    if(m_debug) {
      t.printStackTrace();
    }
  }
  /** return configuration info to the executor:
   *    handlers, proxy config, ports, port types */
  class Config {
    Handler[] m_handlers;
    Port[] m_ports;
    PortType[] m_portTypes;
    ProxyConfig m_proxyConfig;
  }
  /**
   * Validate the arguments for correctness
   */
  Config validate() throws CommandLineException, BuildException {
    Config config = new Config();
    initPortTypes(config);
    Options.validate(m_options);
    m_mode.validate(m_options);
    m_mode.addDefaultOptions(m_options);
    validatePortTypes(config);
    config.m_handlers = null;
    if(m_handlers != null) {
      config.m_handlers = (Handler[]) m_handlers.toArray(new Handler[0]);
    }
    config.m_ports = null;
    if(m_ports != null) {
      // Port elements are refused by modes that do not support port configuration, before any port
      // is checked.
      if(!m_mode.isSupportsPortConfig()) {
        throw new BuildException(
            WSACore.getMsgString("J2EE WSA0031", new Object[] {m_mode.getName()}));
      }
	  config.m_ports = (Port[]) m_ports.toArray(new Port[0]);
      // Top-level ports need neither a URI nor a port name when there is only one port, and they
      // get their own fresh name sets for duplicate checks.
      validatePorts(config.m_ports, false, false, null, null);
    }
    // Top-level ports and port types are mutually exclusive.
    if(m_ports != null && m_portTypes != null) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0026", new Object[] {m_mode.getName()}));
    }
    processSoapVersion(config);
    return config;
  }
  private void processSoapVersion(Config config) {
    String soapVersion = getArgument("soapVersion");
	// The combined SOAP version "1.1,1.2" is accepted only when no explicit ports exist, either at
	// top level or under any port type.
	if (soapVersion != null && soapVersion.equals("1.1,1.2")) {
      if(m_ports != null) {
		throw new BuildException(
		  WSACore.getMsgString("J2EE WSA0049"));
	  }
	  if(config.m_portTypes != null) {
		for(int i = 0; i < config.m_portTypes.length; i++) {
          if(config.m_portTypes[i].getPorts() != null) {
			throw new BuildException(
            WSACore.getMsgString("J2EE WSA0049"));
		  }
        }
	  }
	}
    // With a proxy element, the replyTo locations belong inside it, except in jmsAssemble.
    if (m_proxyConfig != null && !getModeName().equals("jmsAssemble")) {
      checkForProxyTagConflicts("replyToQueueLocation");
      checkForProxyTagConflicts("replyToConnectionFactoryLocation");
    }
	config.m_proxyConfig = m_proxyConfig;
  }
  /**
   * check for name conflicts
   */
  private void checkForProxyTagConflicts(String optionName) {
    if(getArgument(optionName) != null) {
		throw new BuildException(
		  WSACore.getMsgString("J2EE WSA0078", new Object[] {optionName}));
	  }
  }
  
  /**
   * Validate port array arguments. Throws exception if found invalid arguments
   * @param ports
   *          port array
   * @param uriMustBeDefined
   *          if true then check that uri is defined in port
   * @param portNameAlwaysRequired
   *          if true then check that portname is defined in each port
   * @param portNames
   *          used to test for name conflicts
   * @param bindingNames
   *          used to test for name conflicts
   * @throws CommandLineException
   */
  private void validatePorts(Port[] ports, boolean uriMustBeDefined,
      boolean portNameAlwaysRequired, HashSet portNames,
      HashSet bindingNames) throws CommandLineException {
    // Name sets are created here when the caller gives none. validatePortTypes passes shared sets
    // so that port and binding names must be unique across all port types.
    if (ports == null) return;
    if (portNames == null) portNames = new HashSet();
    if (bindingNames == null) bindingNames = new HashSet();

    // Once any port exists, port-level options given on the task itself are errors rather than
    // silently ignored.
    if (ports.length > 0) { //at least one port defined
      //check for specific port arguments that need to be empty here
      checkForPortSpecificArgumentsInTopTag();
    }
    for (int i = 0; i < ports.length; i++) {

      Port port = ports[i];
      QName portName = port.getName();
      QName bindingName = port.getBindingName();
      // A port name is required whenever more than one port shares the list, because names are
      // what tell the ports apart.
      if ((portNameAlwaysRequired || ports.length > 1) && portName == null) {
        throw new BuildException(
            WSACore.getMsgString("J2EE WSA0058"));
      }

      if (portName != null) {
        String localPart = portName.getLocalPart();
        // Uniqueness is checked on the local part only, so the same name under two different
        // namespaces still conflicts.
        if (portNames.contains(localPart)) {
          throw new BuildException(
              WSACore.getMsgString("J2EE WSA0055", new Object[] {localPart}));
        }
        portNames.add(localPart);
      }
      if (bindingName != null) {
        // Binding names are compared as whole QNames, namespace included.
        if (bindingNames.contains(bindingName)) {
          throw new BuildException(WSACore.getMsgString("J2EE WSA0079",
              new Object[] {bindingName}));
        }
        bindingNames.add(bindingName);
      }
      if (port.getHandlers() != null && !m_mode.isSupportsHandlers()) {
        throw new BuildException("Command " + m_mode.getName()
            + " does not support handler tags."); //NON-NLS-1$
      }
      if (port instanceof SoapPort) {
        SoapPort soapPort = (SoapPort) port;
        // if no URI is defined for the port but the appName parameter is given,
        // use it as the default
        // disable the defaulting for single port mode.
        if (soapPort.getUri() == null && !portNameAlwaysRequired) {
          soapPort.setUri(getArgument("appName"));
        }
        validateSoapPort(soapPort, uriMustBeDefined);
      } else if (port instanceof WSIFJavaPort) {
        validateWsifJavaPort((WSIFJavaPort) port);
      } else if (port instanceof WSIFEjbPort) {
        validateWsifEjbPort((WSIFEjbPort) port);
      } else if (port instanceof WSIFDbPort) {
        validateWsifDbPort((WSIFDbPort) port);
      }
    }
  }
  
  private void checkForPortSpecificArgumentsInTopTag() {
    throwErrorIfOptionDefined("bindingName"); //NON-NLS-1$
    throwErrorIfOptionDefined("soapVersion"); //NON-NLS-1$
    throwErrorIfOptionDefined("uri"); //NON-NLS-1$
    throwErrorIfOptionDefined("portName"); //NON-NLS-1$
    throwErrorIfOptionDefined("endpointAddress"); //NON-NLS-1$
    throwErrorIfOptionDefined("wsifDbBinding"); //NON-NLS-1$
    throwErrorIfOptionDefined("wsifEjbBinding"); //NON-NLS-1$
    throwErrorIfOptionDefined("wsifJavaBinding"); //NON-NLS-1$
    // jmsAssemble lets send and replyTo locations stay on the task together with port elements.
    if (!m_mode.getName().equals("jmsAssemble")) {
      throwErrorIfOptionDefined("replyToConnectionFactoryLocation");
      throwErrorIfOptionDefined("replyToQueueLocation");
      throwErrorIfOptionDefined("sendConnectionFactoryLocation");
      throwErrorIfOptionDefined("sendQueueLocation");
    }
  }
  
  void throwErrorIfOptionDefined(String optionName) {
    if(isUserSuppliedOptionInTopTag(optionName)) {
      throw new BuildException(
          "Argument "
              + optionName
              + " can not be specified in the command "
              + m_mode.getName() + " when port sub tags are also specified");
    }
  }

  /**
   * Check if the user has supplied an option on the task
   * @param optionName option name
   * @return true if the option given to the task has been specified by the user
   */
  private boolean isUserSuppliedOptionInTopTag(String optionName) {
    // Defaults added by the mode are not user specified, so they never trigger these conflict
    // errors.
    Option argument = (Option) m_options.get(optionName);
    if (argument != null && argument.isUserSpecified()) return true;
    return false;
  }
  
  /**
   * Validate soap port arguments. Throws exception if found invalid arguments
   * @param port soap port
   * @param uriMustBeDefined 
   *        - when we handle port type, then port uri is required.
   *        - in single port mode port should not contain any uri. 
   * @throws CommandLineException
   */
  private void validateSoapPort(SoapPort port, boolean uriMustBeDefined) 
       throws CommandLineException {
     
	  // The combined SOAP version is rejected on an individual port.
	  if(port.getSoapVersion() != null && 
		port.getSoapVersion().equals("1.1,1.2")) {
		  throw new BuildException(
		    WSACore.getMsgString("J2EE WSA0050"));
	  }
    //the uri is required unless "uriMustBeDefined" is false
    if(uriMustBeDefined && 
        (port.getUri() == null || port.getUri().trim().length() == 0)) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0042"));
    }
    //checkIgnoringPortArgument used to log when ignored
    checkIgnoringPortArgument(port.getSoapVersion(),      "soapVersion"); //NON-NLS-1$
    checkIgnoringPortArgument(port.getUri(),              "uri"); //NON-NLS-1$
    checkIgnoringPortArgument(port.getEndpointAddress(),  "endpointAddress"); //NON-NLS-1$
    
    if (port.getJmsAddress() != null) {
      Processor.validateJmsAddress(port.getJmsAddress(),
          "J2EE WSA0067"); //NON-NLS-1$
      checkIgnoringPortArgument(
          port.getJmsAddress().getJndiConnectionFactoryName(),
          "sendConnectionFactoryLocation");
      checkIgnoringPortArgument(port.getJmsAddress().getJndiDestinationName(),
      "sendQueueLocation");
    }
    if (port.getJmsReplyToAddress() != null) {
      Processor.validateJmsAddress(port.getJmsReplyToAddress(), 
          "J2EE WSA0080");
      checkIgnoringPortArgument(
          port.getJmsReplyToAddress().getJndiConnectionFactoryName(),
          "replyToConnectionFactoryLocation");
      checkIgnoringPortArgument(
          port.getJmsReplyToAddress().getJndiDestinationName(),
      "replyToQueueLocation");
    }
    
    checkIgnoringPortArgument(port.getBindingName(), "bindingName");
  }
  
  /**
   * Logs a warning when a port argument has a value but the option is
   * not supported by the mode.
   * @param portArgumentValue object
   * @param optionName 
   */
  private void checkIgnoringPortArgument(Object portArgumentValue,
      String optionName) {
  
    // An unsupported value only produces a warning; it is not an error.
    if (portArgumentValue != null && !m_mode.isSupportedOption(optionName)) {
          
      String msg = WSACore.getMsgString("J2EE WSA0014", 
          new Object[] {optionName});
      getProject().log(this, msg, Project.MSG_WARN);
    } 
  }

  private void validateWsifJavaPort(WSIFJavaPort port) {
    if(port.getClassName() == null) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0065"));
    }
  }
  
  private void validateWsifEjbPort(WSIFEjbPort port) {
    if(port.getClassName() == null) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0025"));
    }
    // the JNDI name is required for an EJB port
    if(port.getJndiName() == null) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0021"));
    }
  }
  
  private void validateWsifDbPort(WSIFDbPort port) {
    if(port.getDataSource() == null && port.getDbConnection() == null) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0003"));
    }
  }
  
  /**
   * Validate the port type arguments. Throws exception if found invalid
   * arguments
   */
  private void validatePortTypes(Config config) throws CommandLineException {
    // A single port type with no ports gets a default SOAP port that uses appName as its URI. With
    // several port types, every one must have at least one port.
    if(config.m_portTypes != null) {
      //accumulate all service name port info to pass to the validation method
      HashSet portNames = new HashSet();
      HashSet bindingNames = new HashSet();
      
      for(int i = 0; i < config.m_portTypes.length; i++) {
   
        Port[] ports = config.m_portTypes[i].getPorts();
        if(ports == null || ports.length < 1) {
          if(config.m_portTypes.length > 1) {
            //multiple port types need a single port config
            throw new BuildException(
              WSACore.getMsgString("J2EE WSA0042"));
          }
          //default port config for single port-type mode
          config.m_portTypes[i].addPort(
              new SoapPort(getArgument("appName"),
                      null,
                      false));
        }

        // For a multi port type mode, The port name is actually: service name + port name.
        // cannot be optional in multiple port mode.
        // For single port type mode we don't know service names for sure
        // so make it optional for now.
        boolean portNameRequired = 
            config.m_portTypes.length > 1 || (ports != null && ports.length > 1);
        validatePorts(ports, true, portNameRequired, portNames, bindingNames);
      }
    }
  }
  private void initPortTypes(Config config) {
    config.m_portTypes = null;
    if(m_portTypes != null) {
      // Port types are refused by modes without port-type support, and the options they replace
      // must not also be given on the task.
      if(!m_mode.isSupportsPortTypeConfig()) {
        throw new BuildException(
          WSACore.getMsgString("J2EE WSA0016", new Object[] {m_mode.getName()}));
      }
      config.m_portTypes = AntPortType.getPortTypes(m_portTypes);
      checkPortTypeConflict("interfaceName");
      checkPortTypeConflict("uri");
      checkPortTypeConflict("className");
      checkPortTypeConflict("classFileName");
      checkPortTypeConflict("portTypeName");
	  //automatically set it for convenience
	  if (m_mode.isRequiredOption("interfaceName")) {
	    // Only the first port type feeds interfaceName and className, and only when the mode
	    // requires them. Since set marks them as user specified, this must run after the conflict
	    // checks above.
	    String sei = config.m_portTypes[0].getSei();
	    if (sei != null) {
	      set("interfaceName", sei);
	    }
	  }
	  if (m_mode.isRequiredOption("className")) {
	  	String impl = config.m_portTypes[0].getImpl();
	  	if (impl != null) { //if m_className is still null it errors later
	  	  set("className", impl);
	  	}
	  }
    }
  }
  private void checkPortTypeConflict(String optionName) {
    if(isUserSuppliedOptionInTopTag(optionName)) {
      throw new BuildException(
        WSACore.getMsgString("J2EE WSA0041", new Object[] {optionName}));
    }
  }
  /**
   * Returns null both when the option was never set and when it has no value.
   */
  private String getArgument(String optionName) {
    Option argument = (Option) m_options.get(optionName);
    if(argument == null) {
      return null;
    } else {
      return argument.getValue();
    }
  }
  /**
   * The option table is dropped as well, so the next init builds a new CommandLine.
   */
  void cleanup() {
    m_allOptions = null;
    m_commandLine = null;
    m_classpath = null;    
    m_proxyConfig =  null;
    m_errorMessage = null;
    m_handlers = null;
    m_mode = null;
    m_options = null;    
    m_ports = null;
    m_portTypes = null;    
	TraceLogger.setDefaultLevel(m_traceLogLevel);
  }
	
  /**
   * Checks through reflection whether Class has getDeclaredAnnotations; any failure counts as no
   * annotation support.
   */
  private boolean canParseAnnotations() {
		boolean can = true;
		try {
			Method method =
				Class.forName("java.lang.Class").getMethod(
					GET_ANNOTATIONS_METHOD,
					(Class[])null);
			can = (method != null);
		} catch (Exception e) {
			can = false;
		}
		return can;
	}
		
	/**
	 * Needs both annotation support in the running JVM and a className option. It then runs the
	 * checker in a separate "java" process on the computed classpath and treats exit code 0 as
	 * annotated. Any failure to start or wait for the process returns false.
	 */
	protected boolean isAnnotationsAvailable() {
	  
	  if (!canParseAnnotations())
	    return false;
		
		String className = m_options.get("className") == null ? null 
		    : ((Option)m_options.get("className")).getValue();
		if(className == null)
		  return false;

		String classPath = getClasspath(getClasspath(), getProject()).toString();

		// Each argument is passed separately, so a classpath may contain spaces.
		String[] command = { "java", "-cp", classPath,
		"oracle.j2ee.ws.common.metadata.annotation.AnnotationsChecker", className };

		Runtime rt = Runtime.getRuntime();
		try{
			Process proc = rt.exec(command);
			StreamHandler errorStream = new StreamHandler(
					proc.getErrorStream(), "ERROR"); //NON-NLS-1$
			StreamHandler outStream = new StreamHandler(proc.getInputStream(),
					"INFO"); //NON-NLS-1$
			// Both output streams are drained on their own threads while waitFor blocks, so a
			// child process that writes a lot does not fill the pipe and stall.
			errorStream.start();
			outStream.start();
			int exitCode = proc.waitFor();
			// exit code 0 means the class is annotated
			return exitCode == 0;
		}catch(Exception e) {
		  e.printStackTrace();
      return false;
		}
	}
	
	private static final String ANNOTATIONS_CHECKER = 
	  "oracle.j2ee.ws.common.metadata.annotation.AnnotationsChecker";
}
