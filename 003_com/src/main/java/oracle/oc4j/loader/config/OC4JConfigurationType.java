package oracle.oc4j.loader.config;

import oracle.classloader.ClassLoaderScope;
import oracle.classloader.ConfigurationType;

/**
 * Configuration Type used by OC4J Class Loading API.
 */

public class OC4JConfigurationType extends ConfigurationType
{
   /**
    * Server Initialized Library Element Configuration Type: &lt;init-library&gt; in server.xml
    */
   public static final ConfigurationType SERVER_INIT_LIBRARY_ELEMENT =
      create( ClassLoaderScope.GLOBAL, "<init-library>", "in", "server.xml", true );
   
   /**
    * Application Level EJB Configuration Type: &lt;ejb&gt; in application.xml
    */
   public static final ConfigurationType APPLICATION_EJB =
      create( ClassLoaderScope.APPLICATION, "<ejb>", "in", "application.xml"
             ,true );
   /**
    * Application Level Connectors Configuration Type: jar files at root of .rar file
    */
   public static final ConfigurationType APPLICATION_CONNECTORS =
      create( ClassLoaderScope.APPLICATION, "jar files at root", "of",
              ".rar file", true);
   /**
    * Application Level Connectors Native Lib. Configuration Type: &lt;native-library&gt;
    * in .rar file
    */
   public static final ConfigurationType APPLICATION_NATIVE_CONNECTORS =
      create( ClassLoaderScope.APPLICATION, "<native-library>", "in",
              ".rar file", true );
   /**
    * Application Level Library Element Configuration Type: &lt;library&gt; in
    * orion-application.xml within an .ear file
    */
   public static final ConfigurationType APPLICATION_LIBRARY_ELEMENT =
      create( ClassLoaderScope.APPLICATION, "<library>", "in",
              "orion-application.xml within .ear file",true  );
   /**
    * Application Level Import Shared Library Element Configuration Type: &lt;import-shared-library&gt; in
    * orion-application.xml
    */
   public static final ConfigurationType APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT =
      create( ClassLoaderScope.APPLICATION, "<import-shared-library>", "in",
              "orion-application.xml", false );
   /**
    * Application Level Shared Connector Configuration Type: &lt;connector&gt; in
    * oc4j-connectors.xml
    */
   public static final ConfigurationType APPLICATION_SHARED_CONNECTORS =
      create( ClassLoaderScope.GLOBAL, "<connector>", "in",
              "oc4j-connectors.xml", true );
   /**
    * Application Level Shared Library Element Configuration Type: &lt;shared-library&gt; in orion-application.xml
    */
   public static final ConfigurationType APPLICATION_SHARED_LIBRARY_ELEMENT =
      create( ClassLoaderScope.APPLICATION, "<shared-library>", "in",
              "orion-application.xml", false );
   /**
    * Application Level Shared Library Code Source Element Configuration Type: &lt;code-source&gt; in orion-application.xml
    */
   public static final ConfigurationType APPLICATION_SHARED_CODE_SOURCE_ELEMENT =
      create( ClassLoaderScope.APPLICATION, "<code-source>", "in",
              "orion-application.xml", false );
   /**
    * Application Level Client Module Configuration Type: &lt;client-module&gt; in  orion-application.xml
    */
   public static final ConfigurationType APPLICATION_CLIENT_MODULE =
      create( OC4JClassLoaderScope.APPLICATION_CLIENT, "<client-module>", "in",
              "orion-application.xml", true );
   /**
    * Web Application Library Directory Configuration Type: WEB-INF/lib/ directory
    */
   public static final ConfigurationType WEB_LIB =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "WEB-INF/lib/ directory",
              "in", ".war file",true );
   /**
    * Web Application Classes Directory Configuration Type: WEB-INF/classes/
    */
   public static final ConfigurationType WEB_CLASSES =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "WEB-INF/classes/", "in",
              ".war file", true );
   /**
    * Web Application Source Directory Configuration Type: WEB-INF/src/
    */
   public static final ConfigurationType WEB_SRC =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "WEB-INF/src/", "in",
              ".war file", true );
   /**
    * Manifest File Metadata Configuration Type: META-INF/manifest.mf/
    */
   public static final ConfigurationType WEB_MANIFEST =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "META-INF/manifest.mf/",
              "in", ".war file", true );
   /**
    * Web Services Wrappers Configuration Type: Generated ws wrapper classes from .war file.
    */
   public static final ConfigurationType WEB_SERVICES_WRAPPERS =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "Generated ws wrapper classes",
              "from", ".war file",true );
   /**
    * Web Application Source Directory Configuration Type: source-directory attribute in orion-web.xml in .war file
    */
   public static final ConfigurationType WEB_SOURCE_ATTRIBUTE =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "source-directory", "in",
              "orion-web.xml in .war file", true );
   /**
    * Web Application Class Path Element Configuration Type: &lt;classpath&gt; in orion-web.xml
    */
   public static final ConfigurationType WEB_CLASSPATH_ELEMENT =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "<classpath>", "in",
               "orion-web.xml in .war file", true );
   /**
    * Web Application Level Import Shared Library Element Configuration Type: &lt;import-shared-library&gt; in
    * orion-web.xml
    */
   public static final ConfigurationType WEB_IMPORT_SHARED_LIBRARY_ELEMENT =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "<import-shared-library>",
              "in", "orion-web.xml", false );
   /**
    * JSP File Configuration Type: any jsp file in .war file.
    */
   public static final ConfigurationType WEB_JSP =
      create( OC4JClassLoaderScope.APPLICATION_JSP, "*.jsp", "in", ".war file",
              false );   

   /**
    * These element types carry no Javadoc, unlike the ones above. Like them, each takes a scope, a
    * description, a preposition, a location and a final boolean flag. Several of them pass false
    * for that flag.
    */
   public static final ConfigurationType SERVER_SHARED_LIBRARY_ELEMENT =
      create( ClassLoaderScope.GLOBAL, "<shared-library>",          "in", "server.xml",          false );
   /**
    * Describes its location as "oc4j-connector.xml", while APPLICATION_SHARED_CONNECTORS names
    * "oc4j-connectors.xml". The strings are kept exactly as they appear.
    */
   public static final ConfigurationType SERVER_SHARED_CONNECTOR_ELEMENT =
      create( ClassLoaderScope.GLOBAL, "<connector>",               "in", "oc4j-connector.xml", false );
   /**
    * Carries application scope although the element is located in server.xml.
    */
   public static final ConfigurationType APPLICATION_ELEMENT =
      create( ClassLoaderScope.APPLICATION, "<application>",        "in", "server.xml",          false );
   /**
    * Has the same scope and description as APPLICATION_CLIENT_MODULE but passes false as its final
    * argument. It is a distinct constant and is not listed in APPLICATION_CLIENT.
    */
   public static final ConfigurationType CLIENT_MODULE_ELEMENT =
      create( OC4JClassLoaderScope.APPLICATION_CLIENT, "<client-module>",    "in", "orion-application.xml", false );
   /**
    * Uses web scope for the web-module element declared in application.xml. Neither this constant
    * nor the other four server-level element types appears in any of the grouping arrays below.
    */
   public static final ConfigurationType WEB_APP_ELEMENT =
      create( OC4JClassLoaderScope.APPLICATION_WEB, "<web-module>",         "in", "application.xml", false );
   
   /**
    * All Server Initialized Library Element Configuration Types.
    */
   public static final ConfigurationType[] INIT_LIBRARIES = {
      SERVER_INIT_LIBRARY_ELEMENT
   };
   
   /**
    * All Application Level Configuration Types.
    */
   public static final ConfigurationType[] APPLICATION = {
      APPLICATION_EJB,
      APPLICATION_CONNECTORS,
      APPLICATION_NATIVE_CONNECTORS,
      APPLICATION_LIBRARY_ELEMENT,
      APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT
   };
   
   /**
    * All Application Level Client Configuration Types.
    */
   public static final ConfigurationType[] APPLICATION_CLIENT = {
      APPLICATION_CLIENT_MODULE
   };
   
   /**
    * All Application Level Shared Library Configuration Types.
    */
   public static final ConfigurationType[] APPLICATION_SHARED_LIBRARY = {
      APPLICATION_SHARED_LIBRARY_ELEMENT,
      APPLICATION_SHARED_CODE_SOURCE_ELEMENT
   };

   /**
    * All Web Application Level Configuration Types.
    */
   public static final ConfigurationType[] WEB = {
      WEB_MANIFEST,
      WEB_LIB,
      WEB_SRC,
      WEB_CLASSES,
      WEB_CLASSPATH_ELEMENT,
      WEB_SOURCE_ATTRIBUTE,
      WEB_SERVICES_WRAPPERS,
      WEB_IMPORT_SHARED_LIBRARY_ELEMENT };
   
   /**
    * All JSP Configuration Types.
    */
   public static final ConfigurationType[] JSP = {
      WEB_JSP };

   /**
    * The private constructor prevents instantiation, so this class serves only as a holder of
    * static constants built through create. Static fields are initialized in textual order, so
    * each grouping array can refer only to constants declared above it.
    */
   private OC4JConfigurationType( )
   { }   
}
