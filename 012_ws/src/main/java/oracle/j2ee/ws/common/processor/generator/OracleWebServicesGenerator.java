/*
 * Builds the vendor descriptor over one model walk. At the model start it opens or creates the
 * file and sets the context root; each service adds a description, and each port adds a port
 * component. At the model end it writes the file and reports it. Settings chosen on the prototype
 * are copied into each working instance, while the descriptor, the current description and the
 * file live only in that instance.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.tools.api.ValidationException;

import org.w3c.dom.Element;

/**
 * Writes oracle-webservices.xml: the context root, and per port its endpoint URI and runtime
 * properties. Appending extends an existing file; conflict checking rejects a port already there.
 */
public class OracleWebServicesGenerator extends GeneratorBase {
    public static final String FILE_NAME = "oracle-webservices.xml";
    private String m_context;
    private boolean m_generateTies;
    private boolean m_append;
    private boolean m_checkConflicts;
    /**
     * True by default; only a false value is written out, as a search-schema runtime property.
     */
    private boolean m_searchSchema = true;
    private OracleWebServicesXml m_xml;
    private Element m_description;
    private File m_file;

    public OracleWebServicesGenerator(String context, boolean generateTies, boolean appendToExistingDDs) {
        m_context = context;
        m_generateTies = generateTies;
        m_append = appendToExistingDDs;
    }

    /**
     * Copies every setting from the prototype p, including those changed by the setters after
     * construction.
     */
    private OracleWebServicesGenerator(Model model, Configuration config, Properties props, OracleWebServicesGenerator p) {
        super(model, config, props);
        m_context = p.m_context;
        m_generateTies = p.m_generateTies;
        m_append = p.m_append;
        m_checkConflicts = p.m_checkConflicts;
        m_searchSchema = p.m_searchSchema;
    }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        return new OracleWebServicesGenerator(model, config, properties, this);
    }

    public void setCheckConflicts(boolean checkConflicts) { m_checkConflicts = checkConflicts; }

    /** Whether the runtime may look up schema types it does not know in the WSDL's schemas. */
    public void setSearchSchema(boolean searchSchema) { m_searchSchema = searchSchema; }

    protected void preVisitModel(Model model) throws Exception {
        m_file = new File(nonclassDestDir, FILE_NAME);
        // An existing file is loaded only when appending; otherwise a fresh document replaces it
        // under the same name.
        m_xml = new OracleWebServicesXml(m_append && m_file.isFile() ? m_file : null, false);
        m_xml.setContextRoot(m_context);
    }

    protected void preVisitService(Service service) throws Exception {
        m_description = m_xml.addDescription(service.getName().getLocalPart());
    }

    public void visit(Port port) throws Exception {
        // Ports with a WSIF Java or EJB binding get no port component.
        if (port.getWsifJavaBinding() || port.getWsifEjbBinding()) return;
        String name = port.getName().getLocalPart();
        // The check also needs appending, since a fresh document holds no earlier ports.
        if (m_checkConflicts && m_append && m_xml.hasPortComponent(name))
            throw new ValidationException("A port component named " + name + " already exists in " + FILE_NAME);
        Properties runtime = new Properties();
        // Proprietary properties go in first, so the search-schema and tie-class values set after
        // them win for the same keys.
        if (port.getProprietaryProperties() != null) runtime.putAll(port.getProprietaryProperties());
        if (!m_searchSchema) runtime.setProperty("search-schema", "false");
        // For interface com.acme.Stock the property value is com.acme.Stock_Tie.
        if (m_generateTies && port.getJavaInterface() != null && port.getJavaInterface().getName() != null)
            runtime.setProperty("tie-class", port.getJavaInterface().getName() + "_Tie");
        Element pc = m_xml.addPortComponent(m_description, name, port.getServletUrlPattern(), runtime);
        // The jms-address element follows the URI and runtime children that addPortComponent
        // already appended.
        if (port.getJmsAddress() != null) { Element a = m_xml.xml.add(pc, "jms-address"); a.setAttribute("jndiConnectionFactoryName", port.getJmsAddress().getJndiConnectionFactoryName()); a.setAttribute("jndiDestinationName", port.getJmsAddress().getJndiDestinationName()); }
    }

    protected void postVisitModel(Model model) throws Exception {
        m_xml.print(m_file);
        if (env != null) env.addGeneratedFile(new GeneratedFileInfo(m_file, FILE_NAME));
    }
}
