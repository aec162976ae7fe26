/*
 * Turns a map of parsed command-line options into one run of the web-services assembly tool.
 * execute picks a mode by name and calls the matching generator or assembler, passing values read
 * from the map. Helper getters turn option entries into strings, arrays, Booleans, ints, files,
 * directories and URLs. Builders use them to assemble port types, JMS, database and CORBA endpoint
 * descriptions and configuration objects. A run may set JVM proxy, timeout and base-directory
 * system properties, and it swaps the thread's context class loader. A finally block restores the
 * loader and clears the base directory, and bad options surface as CommandLineException carrying a
 * code for the kind of error.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.wsdl.WSDLException;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.common.util.VersionUtil;
import oracle.j2ee.ws.common.wsdl.framework.ParseException;
import oracle.j2ee.ws.tools.wsa.Assembler;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.DDConfig;
import oracle.j2ee.ws.tools.wsa.Packager;
import oracle.j2ee.ws.tools.wsa.PortTypeFactory;
import oracle.j2ee.ws.tools.wsa.SchemaTool;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.WsdlCompleter;
import oracle.j2ee.ws.tools.wsa.db.DBStatefulConfig;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.webservices.transport.JmsAddress;

/**
 * Holds no instance state: every member is static, so all calls in one JVM share the saved class
 * loader, the cached Class and the system properties they set.
 */
public class Processor {
    
    /**
     * The thread's context class loader as it was before pushContextClassLoader ran;
     * popContextClassLoader puts it back. It is a single static slot, so each push must be matched
     * by exactly one pop.
     */
    private static ClassLoader previousClassLoader = null;
    
    public static final String DEFAULT_PACKAGE_NAME = "oracle.generated"; 
    
    /**
     * Version banner printed by the version mode, built once at class load as the product name
     * followed by version and build number in parentheses.
     */
    private static final String PLATFORM_VERSION =
    VersionUtil.getJAXRPCProductName() + " (" +
    VersionUtil.getJAXRPCVersion() + ", " +
    VersionUtil.getJAXRPCBuildNumber() +")";
    
    /**
     * Lazily cached Class object for this class, filled on the first pushContextClassLoader so the
     * classForName lookup happens once.
     */
    static Class processorClass;
    
    /**
     * Looks up the option entry by name and returns its single value, or null when the map has no
     * entry for that name, without logging anything.
     */
    public static String getArgumentNoLog(Map  options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) 
            return null;
        return argument.getValue();
    }
    
    /**
     * Same lookup as getArgumentNoLog but returns every value of a multi-valued option; null when
     * the entry is absent.
     */
    public static String[] getArgumentsNoLog(Map  options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) 
            return null;
        return argument.getValues();
    }
    
    /**
     * Like getArgumentNoLog, but an absent entry is reported through AssemblerMessages at severe
     * level before null is returned; nothing is thrown, so callers must still handle null.
     */
    public static String getArgument(Map  options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            AssemblerMessages.severeArgnameNotFound(optionName);
            return null;
        }
        return argument.getValue();
    }
    
    /**
     * Behaves exactly like getArgumentsNoLog: all values of the option, and null with no log when
     * the entry is absent.
     */
    public static String[] getArrayNoLog(Map  options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) 
            return null;
        return argument.getValues();
    }
    
    /**
     * Multi-valued counterpart of getArgument: an absent entry is logged as severe and null is
     * returned.
     */
    public static String[] getArray(Map  options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            AssemblerMessages.severeArgnameNotFound(optionName);
            return null;
        }
        return argument.getValues();
    }
    
    /**
     * Entry point that needs only the mode and the options. When the baseDir option is present, it
     * is published as a system property and turned into the File used to resolve relative WSDL and
     * schema paths. Handlers, proxy configuration, ports and port types are passed as null, so
     * every port type is built from options alone.
     */
    public static void execute(Mode mode, Map  options) throws ValidationException, IOException, WSDLException, CommandLineException, WsdlValidationException {
        String baseDir = getArgumentNoLog(options, "baseDir");
        File baseDirFile = null;
        if (baseDir != null) {
                 System.setProperty("oracle.wsa.basedir", baseDir);
            baseDirFile = new File(baseDir);
        } 
        
        execute(mode, options, baseDirFile, null, null, null, null);
        // Clears the base-directory property to an empty string after the run, so a later run
        // without baseDir does not see the old value.
        System.setProperty("oracle.wsa.basedir", "");
    }
    
    /**
     * Main dispatcher. Mode-independent setup runs first: class loader, proxy and timeout
     * properties, option conflict checks, handler support and log level. A chain of name
     * comparisons then selects one mode, and any other name raises INVALID_MODE. Caller-supplied
     * handlers, ports and port types take priority over the matching options in the port-type
     * builders. proxyConfig is forwarded unchanged to the modes that accept it.
     */
    public static void execute(Mode mode, Map  options, File baseDir, Handler[] handlers, ProxyConfig proxyConfig, Port[] ports, PortType[] portTypes) throws ValidationException, IOException, WSDLException, CommandLineException, StatefulConfig.InvalidStatefulConfigException, WsdlValidationException {
        try {
            // Must run before any tool code loads classes; the finally block at the end restores
            // the previous loader even when a mode throws.
            pushContextClassLoader();
            
            String httpProxyHost = getArgumentNoLog(options, "httpProxyHost");
            String httpProxyPort = getArgumentNoLog(options, "httpProxyPort");
            String httpNonProxyHosts = getArgumentNoLog(options, "httpNonProxyHosts");
            
            // Each proxy setting is written under both the http.-prefixed key and a key without
            // the prefix, and only when the option has non-blank text. Otherwise any JVM values
            // already set are left as they are.
            if (httpNonProxyHosts != null && httpNonProxyHosts.trim().length() > 0) {
                System.setProperty("http.nonProxyHosts", httpNonProxyHosts);
                System.setProperty("nonProxyHosts", httpNonProxyHosts);
            }
            
            if (httpProxyHost != null && httpProxyHost.trim().length() > 0) {
                System.setProperty("http.proxyHost", httpProxyHost);
                System.setProperty("proxyHost", httpProxyHost);
                // proxySet is switched on only together with a proxy host, not for a port or
                // non-proxy list alone.
                System.setProperty("proxySet", "true");
            }
            
            if (httpProxyPort != null && httpProxyPort.trim().length() > 0) {
                System.setProperty("http.proxyPort", httpProxyPort);
                System.setProperty("proxyPort", httpProxyPort);
            }
            
            // The option is given in seconds and stored in milliseconds, e.g. "30" becomes
            // "30000". Text that is not an integer throws NumberFormatException out of execute.
            String wsdlTimeout = getArgumentNoLog(options, "wsdlTimeout");
            if (wsdlTimeout != null && wsdlTimeout.trim().length() > 0) {
                long timeout = Integer.parseInt(wsdlTimeout.trim());
                String wsdlTimeoutStr = String.valueOf(timeout * 1000);  
                System.setProperty("oracle.webservices.wsdl.reader.timeout", wsdlTimeoutStr);
            }
            /*
              Reject conflicting option combinations:
              1) portName, bindingName or uri with several soap versions
              2) portName or bindingName with a wsif binding
             */
            checkForOptionConflicts(options);
            
            String modeName = mode.getName();
            // Handlers can only come from the programmatic caller; a mode that does not accept
            // them fails here before any work is done.
            if ((handlers != null) && (!mode.isSupportsHandlers()))
                throw new CommandLineException("Command "+modeName+" does not support handler tags.", CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION );
            
            // Logging defaults to WARNING; debug set to true (any case) raises it to ALL for this
            // run through WSACore.
            Level logLevel = Level.WARNING;
            if (options.containsKey("debug") && getBooleanArgument(options,"debug").booleanValue()){
                logLevel=Level.ALL;
            }
            
            WSACore.setLogLevel(logLevel);
            if (modeName.equals("version")) 
                System.out.println(PLATFORM_VERSION); 
            else if (modeName.equals("genWsdl")) {
                genWsdl(options, handlers, ports, portTypes, baseDir);
            } else if (modeName.equals("analyze")) {
                // Validates the WSDL named by the wsdl option and prints each returned warning on
                // its own line; warnings do not stop the run.
                List warnings = new Util().validate(getWSDLLocation(baseDir, options));
                Iterator i = warnings.iterator();
                while(i.hasNext()) {
                    System.out.println(i.next());
                }
            } else if (modeName.equals("genValueTypes")) {
                SchemaTool tool = new SchemaTool(WSACore.getOutputStream());
                URL[] schemas = getSchemaLocation(baseDir, options);
                // Exactly one schema location is accepted; none or several raise
                // INVALID_MULTIPLE_OCCURANCE_OF_OPTION before the tool is invoked.
                if(schemas == null || schemas.length != 1) {
                    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0030"), CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
                } else {
                    // Validation, I/O and command-line errors propagate. A schema parse error
                    // becomes a CommandLineException. Any other exception is rethrown as an
                    // unchecked exception.
                    try {
                        tool.genValueTypes(schemas[0].toString(), getDir(options, "output").getAbsolutePath(), getArgument(options, "packageName"));
                    } catch (ValidationException ve) {
                        throw ve;
                    } catch (IOException ioe) {
                        throw ioe;
                    } catch (ParseException pe) {
                        throw new CommandLineException(WSACore.getMsgString("J2EE WSA0036", new Object[] {pe.getMessage()}), CommandLineException.MISSING_OPTION_VALUE);
                    } catch (CommandLineException cle) {
                        throw cle;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            } else if (modeName.equals("fetchWsdl")) {
                try {
                    // Copies the WSDL into the output directory. An IllegalArgumentException
                    // raised during the fetch is caught and dropped, so the mode then returns
                    // normally.
                    new Util().fetchWSDL(getWSDLLocation(baseDir, options), getDir(options, "output"));
                } catch (IllegalArgumentException ignore) {}
            } else if (modeName.equals("annotationAssemble")) {
                // mustBeFile rejects an existing directory and the next check rejects a path that
                // does not exist, so only an existing non-directory reaches Assembler.jws.
                File javaFile = getFile(options, "javaFileName", true);
                if (!javaFile.exists()) throw new CommandLineException(WSACore.getMsgString("J2EE WSA0056", new Object[] {javaFile.getName()}), CommandLineException.INVALID_OPTION_VALUE);
                Assembler.jws(
		                    javaFile,
		                    getArgumentNoLogWithNameCheck(options, "appName"),
		                    getArgument(options, "classpath"),
		                    getDir(options, "output"),
		                    getFile(options, "ear", false),
		                    getFile(options, "war", false),
		                    getFileArray(options, "input"),
		                    getDDConfig(options),
		                    getFile(options, "mappingFileName", true),
		                    getUri(options),
		                    getArgumentsNoLog(options, "valueTypeClassName"),
		                    getBooleanArgument(options, "emptySoapAction").booleanValue(),
		                    getBooleanArgument(options, "qualifiedElementForm").booleanValue(),
		                    getBooleanArgumentNoLog(options, "strictJaxrpcValidation").booleanValue()
		                   );
            } else if (modeName.equals("genInterface")) {

                URL wsdlLocation = getWSDLLocation(baseDir, options);
                new Util().createInterface(
		                    wsdlLocation,
		                    getArgumentWithNameCheck(options, "serviceName"),
		                    null,
		                    getFile(options, "mappingFileName", true),
		                    getDir(options, "output"),
		                    getCustomTypeMappings(options),
		                    getArgument(options, "classpath"),
		                    null,
		                    getPackageName(options),
		                    getArgument(options, "valueTypePackagePrefix"),
		                    getGenInterfaceConfig(options)
		                    );
            } else if (modeName.equals("genQosWsdl")) {
                new Util().addCapabilityAssersions(getWSDLLocation(baseDir, options),
                getDir(options, "output"),
                getFile(options, "ddFileName", true));
            }
            else if (modeName.equals("topDownAssemble")) {
                // uri is computed before the port types are built because getUri falls back to
                // appName when no uri option exists.
                String uri = getUri(options);
                URL wsdlLocation = getWSDLLocation(baseDir, options);
                Assembler.topDownAssemble(
		                    getArgumentNoLogWithNameCheck(options, "appName"),
		                    true,
		                    getFileArray(options, "input"),
		                    getDir(options, "output"),
		                    getFile(options, "war", false),
		                    getFile(options, "ear", false),
		                    getArgument(options, "classpath"),
		                    getFile(options, "mappingFileName", true),
		                    proxyConfig,
		                    getDDConfig(options),
		                    wsdlLocation,
		                    getArgumentWithNameCheck(options, "serviceName"),
		                    getPackageName(options),
		                    getArgument(options, "valueTypePackagePrefix"),
		                    getGenInterfaceConfig(options),
		                    getPortTypes(options, uri, handlers, ports, portTypes),
		                    getBooleanArgument(options, "useDimeEncoding").booleanValue(),
		                    getBooleanArgument(options, "fetchWsdlImports").booleanValue());
            } else if (modeName.equals("assemble")) {
	// The raw uri option is read first only to learn whether one was given; getUri then
	// substitutes appName when it was not.
	String uri = getArgument(options, "uri");
	boolean isUriSetByUser = (uri != null); 
	uri = getUri(options);
	PortType[] pt = getPortTypes(options, uri, handlers, ports, portTypes);
	// When the URI was defaulted, each SOAP port whose URI equals that fallback is flagged with
	// setUriDefault(true). For example, appName "orders" with no uri marks the ports whose URI is
	// "orders". Ports that the caller gave a different URI stay unflagged.
	if (!isUriSetByUser) {
		    for (int i = 0; i < pt.length; i++) {
			Port[] p = pt[i].getPorts();
			for (int j = 0; j < p.length; j++) {
			    if (p[j] instanceof SoapPort) {
				SoapPort sp = (SoapPort)p[j];
				if (!isUriSetByUser && sp.getUri().equals(uri))
				    sp.setUriDefault(true);
			    }
			}
		    }
		}
		Assembler.assemble(
		    getArgumentNoLogWithNameCheck(options, "appName"),
		    getFile(options, "war", false),
		    getFile(options, "ear", false),
		    getWsdlConfig(options),
		    getDDConfig(options),
		    proxyConfig,
		    getArgument(options, "classpath"),
		    pt,
		    getFile(options, "mappingFileName", true),
		    getCustomTypeMappings(options),
		    getSchemaLocation(baseDir, options),
		    getFileArray(options, "input"),
		    getDir(options, "output")                
		    );	    
            } else if (modeName.equals("genProxy")) {
                genProxy(options, handlers, baseDir, ports);
            } else if (modeName.equals("genDDs")) {
                genDDs(options, handlers, ports, portTypes, baseDir);
            }
            
            else if (modeName.equals("genApplicationDescriptor")) {
                // context is name-checked with / added to the extra characters (see checkName).
                String context = getArgumentWithNameCheck(options, "context");
                boolean j2ee13 = false;
                // j2ee13 stays false unless the option reads true.
                if (getBooleanArgument(options, "j2ee13") != null) 
                    j2ee13 = (getBooleanArgument(options, "j2ee13")).booleanValue();
                // Only one input value is accepted here, and Packager then receives the input
                // option as a directory.
                checkForSingleInput(options);
                Packager.createApplicationXml(getDir(options, "input"), getDir(options, "output"), context, j2ee13);
            } else if (modeName.equals("genConcreteWsdl")) {            
                WsdlCompleter completetor = new WsdlCompleter();
                // singleService and importAbstractWsdl are passed as Boolean objects; absent
                // options arrive as FALSE through toBoolean.
                completetor.complete(getWSDLLocation(baseDir, options), getFile(options, "output", false), getBooleanArgument(options, "singleService"), getBooleanArgument(options,"importAbstractWsdl"));
            }
    		else if (modeName.equals("ejbAssemble")) {
    			// ejbAssemble accepts a single input, which is the EJB jar handed to both the
    			// port-type builder and the assembler.
    			checkForSingleInput(options);
                            /*
                              Find out which port types are there, i.e.,
                              simple ejb/javabean or with wsif binding and create
                              corresponding port types.
                             */
                PortType[] pts = getEjbPortTypes(options, handlers, ports, getFile(options, "input", false));
                Assembler.ejbAssemble(
		        pts,
		        getFile(options, "input", false),
		        getDir(options, "output"),
		        getFile(options, "ear", false),
		        getArgument(options,"ejbName"),
		        getArgumentNoLogWithNameCheck(options, "appName"),
		        getArgument(options, "classpath"),
		        getFile(options, "mappingFileName", true),
		        getCustomTypeMappings(options),
		        getSchemaLocation(baseDir, options), 
                        getWsdlConfig(options), 
                        proxyConfig, 
                        getDDConfig(options),
		        true
		    );
    		} else if (modeName.equals("jmsAssemble")) {
                            // jmsAssemble also takes a single input. Its port type is built
                            // without the simple send and reply-to JMS options, which
                            // getJmsEndpointPortType handles itself.
                            checkForSingleInput(options);
                            Assembler.jmsEndpoint(getJmsEndpointPortType(options, getUri(options), handlers, ports),
                                          getArgumentNoLogWithNameCheck(options, "appName"),
		                          getFile(options, "ear", false),
		                          getFile(options, "war", false),
		                          getWsdlConfig(options),
		                          getDDConfig(options),
		                          getFile(options, "input", false),
                                          getArgument(options, "classpath"),
                                          getDir(options, "output")
		    );
                        } else if (modeName.equals("plsqlAssemble") || 
                                   modeName.equals("sqlAssemble") || 
                                   modeName.equals("aqAssemble") ||
                                   modeName.equals("dbJavaAssemble")) {                                   
                            // The four database modes share one assembler call; the mode name
                            // travels inside the DBPortType so the assembler can tell them apart.
                            Assembler.dbAssemble(getDbPortType(options, getUri(options), handlers, ports, modeName), 
                                         getArgumentNoLog(options, "classpath"),
                                         getArgumentNoLogWithNameCheck(options, "appName"), 
                                         getFile(options, "ear", false), 
                         			 getFile(options, "war", false),
		                         getWsdlConfig(options),
		                         getDDConfig(options),
		                         proxyConfig,
		                         getFile(options, "mappingFileName", true),
		                         getCustomTypeMappings(options),
                                         getSchemaLocation(baseDir, options), 
                                         getDir(options, "output"),       
                                         WSACore.getLogger()                        
                            );

                        }
            else if (modeName.equals("corbaAssemble")) {
                // && binds tighter than ||, so this throws when appName, war and ear are all
                // absent, or when output is absent whatever the others hold.
                if (getArgumentNoLogWithNameCheck(options, "appName") == null && getFile(options,"war",false) == null && getFile(options, "ear", false) == null ||
                    getDir(options, "output") == null) {
                    
                    throw new CommandLineException("Missing one or more of the required options for corbaAssenble (appName,ear,war or output)",CommandLineException.MISSING_REQUIRED_OPTION);
                }    
                Assembler.corbaAssemble(getCorbaEndpointPortType(options, getUri(options), handlers, ports), 
                                        getArgumentNoLogWithNameCheck(options, "appName"), 
                                        getFile(options, "ear", false),
                                        getFile(options, "war", false),
                                        getWsdlConfig(options),
                                        getDDConfig(options),
                                        getFile(options, "mappingFileName", true),
                                        getCustomTypeMappings(options),
                                        getSchemaLocation(baseDir, options),
                                        getDir(options,"output"),
                                        proxyConfig,
                                        getArgument(options,"classpath")                                        
                );
            }            
            else {
                // Reached only when no branch matched the mode name; the message carries the
                // rejected name.
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0022", new Object[] {modeName}), CommandLineException.INVALID_MODE);
            }
        } finally {
            // Runs on every exit path: it restores the loader saved by pushContextClassLoader and
            // clears the base-directory property.
            popContextClassLoader();
                     System.setProperty("oracle.wsa.basedir", "");
        }
    }
    /**
     * Rejects more than one value for the input option with INVALID_MULTIPLE_OCCURANCE_OF_OPTION;
     * zero or one value passes.
     */
    private static void checkForSingleInput(Map  options) throws CommandLineException{
    	File[] files = getFileArray(options, "input");
    	if (files != null && files.length > 1) {
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0068", new Object[] {"input"}), CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
            }
        
    }
    
    /**
     * Builds the port types with a null URI rather than the uri or appName options. It then hands
     * them, with the WSDL configuration, mapping file, custom type mappings, schemas and
     * descriptor file, to Util.createWSDL.
     */
    private static void genWsdl(Map  options, Handler[] handlers, Port[] ports, PortType[] portTypes, File baseDir) throws CommandLineException, ValidationException, IOException {
        portTypes = getPortTypes(options, null, handlers, ports, portTypes);
        new Util().createWSDL(getWsdlConfig(options),
        getArgument(options, "classpath"), 
        portTypes, null, getFile(options, "mappingFileName", true), getCustomTypeMappings(options), getSchemaLocation(baseDir, options), getDir(options, "output"), getFile(options, "ddFileName", true));
    }
    
    /**
     * Enforces two rules before any mode runs. First, a soapVersion list (a comma after the first
     * character) may not be combined with portName, uri or bindingName. Second, none of the three
     * wsif binding flags may be combined with portName or bindingName. For example, soapVersion
     * "1.1,1.2" plus portName fails with INVALID_OPTION_COMBINATION, while a value starting with a
     * comma is not treated as a list.
     */
    private static void checkForOptionConflicts(Map  options) throws CommandLineException{
    	String soapVersion = getArgumentNoLog(options, "soapVersion");
        String portName = getArgumentNoLog(options, "portName");
        
        String bindingName = getArgumentNoLog(options, "bindingName");
        
        //check option combination for soapVersion and portName, uri
		if (soapVersion != null && 
                    soapVersion.indexOf(',') > 0 && 
                    (portName != null || 
                     getArgumentNoLog(options, "uri") != null ||                     
                     bindingName != null)) {
			throw new CommandLineException(WSACore.getMsgString("J2EE WSA0005", new Object[] {"portName", "bindingName", "uri"}), CommandLineException.INVALID_OPTION_COMBINATION);		    
		}
		
		/*
		 * Check for options wsifEjbBinding, wsifJavaBinding and bindingName
		 */
		if ((getBooleanArgumentNoLog(options, "wsifEjbBinding")  ||
			 getBooleanArgumentNoLog(options, "wsifJavaBinding") ||
			 getBooleanArgumentNoLog(options, "wsifDbBinding")) && 
	        (bindingName != null || portName != null)) {
			throw new CommandLineException(WSACore.getMsgString("J2EE WSA0004", new Object[] {"portName", "bindingName"}), CommandLineException.INVALID_OPTION_COMBINATION);
		}
		
		
    }
    /**
     * Silent lookup followed by checkName; a null value passes the check untouched.
     */
    private static String getArgumentNoLogWithNameCheck(Map  options, String optionName) throws CommandLineException {
        String orig = getArgumentNoLog(options, optionName);
        checkName(optionName, orig);
        return orig;
    }
    
    /**
     * Same as getArgumentNoLogWithNameCheck, except that an absent entry is logged at severe
     * level.
     */
    private static String getArgumentWithNameCheck(Map  options, String optionName) throws CommandLineException {
        String orig = getArgument(options, optionName);
        checkName(optionName, orig);
        return orig;
    }
    
    /**
     * Asks Names.indexOfOffendingChar for the position of the first offending character. It passes
     * "-_." as the extra characters, or "-_./" for the context option, and -1 means none was
     * found. Any other index raises INVALID_OPTION_VALUE naming the character, the option and the
     * value; null values are skipped.
     */
    private static void checkName(String opName, String value) throws CommandLineException {
        if (value != null) {
            int index = -1;
            if(opName.equals("context"))
                index = Names.indexOfOffendingChar(value, "-_./");           
            else 
                index = Names.indexOfOffendingChar(value, "-_.");
            if (index != -1) {
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0095", new Object[] {new Character(value.charAt(index)), 
                opName, value}), CommandLineException.INVALID_OPTION_VALUE);
            }
        }
    }
    
    /**
     * Without an ejbName, port types come from the generic builder using the raw uri option; with
     * one, they come from the EJB builder with no jar file. SEI validation warnings are printed
     * only in the first case. Util.createDeploymentDescriptors then writes the descriptors,
     * honouring appendToExistingDDs.
     */
    private static void genDDs(Map  options, Handler[] handlers, Port[] ports, PortType[] portTypes, File baseDir)throws CommandLineException, IOException, ValidationException {
        String ejbName = getArgument(options, "ejbName");
        if (ejbName == null)
            portTypes = getPortTypes(options, getArgument(options, "uri"), handlers, ports, portTypes);
        else 
            portTypes = getEjbPortTypes(options, handlers, ports, null);
        
        /*
         * Create dds
         */
        DDConfig ddConfig = getDDConfig(options);
        ddConfig.setPrintSeiValidationWarning((ejbName == null));
        new Util().createDeploymentDescriptors(getWSDLLocation(baseDir, options), getArgumentWithNameCheck(options, "serviceName"), getArgument(options, "classpath"), getDir(options, "output"), ddConfig, getFile(options, "ddFileName", true), getFile(options, "mappingFileName", true), portTypes, getBooleanArgument(options, "appendToExistingDDs").booleanValue());
    }
    
    /**
     * Resolves the reply-to JMS address first, so a queue given without a factory (or the reverse)
     * fails before the WSDL location is read. It then builds or completes the ports through
     * getProxyPort and calls Util.createProxy.
     */
    private static void genProxy(Map  options, Handler[] handlers, File baseDir, Port[] ports) throws CommandLineException, IOException, ValidationException, WsdlValidationException, WSDLException {
        JmsAddress replyToJmsAddress = getJmsAddress( getArgument(options, "replyToQueueLocation"), getArgument(options, "replyToConnectionFactoryLocation"), "J2EE WSA0080"); 
        ports = getProxyPort(handlers, replyToJmsAddress, getArgument(options, "endpointAddress"), ports);
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        new Util().createProxy(wsdlLocation, getArgumentWithNameCheck(options, "serviceName"), ports, getDir(options, "output"), getPackageName(options), getArgument(options, "valueTypePackagePrefix"), getArgument(options, "classpath"), getCustomTypeMappings(options), getFile(options, "mappingFileName", true), getFile(options, "ddFileName", true), getGenInterfaceConfig(options), null, null, null, getBooleanArgument(options, "useDimeEncoding"), getBooleanArgument(options, "genJUnitTest"));
    }
    
    /**
     * Builds EJB-backed port types. With no caller ports, wsifEjbBinding set to true requires both
     * jndiName and className; otherwise JNDI options are only warned about as ignored, and
     * PortTypeFactory creates the ports from the EJB and SOAP options. With caller ports, one port
     * type is made and each SOAP port is rewrapped as an EjbPort tied to ejbName and the jar.
     */
    private static PortType[] getEjbPortTypes(Map  options, Handler[] handlers, Port[] ports, File ejbJar) throws CommandLineException {
        Boolean nativeEjbBinding = Boolean.FALSE;
        String optionString = getArgumentNoLog(options, "wsifEjbBinding");
        if  (optionString != null && optionString.equalsIgnoreCase("true")) {
            nativeEjbBinding = Boolean.TRUE;
        }
        PortType[] portTypes;
        
        if (ports == null) {
            String ejbJndiName = getArgumentNoLog(options,"jndiName");
            if (nativeEjbBinding.booleanValue()) {
                if (ejbJndiName == null || getArgumentNoLog(options, "className") == null) {
                    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0059"), CommandLineException.MISSING_REQUIRED_OPTION);
                }            
            } else {
                processIgnoredWsifEjbArgs(options);
            }
            portTypes = PortTypeFactory.getSimpleEjbAndWsifPort(
                getArgumentNoLog(options,"interfaceName"),            
                getArgumentNoLog(options, "interfaceFileName"),
                getArgument(options, "ejbName"), ejbJar, getUri(options), handlers,
                getArgumentNoLog(options, "soapVersion"),
                getBooleanArgument(options, "useDimeEncoding").booleanValue(),
                null,
                null,
                nativeEjbBinding.booleanValue(),
                getArgumentNoLog(options,"jndiName"),
                getArgumentNoLog(options, "initialContextFactory"),
                getArgumentNoLog(options, "jndiProviderUrl"),
                getArgumentNoLog(options, "className"),
                getArgumentNoLog(options, "bindingName"),
                getArgumentNoLog(options, "portName"),
                getBooleanArgumentNoLog(options, "restSupport")
            );
            // Only the first port type returned by the factory receives the portTypeName and the
            // JMS transport settings.
            portTypes[0].setName(getArgumentNoLog(options, "portTypeName"));
            
            // put JMS transport related info for java sei and wsif bindings also.
            putJmsInfoInPortType(portTypes, options);
            
        } else {
            // Ports were supplied, so no new ports will be 
            // created. Get the port type and attach the provided ports.
            PortType portType = new PortType(getArgumentNoLog(options,"interfaceName"), 
                getArgumentNoLog(options, "className"),
                ports, 
                getArgumentNoLog(options, "portTypeName"), 
                getArgumentNoLog(options, "interfaceFileName")
            );
            
            // The constructor received the caller's ports; they are cleared here so the loop can
            // add them back, with SOAP ports replaced by EjbPort wrappers and the others added
            // unchanged.
            portType.removeAllPorts();
            
            // useDimeEncoding defaults to false; an absent option or any text other than true
            // leaves it false.
            boolean useDimeEncoding = false;
            if (getBooleanArgumentNoLog(options, "useDimeEncoding") != null) 
                useDimeEncoding = getBooleanArgumentNoLog(options, "useDimeEncoding").booleanValue();
            for (int i = 0; i < ports.length; i++) {
                if (ports[i] instanceof SoapPort) {
                    EjbPort ejbPort = new EjbPort(((SoapPort)ports[i]), getArgument(options, "ejbName"), ejbJar);
                    ejbPort.setUseDimeEncoding(useDimeEncoding);
                    portType.addPort(ejbPort);
                } else {
                    portType.addPort(ports[i]);
                }
            }
            
            portTypes = new PortType[] {portType};
        }
        
        return portTypes;
    }
    
    /**
     * The uri option wins; otherwise the name-checked appName stands in. Both absent gives null,
     * with a severe log when the uri entry is missing from the map.
     */
    private static String getUri(Map  options) throws CommandLineException {
        String uri = getArgument(options, "uri"); 
        if (uri == null)
            uri = getArgumentNoLogWithNameCheck(options, "appName");
        return uri;
    }    
    
    /**
     * Reads the send and reply-to queue and connection-factory pairs and stores both on the port.
     * Each pair must be complete or entirely absent, and an absent pair becomes a null address.
     */
    private static void putJmsInfoInPort(Map  options, SoapPort port) throws CommandLineException {
        JmsAddress jmsAddress = null;
        JmsAddress replyToJmsAddress = null;
        
        jmsAddress = getJmsAddress(getArgumentNoLog(options,"sendQueueLocation"), 
                                   getArgumentNoLog(options, "sendConnectionFactoryLocation"), 
                                   "J2EE WSA0067"
        );
        
        replyToJmsAddress = getJmsAddress(getArgumentNoLog(options, "replyToQueueLocation"), 
                                          getArgumentNoLog(options, "replyToConnectionFactoryLocation"),
                                          "J2EE WSA0080"
        );
        
        port.setJmsAddress(jmsAddress);
        port.setJmsReplyToAddress(replyToJmsAddress);
        
    }    
        
    /**
     * Creates a JmsAddress from destination and factory and runs it through validateJmsAddress.
     * The result is null, a complete address, or an exception using the message key resourceId.
     */
    public static JmsAddress getJmsAddress(String destination, String factory, String resourceId) throws CommandLineException {
		JmsAddress jmsAddress = new JmsAddress(destination, factory);
		jmsAddress = validateJmsAddress(jmsAddress, resourceId);
		return jmsAddress;
    }
    
    /**
     * Both names null gives null, meaning no JMS address, and both set returns the address
     * unchanged. Exactly one set raises MISSING_REQUIRED_OPTION with the message for resourceId;
     * for example, a queue without a connection factory fails.
     */
    public static JmsAddress validateJmsAddress(JmsAddress jmsAddress, String resourceId) throws CommandLineException {
    if (jmsAddress.getJndiConnectionFactoryName() == null) {
	    if (jmsAddress.getJndiDestinationName() != null) 
		throw new CommandLineException(WSACore.getMsgString(resourceId), CommandLineException.MISSING_REQUIRED_OPTION);
	    else
		jmsAddress = null;
	} else if (jmsAddress.getJndiDestinationName() == null) {
		throw new CommandLineException(WSACore.getMsgString(resourceId), CommandLineException.MISSING_REQUIRED_OPTION);
	}
	return jmsAddress;
}
    
    /**
     * Saves the current context loader in the static slot and installs the loader of this class,
     * so lookups through the context loader resolve against the tool's own classpath. A second
     * push before the matching pop overwrites the saved loader.
     */
    private static void pushContextClassLoader() {
        previousClassLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(
            (processorClass != null ? 
             processorClass : 
             (processorClass = classForName("oracle.j2ee.ws.tools.wsa.cli.Processor"))).getClassLoader());
    }
    
    /**
     * Restores whatever loader the most recent push saved.
     */
    private static void popContextClassLoader() {
        Thread.currentThread().setContextClassLoader(previousClassLoader);
    }
    
    /**
     * Public form that keeps copying the simple JMS transport options onto SOAP ports.
     */
    public static PortType[] getPortTypes(Map  options, String uri, Handler[] handlers, Port[] ports, PortType[] portTypes) throws CommandLineException {
        return getPortTypes(options, uri, handlers, ports, portTypes, false);
    }
    
    /**
     * Caller port types are kept, and only handlers are filled on ports that lack them. Otherwise
     * caller ports are wrapped in one new PortType, and failing that everything is built from
     * options. On the option path at most one wsif flag may be true: a set flag selects
     * createWsifPortType and none selects a plain SOAP port type.
     * ignoreSimpleJmsTransportArguments skips copying the send and reply-to JMS options onto SOAP
     * ports.
     */
    private static PortType[] getPortTypes(Map  options, String uri, Handler[] handlers, Port[] ports, PortType[] portTypes, boolean ignoreSimpleJmsTransportArguments) throws CommandLineException {
        Boolean nativeJavaBinding = Boolean.FALSE;
        Boolean nativeEjbBinding = Boolean.FALSE;
        Boolean nativeDbBinding = Boolean.FALSE;
        
        if (portTypes == null)	{
            
            if (ports == null){
                // Only the text true, in any case, turns a flag on; a value such as yes leaves it
                // off.
                String optionString = getArgumentNoLog(options, "wsifJavaBinding");
                if  (optionString != null && optionString.equalsIgnoreCase("true")) {
                    nativeJavaBinding = Boolean.TRUE;
                }
                optionString = getArgumentNoLog(options, "wsifEjbBinding");
                if  (optionString != null && optionString.equalsIgnoreCase("true")) {
                    nativeEjbBinding = Boolean.TRUE;
                }
                optionString = getArgumentNoLog(options, "wsifDbBinding");
                if  (optionString != null && optionString.equalsIgnoreCase("true")) {
                    nativeDbBinding = Boolean.TRUE;
                }
                
                int noOfWsifFlags = 0; 
                if (nativeJavaBinding.booleanValue()) noOfWsifFlags++;
                if (nativeEjbBinding.booleanValue()) noOfWsifFlags++;
                if (nativeDbBinding.booleanValue()) noOfWsifFlags++;
                
                // Two or more flags, e.g. wsifJavaBinding and wsifDbBinding both true, fail with
                // INVALID_OPTION_COMBINATION.
                if (noOfWsifFlags > 1) {
                    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0028"),
                        CommandLineException.INVALID_OPTION_COMBINATION
                    );			    
                }
                String ejbJndiName = getArgumentNoLog(options,"jndiName");
                // The EJB binding needs jndiName; when that binding is off, any JNDI options given
                // are reported as ignored.
                if (nativeEjbBinding.booleanValue()) {
                    if (ejbJndiName == null) {
                        throw new CommandLineException(WSACore.getMsgString("J2EE WSA0032"), CommandLineException.MISSING_REQUIRED_OPTION);
                    }            
                } else {
                    processIgnoredWsifEjbArgs(options);
                }            
                
                // The DB binding needs either dataSource, or both dbUser and dbConnection.
                if (nativeDbBinding.booleanValue()) {
                    if (getArgumentNoLog(options,"dataSource") == null) {
                        if (getArgumentNoLog(options,"dbUser") == null ||
                            getArgumentNoLog(options,"dbConnection") == null) {
                            throw new CommandLineException(WSACore.getMsgString("J2EE WSA0010"), CommandLineException.MISSING_REQUIRED_OPTION);
                        } 
                    }
                } 
                
                if (noOfWsifFlags > 0) {
                    portTypes = createWsifPortType(options, uri, handlers, nativeJavaBinding, nativeEjbBinding, nativeDbBinding);
                } else {
                    
                    portTypes = PortTypeFactory.getSimpleSoapPort(getArgumentNoLog(options,"interfaceName"), 
                    getArgumentNoLog(options, "className"), 
                    getArgumentNoLog(options, "interfaceFileName"),
                    uri, getBooleanArgumentNoLog(options, "useDimeEncoding"), 
                    handlers, 
                    getArgumentNoLog(options, "soapVersion"),
                    null,
                    null,
                    getArgumentNoLog(options, "bindingName"), 
                    getArgumentNoLog(options, "portName"),
                    getBooleanArgumentNoLog(options, "restSupport")
                    );
                }                
                // JMS transport info is put on the SOAP ports
                if (!ignoreSimpleJmsTransportArguments)
                    putJmsInfoInPortType(portTypes, options);
                // The implementation file name and portTypeName go on the first port type only.
                portTypes[0].setImplFileName(getArgumentNoLog(options, "classFileName"));
                portTypes[0].setName(getArgumentNoLog(options, "portTypeName"));           
            } 
            else { 
                // With caller ports, one port type built from the interface and class options
                // holds them. Handlers are filled only where a port has none, and every SOAP port
                // gets the useDimeEncoding flag, which is false unless the option reads true.
                PortType portType = new PortType(getArgumentNoLog(options,"interfaceName"), 
                getArgumentNoLog(options, "className"), 
                ports, 
                getArgumentNoLog(options, "portTypeName"), 
                getArgumentNoLog(options, "interfaceFileName")
                );
                portType.setImplFileName(getArgumentNoLog(options, "classFileName"));
                portTypes = new PortType[] {portType};
                boolean useDimeEncoding = false;
                if (getBooleanArgumentNoLog(options, "useDimeEncoding") != null) 
                    useDimeEncoding = getBooleanArgumentNoLog(options, "useDimeEncoding").booleanValue();
                for (int i = 0; i < ports.length; i++) {
                    if (ports[i].getHandlers() == null) {
                        ports[i].setHandlers(handlers);
                    }
                    if (ports[i] instanceof SoapPort) {
                        ((SoapPort)ports[i]).setUseDimeEncoding(useDimeEncoding);
                    }                    
                }
                
            }
        } else 
            PortTypeFactory.setHandlersOnPortsWithNoHandlers(portTypes, handlers);
        return portTypes;
    }
    
    /**
     * Emits a warning naming wsifEjbBinding for each of jndiName, initialContextFactory and
     * jndiProviderUrl that was given; nothing is thrown and the values stay in the map.
     */
    private static void processIgnoredWsifEjbArgs(Map options) {
        String ejbJndiName = getArgumentNoLog(options,"jndiName");
        if (ejbJndiName != null) {
            AssemblerMessages.warningJndiArgIgnore("jndiName", "wsifEjbBinding");
        }
        String initContextFactory = getArgumentNoLog(options, "initialContextFactory");
        if (initContextFactory != null) {
            AssemblerMessages.warningJndiArgIgnore("initialContextFactory", "wsifEjbBinding");
        }
        String jndiProviderUrl = getArgumentNoLog(options, "jndiProviderUrl");
        if (jndiProviderUrl != null) {
            AssemblerMessages.warningJndiArgIgnore("jndiProviderUrl", "wsifEjbBinding");
        } 
    }
    
    /**
     * Builds the SOAP-plus-wsif port types. When the user gave sql, dbJavaClassName or
     * sqlStatement, WSADBPlugin supplies the implementation class and interface names, overriding
     * className and interfaceName. It supplies the interface file only when none was given. A
     * class name still null at that point raises MISSING_REQUIRED_OPTION.
     */
    private static PortType[] createWsifPortType(Map options, String uri, Handler[] handlers, Boolean nativeJavaBinding, Boolean nativeEjbBinding, Boolean nativeDbBinding) throws CommandLineException {
        String optionsClassName = getArgumentNoLog(options, "className");
        String optionsIntfName = getArgumentNoLog(options, "interfaceName");
        String optionsIntfFileName = getArgumentNoLog(options, "interfaceFileName");
            
            
        if (isDBPort(options) ) {
                optionsClassName = WSADBPlugin.getImpl(options);
                
            }
        if (isDBPort(options)) {
                optionsIntfName  = WSADBPlugin.getSei(options);
            
        }
        if (optionsIntfFileName == null && isDBPort(options))
    		optionsIntfFileName = WSADBPlugin.getSeiFile(options);
            if(optionsClassName == null) {
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0045"), CommandLineException.MISSING_REQUIRED_OPTION);
            }
            PortType[] portTypes = PortTypeFactory.getSimpleSoapAndWsifPort(
            optionsIntfName,  
            optionsClassName, 
            optionsIntfFileName,
            uri, getBooleanArgumentNoLog(options, "useDimeEncoding"),
            handlers, 
            getArgumentNoLog(options, "soapVersion"), 
            null,
            null,
            nativeJavaBinding.booleanValue(), 
            nativeEjbBinding.booleanValue(),
            nativeDbBinding.booleanValue(),
            getBooleanArgumentNoLog(options, "restSupport"),
            getArgumentNoLog(options, "jndiName"),
            getArgumentNoLog(options, "initialContextFactory"), 
            getArgumentNoLog(options, "jndiProviderUrl"),
            getArgumentNoLog(options, "bindingName"), 
            getArgumentNoLog(options, "portName"),
            getArgumentNoLog(options, "dataSource"),
            getArgumentNoLog(options, "dbUser"),
            getArgumentNoLog(options, "dbConnection")
        );
           

            return portTypes;
    }    
    /**
     * Applies the JMS settings to each SOAP port of the first port type only; other port types and
     * non-SOAP ports are left alone.
     */
    private static void putJmsInfoInPortType(PortType[] portTypes, Map options) throws CommandLineException {
    	for (int i = 0; i < portTypes[0].getPorts().length; i++) {
    		if (portTypes[0].getPorts()[i] instanceof SoapPort)
    				putJmsInfoInPort(options, (SoapPort)portTypes[0].getPorts()[i]);
    	}
    }
    /**
     * Collects deployment-descriptor settings from the options. dataBinding defaults to true here
     * when absent. With data binding on, searchSchema takes its option or the default constant;
     * with it off, searchSchema is forced false. Stateful settings come from getStatefulConfig and
     * may be null.
     */
    private static DDConfig getDDConfig(Map  options) throws CommandLineException {
        Boolean dataBinding = getBooleanArgumentNoLog(options, "dataBinding", true);
        DDConfig config = new DDConfig();
        config.setAppendToExistingDDs(getBooleanArgument(options, "appendToExistingDDs"));
        config.setContext(getArgumentWithNameCheck(options, "context"));
        config.setJ2ee13(getBooleanArgumentNoLog(options, "j2ee13"));
        config.setOracleWebServices(getFile(options, "ddFileName", true));
        config.setStateConfig(getStatefulConfig(options));
        if( dataBinding ) 
            config.setSearchSchema(getBooleanArgumentNoLog(options, "searchSchema", GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT));
        else 
            config.setSearchSchema(Boolean.FALSE);
        config.setStrictJaxrpcValidation(getBooleanArgumentNoLog(options, "strictJaxrpcValidation"));
        config.setCustomTypeMappings(getCustomTypeMappings(options));
        config.setDataSource(getArgumentNoLog(options, "dataSource"));
        config.setDBUser(getArgumentNoLog(options, "dbUser"));
        config.setDBConnection(getArgumentNoLog(options, "dbConnection"));
        return config;
    }
    /**
     * dataBinding here goes through getBooleanArgument, so an absent option means false, with a
     * severe log, unlike getDDConfig where absence means true. searchSchema then follows the same
     * rule as there.
     */
    private static GenInterfaceConfig getGenInterfaceConfig(Map  options) {
        GenInterfaceConfig genInterfaceConfig = new GenInterfaceConfig();
        genInterfaceConfig.setOverwriteBeans(getBooleanArgument(options, "overwriteBeans"));
        genInterfaceConfig.setUnwrapParameters(getBooleanArgument(options, "unwrapParameters"));
        genInterfaceConfig.setDataBinding(getBooleanArgument(options, "dataBinding"));
        genInterfaceConfig.setMapHeadersToParameters(getBooleanArgument(options, "mapHeadersToParameters"));
        if( genInterfaceConfig.getDataBinding() )
            genInterfaceConfig.setSearchSchema(getBooleanArgumentNoLog(options, "searchSchema", GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT));
        else
            genInterfaceConfig.setSearchSchema(Boolean.FALSE);
        return genInterfaceConfig;
    }
    /**
     * Builds the WSDL settings. serviceName is name-checked, and whether the user gave it
     * explicitly is recorded separately. emptySoapAction and qualifiedElementForm read false when
     * absent.
     */
    private static WsdlConfig getWsdlConfig(Map  options) throws CommandLineException {
        WsdlConfig config = new WsdlConfig();
        config.setCreateOneWayOperations(getBooleanArgument(options, "createOneWayOperations"));
        config.setCreateWsdlCapabilityAssertions(getBooleanArgument(options, "genQos"));
        config.setMessageFormat(getMessageFormat(options));
        config.setServiceName(getArgumentWithNameCheck(options, "serviceName"));
        config.setUserSpecifiedServiceName(userSpecified(options, "serviceName"));
        config.setTargetNamespace(getArgument(options, "targetNamespace"));
        config.setTypeNamespace(getArgument(options, "typeNamespace"));
        config.setDependentValueTypes(getArgumentsNoLog(options, "valueTypeClassName"));
        config.setEmptySoapAction(getBooleanArgument(options, "emptySoapAction").booleanValue());
        config.setQualifiedElement(getBooleanArgument(options, "qualifiedElementForm").booleanValue());
        config.setStrictJaxrpcValidation(getBooleanArgumentNoLog(options, "strictJaxrpcValidation"));
        return config;
    }
    /**
     * Custom type mappings come only from the file named by ddFileName, and null is returned when
     * that option is absent. An existing directory at that path is rejected by getFile.
     */
    private static CustomTypeMapping[] getCustomTypeMappings(Map  options) throws CommandLineException {
        File pdd = getFile(options, "ddFileName", true);
        if (pdd != null)
            return CustomTypeMappingUtil.loadCustomTypeMappings(pdd);
        else 
            return null;              
    }
    
    /**
     * With no caller ports, creates one SoapPort carrying the handlers, the reply-to address and,
     * when given, the endpoint address. An endpointAddress that is not a valid URL raises
     * INVALID_OPTION_VALUE. Caller ports come back as the same array with handlers filled only
     * where missing; the reply-to and endpoint values are not applied to them.
     */
    public static Port[] getProxyPort(Handler[] handlers, JmsAddress replyToJmsAddress, String endpointAddress, Port[] ports) throws CommandLineException {
        if (ports == null) {
            SoapPort p = new SoapPort();
            p.setHandlers(handlers);
            p.setJmsReplyToAddress(replyToJmsAddress);
            try {
                if (endpointAddress != null)
                    p.setEndpointAddress(new URL(endpointAddress));
            } catch (MalformedURLException e) {
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0012", new Object[] {"endpointAddress", endpointAddress}), CommandLineException.INVALID_OPTION_VALUE);
            }
            ports = new Port[1];
            ports[0] = p;
        } else {
            for (int i = 0; i < ports.length; i++) {
                if (ports[i].getHandlers() == null) {
                    ports[i].setHandlers(handlers);
                }
            }
            
        }
        return ports;
    }
    /**
     * The wsdl option may be a URL or a file path; fixWSDLLocation turns a path into a file URL,
     * resolving it against baseDir when one is given.
     */
    private static URL getWSDLLocation(File baseDir, Map options) throws MalformedURLException, CommandLineException {
        String wsdl = getArgument(options, "wsdl");
        wsdl = fixWSDLLocation(baseDir, wsdl);
        
        return new URL(wsdl);
    }
    
    
    /**
     * Converts each schema option value to a URL, in order, through fixWSDLLocation; returns null
     * when the option is absent. With strictJaxrpcValidation true, each schema is also validated,
     * and the custom type mappings are reloaded from the descriptor file for every one.
     */
    private static URL[] getSchemaLocation(File baseDir, Map options) throws MalformedURLException, 
    CommandLineException, ValidationException, IOException {
        String[] xsd =  getArray(options, "schema");
        Util util = new Util();
        Boolean arg = getBooleanArgumentNoLog(options, "strictJaxrpcValidation");
        boolean validate = false;
        if (arg != null && arg.booleanValue())
            validate = true;
        if (xsd == null) 
            return null;
        URL urls[] = new URL[xsd.length];
        for (int i=0; i < xsd.length; i++) {
            String location = fixWSDLLocation(baseDir, xsd[i]);
            urls[i] = new URL(location);
            if (validate)
                util.validate(urls[i].toString(), getCustomTypeMappings(options));
            
        }
        return urls;
    }
    /**
     * Returns null for an absent option. With mustBeFile, a path that exists as a directory raises
     * INVALID_OPTION_VALUE. A path that does not exist yet is accepted, as is any path when
     * mustBeFile is false.
     */
    private static File getFile(Map  options, String optionName, boolean mustBeFile) throws CommandLineException {
        String fileName = getArgument(options, optionName);
        if (fileName == null) 
            return null;
        if (mustBeFile) {
            File f= new File(fileName);
            if (f.exists() && f.isDirectory()) {
                String msg = 
                WSACore.getMsgString("J2EE WSA0053", new Object[] {fileName, optionName});
                throw new CommandLineException(msg, CommandLineException.INVALID_OPTION_VALUE);
            }
        }
        return new File(fileName);
        
    }
    
    /**
     * Counterpart of getFile for directories: an existing non-directory raises
     * INVALID_OPTION_VALUE, and a path that does not exist is returned as is.
     */
    private static File getDir(Map  options, String optionName) throws CommandLineException{
        String fileName = getArgument(options, optionName);
        if (fileName == null)
            return null;
        File file = new File(fileName);
        if (file.exists() && !file.isDirectory()) {
            throw new CommandLineException(WSACore.getMsgString("J2EE WSA0061", new Object[] {optionName, fileName}), CommandLineException.INVALID_OPTION_VALUE);
        }
        return file;
    }
    /**
     * Wraps each value of a multi-valued option in a File without checking existence; null when
     * the option is absent.
     */
    private static File[] getFileArray(Map  options, String optionName) {
        String[] values =  getArray(options, optionName);
        if (values == null) return null;
        File[] files = new File[values.length];
        for (int i = 0; i< values.length; i++)
            files[i] = new File(values[i]);
        return files;
    }
    
    /**
     * style and use are passed as given, null included.
     */
    private static MessageFormat getMessageFormat(Map  options) {
        return new MessageFormat(getArgumentNoLog(options, "style"), getArgumentNoLog(options, "use"));
    }
    /**
     * Returns null unless the user explicitly gave recoverable, callScope, timeout or session. A
     * timeout other than "0" without callScope forces session on: timeout 600 alone gives session
     * true, while timeout 0 leaves session as given. DB ports get a DBStatefulConfig. If
     * construction fails, the error is logged; reason 1 falls back to a plain StatefulConfig with
     * the last argument false, and any other reason leaves null.
     */
    private static StatefulConfig getStatefulConfig(Map  options) throws StatefulConfig.InvalidStatefulConfigException {
        StatefulConfig config = null;
        if (userSpecified(options,"recoverable") ||
        userSpecified(options,"callScope") || 
        userSpecified(options,"timeout") ||
        userSpecified(options,"session")
        ) {
            // session is read first so that the timeout rule below can override it.
            boolean session = getBooleanArgumentNoLog(options,"session").booleanValue();
            if ( userSpecified(options,"timeout") && 
            !"0".equals(getArgumentNoLog(options,"timeout")) &&
            !userSpecified(options,"callScope")) {
                session = true;
            }
            try {
                if(isDBPort(options))
                	config = new DBStatefulConfig(
                        getBooleanArgumentNoLog(options,"recoverable").booleanValue(),
                        getIntArgumentNoLog(options,"timeout"),
                        session,
                        getBooleanArgumentNoLog(options,"callScope").booleanValue(),
                        true
                		);
                	else 
                		config = new StatefulConfig(
                				getBooleanArgument(options,"recoverable").booleanValue(),
                				getIntArgument(options,"timeout"),
                				session,
                				getBooleanArgument(options,"callScope").booleanValue(),
                				true
                		);
            }                                    
			catch (StatefulConfig.InvalidStatefulConfigException e) {
			    AssemblerMessages.severeInvalidStatefulConfig(e.getMessage());  
			    if (e.getReason() == 1) {
			    	config = new StatefulConfig(
							getBooleanArgument(options,"recoverable").booleanValue(),
							getIntArgument(options,"timeout"),
							session,
							getBooleanArgument(options,"callScope").booleanValue(),
							false
					);
			    }
			}          
		}
        return config;
    }
    
    /**
     * True only when an entry exists and reports being user-specified; an absent entry, or one
     * present with a value the user did not give, counts as not specified.
     */
    private static boolean userSpecified(Map  options, String optionName) {
        Option option = (Option)options.get(optionName);
        if (option != null)
            return option.isUserSpecified();
        else
            return false;
    }

    /**
     * A port counts as a database port when the user explicitly gave sql, dbJavaClassName or
     * sqlStatement.
     */
    private static boolean isDBPort(Map options) {
    	boolean is = userSpecified(options, "sql") ||
                userSpecified(options, "dbJavaClassName") ||
                userSpecified(options, "sqlStatement");
    	return is;
    }
    
    /**
     * An absent option gives 0; non-numeric text such as "10s" throws NumberFormatException.
     */
    private static int getIntArgument(Map  options, String optionName) throws NumberFormatException{
        int ret = 0;
        String s =  getArgument(options, optionName);
        if (s != null) ret=Integer.valueOf(s).intValue();
        return ret;
        
    }
    
    /**
     * Silent form of getIntArgument with the same default of 0.
     */
    private static int getIntArgumentNoLog(Map  options, String optionName) throws NumberFormatException {
        int ret = 0;
        String s =  getArgumentNoLog(options, optionName);
        if (s != null) ret=Integer.valueOf(s).intValue();
        return ret;
        
    }
    
    /**
     * Maps the value through toBoolean, so the result is never null.
     */
    private static Boolean  getBooleanArgument(Map  options, String optionName){
        String s =  getArgument(options, optionName);
        return toBoolean(s);
    }
    private static Boolean getBooleanArgumentNoLog(Map  options, String optionName) {
        String s =  getArgumentNoLog(options, optionName);
        return toBoolean(s);
    }
    
    /**
     * Returns defaultValue only when the option has no value. Otherwise toBoolean parses the text,
     * so "maybe" gives false even when defaultValue is true.
     */
    private static Boolean getBooleanArgumentNoLog(Map  options, String optionName, boolean defaultValue) {
        String s =  getArgumentNoLog(options, optionName);
        if (s == null) 
            return new Boolean(defaultValue);
        return toBoolean(s);
    }
    
    
    /**
     * Only "true", in any case, gives TRUE; null, "false" and any other text give FALSE.
     */
    private static Boolean toBoolean(String s) {
        boolean ret = false;
        if (s != null) {
            if (s.equalsIgnoreCase("true")) {
                ret = true;
            } else if (s.equalsIgnoreCase("false")) {
                ret = false;
            }           
        }        
        return new Boolean(ret);        
    }
    
    /**
     * Resolves the location without a base directory.
     */
    public static String fixWSDLLocation(String loc) throws CommandLineException {
        return fixWSDLLocation(null, loc);
    }
    
    /**
     * Returns null or empty input as is, and text that already parses as a URL unchanged.
     * Otherwise the text is a file path: with a baseDir, a relative path is resolved against it;
     * without one, both slash kinds become the platform separator. The file must exist and be a
     * regular file. For example, "svc/a.wsdl" with base /work yields the file URL for
     * /work/svc/a.wsdl.
     */
    public static String fixWSDLLocation(File baseDir, String loc) throws CommandLineException {
        // Copy of the input, kept as the fallback in case the file-to-URL conversion fails.
        String orig = loc == null ? null : new String(loc);
        if (loc == null || loc.length() == 0) return loc;
        try {
            // Constructing the URL is the parse test; only a MalformedURLException moves on to
            // file handling.
            new URL(loc);
            return loc;
        } catch (MalformedURLException maue) {
            File f;
            if(baseDir != null) {
                f = new File(loc);
                if (!f.isAbsolute()) {
                    f = new File(baseDir, loc);
                }
            } else {
                loc = loc.replace('/', File.separatorChar);
                loc = loc.replace('\\', File.separatorChar);
                f = new File(loc);
            }
            if (!f.exists()) {
                throw new CommandLineException(WSACore.getMsgString("J2EE WSA0040", new Object[] {loc}), CommandLineException.INVALID_OPTION_VALUE);
            } else {
                if (!f.isFile()) {
                    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0062", new Object[] {loc}), CommandLineException.INVALID_OPTION_VALUE);
                }
                try {
                    loc = f.toURI().toURL().toExternalForm();
                } catch (MalformedURLException e) {
                    // On conversion failure the stack trace is printed and the original text is
                    // returned.
                    e.printStackTrace();
                    loc = orig;
                }
                return loc;
            }
        }
    }
    
    /**
     * Builds the DB port type from the first generic port type's ports plus the data source,
     * jpubProp, AQ, session, proxy and statement options. modeName records which of the four
     * database modes is running. sqlTimeout is parsed with Long.parseLong, so text that is not a
     * number throws NumberFormatException.
     */
    private static DBPortType getDbPortType(Map  options, String uri, Handler[] handlers, Port[] ports, String modeName) throws CommandLineException {
        PortType[] pts = getPortTypes(options, uri, handlers, ports, null);
        DBPortType db = new DBPortType();
        db.setPorts(pts[0].getPorts());		
        
        db.setDatasource(getArgumentNoLog(options, "dataSource"));
        db.setDbJava(getArgumentNoLog(options, "dbJavaClassName"));
        db.setImpl(WSADBPlugin.getImpl(options));
        String packageName = getArgument(options, "packageName");
        db.setJavaPackageName(packageName);
        db.setInterfaceName(getArgumentNoLog(options, "interfaceName"));
        db.setClassName(getArgumentNoLog(options, "className"));
        db.setJpubProps(getArrayNoLog(options, "jpubProp"));
        db.setPortName(getArgument(options, "portName"));
        db.setAqConnectionLocation(getArgumentNoLog(options, "aqConnectionLocation"));
        db.setAqConnectionFactoryLocation(getArgumentNoLog(options, "aqConnectionFactoryLocation"));
        db.setSchema(getArgument(options, "schema"));
        db.setSql(getArgumentNoLog(options, "sql"));
        db.setSqlStmts(getArrayNoLog(options, "sqlStatement"));
        db.setTimeout(Long.parseLong(getArgument(options, "sqlTimeout")));
        db.setUser(getArgumentNoLog(options, "dbUser"));
        db.setSysUser(getArgumentNoLog(options, "sysUser"));
        db.setDbConnection(getArgumentNoLog(options, "dbConnection"));
        db.setMessageFormat(getMessageFormat(options));
        db.setClasspath(getArgumentNoLog(options, "classpath"));
        db.setHttpProxyHost(getArgumentNoLog(options, "httpProxyHost"));        
        db.setHttpProxyPort(getArgumentNoLog(options, "httpProxyPort"));        
        db.setCallScopeSpecified(userSpecified(options, "callScope"));
        db.setCallScope(getBooleanArgumentNoLog(options, "callScope"));
        db.setSessionSpecified(userSpecified(options, "session"));
        db.setSession(getBooleanArgumentNoLog(options, "session"));
        db.setSessionTimeout(getArgumentNoLog(options, "timeout"));
        db.setModeName(modeName);
        return db;
    }
    
    /**
     * Builds the JMS endpoint port type from the first generic port type's ports. The simple send
     * and reply-to options are skipped there because this type carries them itself. At least one
     * of the send or receive connection factories is required. Errors from the payload binding
     * class setter and from validate() are rethrown as INVALID_OPTION_VALUE.
     */
    private static JmsEndpointPortType 
    getJmsEndpointPortType(Map  options, String uri, Handler[] handlers, Port[] ports) throws CommandLineException {
		PortType[] pts = getPortTypes(options, uri, handlers, ports, null, true);
		JmsEndpointPortType jms = new JmsEndpointPortType();
		jms.setPorts(pts[0].getPorts());
		jms.setSendConnectionFactory(getArgument(options, "sendConnectionFactoryLocation"));
		jms.setSendQueue(getArgument(options, "sendQueueLocation"));
		jms.setSendTopic(getArgument(options, "sendTopicLocation"));
		jms.setReceiveConnectionFactory(getArgument(options, "receiveConnectionFactoryLocation"));
		jms.setReceiveQueue(getArgument(options, "receiveQueueLocation"));
		jms.setReceiveTopic(getArgument(options, "receiveTopicLocation"));
		if (jms.getSendConnectionFactory() == null && jms.getReceiveConnectionFactory() == null)
		    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0011", new Object[] {"sendConnectionFactoryLocation", "receiveConnectionFactoryLocation"}), CommandLineException.MISSING_REQUIRED_OPTION);
		jms.setReplyToConnectionFactory(getArgument(options, "replyToConnectionFactoryLocation"));
		jms.setReplyToQueue(getArgument(options, "replyToQueueLocation"));
		jms.setReplyToTopic(getArgument(options, "replyToTopicLocation"));
		try {
		    jms.setNoDatabindingClassName(getArgument(options, "payloadBindingClassName"));
		} catch (IllegalArgumentException e) {
		    throw new CommandLineException("payloadBindingClassName : " + e.getMessage(), 
		                                   CommandLineException.INVALID_OPTION_VALUE);
		}
		jms.setTopicDurableSubscriptionName(getArgument(options, "topicDurableSubscriptionName"));
		jms.setDeliveryModeString(getArgument(options, "deliveryMode"));
		jms.setJmsType(getArgument(options, "jmsTypeHeader"));
		jms.setTimeToLive(getArgument(options, "timeToLive"));
		//convert the timeout from seconds to milliseconds
		String timeoutStr = getArgument(options, "receiveTimeout");
		
		// receiveTimeout is given in seconds: "5" becomes "5000". Text that is not an integer is
		// passed through unconverted.
		if (timeoutStr != null && timeoutStr.trim().length() > 0) {
		    try {
			int timeout = Integer.parseInt(timeoutStr);  
		    timeoutStr = String.valueOf(timeout * 1000);
            
		    } catch (NumberFormatException ne) {
                
		    }
            
		}
		
		jms.setReceiveTimeout(timeoutStr);
		jms.setPriority(getArgument(options, "priority"));
		// Only an explicit false, in any case and with surrounding spaces ignored, turns the JMS
		// property header off; otherwise the port type keeps its own setting.
		String explicitHeader = getArgument(options, "genJmsPropertyHeader");
		if(explicitHeader != null && explicitHeader.trim().equalsIgnoreCase("false"))
		    jms.setExplicitJmsPropertyHeader(false);
		jms.setLinkReceiveWithReplyTo(getBooleanArgument(options, "linkReceiveWithReplyTo"));
		
		//validate
		try {
		    // Runs after every setter so the check sees the complete configuration.
		    jms.validate();
		} catch (ValidationException ve) {
		    throw new 
		    CommandLineException("Error in setting JMS parameters: " + 
		                         ve.getMessage(), CommandLineException.INVALID_OPTION_VALUE);
		}
		return jms;
    }
    
    /**
     * Copies the first generic port type's ports and the naming, ORB and IDL options into a CORBA
     * endpoint port type; absent options are logged and stored as null.
     */
    private static CorbaEndpointPortType getCorbaEndpointPortType(Map  options, String uri, Handler[] handlers, Port[] ports) throws CommandLineException {
        CorbaEndpointPortType cept = new CorbaEndpointPortType();        
        PortType[] pts = getPortTypes(options, uri, handlers, ports, null);
        cept.setPorts(pts[0].getPorts());
        cept.setCorbanameURL(getArgument(options,"corbanameURL"));        
        cept.setCorbaObjectPath(getArgument(options,"corbaObjectPath"));
        cept.setORBInitialHost(getArgument(options,"ORBInitialHost"));
        cept.setORBInitialPort(getArgument(options,"ORBInitialPort"));
        cept.setORBInitRef(getArgument(options,"ORBInitRef"));
        cept.setIdljPath(getArgument(options,"idljPath"));
        cept.setIdlFileName(getArgument(options,"idlFile"));
        cept.setIdlInterfaceName(getArgument(options,"idlInterfaceName"));    
        return cept;
    }
    
    /**
     * Silent read; an absent packageName gives null.
     */
    private static String getPackageName(Map  options) {
        return getArgumentNoLog(options, "packageName");
    }

    /**
     * Loads a class by name through Class.forName; a missing class is rethrown as
     * NoClassDefFoundError with the ClassNotFoundException as its cause, so callers need no
     * checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)
                new NoClassDefFoundError().initCause(e);
        }
    }
}
