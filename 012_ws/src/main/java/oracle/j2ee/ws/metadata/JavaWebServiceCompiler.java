package oracle.j2ee.ws.metadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsResult;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.Compiler;
import oracle.j2ee.ws.tools.wsa.CompilerException;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.JavaToWsdlTool;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * Processes the java web service metadata annotations of an endpoint implementation
 * and generates the WSDL and, for archive output, the deployment descriptors.
 * The entry points of this class are the processAnnotations methods.
 */
public class JavaWebServiceCompiler {

	private File m_binDir;	
	// endpoint context
	private RmiModelInfo endpointContext = new RmiModelInfo();
	
	/**
	 * Runs the compile and annotation steps in a fixed order: the implementation class must be
	 * compiled before the javadoc processor reads it, and the interface file only exists after the
	 * processor has filled in the port type, so it is compiled last. Classes are written to
	 * m_binDir, the class directory or, when none was given, the output directory.
	 */
	private synchronized void processAnnotations(
													String classpath, 
													boolean isJavaSourceCompiled, 
													File binDir,
													File srcDir) throws IOException, ValidationException  {
		

		// retrieve the web service interface			
		PortType pt = (PortType) endpointContext.getPortTypes().next();
		// Only the first port type is used; the public entry point adds one when the context has
		// none, so next() does not fail here.
		File file = new File(pt.getImplFileName());
		
		// javac impl java class if not compiled yet	
		if(isJavaSourceCompiled == false) {
			javaCompile(file, m_binDir, classpath);
		}		
		
		// execute all java doc processor		
		EndpointJavadocProcessor processor = new EndpointJavadocProcessor(classpath, srcDir, binDir);
		processor.process(endpointContext);
				
		// javac impl java interface
		file = new File(pt.getInterfaceFile());
		javaCompile(file, m_binDir, classpath);	    	  		
	}



	/**
	 * Short form with no dependencies, source output directory, archive name, context or URL path,
	 * so no archive layout is created.
	 */
	public WebServicesToolsResult processAnnotations(
			File javaFile, 			
			File classDir,
			String classPath,
			StatefulConfig stateConfig,
			CustomTypeMapping[] typeMappings,
			URL[] schemas,
			File outputDir,
			Handler[] handlers,
			File oracleWebServices,
			File mappingFile,
			String[] dependentValueTypes
			) throws ValidationException, IOException  {		
	
		return processAnnotations(
				javaFile, 
				classDir, 
				null,
				classPath,
				stateConfig,
				typeMappings, 
				schemas, 
				outputDir, 
				null,
				handlers,
				oracleWebServices,
				mappingFile,
				null,
				null,
				null,
				dependentValueTypes);
		
	}
	/**
	 * This is the API entry point for java compilation
	 */
	public WebServicesToolsResult processAnnotations(
			File javaFile, 			
			File classDir,
			File[] dependency,
			String classPath,
			StatefulConfig stateConfig,
			CustomTypeMapping[] typeMappings,
			URL[] schemas,
			File outputDir,
			File srcOutputDir,				
			Handler[] handlers,
			File oracleWebServices,
			File mappingFile,
			String archiveName,
			String context,
			String urlPath,
			String[] dependentValueTypes
			) throws ValidationException, IOException  {
		
		
		File archiveDir = null;
		File warDir = null;
		File webInfDir = null;
		File wsdlDir = null;

		File warFile = null;
		File earFile = null;

		String appName = archiveName;
		
		//Check JavaSourceFile compile
		boolean isJavaSourceCompiled = (classDir!=null );	
	    
		if(archiveName != null) {
            
			// For "svc.war" the name minus its four-character extension, "svc", names the exploded
			// directory under outputDir, which is also the web root.
			if (archiveName.toLowerCase().endsWith(".war")) {
				appName = archiveName.substring(0, archiveName.length()-4);
				archiveDir = new File(outputDir, appName);
				warDir = archiveDir;
				warFile = new File(outputDir, archiveName);			
			} else if (archiveName.toLowerCase().endsWith(".ear")) {
				appName = archiveName.substring(0, archiveName.length()-4);
				archiveDir = new File(outputDir, appName);
				warDir = new File(outputDir, appName+"-web");
				warDir.mkdirs();
				warFile = new File(outputDir, appName+"-web"+".war");			
				earFile = new File(outputDir, archiveName);
			} else {				
				// Any other archive name is used unchanged as both the application directory and
				// the web root.
				archiveDir = new File(outputDir, appName);
				warDir = archiveDir;				
			}		
			
			archiveDir.mkdirs();
			webInfDir = new File(warDir, "WEB-INF");		    
			webInfDir.mkdirs();
			// With an archive name the caller's class directory is replaced by WEB-INF/classes, so
			// compiled classes always land inside the web module.
			classDir = new File(webInfDir, "classes");
			classDir.mkdirs();
			File libDir = new File(webInfDir, "lib");
			libDir.mkdirs();						
			wsdlDir = new File(webInfDir, "wsdl");
			wsdlDir.mkdirs();
		}
	 
		return processAnnotations(classDir,
				classPath,
				dependency,
				javaFile,
				context,
				srcOutputDir,
				outputDir,
				stateConfig,
				mappingFile,
				typeMappings,
				schemas,
				webInfDir,
				oracleWebServices,
				wsdlDir,
				warDir,
				warFile,
				earFile,
				archiveDir,
				appName,
				null,
				dependentValueTypes,
			    handlers, 
			    isJavaSourceCompiled, 
			    null, 
			    null, 
			    null);
	}


	/**
	 * This API is to make all codeEditors and generators able to execute in proper
	 * sequence.
	 *
	 * @param javaFile
	 *            - File, the java source specifying WebService interface
	 * @param dependency
	 *            - File[], extra classes need to be in CLASSPATH and required by
	 *            generating and compiling.
	 * @param classPath
	 *            - String, directory and JAR file list
	 * @param stateConfig
	 *            - StatefulConfig, stateful configuration
	 * @param typeMappings
	 *            - CustomTypeMapping[], indicated typemappings
	 * @param schemas
	 *            - URL[], schema files
	 * @param outputDir
	 *            - File, parent directory for all generated files. It must exist
	 *            already.
	 * @param mappingFile
	 *            - File, wsdl mapping file for ows
	 * @param context
	 *            - String, context in war
	 * @return - WebServicesToolsResult, a WebServicesToolsResult object that
	 *         contains the assembly result
	 * @exception ValidationException
	 */
	public WebServicesToolsResult processAnnotations(
			
			File classDir,	
			String classPath, 
			File[] dependency,
			
            File javaFile, 			
			String context,				
			File srcOutputDir,	
			File outputDir,
			
			StatefulConfig stateConfig,
			
			File mappingFile,					
			CustomTypeMapping[] typeMappings,
			URL[] schemas,
			
			File webInfDir,
			File oracleWeb,
			File wsdlDir,				
			File warDir, 
			File warFile, 
			File earFile,
			File earDir,
			
			String appName,
			String urlPath,
			
			String [] dependentValueTypes,			
			
			Handler[] handlers, 
			boolean isJavaSourceCompiled,		
			Boolean emptySoapAction,
			Boolean qualifedElement,
			Boolean strictJaxrpcValidation
			) 
			throws IOException, ValidationException {
	    	
		// Dependencies are copied only when there is a WEB-INF to copy them into: jar files go to
		// lib, directories are merged into the class directory.
		if(webInfDir !=null) {
            // lib dir
	    	File libDir = new File(webInfDir, "lib");
	    	libDir.mkdirs();	    	
	    	// deal with dependency
	    	copyDependency(dependency, classDir, libDir);
		}
		    

	    //binDir is used when java is not source compiled. the parameter "classDir" 
	    //may be null in such case.
	    if (classDir == null) {
	    	classDir = outputDir;
	    }
	    if (classDir != null) {
	    	// modify for compiling soureJava
	    	m_binDir = classDir;
	    	// The class directory is placed first so freshly compiled classes take precedence over
	    	// anything later on the path.
	    	classPath = classPath + File.pathSeparator + classDir.getAbsolutePath();
	    }
	    		    	   
	    if(dependency != null) {
		    for(int i=0; i< dependency.length; i++) {
		    	classPath += (File.pathSeparator + dependency[i].getAbsolutePath());
		    }
	    }	    
	    // Order of the search path: caller classpath, class directory, dependencies, then this
	    // JVM's classpath, then the tool's own manifest classpath.
	    classPath += (File.pathSeparator + System.getProperty("java.class.path"));	        

	    String ourClassPath = Compiler.getManifestClasspath();	    
	    classPath += (File.pathSeparator + ourClassPath);
	    
	    if(dependency != null) {
		    for(int i=0; i< dependency.length; i++) {
		    	classPath += (File.pathSeparator + dependency[0].getCanonicalPath());
		    }
	    }	
	    
	    // add pt to endpointContext
	    if(endpointContext.getPortTypes().hasNext() == false){
		    // The context holds at most one port type; a new one with a SOAP port is created only
		    // when none exists yet.
		    PortType pt = new PortType();
		    pt.setImplFileName(javaFile.getAbsolutePath());
		    SoapPort port = new SoapPort();
		    pt.setPort(port);
		    endpointContext.add(pt);		    
	    } else {
	    	// This port type is never added to the context, so an existing port type keeps its
	    	// implementation file name.
	    	PortType pt = new PortType();
		    pt.setImplFileName(javaFile.getAbsolutePath());	
	    }
	    
		// Generated sources go to srcOutputDir when given, otherwise into outputDir.
		File srcDir = null;
		if(srcOutputDir != null)	
			srcDir = srcOutputDir;
		else
            srcDir = outputDir;
			
	    processAnnotations(
	    		classPath,	    		
	    		isJavaSourceCompiled, 
	    		classDir,
	    		srcDir);
	    
	    // now we have everything, let's call java2wsdl tool

	    PortType pt = (PortType) endpointContext.getPortTypes().next();
	    
	    WebServicesToolsResult result = new WebServicesToolsResult();	    
	    // The interface file name is only known after the annotation step, which is why this runs
	    // after it.
	    result.setSeiFile( new File(pt.getInterfaceFile()));
	    	    

	    JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "genwsdl");
	    tool.setMappingMetadata(endpointContext.getJavaWsdlMappingMetadata());
	    

	    //Override the URI by using the value in the command line.
	    //Use the first port since there is only one in interface/portType now.
	    if(urlPath != null && pt.getPorts()[0] != null && pt.getPorts()[0] instanceof oracle.j2ee.ws.common.tools.api.SoapPort){
	    	oracle.j2ee.ws.common.tools.api.SoapPort sp = (oracle.j2ee.ws.common.tools.api.SoapPort) pt.getPorts()[0];
	    	sp.setUri(urlPath);	    
	    }
	    
	    // handlers
	    Handler [] allHandlers = getAllHandlers(handlers, pt);
	    // Handlers passed in come before handlers found by annotation, and the combined list
	    // replaces the port's handlers.
	    pt.getPorts()[0].setHandlers(allHandlers);
	    
	    PortType[] portType = new PortType [] {pt};
      
	    MessageFormat msgFrmt = null;
	    msgFrmt = endpointContext.getMessageFormat();
	    
	    
	    //call java2wsdl generation
	    WsdlConfig wsdlConfig = new WsdlConfig();
	    wsdlConfig.setCreateOneWayOperations(null);
	    wsdlConfig.setCreateWsdlCapabilityAssertions(null);
	    wsdlConfig.setDependentValueTypes(dependentValueTypes);
	    wsdlConfig.setEmptySoapAction(emptySoapAction);
	    wsdlConfig.setMessageFormat(msgFrmt);
	    wsdlConfig.setQualifiedElement(qualifedElement);
	    wsdlConfig.setServiceName(endpointContext.getName());
	    wsdlConfig.setStrictJaxrpcValidation(null);
	    wsdlConfig.setTargetNamespace(endpointContext.getTargetNamespaceURI());
	    wsdlConfig.setTypeNamespace(endpointContext.getTypeNamespaceURI());
	    // This later call overrides the null set above, so the caller's value is what reaches the
	    // WSDL generator.
	    wsdlConfig.setStrictJaxrpcValidation(strictJaxrpcValidation);
	    	    
	    
	    File[] files = tool.createWSDL( 
	    		wsdlConfig, 
	    		classPath,	    		 
	    		portType, 
	    		stateConfig, 
				mappingFile, 
				typeMappings, 
				schemas, 	
				webInfDir!=null ? webInfDir: outputDir, 
				oracleWeb
				);
	    	    
	    // The first returned file is the WSDL; a second one, when present, is the mapping file.
	    result.setWsdlFile(files[0]);

		if(files.length >1) {
			result.setMappingFile(files[1]);
		}				
		
		File wsdlFile = files[0];
		// For archive output the WSDL is moved into WEB-INF/wsdl and the result points at the new
		// location. A failed copy is only printed, and the original is still deleted.
		if(wsdlDir != null) {
			// copy the wsdl file to wsdl directory
		    wsdlFile = new File(wsdlDir, files[0].getName());
			try {
				FileUtils.copyFile(files[0], wsdlFile);				
			} catch (FileNotFoundException e) {		
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// delete the original wsdl
			files[0].delete();
			result.setWsdlFile(wsdlFile);
		}		
		
	    // Deployment descriptors are written only for archive output, and they read the WSDL from
	    // its final location.
	    if(warDir != null) {
	    	// generate the deployment descriptors
	    	Util util = new Util();
	    	GenDeploymentDescriptorConfig ddConfig = new GenDeploymentDescriptorConfig(
	    			context,
					stateConfig,
					Boolean.FALSE,
					typeMappings,
					strictJaxrpcValidation,
					null,
					true, false);
	    	
	    	util.createDeploymentDescriptors(
	    			wsdlFile.toURL(), // WSDL URL	    			 
					null, // schema-url	    			
					classPath, // original classPath + war_dir + wsa classpath, 	    			
					webInfDir , // destination directory to output 	    					    			
	    			ddConfig,
	    			oracleWeb,
	    			result.getMappingFile(), 
					portType, 
					false);
	    	
	    }
	    
	    // Removes a nested WEB-INF directory left by generation under the output root. File.delete
	    // removes only an empty directory.
	    if(webInfDir != null) {
	    	File webInfDirBug = new File(webInfDir, "WEB-INF");	    		    	    	
	    	if(webInfDirBug.exists()) {
	    		webInfDirBug.delete();
	    	}
	    	  	  	
	    } else {
	    	File webInfDirBug = new File(outputDir, "WEB-INF");	    	
	    	if(webInfDirBug.exists()) {
	    		webInfDirBug.delete();
	    	}
	    	
	    }
	    
		return result;		
	}


	//Combine the given handlers with the annotated handlers of the first port.
	private Handler[] getAllHandlers(Handler[] handlers, PortType pt) {
		Handler [] annotatedHandlers = pt.getPorts()[0].getHandlers();
		int len1 = handlers == null ? 0 : handlers.length;
		int len2 = annotatedHandlers == null ? 0 : annotatedHandlers.length;
		Handler [] all = new Handler[len1 + len2];
		if (len1 > 0)
			System.arraycopy(handlers, 0, all, 0, len1);
		if (len2 > 0)
			System.arraycopy(annotatedHandlers, 0, all, len1, len2);
		return all;
	}
	
	/**
	 * A copy failure is reported as a warning and the loop moves on, so one bad dependency does
	 * not stop the others.
	 */
	private void copyDependency(File[] dependency, File clsDir, File libDir) {					
			
			// if null, just return
			if(dependency == null)
				return;
			
			for(int i=0; i<dependency.length; i++) {
				File dest = null;
				try {
					if(dependency[i].isFile()) {				    		    		    					        					        					    				    					        				    		
						dest = new File(libDir, dependency[i].getName());
						FileUtils.copyFile(dependency[i], dest);
					} else {
					    FileUtils.copyDir(dependency[i], clsDir);					    
					}

				} catch (FileNotFoundException e) {				
					AssemblerMessages.warningErrorCopyDependency(
							dependency[i].getAbsolutePath(), 
							getDestPath(dependency[i], dest, clsDir), 
							e.getMessage());
					if(WSACore.isDebug()) {
						e.printStackTrace();
					}
				} catch (IOException e) {			
					AssemblerMessages.warningErrorCopyDependency(
							dependency[i].getAbsolutePath(), 
							getDestPath(dependency[i], dest, clsDir), 
							e.getMessage());
					if(WSACore.isDebug()) {
						e.printStackTrace();
					}
				}					
			}
	}

	
	/**
	 * A file source reports the jar destination and a directory source reports the class
	 * directory; destFile is null when the source is a directory.
	 */
	private static String getDestPath(File src, File destFile, File destDir) {
		String destPath = null;		
		if(src.isFile()) {						    	    	
	    	destPath = destFile.getAbsolutePath();
		} else {
	    	destPath = destDir.getAbsolutePath();
		}
		return destPath;
	}
	
	public static void javaCompile(File file, File classDir, String classpath) throws IOException, CompilerException{
		Compiler.compile(file.getCanonicalPath(), classpath, classDir.getCanonicalPath());
	}	
	
	
	public void clean() {		
	}




}
