/*
 * Implements the web services tools API as a facade. Most methods build a fresh helper, such as a
 * WSDL-to-Java tool, a Java-to-WSDL tool, a schema tool, a plugin or a localizer, bind it to the
 * shared WSACore output stream or logger, and hand the call straight to it, so the class keeps no
 * fields of its own. Deployment descriptor generation is the deepest path: the public overloads
 * build a GenDeploymentDescriptorConfig, the config-taking overload parses the WSDL into a Model,
 * and the static model-based method derives EJB and resource-reference settings from the port
 * types before running a MultiServiceCompileTool and returning the files it generated. Service
 * deletion edits copies of web.xml, webservices.xml and oracle-webservices.xml in the output
 * directory, linking them through the servlet name and the port component name. initializeLogging
 * configures the WSACore logging state that several methods later fetch when they create their
 * helpers.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.metadata.ServiceEndpointInterfaceGenerator;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.generator.OracleWebServicesXml;
import oracle.j2ee.ws.common.processor.generator.WebServicesXML;
import oracle.j2ee.ws.common.processor.model.Model;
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
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsApi;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsResult;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.wsdl.WSDLImportLocalizer;
import oracle.j2ee.ws.metadata.JavaWebServiceCompiler;
import oracle.j2ee.ws.tools.wsa.corba.CorbaPlugin;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.j2ee.ws.tools.wsa.jms.JmsServicePlugin;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.xml.parser.v2.XSLException;

import org.xml.sax.SAXException;

/**
 * No instance fields are kept, and each call creates its own helper objects, so calls affect each
 * other only through the shared WSACore logging state.
 */
public class Util implements WebServicesToolsApi {
    /**
     * Suffix handed to the SEI generator by createInterface(String, String, File, boolean) when it
     * generates an interface from a class name.
     */
    public static final String INTERFACE_SUFFIX = "_Interface";

    public WebServicesToolsResult processAnnotations(File sei,
            File outputDir, String classpath, StatefulConfig statefulConfig,
            CustomTypeMapping[] customTypeMappings, URL[] schemas,
            File clientOutputDir, Handler[] handlers,
            File oracleWebServices, File mappingFile,
            String[] enumEndPointInterfaceNames)
    throws ValidationException, IOException {

        // Annotation processing is done entirely by a new JavaWebServiceCompiler, and every
        // argument, including the enum endpoint interface names, is passed through unchanged.
        JavaWebServiceCompiler jwsCompiler = new JavaWebServiceCompiler();
        return jwsCompiler.processAnnotations(sei, outputDir, classpath,
                statefulConfig, customTypeMappings, schemas, clientOutputDir,
                handlers, oracleWebServices, mappingFile, enumEndPointInterfaceNames);
    }

    public oracle.j2ee.ws.common.tools.api.SeiInfo validateSEI(
            oracle.j2ee.ws.common.tools.api.SeiInfo seiInfo,
            String classpath,
            File mappingFile,
            oracle.j2ee.ws.common.tools.api.MessageFormat messageFormat,
            Boolean bpCompliant,
            Boolean doCrossValidation)
    throws IllegalArgumentException {
        throw new UnsupportedOperationException("not supported yet");
    }

    public oracle.j2ee.ws.common.tools.api.SeiInfo validateSEI(
            String seiName, String classpath, File mappingFile,
            oracle.j2ee.ws.common.tools.api.CustomTypeMapping[] customTypeMappings,
            URL[] schemas, oracle.j2ee.ws.common.tools.api.MessageFormat mf, Boolean bpc)
    throws IOException, ValidationException {
        // The second argument labels the tool run; validateDependentTypes uses the same label,
        // while createWSDL uses genwsdl.
        JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(),
                "validateSEI");
        return tool.validateSEI(seiName, classpath, mappingFile, customTypeMappings, schemas, mf, bpc);
    }

    public List validate(URL wsdl)
    throws WSDLException, ValidationException {
        // Warnings are gathered in this list rather than thrown; createModel receives it, whatever
        // it adds is returned, and the built model itself is discarded.
        List warnings = new Vector();
        WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
        // Following the argument order used in createDeploymentDescriptors, the nulls leave out
        // service name, configuration file, mapping file, ports, stateful config, server and
        // custom mappings, and the model name is a placeholder.
        wtjt.createModel("dummy", null,
                wsdl, null, null,
                null, null, warnings,
                null, null, true, null);
        return warnings;
    }

    public File[] createValueTypes(URL xsdUrl,
            File outputDir,
            File mappingFile)
    throws IllegalArgumentException {
        throw new UnsupportedOperationException("not supported yet");
    }

    public Logger[] initializeLogging(OutputStream out, String encodingName,
            Level level) {
        // The logger is initialised with the stream and encoding before the level is set, and the
        // returned array is fetched from WSACore only after both steps.
        WSACore.initLogger(out, encodingName);
        WSACore.setLogLevel(level);
        return WSACore.getAllLoggers();
    }

    public File createInterface(String sei, String classpath,
            File outputDir,
            boolean defaultWrapper)
    throws IllegalArgumentException, ClassNotFoundException {
        // Generated source goes to outputDir, and the generator logs through the shared WSACore
        // logger.
        ServiceEndpointInterfaceGenerator generator = new ServiceEndpointInterfaceGenerator(outputDir);
        generator.setLogger(WSACore.getLogger());
        return generator.generateSEI(sei, INTERFACE_SUFFIX, classpath,
                defaultWrapper);
    }

    public SeiInfo[] getSeiInfo(URL wsdlUrl, String serviceName,
            File mappingFile,
            CustomTypeMapping[] customTypeMappings,
            String packagePrefix,
            String valueTypePrefix,
            Boolean bpCompliant,
            Boolean defaultWrapper,
            Boolean overwriteBeans,
            Boolean enumEndPointInterface)
    throws WSDLException, IOException, ValidationException {
        WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
        return wtjt.getSeiInfo(wsdlUrl, serviceName, mappingFile,
                customTypeMappings, packagePrefix,
                valueTypePrefix, bpCompliant, defaultWrapper,
                overwriteBeans, null, null);
    }

    public boolean deleteServiceFromDeploymentDescriptors(String endpoint, File ddInputDir, File outputDir)
    throws IOException {

        // All descriptors are first copied to outputDir, and every later read and write in this
        // method uses those copies rather than the files in ddInputDir.
        FileUtils.copyDir(ddInputDir, outputDir);

        File webXMLFile = new File(outputDir, "web.xml");
        String servletName = null;
        File pddFile = new File(outputDir, "oracle-webservices.xml");
        OracleWebServicesXml pdd = null;
        String pcn = null;
        File wsXmlFile = new File(outputDir, "webservices.xml");
        WebServicesXML wsXml = null;

        try {

            // Each descriptor is optional; a missing file leaves its object null, which decides
            // below which lookup path is taken and which files are rewritten.
            if (wsXmlFile.exists()) {
                wsXml = new WebServicesXML(wsXmlFile, false);
            }
            if (pddFile.exists()) {
                pdd = new OracleWebServicesXml(pddFile, false);
            }

            // With a web.xml present, the endpoint is matched as a servlet URL pattern, and the
            // servlet found for it links to the port component through webservices.xml.
            if (webXMLFile.exists()) {
                WSAWarModule webxml = new WSAWarModule(webXMLFile, false);

                servletName = webxml.getServletNameByUrlPattern(endpoint);
                // No servlet mapped to the endpoint means false, returned before any descriptor
                // has been written.
                if (servletName == null) {
                    return false;
                }

                if (!webxml.removeServletAndMapping(servletName)) {
                    return false;
                }

                // Once the last servlet is gone the distributable marker is removed too; for
                // example, deleting the only endpoint of a one-service module leaves a web.xml
                // with no servlets and no distributable element.
                if (webxml.getNumServlets() == 0) {
                    webxml.removeDistributable();
                }

                // web.xml is rewritten here, before the webservices.xml check below, so a false
                // return from that check still leaves this edited copy in outputDir.
                webxml.print(webXMLFile);

                if (wsXml == null) {
                    AssemblerMessages.warningFileNotFound("webservices.xml");
                    return false;
                }

                pcn = wsXml.getPortComponentNameByServletLink(servletName);

            } else {
                // Without web.xml, the endpoint is matched as a URI in oracle-webservices.xml; if
                // that file is absent too, the method returns false.
                if (pdd == null) {
                    return false;
                }
                pcn = pdd.getPortComponentNameByUri(endpoint);
                if (pcn == null) {
                    AssemblerMessages.warningUnableToDeleteService(endpoint);
                    return false;
                }
            }

            // The port component name found by either path is removed from each descriptor that
            // was loaded, and each of those descriptors is printed back to its own file.
            if (wsXml != null) {
                wsXml.removeServiceByPortComponentName(pcn);
                wsXml.print(wsXmlFile);
            }
            if (pdd != null) {
                pdd.removeServiceByPortComponentName(pcn);
                pdd.print(pddFile);
            }
            return true;

        } catch (SAXException se) {
            // Parse and transform failures are reported only as a stack trace, and the method then
            // returns false instead of propagating them.
            se.printStackTrace();
        } catch (XSLException xe) {
            xe.printStackTrace();
        }
        return false;
    }

    public void updateServiceInDeploymentDescriptors(URL wsdlUrl,
            String serviceName, String servlet, File ddInputDir, File outputDir,
            String endpoint, File oracleWebServices, File mappingFile,
            StatefulConfig statefulConfig, Boolean generateJaxws,
            PortType[] ports)
    throws IllegalArgumentException {
        throw new UnsupportedOperationException("not supported yet");
    }

    public File fetchWSDL(URL wsdl, File outdir)
    throws WSDLException {
        // Both localizer flags are set to true; the WSDL is localized into outdir and the single
        // resulting File is returned.
        WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
        return wil.localize(wsdl, outdir, null);
    }
    
    public File[] fetchWSDLExt(URL wsdl, File outdir)
    throws WSDLException {
        // Same localizer settings as fetchWSDL, but localizeExt returns an array of files instead
        // of one.
        WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
        return wil.localizeExt(wsdl, outdir, null);
    }

    public File addCapabilityAssersions(URL wsdl, File outdir, File oracleWebServices)
    throws IOException, ValidationException {
        WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
        return wtjt.addCapabilityAssersions(wsdl, outdir, oracleWebServices);
    }

    public File genClientOracleWebServicesSkeleton(URL wsdl, File outputDir,
            File clientConfiguration) {
        throw new UnsupportedOperationException("not supported yet.");
    }

    public File genServerOracleWebServicesSkeleton(URL wsdl, File outputDir,
            File serverConfiguration) {
        throw new UnsupportedOperationException("not supported yet.");
    }

    public File[] createInterface(URL wsdlUrl, String serviceName,
            QName[] portsToGen, File mappingFile, File outputDirectory,
            CustomTypeMapping[] customTypeMappings, String classpath,
            Boolean defaultWrapper, String packagePrefix,
            String valueTypePrefix,
            GenInterfaceConfig generatorConfig)
    throws ValidationException {
        // This overload takes the generator options as one GenInterfaceConfig, whereas the next
        // one passes them as separate Boolean flags; both delegate to
        // WsdlToJavaTool.createInterface.
        WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
        File[] files = tdt.createInterface(wsdlUrl, serviceName, portsToGen, mappingFile,
                outputDirectory,
                customTypeMappings, classpath,
                defaultWrapper, packagePrefix, valueTypePrefix, generatorConfig);
        return files;
    }

    public File[] createInterface(URL wsdl, String serviceName,
            QName[] portsToGen, File mappingFile, File outputDirectory,
            CustomTypeMapping[] customTypeMappings,
            String classpath, Boolean defaultWrapper, String packagePrefix,
            String valueTypePrefix, Boolean overwriteBeans,
            Boolean bpCompliant, Boolean createSampleClient,
            Boolean createImpl)
    throws ValidationException {
        WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
        File files[] = tdt.createInterface(wsdl, serviceName, portsToGen, mappingFile,
                outputDirectory, customTypeMappings, classpath,
                defaultWrapper, packagePrefix, valueTypePrefix,
                overwriteBeans, bpCompliant, createSampleClient,
                createImpl);
        return files;
    }
    
    /**
     * Warns only when three conditions hold together: mappings are given, at least one port is a
     * WSIF port, and at least one mapping names a serializer; for example, a WSIF Java port with a
     * mapping whose serializer is null produces no warning.
     */
    static void printWsifCustomSerializerWarning(PortType[] cortexPorts,
                                                         CustomTypeMapping[] customTypeMappings) {    
        if(customTypeMappings == null)
            return;        
        if(!hasWsifPorts(cortexPorts))
            return;
        if(!hasCustomSerializer(customTypeMappings))
            return;        
        AssemblerMessages.warningWsifCustomSerializer();
    }
        
    /**
     * Null entries in the array are skipped, and the first mapping with a non-null serializer ends
     * the scan with true.
     */
    private static boolean hasCustomSerializer(CustomTypeMapping[] customTypeMappings) {
        if(customTypeMappings != null) {
            for(int i = 0; i < customTypeMappings.length; i++) {
                if(customTypeMappings[i] != null) {
                    if(customTypeMappings[i].getSerializer() != null)
                        return true;                    
                }
            }
        }
        return false;
    }

    /**
     * A null or empty array, and port types whose getPorts returns null, count as having no WSIF
     * port; unlike the EJB check in createDeploymentDescriptors, every port of every port type is
     * inspected, not only the first.
     */
    static boolean hasWsifPorts(PortType[] cortexPorts) {
        if(cortexPorts == null)
            return false;
        if(cortexPorts.length < 1)
            return false;            
        for(int i = 0; i < cortexPorts.length; i++) {
            Port[] ports = cortexPorts[i].getPorts();
            if(ports != null) {
                for(int j = 0; j < ports.length; j++) {
                    if(isWsifPort(ports[j]))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Only WSIFDbPort, WSIFEjbPort and WSIFJavaPort instances count; any other Port subtype gives
     * false.
     */
    private static boolean isWsifPort(Port port) {
        return port instanceof WSIFDbPort || 
                port instanceof WSIFEjbPort ||
                port instanceof WSIFJavaPort;
    }

    /**
     * Each public createDeploymentDescriptors overload reaches this method with a Model already
     * built from the WSDL; it turns the config and port types into settings for a
     * MultiServiceCompileTool and returns the files that tool generated.
     */
    static File[] createDeploymentDescriptors(Model model, URL wsdl, String classpath, File outputDirectory,
            GenDeploymentDescriptorConfig ddConfig, File configurationFile, File mappingFile,
            PortType[] ports, boolean backupExistingDDs) throws ValidationException {
        File files[];
        List services = model.getServicesList();
        // A null config is replaced by defaults, so ddConfig can be dereferenced from here on.
        if(ddConfig == null)
            ddConfig = new GenDeploymentDescriptorConfig();
        // The warning check uses the config's mappings, so it depends on what the caller put into
        // the config.
        printWsifCustomSerializerWarning(ports, ddConfig.getCustomTypeMappings());
        boolean j2ee13 = ddConfig.isJ2ee13();
        boolean ejb21 = false;
        // ejb21 comes from the first port of each port type when that port is an EjbPort, and
        // later matches overwrite earlier ones: port types [EJB ejb21=true, EJB ejb21=false] give
        // false, and no EJB ports leave it false.
        if (ports != null) {
            for (int index = 0; index < ports.length; ++index) {
                Port[] serviceports = ports[index].getPorts();
                if (serviceports != null && serviceports.length > 0
                        && (serviceports[0] instanceof EjbPort)) {
                    ejb21 = ((EjbPort) serviceports[0]).isEjb21();
                }
            }
        }
        // Null when there are no resource references, in which case the setter below is not
        // called.
        List resourceRefs = getResourceRefs(ports);
        WSDLModelInfo wsdlModelInfo = null;
        ModelInfo modelInfo = model.getModelInfo();
        // Only a WSDL-based model info is passed on; any other kind leaves wsdlModelInfo null for
        // the compile tool.
        if (modelInfo instanceof WSDLModelInfo) {
            wsdlModelInfo = (WSDLModelInfo) model.getModelInfo();
        }
        // When an output directory is given, it is created up front together with any missing
        // parents.
        if (outputDirectory != null)
            outputDirectory.mkdirs();
        // j2ee13 and its negation are passed as two separate flags, and a null search-schema
        // setting falls back to GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT.
        MultiServiceCompileTool msct = new MultiServiceCompileTool(WSACore
                .getOutputStream(), "WSA Util", services, wsdlModelInfo,
                outputDirectory, ddConfig.getContext(), j2ee13, !j2ee13, ejb21,
                configurationFile, backupExistingDDs, classpath, ddConfig
                        .getTieSrcDir(),
                        ddConfig.getSearchSchema() == null ? GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT : ddConfig.getSearchSchema().booleanValue());
        if (resourceRefs != null) {
            msct.setResourceRefs(resourceRefs);
        }
        msct.setValidateSeiImpl(ddConfig.isValidateSeiImpl());
        msct.setPrintSeiValidationWarning(ddConfig.isPrintSeiValidationWarning());
        // Strict JAX-RPC validation is on unless the config holds Boolean.FALSE; null means true.
        msct.setStrictJaxrpcValidation(
            ddConfig.getStrictJaxrpcValidation() == null ? true : ddConfig.getStrictJaxrpcValidation().booleanValue());        
        // All setters must run before run(), and the generated files are read only after it has
        // finished.
        msct.run();
        files = msct.getGeneratedFiles();
        return files;
    }

    /**
     * Collects only WSAResourceRef entries from each port type's list, ignoring other objects, and
     * returns null rather than an empty list when none are found; two port types whose lists hold
     * only strings give null.
     */
    private static List getResourceRefs(PortType[] ports) {
        if (ports == null || ports.length == 0)
            return null;
        ArrayList refs = new ArrayList();
        for (int j = 0; j < ports.length; j++) {
            List list = ports[j].getResourceRefs();
            if (list != null && list.size() > 0) {
                Iterator itr = list.iterator();
                while (itr.hasNext()) {
                    Object obj = itr.next();
                    if (obj instanceof WSAResourceRef) {
                        refs.add(obj);
                    }
                }
            }
        }
        if (refs.size() > 0) {
            return refs;
        }
        return null;
    }
    
    public File[] createDeploymentDescriptors(URL wsdl, String serviceName,
            String server, File outputDirectory, String context,
            File configurationFile, File mappingFile, StatefulConfig statefulConfig,
            Boolean j2ee13, PortType[] ports, boolean backupExistingDDs)
    throws IOException, ValidationException {
        // Delegates to the overload that also takes a strict-validation flag, passing null for
        // both the mappings and that flag; a null flag later resolves to strict validation.
        return createDeploymentDescriptors(wsdl, serviceName, server,
                outputDirectory, context,
                configurationFile, mappingFile, statefulConfig,
                j2ee13, ports, backupExistingDDs, null, null);
    }

    public File[] createDeploymentDescriptors(URL wsdl, String serviceName,
            String server, File outputDirectory, String context,
            File configurationFile, File mappingFile, StatefulConfig statefulConfig,
            Boolean j2ee13, PortType[] ports, boolean backupExistingDDs,
            CustomTypeMapping[] customTypeMappings) throws IOException, ValidationException {

        // Tie sources are placed in a tieSrc subdirectory of the output directory.
        File tieSrcDir = new File(outputDirectory, "tieSrc");
        // The config gets Boolean.FALSE in the j2ee13 slot and has both SEI validation switches
        // off; strict validation is left null, which the core method treats as true.
        GenDeploymentDescriptorConfig ddConfig = new GenDeploymentDescriptorConfig(context, statefulConfig, Boolean.FALSE, 
                customTypeMappings, null, null, false, false);
        ddConfig.setTieSrcDir(tieSrcDir);

        return createDeploymentDescriptors(wsdl, serviceName,
                server, outputDirectory, ddConfig,
                configurationFile, mappingFile, ports, backupExistingDDs);
    }

    public File[] createDeploymentDescriptors(URL wsdl, String serviceName,
            String server, File outputDirectory, String context,
            File configurationFile, File mappingFile, StatefulConfig statefulConfig,
            Boolean j2ee13, PortType[] ports, boolean backupExistingDDs,
            CustomTypeMapping[] customTypeMappings, Boolean strictJaxrpcValidation)
    throws IOException, ValidationException {

        File tieSrcDir = new File(outputDirectory, "tieSrc");
        // Same config as the previous overload, except that strictJaxrpcValidation fills the
        // strict-validation slot.
        GenDeploymentDescriptorConfig ddConfig = new GenDeploymentDescriptorConfig(context, statefulConfig, Boolean.FALSE, 
                customTypeMappings, strictJaxrpcValidation, null, false, false);
        ddConfig.setTieSrcDir(tieSrcDir);

        return createDeploymentDescriptors(wsdl, serviceName,
                server, outputDirectory, ddConfig,
                configurationFile, mappingFile, ports, backupExistingDDs);
    }
    
    /**
     * The only overload that forwards j2ee13 and the SEI validation switches. The tieSrcDir
     * parameter is applied to the config.
     */
    public File[] createDeploymentDescriptors(URL wsdl, String serviceName,
            String server, File outputDirectory, String context,
            File configurationFile, File mappingFile, StatefulConfig statefulConfig,
            Boolean j2ee13, File tieSrcDir, PortType[] ports, boolean backupExistingDDs,
            CustomTypeMapping[] customTypeMappings, boolean validateSeiImpl, boolean printSeiValidationWarning, Boolean strictX)
    throws IOException, ValidationException {

        // strictX fills the same slot as strictJaxrpcValidation in the overloads above, so a null
        // value is still treated as strict.
        GenDeploymentDescriptorConfig ddConfig = new GenDeploymentDescriptorConfig(context, statefulConfig, j2ee13,
                customTypeMappings, strictX, null, validateSeiImpl, printSeiValidationWarning);
        ddConfig.setTieSrcDir(tieSrcDir);
        return createDeploymentDescriptors(wsdl, serviceName,
                server, outputDirectory, ddConfig,
                configurationFile, mappingFile, ports, backupExistingDDs);
    }

    public File[] createDeploymentDescriptors(URL wsdl, String serviceName, 
            String server, File outputDirectory, GenDeploymentDescriptorConfig ddConfig,
            File configurationFile, File mappingFile, PortType[] ports, boolean backupExistingDDs)
    throws IOException, ValidationException {
        WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
        // DDConfig is the default here, whereas the static core method falls back to a plain
        // GenDeploymentDescriptorConfig.
        if (ddConfig == null) {
            ddConfig = new DDConfig();
        }
        // The model is built from the config's stateful settings and custom mappings plus the
        // given ports, server and configuration file, and no warnings list is supplied.
        Model cortexApp = wtjt.createModel(
                "oracle.generated",
                null, wsdl, serviceName,
                configurationFile, mappingFile, ports, null, ddConfig.getStateConfig(), 
                server, true, ddConfig.getCustomTypeMappings());
        return createDeploymentDescriptors(cortexApp, wsdl, server, outputDirectory, 
                ddConfig, configurationFile, mappingFile, ports, backupExistingDDs);
    }

    public File[] createProxy(URL wsdl,
            String serviceName, Port[] ports, File outputDir,
            String packagePrefix, String valueTypePrefix,
            String server, CustomTypeMapping[] customTypeMappings,
            File mappingFile, File configurationFile,
            Boolean clientJaxws, Boolean overwriteBeans,
            Boolean defaultWrapper, Boolean bpCompliant,
            Boolean overwriteSei, Boolean overwriteClient,
            Boolean jms, Boolean dime, Boolean genTest)
    throws ValidationException {
        WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
        // Every flag is passed through one for one; the overload below replaces the overwrite and
        // wrapper flags with a GenInterfaceConfig.
        return tdt.createProxy(wsdl, serviceName,
                ports, outputDir, packagePrefix,
                valueTypePrefix, server, customTypeMappings,
                mappingFile, configurationFile, clientJaxws,
                overwriteBeans, defaultWrapper, bpCompliant,
                overwriteSei, overwriteClient,
                jms, dime, genTest);
    }


    public File[] createProxy(URL wsdl,
            String serviceName,
            Port[] ports,
            File outputDir,
            String packagePrefix,
            String valueTypePrefix,
            String server,
            CustomTypeMapping[] customTypeMappings,
            File mappingFile,
            File configurationFile,
            GenInterfaceConfig generatorConfig,
            Boolean bpCompliant,
            Boolean clientJaxws,
            Boolean jms,
            Boolean dime,
            Boolean genTest)
    throws WSDLException, IOException, ValidationException {
        WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
        return tdt.createProxy(wsdl, serviceName,
                ports, outputDir, packagePrefix, valueTypePrefix,
                server, customTypeMappings,
                mappingFile, configurationFile, generatorConfig, bpCompliant, clientJaxws,
                jms, dime, genTest);
    }

    public File[] createWSDL(WsdlConfig wsdlConfig, String classpath,
            PortType[] cortexPorts, StatefulConfig  statefulConfig,
            File mappingFile, CustomTypeMapping[] customTypeMapping,
            URL[] schemas, File outputDir,
            File configurationFile) throws ValidationException {
        JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(),
                "genwsdl");
        // The stateful config and the oracle-webservices file reach the WSDL generator through a
        // DDConfig holder rather than as separate arguments.
        DDConfig ddc = new DDConfig();
        ddc.setStateConfig(statefulConfig);
        ddc.setOracleWebServices(configurationFile);
        return tool.createWSDL(wsdlConfig, ddc, classpath, cortexPorts, mappingFile, 
                customTypeMapping, schemas, outputDir);
    }

    public void processCorbaEndpoint(CorbaEndpointPortType cep,
            File idlOutputDir,
            File implOutputDir,
            File classOutputDir)
    throws ValidationException {
        // A null class path is passed when none is given.
        processCorbaEndpoint(cep, idlOutputDir, implOutputDir, classOutputDir, null);
    }

    public void processCorbaEndpoint(CorbaEndpointPortType cep,
            File idlOutputDir,
            File implOutputDir,
            File classOutputDir,
            String classPath)
    throws ValidationException {
        CorbaPlugin cp = new CorbaPlugin();
        cp.processCorbaEndpoint(cep, idlOutputDir, implOutputDir, classOutputDir, classPath);
    }

    
    public void preProcessDBEndpoint(DBPortType dbPortType, String classPath,
            File srcOutputDir, File classOutputDir) throws ValidationException {
        // Pre-processing and processing are separate plugin calls, and each logs through the
        // WSACore logger.
        WSADBPlugin.preProcessDBEndpoint(dbPortType, classPath, srcOutputDir, classOutputDir, WSACore.getLogger());
    }

    public void processDBEndpoint(DBPortType dbPortType, String classPath,
            File srcOutputDir, File classOutputDir) throws ValidationException {
        WSADBPlugin.processDBEndpoint(dbPortType, classPath, srcOutputDir, classOutputDir, WSACore.getLogger());
    }

    public void createConcreteWsdl(URL wsdlUrl, File outputWsdl,
            boolean forceOverwrite, boolean modifyImports)
    throws WSDLException,IOException {
        WsdlCompleter c = new WsdlCompleter();
        c.complete(wsdlUrl, outputWsdl, forceOverwrite, modifyImports);
    }

    public void processJmsEndpoint(JmsEndpointPortType jep, String targetNamespace)
    {
        JmsServicePlugin jms = new JmsServicePlugin();
        // A fresh WsdlConfig carries only the target namespace into the JMS plugin, and no other
        // WSDL settings are set.
        WsdlConfig wsdlConfig = new WsdlConfig();
        wsdlConfig.setTargetNamespace(targetNamespace);
        jms.processJmsEndpoint(jep, wsdlConfig);
    }

    public String getDefaultPackageName(URL wsdl) {
        // Null when the WSDL cannot be read, and that null is passed to Names unchanged.
        String ns = getTargetNamespace(wsdl);
        return Names.getEndpointPackageName(ns, null);
    }
    
    public String getDefaultTargetNamespace(String seiName) {
        // For example, seiName com.example.Hello gives the package com.example, which Names turns
        // into the default namespace, while a name without dots uses the package unknown.
        String packageName = getPackageName(seiName);
        return Names.getDefaultNamespaceFromPackage(packageName);
    }
    
    public void validateDependentTypes(WsdlConfig wsdlConfig, String classpath, 
        File externalMappingFile, CustomTypeMapping[] customTypeMappings, URL[] jaxrpcHandlerConfigFiles)
        throws ValidationException {
        
            // Runs under the same validateSEI label as validateSEI.
            JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(),
                "validateSEI");
            tool.validateDependentTypes(wsdlConfig, classpath, externalMappingFile, customTypeMappings, jaxrpcHandlerConfigFiles);
            
        }   
    public static String getPackageName(String seiName) {
        // Splits at the last dot, so a.b.C gives a.b and Hello gives unknown; a null seiName
        // throws NullPointerException here.
        int i = seiName.lastIndexOf('.');
        String packageName;
        if(i == -1) {
            packageName = "unknown";
        } else {
            packageName = seiName.substring(0, i);
        }
        return packageName;
    }

    static String getTargetNamespace(URL wsdl) {
        WSDLReader reader = new WSDLReaderImpl();
        // Verbose output and import processing are switched off, so only the top-level document is
        // read to get its target namespace.
        reader.setFeature("javax.wsdl.verbose", false);
        reader.setFeature("javax.wsdl.importDocuments", false);
        Definition def = null;
        try {
            def = reader.readWSDL(wsdl.toExternalForm());
        } catch (WSDLException e) {
            // A read failure returns null instead of throwing, which leaves callers to handle a
            // missing namespace.
            return null;
        }
        return def.getTargetNamespace();
    }

    public String portNameToUri(String uri) {
        return WsdlToJavaTool.portNameToUri(uri);
    }

    public void validate(String schemaUrl, CustomTypeMapping[] mappings) throws IOException, ValidationException {
        // A new SchemaTool that writes to the shared WSACore stream validates the schema against
        // the given custom mappings.
        SchemaTool schemaTool = new SchemaTool(WSACore.getOutputStream());
        schemaTool.validate(schemaUrl, mappings);
    }
    
    public boolean makeWsdlSingleService(URL wsdlUrl, String serviceName, File outputWsdl) throws ValidationException, WSDLException, IOException 
    {
        return Assembler.makeWsdlSingleService(wsdlUrl, serviceName, outputWsdl);	
    }
}
