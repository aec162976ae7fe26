/*
 * Turns a service definition into EJB artifacts: Java sources built from XSL templates, the
 * service resources written to disk and, unless only sources are wanted, compiled classes packed
 * into an EJB jar and an EAR. newInstance builds a SOAP type mapping registry from the
 * configuration and wraps it, with the configuration, in a GeneratorSource. generate then works in
 * a fixed order: it resolves the destination, builds the XSL source document, fills the parameter
 * table, generates the sources, saves the resources, and finally compiles and jars. initXslParams
 * sets m_htEnv and m_szRemoteIf, which every later step reads, so it must run before any XSL
 * transform. main turns command-line flags into a service package and a configuration and runs
 * generate.
 */
package oracle.ds.v2.ejbgen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipFile;

import oracle.ds.v2.DsException;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.engine.serializer.DirDServiceSerializer;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.impl.service.pkg.WsdlDServicePkg;
import oracle.ds.v2.impl.service.pkg.ZipFileDServicePkg;
import oracle.ds.v2.impl.system.typemap.XmlJavaTypeMap;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.jar.JarUtil;
import oracle.ds.v2.util.java.JavaUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.soap.DsSoapMappingRegistry;
import oracle.ds.v2.util.xml.XslUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

/**
 * Based on a service definition, this Engine class builds an EJB able to expose the 
 * service
 */

public class EjbGenerator implements EjbGeneratorExceptionConstants, EjbGeneratorConstants
{
    /**
     * Receives debug output for each custom type mapping and info output when a helper jar is
     * added to the EJB jar.
     */
    private static Logger ms_logger = LoggerFactory.getInstance(EjbGenerator.class.getName());
    
    /**
     * Fallback package, used only when neither the package property nor the location URL gives
     * one.
     */
    private static final String DEF_PACKAGE_NAME = "oracle.ds.v2.ejbgen"; 

  /**
   * Subdirectory of the destination that takes compiled classes, ejb-jar.xml and, in a full build,
   * the service resources; the EJB jar is made from this directory.
   */
  private static final String DEF_CLASSES_DIR = "classes";

    /**
     * Supplies the properties, service name, location URL, engine service and the XSL source
     * document.
     */
    private GeneratorSource m_gensrc;
    /**
     * Set by initXslParams; serves as the base for the Impl, Bean, Home, Client, App and Ejb
     * names.
     */
    private String m_szRemoteIf;
    /**
     * Parameters handed to every XSL transform; null until initXslParams fills it.
     */
    private Hashtable m_htEnv;
    /**
     * Progress stream; each step prints "...", then "Done" only if it succeeds.
     */
    private PrintStream m_output;

    /**
     * Instances are created only through newInstance.
     */
    private EjbGenerator(GeneratorSource gensrc, PrintStream output) {
        m_gensrc = gensrc;
        m_output = output;
    }


  /**
   * Progress output defaults to standard error.
   */
  public static EjbGenerator newInstance(Ds2EjbConf conf) throws EjbGeneratorException
  {
    return newInstance(conf, System.err);
  }

  /**
   *  Builds an EJB generator for the supplied configuration
   */
  public static EjbGenerator newInstance(Ds2EjbConf conf, PrintStream ps) throws EjbGeneratorException
  {
    // Any failure while building the registry or the source is printed, then wrapped with
    // ERR_SOAP_MAPPING_REGISTRY_INIT_FAILED.
    try 
    {
        XMLJavaMappingRegistry xjmr = initSoapMappingRegistry(conf);
        // The standard SOAP encoding URI is the encoding style the source works with.
        GeneratorSource gensrc = new GeneratorSource("http://schemas.xmlsoap.org/soap/encoding/", xjmr, conf);
        return new EjbGenerator(gensrc, ps);
    } catch(Exception e) 
    {
        e.printStackTrace();        
        throw new EjbGeneratorException(ERR_SOAP_MAPPING_REGISTRY_INIT_FAILED, e);
    }
  }
  
  /**
   *  Generates the EJB
   */
  public GeneratorResult generate() throws EjbGeneratorException, DsException
  {
    //Computes the destination directory
    String szDirDest = m_gensrc.getProperty( "oracle.ds.v2.ejbgen.destination" );
    // A null or blank destination becomes "", so paths resolve against the working directory;
    // otherwise a separator is appended, e.g. "out" becomes "out/" on Unix, so later
    // concatenations such as szDirDest + "src" form proper paths.
    if (szDirDest == null ||  szDirDest.trim().length() == 0)
        szDirDest = ""; //empty means: "Current directory"
    else if(! szDirDest.endsWith(File.separator))
        szDirDest += File.separator;

    //Builds the XSL source document
    Document doc = m_gensrc.createXslSourceDocument();
    // Writes the built document to the trace, to help check the XSL input.
    oracle.ds.v2.util.io.IoUtil.traceXMLDocument(doc, "Service in XML");
    GeneratorResult gr = new GeneratorResult();
    gr.setDestination(szDirDest);
    // Must come before generateSources, because that method and every transform read the m_htEnv
    // this call fills.
    initXslParams(gr);
    
    // Boolean.valueOf gives true only for "true" in any case; null or any other value gives false,
    // so a full build is the default.
    boolean bOnlySource = (Boolean.valueOf(m_gensrc.getProperty("oracle.ds.v2.ejbgen.ejb.sourceOnly"))).booleanValue(); 

    //Generates all source files
    String[] srcJava = generateSources(doc, gr, szDirDest, bOnlySource);

    //Saves the service definitions as a Ds resource
    saveServicePackage(gr, szDirDest, bOnlySource);

    //Compiles all java classes and generates a Jar file and an EAR file
    if(! bOnlySource)  compileAndJar(doc, gr, szDirDest, srcJava);
    
      // The result now holds the destination, the class names, the source and resource paths, and,
      // in a full build, the ejb-jar.xml path.
      return gr;
  }

    /**
     * Based on the supplied configuration,
     * this helper method builds a registry able to serialize and deserialize
     * the data types available in the service definition
     * 
     * @param conf
     * @return
     */
    private static XMLJavaMappingRegistry initSoapMappingRegistry(Ds2EjbConf conf) 
        throws Exception
    {
        //Get a basic mapping registry
        //DsSoapMappingRegistry updates some DS specific types        
        XMLJavaMappingRegistry xjmr = new DsSoapMappingRegistry();
        
        //If no config was specified we only return the standard registry
        if(conf == null) return xjmr;
        
        //Add supplied jar location to the system classpath
        //so that class loading works also for these extra-types.
        
        
        String szJarLocation = conf.getJarLocation();
        // A non-blank jar location is put ahead of the existing entries in the java.class.path
        // property value.
        if(szJarLocation != null && szJarLocation.trim().length() > 0)
        {
            System.setProperty("java.class.path", szJarLocation + 
                System.getProperty("path.separator") + System.getProperty("java.class.path"));
        }
        
        //populates the registry
        Vector vctTypeMap = conf.getCustomMapTypes();
        // An empty vector leaves the registry with only the DsSoapMappingRegistry defaults.
        Enumeration enumTypeMap = vctTypeMap.elements();
        while(enumTypeMap.hasMoreElements())
        {
            // Each element must be an XmlJavaTypeMap; any other type throws ClassCastException,
            // which newInstance wraps.
            XmlJavaTypeMap map = (XmlJavaTypeMap)enumTypeMap.nextElement();
            
            ms_logger.debug("encodingStyle=" + map.getEncodingStyleUri());
            ms_logger.debug("qname=" + map.getQName());
            ms_logger.debug("java-class=" + map.getJavaClass());
            ms_logger.debug("serializer=" + map.getSerializer());
            ms_logger.debug("deserializer=" + map.getDeserializer());

            // Registers the encoding style, qualified name, Java class, serializer and
            // deserializer of one mapping.
            xjmr.mapTypes(map.getEncodingStyleUri(), map.getQName(), 
                map.getJavaClass(), map.getSerializer(), map.getDeserializer());
        }

        return xjmr;
    }

  /**
   * Prepares an hashtable of all parameters required by the XSLs
   */
    private void initXslParams(GeneratorResult gr) throws DsException
    {
        // A fresh table on each call, so no values remain from an earlier run.
        m_htEnv = new Hashtable();
        
        // Only null triggers the fallback; an empty value is kept, and the derived names then
        // become just "Impl", "Bean" and so on. A remote name "Quote" gives QuoteImpl, QuoteBean,
        // QuoteHome and QuoteClient.
        m_szRemoteIf = m_gensrc.getProperty("oracle.ds.v2.ejbgen.ejb.remoteIf");
        if(m_szRemoteIf == null){
            //No remote interface name was specified: build it from service name
            m_szRemoteIf = JavaUtil.canonicalClassName(m_gensrc.getServiceName());
        }

        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.implClass", m_szRemoteIf + "Impl");
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.beanClass", m_szRemoteIf + "Bean");
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.homeIf", m_szRemoteIf + "Home");
       m_htEnv.put("oracle.ds.v2.ejbgen.ejb.remoteIf", m_szRemoteIf);
        
        //Computes the EJB related data and put them into context
        String szAppName = m_gensrc.getProperty("oracle.ds.v2.ejbgen.j2eeApplication");
        // A blank name becomes remote name plus "App"; otherwise dots and spaces turn into
        // underscores, e.g. "my app.v1" becomes "my_app_v1". compileAndJar uses this value as the
        // EAR file name.
        if(szAppName == null || szAppName.trim().length() == 0)    
            szAppName = m_szRemoteIf + "App";
        else{
            //Replaces dots by underscores
            szAppName = szAppName.replace('.', '_');
            //Replaces spaces by underscores
            szAppName = szAppName.replace(' ','_');
        }
        m_htEnv.put("oracle.ds.v2.ejbgen.j2eeApplication", szAppName);

        // buildEjbName may fall back to m_szRemoteIf, so it has to run after that field is set.
        String szEjbName = buildEjbName();    
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.jndiName", szEjbName);
        
        //Computes paths of cls and resource files
        String szPackageName = buildPackageName(); //E.g. "zz.aa.cc"
        // Slash form of the package, e.g. "zz.aa.cc" becomes "zz/aa/cc"; generateSources joins it
        // with File.separator to build relative source paths.
        String szPackagePath = szPackageName.replace('.', '/');
        
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.package",szPackageName);
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.packagePath",szPackagePath);
                        
        // buildSdPath may use m_szRemoteIf, which is already set at this point.
        String szServPkgRsrcPath = buildSdPath(szPackagePath);
        
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.serviceDescriptorRsrcPath", szServPkgRsrcPath);

        //Adds a "stateful" flag
        String szState = m_gensrc.getProperty("oracle.ds.v2.ejbgen.ejb.stateful");
        // A blank value becomes "stateless"; any other value goes to the XSLs unchanged, while the
        // result flag below is true only for "stateful".
        if(szState == null || szState.trim().length() == 0)
        {
            szState = "stateless";
        }
        m_htEnv.put("oracle.ds.v2.ejbgen.ejb.stateful", szState);

      m_htEnv.put( "oracle.ds.v2.ejbgen.ejb.clientClass", m_szRemoteIf+"Client" );

        // prepare generator result object
        gr.setEjbName(szEjbName);
        // Fully qualified names, e.g. package "zz.aa.cc" and remote "Quote" give
        // "zz.aa.cc.QuoteBean".
        gr.setBeanClass( szPackageName+"."+m_szRemoteIf+"Bean" );
        gr.setHomeInterface( szPackageName+"."+m_szRemoteIf+"Home" );
        gr.setRemoteInterface( szPackageName+"."+m_szRemoteIf );

        // Proxy and wallet settings pass through unchanged and may be null.
        gr.setProxyHost(m_gensrc.getProperty( "oracle.ds.v2.ejbgen.httpProxy.host" ));
        gr.setProxyPort(m_gensrc.getProperty( "oracle.ds.v2.ejbgen.httpProxy.port" ));
        gr.setWalletLoc(m_gensrc.getProperty( "oracle.ds.v2.ejbgen.wallet.file" ));

      // szState cannot be null here; the match ignores case, so "Stateful" also counts.
      if(szState != null && szState.equalsIgnoreCase("stateful") )
        gr.setStateful( true );
      else
        gr.setStateful( false );

    }
    
    /**
     * Returns the name to be used when binding to jndi
     */
    private String buildEjbName() throws DsException
    {
        // Order of precedence: explicit jndiName property, then a key derived from the location
        // URL, then remote name plus "Ejb".
        String szEjbName = m_gensrc.getProperty("oracle.ds.v2.ejbgen.ejb.jndiName");
        if(szEjbName != null && szEjbName.trim().length() > 0) return szEjbName;
                
        String szUrl = m_gensrc.getLocationUrl();
        if(szUrl != null  && szUrl.trim().length() > 0)
        {
            // JavaUtil turns the URL into the JNDI binding key.
            return JavaUtil.jndiBindingKeyFromUrl(szUrl);
        }
        return m_szRemoteIf + "Ejb";
    }
    
    /**
     * Builds the EjbPackageName
     */
    private String buildPackageName() throws DsException
    {
        String szPackageName = m_gensrc.getProperty("oracle.ds.v2.ejbgen.ejb.package");
        // An explicit package is canonicalized by JavaUtil before use.
        if(szPackageName != null && szPackageName.trim().length() >0)
            return JavaUtil.canonicalPackageName(szPackageName);
        
        //No package name was supplied: derive it from the location URL or use the default one.
        
        String szUrl = m_gensrc.getLocationUrl();
        // The first element of the returned array is taken as the package; a null return falls
        // back to DEF_PACKAGE_NAME.
        String[] szClNaming = JavaUtil.packageClassNameFromUrl(szUrl);
        
        if(szClNaming != null) return szClNaming[0];
            
        return DEF_PACKAGE_NAME;        
        
    }

    
    /**
     * Uses the descriptor href of the engine service if it has one; otherwise it builds one under
     * the package, e.g. "zz/aa/cc/resources/Quote.xml".
     */
    private String buildSdPath(String szPackagePath) throws DsException
    {
    
        EngineDService eds = m_gensrc.getEngineDService();
        String szSdPath = eds.getServiceDescriptorHref();

        if(szSdPath == null || szSdPath.trim().length() == 0) {
            szSdPath = szPackagePath + "/resources/"  + m_szRemoteIf + ".xml";
        }
        
        return szSdPath ;
    }
    
    
   /**
     * Purpose: helping method to simplify generating a file by transforming an XML
     * using a given XSL
     */
    private void generateByXform(Document doc, String szXsl, String szFile) 
        throws EjbGeneratorException
    {
        try{    
            // getParentFile is null when szFile has no directory part, e.g. "" plus
            // "QuoteClient.java"; then no directories are created.
            File fDest = new File(szFile);
	    File fParentDir = fDest.getParentFile();
	    if ( (null != fParentDir) && (! fParentDir.exists()) )  fParentDir.mkdirs();

            // The destination file is opened, and so created or truncated, before the template is
            // loaded.
            OutputStream os  = new FileOutputStream(fDest);
            // A relative resource name resolves against this class's package, so the .xsl
            // templates must sit next to this class on the classpath.
            InputStream is = this.getClass().getResourceAsStream(szXsl); 
            m_output.print("Generating " + szFile + "...");
            // Applies the template to doc, with m_htEnv as its parameters, and writes the output
            // to the file.
            XslUtil.transformDocument2Stream(is, doc, m_htEnv, os);
            is.close();
            os.close();
            m_output.println("Done");
        }catch(Exception e){
            // Any failure is wrapped together with the target file name.
            throw new EjbGeneratorException(ERR_SOURCES_GENERATE, szFile, e);
        }
    }

    /**
     * Save The service definition on file, too.
     * 
     * @param gr
     * @param szDirDest
     * @throws DsException
     */
    private void saveServicePackage(GeneratorResult gr, String szDirDest, boolean bOnlySource) throws DsException
    {
        String szDirPath = szDirDest;
        // In a full build the resources go into the classes directory, so the EJB jar contains
        // them; in source-only mode they go straight to the destination.
        if(! bOnlySource)
          szDirPath += DEF_CLASSES_DIR;
        
        m_output.print("Generating service resources in " + szDirPath + "..."); 

        //Default: Do NOT save a manifest with deployment descriptor
        boolean bUseManifest = false;
      
        //Writes all service-related resources to disk
        DirDServiceSerializer ddss = new DirDServiceSerializer(szDirPath, bUseManifest);
        // Writes every resource of the engine service under szDirPath.
        ddss.write(m_gensrc.getEngineDService());
        m_output.println("Done");
        //Build the list of files created by this serialization
        Vector vctRes = ddss.getFileLocations();
        // Records each file the serializer wrote as a resource path in the result.
        Iterator itRes = vctRes.iterator();
        while(itRes.hasNext()) gr.addResourcePath((String)itRes.next());
    }

    /**
     * Generates the EJB java sources and returns their paths
     *
     * @param doc
     * @param gr
     * @param szDirDest
     * @throws EjbGeneratorException
     */
    private String[] generateSources(Document doc, GeneratorResult gr, String szDirDest, boolean bOnlySource) throws EjbGeneratorException
    {
        //Computes the Source file directory
        String szSrcPath = szDirDest;
        // Sources go under "src" in a full build; in source-only mode they go directly into the
        // destination.
        if(! bOnlySource)
          szSrcPath += "src" + File.separator;
        
        // Implementation
        String szImplRelPath = (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.packagePath")) 
            + File.separator + (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.implClass")) + ".java";
        
        // Bean
        String szBeanRelPath = (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.packagePath")) 
            + File.separator + (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.beanClass")) + ".java";
        
        // Remote If
        String szRemIfRelPath = (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.packagePath")) 
            + File.separator + (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.remoteIf")) + ".java";
        
        // Home If
        String szHomeRelPath = (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.packagePath")) 
            + File.separator + (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.homeIf")) + ".java";

        // Five slots; the client slot is filled only in a full build and stays null otherwise, and
        // only a full build passes the array on to compile.
        String[] srcJava = new String[5];
        srcJava[0] =  szSrcPath + szImplRelPath;
        srcJava[1] =  szSrcPath + szBeanRelPath;
        srcJava[2] = szSrcPath + szRemIfRelPath;
        srcJava[3] = szSrcPath + szHomeRelPath;
                

        // Generates source files based on the XMLs and XSL templates
        generateByXform(doc, "EjbImpl.xsl", srcJava[0]);

        //Update list of java sources
        gr.addJavaSourcePath(szImplRelPath);
        
        generateByXform(doc, "EjbBean.xsl", srcJava[1]);

        //Update list of java sources
        gr.addJavaSourcePath(szBeanRelPath);
        
        generateByXform(doc, "EjbRemoteIf.xsl", srcJava[2]);                

        //Update list of java sources
        gr.addJavaSourcePath(szRemIfRelPath);
        
        generateByXform(doc, "EjbHomeIf.xsl", srcJava[3]);

        //Update list of java sources
        gr.addJavaSourcePath(szHomeRelPath);
        
        // The client is generated only in a full build, at the root of the source directory rather
        // than under the package path.
        if(! bOnlySource)
        {
          // Ejb Client
          String szClientRelPath = (String)(m_htEnv.get("oracle.ds.v2.ejbgen.ejb.clientClass")) + ".java";
          srcJava[4] =  szSrcPath + szClientRelPath;
          generateByXform(doc, "EjbClient.xsl", srcJava[4]);    
          gr.addJavaSourcePath(szClientRelPath);

        }
        return srcJava;
    }
                
    /**
     * Performs the compilation and jarring of resources in the generated EJB
     *
     * @param doc
     * @param gr
     * @param szDirDest
     * @param srcJava
     * @throws EjbGeneratorException
     */
    private void compileAndJar(Document doc, GeneratorResult gr, String szDirDest, String[] srcJava)
    throws EjbGeneratorException {
        // Compiled classes go to "classes" and the archives' staging area is "deploy", both under
        // the destination.
        String szClsPath = szDirDest + DEF_CLASSES_DIR + File.separator;
        String szDepPath = szDirDest + "deploy" + File.separator;
        
        String szDirEjbDepDesc = szClsPath + "META-INF" + File.separator;
        generateByXform(doc, "EjbDepDesc.xsl",  szDirEjbDepDesc + "ejb-jar.xml");
        gr.setEjbJar( szDirEjbDepDesc + "ejb-jar.xml" );
        String szDirDeploy = szDepPath + "META-INF" + File.separator;
        generateByXform(doc, "EjbApplication.xsl",  szDirDeploy + "application.xml");
        
        //Compile the classes
        compile(srcJava, szClsPath);

        String szHelperClassJarName = m_gensrc.getJarLocation();
        // A configured helper jar is handed to jarDirectory as an extra file for the EJB jar.
        if(szHelperClassJarName != null && szHelperClassJarName.trim().length() != 0)
        {
          ms_logger.info(szHelperClassJarName + "is also put in EJB JAR");
          String []szaJars = new String[1];
          szaJars[0] = szHelperClassJarName;

          // The EJB jar is written into the deploy directory, so the EAR built afterwards from
          // that directory contains it; this order must hold.
          jar(szDepPath + m_szRemoteIf + "Ejb.jar", szClsPath, szaJars );
        }
        else
          //Build the jar file
          jar(szDepPath + m_szRemoteIf + "Ejb.jar", szClsPath, null );
          
        // The application name set by initXslParams also names the EAR, e.g. "QuoteApp.ear" in the
        // destination.
        String szAppName = (String)m_htEnv.get("oracle.ds.v2.ejbgen.j2eeApplication");
        //Build ear file
        jar(szDirDest + szAppName + ".ear", szDepPath, null);
    }
    

    /**
     *  Compiles the java sources
     */
    private void compile(String[] srcJava, String szDirDest) throws EjbGeneratorException
    {
        m_output.print("Compiling generated sources...");
        try {
            // Extends the classpath from the manifest of the named jar before the sources are
            // compiled.
            JavaUtil.appendClasspathFromManifest("WebServicesHtmlXmlWizard.jar");
            // Compiles the given sources into szDirDest.
            JavaUtil.compile(srcJava, szDirDest);                            
        } catch (NoClassDefFoundError e){
            // NoClassDefFoundError is wrapped with the error itself; other exceptions are wrapped
            // with only their message.
            throw new EjbGeneratorException(ERR_SOURCES_COMPILE, e);
        } catch (Exception e){
            throw new EjbGeneratorException(ERR_SOURCES_COMPILE, e.getMessage());
        }
    
      m_output.println( "Done" );
    }

    /**
     * Jars the contents of a directory
     */
    private void jar(String szDestFile, String szSourceDirectory, String []szHelperClassJars ) throws EjbGeneratorException
    {
        try
        {
          m_output.print("Creating jar file " + szDestFile + "...");
          // A null or empty helper list means the directory is jarred with no extra files.
          if(szHelperClassJars == null || szHelperClassJars.length == 0)
            JarUtil.jarDirectory(new File(szDestFile), new File(szSourceDirectory), null).close();
          else
          {
            // Turns each helper jar name into a File for jarDirectory.
            File []fJars = new File[szHelperClassJars.length];
            for (int i = 0; i < szHelperClassJars.length; i++) {
                fJars[i] = new File(szHelperClassJars[i]);
            }
            // The object that jarDirectory returns is closed at once after the jar is built.
            JarUtil.jarDirectory(new File(szDestFile),
                                 new File(szSourceDirectory), fJars).close();
          }

          
        }catch(IOException e){
            // IOException is wrapped with the destination name, and "Done" is not printed.
            throw new EjbGeneratorException(ERR_CLASSES_JAR, szDestFile, e);
        }
        m_output.println( "Done" );
    }

    /**
     * Command-line entry point
     */
    public static void main(String[] argv) throws Exception
    {
        EngineDService eds;
        boolean bStateful = false;

        DServicePkg pkg = null;

        File fRoot = null;
        String szDirDest = "";

        String szFlag = null;
        // With no arguments, prints usage and exits with status 1.
        if( argv.length == 0 ) {
            printUsage();
            System.exit(1);
        }
        
        // Flags that take values read them by pre-incrementing i; a missing value throws
        // ArrayIndexOutOfBoundsException. If several source flags are given, the last one sets
        // pkg.
        for(int i=0; i<argv.length; i++) {
            szFlag = argv[i];
            
            // -d requires an existing path; otherwise it throws ERR_MISSING_MANIFEST.
            if(szFlag.equals("-d")) {
                fRoot = new File(argv[++i]);
                if (fRoot.exists()){
                    pkg = DirDServicePkg.createDServicePkg(fRoot);
                } else {
                    throw new DServiceException(DServiceExceptionConstants.ERR_MISSING_MANIFEST);
                }
            } else if(szFlag.equals("-z")) {
                // Any failure opening the zip or reading the package is wrapped as
                // ERR_INTERNAL_OTHER.
                try{
                    ZipFile zip = new ZipFile(argv[++i]);
                    pkg = ZipFileDServicePkg.createDServicePkg(zip);
                }catch (Exception e) {
                    throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
                }
            } else if(szFlag.equals("-w")) {
                String wsdl = argv[++i];
                // If the next argument exists and does not start with "-", both a service name and
                // a port name are consumed, e.g. "-w a.wsdl Svc Port".
                if( i + 1 < argv.length && argv[i+1] != null && !argv[i+1].startsWith("-") ) {
                    String serviceName = argv[++i];
                    String portName = argv[++i];
                    File f = new File(wsdl);
                    pkg = WsdlDServicePkg.createDServicePkg( new FileInputStream( f ), f.toURL(), serviceName, portName ); 
                } else {
                    File f = new File(wsdl);
                    pkg = WsdlDServicePkg.createDServicePkg( new FileInputStream( f ), f.toURL() ); 
                }                
            } else if(szFlag.equals("-wb")) {
                // -wb always consumes three values: wsdl path, binding name and SOAP address.
                String wsdl = argv[++i];
                String binding = argv[++i];
                String soapAddress = argv[++i];
                File f = new File(wsdl);
                pkg = WsdlDServicePkg.createDServicePkgFromBinding( new FileInputStream( f ), f.toURL(), binding, soapAddress ); 
            } else if(szFlag.equals("-t")) {
                // The separator is appended here, so generate sees it already present and adds
                // none.
                szDirDest = new StringBuffer().append(argv[++i]).append(File.separator).toString();
            } else if(szFlag.equals("-s")) {
                // -s takes no value.
                bStateful = true;
            } else {
                // Any other flag, "-h" included, prints usage and exits with status 1.
                printUsage();
                System.exit(1);
            }
        }

	//generate the EJB
        eds = EngineDServiceFactory.createDService(pkg);

        // The configuration gets the engine service, the destination and an explicit stateful or
        // stateless value.
        Ds2EjbConf conf = Ds2EjbConf.newInstance();        
        conf.setEngineDService(eds);
      
      conf.setProperty( "oracle.ds.v2.ejbgen.destination", szDirDest );
      if(bStateful)
          conf.setProperty( "oracle.ds.v2.ejbgen.ejb.stateful", "stateful");
      else
          conf.setProperty( "oracle.ds.v2.ejbgen.ejb.stateful", "stateless" );
      
        // Progress goes to standard error through the one-argument newInstance.
        EjbGenerator gen = EjbGenerator.newInstance( conf );
        gen.generate();
    }

    /**
     * Prints the command-line flags to standard error.
     */
    private static void printUsage()
    {
        System.err.println("Usage java oracle.ds.v2.ejbgen.EjbGenerator\n" +
        "       -d  directoryPath: loads a service definition from the supplied dir path \n" +
        "       -z  zipfile: loads a service definition from a zip file\n" +
        "       -w  wsdl [serviceName portName]: loads a service definition from a wsdl file\n" +
        "                                        A service name and a port name are optional\n" +
        "       -wb wsdl bindingName soapAddressLocation: loads a service definition from a wsdl file\n" +
        "       -s :generate ad stateful EJB\n" +
        "       -t  directoryPath: specifies a destination directory for the EJB\n" +
        "       -h: print this message");
        
    }    
}
