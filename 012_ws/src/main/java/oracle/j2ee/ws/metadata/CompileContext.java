/*
 * Collects the settings for one web service generation run: names, namespaces, message format,
 * file and directory locations, flags, handlers, a target class and mapping metadata. Most members
 * only store and return values. generateConfig replaces blank string settings with defaults
 * derived from the target file name and target namespace, stores those defaults back into the
 * fields, and writes the result to config.xml. getContext derives its default from output, so
 * output must be set, or defaulted by generateConfig, before the context is first read.
 */
package oracle.j2ee.ws.metadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.tools.api.Handler;

public class CompileContext {
	private boolean genWsdlOnly ; 
	private boolean documentWrapped ; 
	private boolean stateful ; 

	private String output; 
	private String displayName ; 
	private String description; 
	private String context ; 
	private String targetNamespace; 
	private String typeNamespace ; 
	private String input; 
	private String lib ; 
	private String style;  
	private String use ; 
	private String interfaceName ; 
	private String className ; 
	private String uri ;
	private String serviceName ; 

	private String classPath ; 
	private String packageName ; 
	private File targetFile ; 
	private File interfaceFile ; 
	private File implementationFile ; 

	private File tmpDir ; 	
	private File outputBinDir ; 
	private File outputSrcDir ;
	
	private JavaWsdlMappingMetadata javaWsdlMapping ;
	private Class targetClass ; 
	/**
	 * Created on the first addHandler call; while null, no handler has been added.
	 */
	private ArrayList handlers ; 

	/**
	 * Handlers keep insertion order, and duplicates or null are stored as given.
	 */
	public void addHandler( Handler handler ){ 
		if( handlers == null ) handlers = new ArrayList() ;
		handlers.add( handler ) ; 
	}  
	
	public Handler[] getHandlers(){ 
		// Returns an empty array rather than null when nothing was added, so callers can loop
		// without a check.
		if( handlers == null ) return new Handler[0] ;  
		return (Handler[]) handlers.toArray( new Handler[handlers.size()] ) ; 
	}
	
	/**
	 * Null, empty and whitespace-only strings all count as unset, so a setter given "  " still
	 * gets the default.
	 */
	private boolean validString( String s ){ 
		if( s == null || s.trim().length() == 0 )return false ;
		return true ;
	}

	/**
	 * Fills in defaults for unset values and writes config.xml into the given directory.
	 */
    public File generateConfig( File workDir ) { 

		// Requires targetFile to be set.
		String fileName = targetFile.getName() ; 
		// Keeps the name up to its first dot, so "MyService.java" gives "MyService" and "a.b.c"
		// gives "a". The name must contain a dot, because with none indexOf returns -1 and
		// substring throws.
		String destName = fileName.substring( 0, fileName.indexOf( "." )) ; 

		if(!validString( typeNamespace )){
			if( targetNamespace.endsWith("/")) typeNamespace = targetNamespace + "types" ; 
			else typeNamespace = targetNamespace + "/types" ; 
		}
		// This default must be set before getContext is called below, because the context default
		// is built from output. "MyService" becomes "MyService.ear".
		if(!validString( output )){ 
			output = destName+".ear" ;  
		}
		if(!validString( displayName )){ 
			displayName = destName+" Web Service" ;  
		}
		if(!validString( description )){ 
			description = destName+" Web Service" ;  
		}		
		// Unset style and use fall back to rpc and literal.
		if(!validString(style))style = "rpc" ;
		if(!validString(use))use = "literal" ;

		// An existing config.xml in workDir is overwritten.
		File config = new File( workDir, "config.xml" ) ; 
		try{ 
			// FileOutputStream throws FileNotFoundException when the file cannot be created; it is
			// rethrown unchecked at the catch.
			PrintWriter out = new PrintWriter( new FileOutputStream( config )) ; 
			out.println("<?xml version='1.0' encoding='UTF-8'?>"); 
			out.println("<web-services>"); 
			out.println("<output>"+output+"</output>");
			// An unset context gets getContext()'s default, "/" plus the output name without its
			// extension.
			out.println("<context>"+getContext()+"</context>");
			// Always written as ./tmp, independent of the tmpDir field.
			out.println("<temporary-directory>./tmp</temporary-directory>"); 
			out.println("<web-service"); 
			out.println("targetNamespace='"+targetNamespace+"'"); 
			// The trailing '>' closes the web-service start tag opened by the two preceding lines.
			out.println("typeNamespace='"+typeNamespace+"'>"); 
			out.println("<display-name>"+displayName+"</display-name>"); 
			out.println("<description>"+description+"</description>"); 
			out.println("<message-format style='"+style+"' use='"+use+"'/>");
			out.println("<input>"+input+"</input>");
			// The lib element is left out entirely when lib is blank.
			if( validString( lib ))out.println("<lib>"+lib+"</lib>");			
			out.println("<java-port>");
			out.println("<interface-name>"+interfaceName+"</interface-name>"); 
			out.println("<class-name>"+className+"</class-name>"); 
			out.println("<uri>"+uri+"</uri>"); 
			out.println("</java-port>");
			out.println("</web-service>"); 
			out.println("</web-services>"); 	
			// The output is flushed and closed only on success.
			out.flush() ;
			out.close();		
		}catch( FileNotFoundException e ){ 
			throw new RuntimeException( e ) ;
		}

		// The returned File points at the config.xml just written.
		return config;
	}		

	public void setClassName(String className) {
		this.className = className;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	/**
	 * Writes the same field as setStyle; setMessageFormatUse likewise shares the field with
	 * setUse.
	 */
	public void setMessageFormatStyle(String messageFormatStyle) {
		this.style = messageFormatStyle;
	}

	public void setMessageFormatUse(String messageFormatUse) {
		this.use = messageFormatUse;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public void setTypeNamespace(String typeNamespace) {
		this.typeNamespace = typeNamespace;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Returns the context, defaulting to "/" plus the output name without its extension.
	 */
	public String getContext() {
		// The derived value is stored in context, so later calls return it unchanged even if
		// output changes afterwards.
		if( !validString( context )){
			// Requires output to be non-null when no context was set.
			int idx = output.indexOf( "." );
			// A dot at index 0, or no dot at all (-1), keeps the whole output. "app.ear" gives
			// "/app", "svc" gives "/svc", and ".ear" gives "/.ear".
			context = "/"+(( idx <= 0 )? output:output.substring(0, idx)) ;
		}
		// Returns whatever was set, even when it is blank text that validString rejects? No: blank
		// text is replaced by the derived value above, so only a non-blank context is returned as
		// set.
		return context;
	}

	public String getDescription() {
		return description;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getInput() {
		return input;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getLib() {
		return lib;
	}

	public String getOutput() {
		return output;
	}

	public String getStyle() {
		return style;
	}

	public File getTargetFile() {
		return targetFile;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public String getTypeNamespace() {
		return typeNamespace;
	}

	public String getUri() {
		return uri;
	}

	public String getUse() {
		return use;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public File getImplementationFile() {
		return implementationFile;
	}

	public File getInterfaceFile() {
		return interfaceFile;
	}

	public void setImplementationFile(File implementationFile) {
		this.implementationFile = implementationFile;
	}

	public void setInterfaceFile(File interfaceFile) {
		this.interfaceFile = interfaceFile;
	}

	public boolean isGenWsdlOnly() {
		return genWsdlOnly;
	}

	public void setGenWsdlOnly(boolean genWsdlOnly) {
		this.genWsdlOnly = genWsdlOnly;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public JavaWsdlMappingMetadata getJavaWsdlMapping() {
		return javaWsdlMapping;
	}

	public void setJavaWsdlMapping(JavaWsdlMappingMetadata javaWsdlMapping) {
		this.javaWsdlMapping = javaWsdlMapping;
	}

	public File getTmpDir() {
		return tmpDir;
	}

	public void setTmpDir(File tmpDir) {
		this.tmpDir = tmpDir;
	}

	public boolean isStateful() {
		return stateful;
	}

	/**
	 * Plain flag with no effect within this class; generateConfig writes neither stateful nor
	 * documentWrapped.
	 */
	public void setStateful(boolean stateful) {
		this.stateful = stateful;
	}

	public File getOutputBinDir() {
		return outputBinDir;
	}

	public File getOutputSrcDir() {
		return outputSrcDir;
	}

	public void setOutputBinDir(File outputBinDir) {
		this.outputBinDir = outputBinDir;
	}

	public void setOutputSrcDir(File outputSrcDir) {
		this.outputSrcDir = outputSrcDir;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public boolean isDocumentWrapped() {
		return documentWrapped ;
	}

	public void setDocumentWrapped(boolean documentWrapped) {
		this.documentWrapped = documentWrapped ;
	}

}
