/*
 * Configures an AssemblerTool run that writes deployment descriptors for Service models supplied
 * by the caller instead of models built from a WSDL. The model info it provides uses a modeler
 * that returns an empty Model; withModelHook then adds each supplied service to that model and
 * validates the SEI implementations. registerProcessorActions queues the Oracle modeler, a web.xml
 * generator unless the run is for EJBs, and the two web services descriptor generators, plus tie
 * actions when ties are requested. Compilation of generated classes is turned off, and
 * getGeneratedFiles returns null until afterHook has stored the generated file list.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.generator.OracleWebServicesGenerator;
import oracle.j2ee.ws.common.processor.generator.WebServicesXMLGenerator;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.ModelException;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.modeler.Modeler;
import oracle.j2ee.ws.common.processor.modeler.OracleWebServicesModeler;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;

/**
 * Generates the deployment descriptors for multiple service
 * implementations.
 *
 */
public class MultiServiceCompileTool extends AssemblerTool {
    /**
     * Service models in caller order; the first one supplies the default context name.
     */
    List m_services=null;
    private boolean m_jsr109Mode;

    private boolean m_isEJB;

    private String m_context;

    boolean m_generateTies;

    private File m_wsmConfigFile;

    private boolean m_appendToExistingDDs;

    private File[] m_generatedFiles;

    private WSDLModelInfo m_modelInfo;

    private List m_resourceRefs;

    /**
     * Replaced by the constructor's searchSchema argument, which is passed to the Oracle
     * descriptor generator.
     */
    private boolean m_searchSchema = GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT;


    /**
     * Create a new MultiServiceCompileTool object.
     * 
     * @param out
     *            Output stream for reporting progress and messages
     * @param program
     *            Name of calling program, used for messages
     * @param modelInfo
     *            Contains the WSDL model info associated to the tool
     * @param webInfDir
     *            The destination directory for the generated web.xml file
     */
    public MultiServiceCompileTool(OutputStream out, String program,
            List services, WSDLModelInfo modelInfo, File webInfDir,
            String context, boolean generateTies, boolean jsr109Mode,
            boolean isEJB, File wsmConfigFile, boolean appendToExistingDDs,
            String classpath, File tieSrcDir, boolean searchSchema) {
        super(out, program);
        // userClasspath, nonclassDestDir, destDir, keepGenerated and printStackTrace are inherited
        // from AssemblerTool.
        this.userClasspath = classpath;
        m_appendToExistingDDs = appendToExistingDDs;
        m_services = services;
        m_modelInfo = modelInfo;
        m_jsr109Mode = jsr109Mode;
        this.nonclassDestDir = webInfDir;
        m_context = context;
        m_generateTies = generateTies;
        m_isEJB = isEJB;
        m_wsmConfigFile = wsmConfigFile;
        m_searchSchema = searchSchema;
        // Stack traces are enabled whenever the logger is loggable at WARNING.
        if (WSACore.getLogger().isLoggable(Level.WARNING)) {
            this.printStackTrace = true;
        }
        
        // Tie sources are kept and written under tieSrcDir, which is created if absent; tieSrcDir
        // must be non-null when generateTies is true.
        if (generateTies) {
            this.keepGenerated = true;
            this.destDir = tieSrcDir;
            tieSrcDir.mkdirs();
        }
        
        // default the context to the first service's name
        if (m_context == null && m_services!=null && m_services.size()>0) {
            Service service = (Service)m_services.get(0);
            String serviceName = service.getName().getLocalPart();
            serviceName = Names.wordBreakString(serviceName, true);
            serviceName = Names.removeWhiteSpace(serviceName);
            m_context = serviceName;
        }
    }


    protected ModelInfo getModelInfo() {
        ModelInfo modelInfo;

        // Copies the WSDL location, service name and custom type mappings, but the modeler
        // returned by EmptyModelInfo never reads the WSDL.
        if (m_modelInfo != null) {
            modelInfo = new EmptyModelInfo(m_modelInfo);
        } else {
            modelInfo = new EmptyModelInfo();
        }

        modelInfo.setWsmConfigFile(m_wsmConfigFile);

        // Mappings loaded from the config file replace those copied from m_modelInfo; a null
        // result keeps the copies.
        if (m_wsmConfigFile != null) {
            // load the Custom Type Mappings
            CustomTypeMapping typeMappings[] = CustomTypeMappingUtil
                    .loadCustomTypeMappings(m_wsmConfigFile);

            if (typeMappings != null) {
                modelInfo.setCustomTypeMapping(typeMappings);
            }
        }

        return modelInfo;
    }


    protected void registerProcessorActions(Processor processor) {

        OracleWebServicesModeler oWebSvcMod = new OracleWebServicesModeler();
        processor.add(oWebSvcMod);

        // EJB runs get no web.xml generator; setResourceRefs must be called before this method for
        // the refs to reach the generator.
        if (!m_isEJB) {
            WebXMLGenerator webxml = new WebXMLGenerator(
                    m_jsr109Mode, m_appendToExistingDDs);
            webxml.setResourceRefs(m_resourceRefs);
            processor.add(webxml);
        }

        WebServicesXMLGenerator websvcGen = new WebServicesXMLGenerator(
                m_appendToExistingDDs, m_generateTies);
        // Both descriptor generators run with conflict checking enabled.
        websvcGen.setCheckConflicts(true);
        processor.add(websvcGen);
        OracleWebServicesGenerator oWebsvcGen = new OracleWebServicesGenerator(
                m_context, m_generateTies, m_appendToExistingDDs);
        oWebsvcGen.setCheckConflicts(true);
        oWebsvcGen.setSearchSchema(m_searchSchema);
        processor.add(oWebsvcGen);

        if (m_generateTies) {
            super.registerProcessorActions(processor, false, false, false, true, false, true, false, true, false);
        }
    }

    public File[] getGeneratedFiles() {
        return m_generatedFiles;
    }

    protected void afterHook() {
        // The file list is captured before the superclass hook runs.
        m_generatedFiles = getGeneratedFilesArray();
        super.afterHook();
    }

    protected void withModelHook() throws ValidationException {
        // A service whose addition throws ModelException is left out without a message; SEI
        // validation runs even when m_services is null.
        if (m_services!=null) {
            for(int i=0;i<m_services.size();i++) {
                Service service = null; 
                try {
                    service = (Service)m_services.get(i);
                    processor.getModel().addService(service);
                } catch (ModelException e) {
                   // skip services that cannot be added
                }
            }
        }

            this.validateSeiImplementation();
    }


    protected void compileGeneratedClasses() {
        // Generated sources, including tie sources, are left uncompiled.
        return; // do nothing
    }


    public void setResourceRefs(List resourceRefs) {
        m_resourceRefs = resourceRefs;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing tool instance.
     */
    public class EmptyModelInfo extends WSDLModelInfo {
        EmptyModelInfo() {
        }


        EmptyModelInfo(WSDLModelInfo info) {
            super(info.getWsdlLocation(), info.getServiceName());
            this.setCustomTypeMapping(info.getCustomTypeMapping());
        }


        /**
         * The options are ignored and an EmptyModeler is always returned, so no WSDL is modeled
         * and the model is filled only by withModelHook.
         */
        protected Modeler getModeler(Properties options) {
            return new EmptyModeler();
        }
    }

    public class EmptyModeler implements Modeler {
        public Model buildModel() {
            // Each call returns a new empty Model.
            return new Model();
        }
    }

}
