package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.tools.api.ValidationException;

import org.w3c.dom.Element;

/**
 * Writes webservices.xml into the descriptor directory: a webservice-description per service and
 * a port-component per port, linked to the servlet named after the port (or to its EJB). When
 * appending, an existing descriptor is extended; with conflict checking a port component that is
 * already there is an error.
 */
public class WebServicesXMLGenerator extends GeneratorBase {
    public static final String FILE_NAME = "webservices.xml";
    private boolean m_append;
    private boolean m_generateTies;
    private boolean m_checkConflicts;
    private WebServicesXML m_xml;
    private Element m_description;
    private File m_file;

    public WebServicesXMLGenerator(boolean appendToExistingDDs, boolean generateTies) {
        m_append = appendToExistingDDs;
        m_generateTies = generateTies;
    }

    /**
     * Per-model copy made by getGenerator; it takes the prototype's flags, so setCheckConflicts
     * takes effect only if it is called before getGenerator.
     */
    private WebServicesXMLGenerator(Model model, Configuration config, Properties props, WebServicesXMLGenerator proto) {
        super(model, config, props);
        m_append = proto.m_append;
        m_generateTies = proto.m_generateTies;
        m_checkConflicts = proto.m_checkConflicts;
    }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        return new WebServicesXMLGenerator(model, config, properties, this);
    }

    public void setCheckConflicts(boolean checkConflicts) { m_checkConflicts = checkConflicts; }

    /** True in J2EE 1.3 mode, where server ties are generated instead of relying on JSR-109 deployment. */
    public boolean isGenerateTies() { return m_generateTies; }

    protected void preVisitModel(Model model) throws Exception {
        m_file = new File(nonclassDestDir, FILE_NAME);
        // An existing descriptor is read only when appending and it is a regular file; otherwise
        // output starts from an empty document.
        m_xml = new WebServicesXML(m_append && m_file.isFile() ? m_file : null, false);
    }

    protected void preVisitService(Service service) throws Exception {
        // Paths in the descriptor use "META-INF/" only when the output directory itself is named
        // META-INF. Otherwise, including when it is null, they use "WEB-INF/".
        String dir = nonclassDestDir != null && nonclassDestDir.getName().equals("META-INF") ? "META-INF/" : "WEB-INF/";
        String wsdl = service.getName().getLocalPart() + ".wsdl";
        if (model.getModelInfo() instanceof WSDLModelInfo) {
            String loc = ((WSDLModelInfo) model.getModelInfo()).getWsdlLocation();
            // Only the file name of the WSDL location is kept, with backslashes counted as
            // separators, so "C:\ws\Hello.wsdl" gives "Hello.wsdl".
            if (loc != null) wsdl = loc.substring(loc.replace('\\', '/').lastIndexOf('/') + 1);
        }
        String mapping = null;
        // If several files end with mapping.xml, the last one listed wins, and listFiles gives no
        // fixed order. The mapping is null when there is none.
        File[] files = nonclassDestDir == null ? null : nonclassDestDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            if (files[i].getName().endsWith("mapping.xml")) mapping = dir + files[i].getName();
        m_description = m_xml.addDescription(service.getName().getLocalPart(), dir + "wsdl/" + wsdl, mapping);
    }

    public void visit(Port port) throws Exception {
        // Ports with a WSIF Java or EJB binding get no port component.
        if (port.getWsifJavaBinding() || port.getWsifEjbBinding()) return;
        String name = port.getName().getLocalPart();
        // The conflict check applies only when appending, since otherwise the document starts out
        // empty.
        if (m_checkConflicts && m_append && m_xml.hasPortComponent(name))
            throw new ValidationException("A port component named " + name + " already exists in " + FILE_NAME);
        // An EJB 2.0 bean is served by its generated wrapper servlet, which the port component links.
        String ejbLink = port.getEjbRef() == null || "2.0".equals(port.getEjbRef().getVersion()) ? null : port.getEjbRef().getLink();
        String sei = port.getJavaInterface() == null ? null : port.getJavaInterface().getName();
        // The servlet link is the port's local name, the same as the component name.
        m_xml.addPortComponent(m_description, name, port.getName(), sei, name, ejbLink, port.getHandlers());
    }

    protected void postVisitModel(Model model) throws Exception {
        // The file is written once, after every service and port has been visited, so an exception
        // during the visit leaves the existing file unchanged.
        m_xml.print(m_file);
        if (env != null) env.addGeneratedFile(new GeneratedFileInfo(m_file, FILE_NAME));
    }
}
