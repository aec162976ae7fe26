/*
 * Declares the tool operations: generating WSDL from Java and Java from WSDL, building proxies and
 * deployment descriptors, validating interfaces, WSDL and schemas, and handling CORBA, database
 * and JMS endpoints. This package's value classes carry data in and out. PortType and Port
 * describe endpoints, StatefulConfig the session settings, WsdlConfig and MessageFormat WSDL
 * generation, and SeiInfo and WebServicesToolsResult what comes back. Many operations come as
 * overloads, where longer forms add parameters such as custom type mappings or strict validation
 * switches, or take a config object that bundles generator options.
 */
package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

/** The web-services tools as a programming interface: WSDL and Java generation, descriptors, validation. */
public interface WebServicesToolsApi {
    /**
     * Takes the interface file sei and returns a result that can hold the WSDL, interface and
     * mapping files. Failures surface as ValidationException or IOException.
     */
    WebServicesToolsResult processAnnotations(File sei, File outputDir, String classpath, StatefulConfig statefulConfig, CustomTypeMapping[] customTypeMappings, URL[] schemas, File clientOutputDir, Handler[] handlers, File oracleWebServices, File mappingFile, String[] enumEndPointInterfaceNames) throws ValidationException, IOException;
    /**
     * Two forms of SEI validation. This one takes and returns an SeiInfo and declares only the
     * unchecked IllegalArgumentException. The next one takes an interface name plus type mappings
     * and schemas, and declares checked IOException and ValidationException.
     */
    SeiInfo validateSEI(SeiInfo seiInfo, String classpath, File mappingFile, MessageFormat messageFormat, Boolean bpCompliant, Boolean doCrossValidation) throws IllegalArgumentException;
    SeiInfo validateSEI(String seiName, String classpath, File mappingFile, CustomTypeMapping[] customTypeMappings, URL[] schemas, MessageFormat mf, Boolean bpc) throws IOException, ValidationException;
    /**
     * A parse failure surfaces as WSDLException and a failed check as ValidationException; the
     * returned List is untyped.
     */
    List validate(URL wsdl) throws WSDLException, ValidationException;
    File[] createValueTypes(URL xsdUrl, File outputDir, File mappingFile) throws IllegalArgumentException;
    Logger[] initializeLogging(OutputStream out, String encodingName, Level level);
    /**
     * This createInterface works from a class name on a classpath, returns a single file and may
     * throw ClassNotFoundException. The WSDL-based forms below return arrays of files for the
     * chosen ports.
     */
    File createInterface(String sei, String classpath, File outputDir, boolean defaultWrapper) throws IllegalArgumentException, ClassNotFoundException;
    /**
     * Many flags here and below are Boolean objects, so callers can pass null, unlike the
     * primitive boolean parameters.
     */
    SeiInfo[] getSeiInfo(URL wsdlUrl, String serviceName, File mappingFile, CustomTypeMapping[] customTypeMappings, String packagePrefix, String valueTypePrefix, Boolean bpCompliant, Boolean defaultWrapper, Boolean overwriteBeans, Boolean enumEndPointInterface) throws WSDLException, IOException, ValidationException;
    boolean deleteServiceFromDeploymentDescriptors(String endpoint, File ddInputDir, File outputDir) throws IOException;
    void updateServiceInDeploymentDescriptors(URL wsdlUrl, String serviceName, String servlet, File ddInputDir, File outputDir, String endpoint, File oracleWebServices, File mappingFile, StatefulConfig statefulConfig, Boolean generateJaxws, PortType[] ports) throws IllegalArgumentException;
    File fetchWSDL(URL wsdl, File outdir) throws WSDLException;
    /**
     * Returns an array of files, where fetchWSDL returns a single file.
     */
    File[] fetchWSDLExt(URL wsdl, File outdir) throws WSDLException;
    File addCapabilityAssersions(URL wsdl, File outdir, File oracleWebServices) throws IOException, ValidationException;
    File genClientOracleWebServicesSkeleton(URL wsdl, File outputDir, File clientConfiguration);
    File genServerOracleWebServicesSkeleton(URL wsdl, File outputDir, File serverConfiguration);
    File[] createInterface(URL wsdlUrl, String serviceName, QName[] portsToGen, File mappingFile, File outputDirectory, CustomTypeMapping[] customTypeMappings, String classpath, Boolean defaultWrapper, String packagePrefix, String valueTypePrefix, GenInterfaceConfig generatorConfig) throws ValidationException;
    File[] createInterface(URL wsdl, String serviceName, QName[] portsToGen, File mappingFile, File outputDirectory, CustomTypeMapping[] customTypeMappings, String classpath, Boolean defaultWrapper, String packagePrefix, String valueTypePrefix, Boolean overwriteBeans, Boolean bpCompliant, Boolean createSampleClient, Boolean createImpl) throws ValidationException;
    /**
     * Five overloads. Each of the next two adds a parameter: custom type mappings, then strict
     * JAX-RPC validation. The fourth inserts tieSrcDir and adds validateSeiImpl,
     * printSeiValidationWarning and strictX. The fifth replaces context, statefulConfig and j2ee13
     * with a GenDeploymentDescriptorConfig and drops the type mappings.
     */
    File[] createDeploymentDescriptors(URL wsdl, String serviceName, String server, File outputDirectory, String context, File configurationFile, File mappingFile, StatefulConfig statefulConfig, Boolean j2ee13, PortType[] ports, boolean backupExistingDDs) throws IOException, ValidationException;
    File[] createDeploymentDescriptors(URL wsdl, String serviceName, String server, File outputDirectory, String context, File configurationFile, File mappingFile, StatefulConfig statefulConfig, Boolean j2ee13, PortType[] ports, boolean backupExistingDDs, CustomTypeMapping[] customTypeMappings) throws IOException, ValidationException;
    File[] createDeploymentDescriptors(URL wsdl, String serviceName, String server, File outputDirectory, String context, File configurationFile, File mappingFile, StatefulConfig statefulConfig, Boolean j2ee13, PortType[] ports, boolean backupExistingDDs, CustomTypeMapping[] customTypeMappings, Boolean strictJaxrpcValidation) throws IOException, ValidationException;
    File[] createDeploymentDescriptors(URL wsdl, String serviceName, String server, File outputDirectory, String context, File configurationFile, File mappingFile, StatefulConfig statefulConfig, Boolean j2ee13, File tieSrcDir, PortType[] ports, boolean backupExistingDDs, CustomTypeMapping[] customTypeMappings, boolean validateSeiImpl, boolean printSeiValidationWarning, Boolean strictX) throws IOException, ValidationException;
    File[] createDeploymentDescriptors(URL wsdl, String serviceName, String server, File outputDirectory, GenDeploymentDescriptorConfig ddConfig, File configurationFile, File mappingFile, PortType[] ports, boolean backupExistingDDs) throws IOException, ValidationException;
    /**
     * In the second createProxy the separate overwrite and wrapper flags are replaced by a
     * GenInterfaceConfig, and it also declares WSDLException and IOException.
     */
    File[] createProxy(URL wsdl, String serviceName, Port[] ports, File outputDir, String packagePrefix, String valueTypePrefix, String server, CustomTypeMapping[] customTypeMappings, File mappingFile, File configurationFile, Boolean clientJaxws, Boolean overwriteBeans, Boolean defaultWrapper, Boolean bpCompliant, Boolean overwriteSei, Boolean overwriteClient, Boolean jms, Boolean dime, Boolean genTest) throws ValidationException;
    File[] createProxy(URL wsdl, String serviceName, Port[] ports, File outputDir, String packagePrefix, String valueTypePrefix, String server, CustomTypeMapping[] customTypeMappings, File mappingFile, File configurationFile, GenInterfaceConfig generatorConfig, Boolean bpCompliant, Boolean clientJaxws, Boolean jms, Boolean dime, Boolean genTest) throws WSDLException, IOException, ValidationException;
    /**
     * WsdlConfig supplies the service name, namespaces and message format, while the PortType
     * entries give the interfaces and ports to describe.
     */
    File[] createWSDL(WsdlConfig wsdlConfig, String classpath, PortType[] cortexPorts, StatefulConfig statefulConfig, File mappingFile, CustomTypeMapping[] customTypeMapping, URL[] schemas, File outputDir, File configurationFile) throws ValidationException;
    void processCorbaEndpoint(CorbaEndpointPortType cep, File idlOutputDir, File implOutputDir, File classOutputDir) throws ValidationException;
    /**
     * Same as the form above, plus a classpath string.
     */
    void processCorbaEndpoint(CorbaEndpointPortType cep, File idlOutputDir, File implOutputDir, File classOutputDir, String classPath) throws ValidationException;
    /**
     * Both database endpoint methods take the same parameter list and declare ValidationException.
     */
    void preProcessDBEndpoint(DBPortType dbPortType, String classPath, File srcOutputDir, File classOutputDir) throws ValidationException;
    void processDBEndpoint(DBPortType dbPortType, String classPath, File srcOutputDir, File classOutputDir) throws ValidationException;
    void createConcreteWsdl(URL wsdlUrl, File outputWsdl, boolean forceOverwrite, boolean modifyImports) throws WSDLException,IOException;
    /**
     * Unlike the CORBA and database endpoint methods, this one declares no checked exception.
     */
    void processJmsEndpoint(JmsEndpointPortType jep, String targetNamespace);
    String getDefaultPackageName(URL wsdl);
    String getDefaultTargetNamespace(String seiName);
    void validateDependentTypes(WsdlConfig wsdlConfig, String classpath, File externalMappingFile, CustomTypeMapping[] customTypeMappings, URL[] jaxrpcHandlerConfigFiles) throws ValidationException;
    String portNameToUri(String uri);
    /**
     * This validate takes the schema location as a string rather than a URL, together with custom
     * type mappings.
     */
    void validate(String schemaUrl, CustomTypeMapping[] mappings) throws IOException, ValidationException;
    boolean makeWsdlSingleService(URL wsdlUrl, String serviceName, File outputWsdl) throws ValidationException, WSDLException, IOException;
}
