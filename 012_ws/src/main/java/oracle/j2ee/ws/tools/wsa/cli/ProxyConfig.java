/*
 * Holds the settings for proxy and interface generation as an Ant-configurable bean. Ant sets
 * scalar options through the setters, builds the classpath through createClasspath or
 * setClasspath, and adds nested port and handler elements through the create and addConfigured
 * methods. Ports are kept as the configured AntSoapPort objects, while handlers are turned into
 * Handler objects as they arrive. Consumers read everything back through the getters, with ports
 * and handlers exposed as arrays. setProject should be called before createClasspath, because the
 * Path is bound to whichever project is set at that moment.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.util.ArrayList;

import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.tools.wsa.cli.ant.AntHandler;
import oracle.j2ee.ws.tools.wsa.cli.ant.AntSoapPort;
import oracle.j2ee.ws.tools.wsa.cli.ant.WSATask;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;

/**
 *
 * Common configuration for generating proxy and genInterface  
 */
public class ProxyConfig extends GenInterfaceConfig {

    private boolean m_userSuppliedGenProxyTag;
    private File m_output;
    private String m_packageName;
    private String m_valueTypePackagePrefix;
    private Path m_classpath;
    private File m_mappingFileName;
    private File m_ddFileName;
    /**
     * These Boolean objects stay null until set, so an unset option can be told apart from an
     * explicit false.
     */
    private Boolean m_useDimeEncoding;
    private Boolean m_genJUnitTest;
    private ArrayList m_handlers;
    private Project m_project;
    private String m_replyToConnectionFactoryLocation;
    private String m_replyToQueueLocation;

    /**
     * Creates the base Path on first use, then returns a new nested element appended to it, so
     * every nested classpath element adds to one shared path.
     */
    public Path createClasspath() {
        if(m_classpath == null){
            m_classpath = new Path(m_project);
        }
        return m_classpath.createPath();
    }
    
    /**
     * The first call adopts the given Path itself. Later calls, and calls after createClasspath,
     * append to the existing path instead of replacing it.
     */
    public void setClasspath(Path classpath){
        if(m_classpath == null){
            m_classpath = classpath;
        } else {
            m_classpath.append(classpath);
        }
    }
    
    /**
     * Filled only through addConfiguredPort, and stays null when no port element is given.
     */
    private ArrayList m_ports;
    public void addConfiguredPort(AntSoapPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }
        this.m_ports.add(port);
    }

    public AntSoapPort createPort() {
        return new AntSoapPort();
    }
    
    /**
     * Stores the Handler built by getHandler once Ant has configured the nested element, not the
     * AntHandler itself.
     */
    public void addConfiguredHandler(AntHandler handler) {
        if (this.m_handlers == null) {
            this.m_handlers = new ArrayList();
        }
        this.m_handlers.add(handler.getHandler());
    }
    
    public File getOutput() {
        return m_output;
    }
    
    public void setOutput(File output) {
        m_output = output;
    }
    
    public String getPackageName() {
        return m_packageName;
    }
    
    public void setPackageName(String packageName) {
        m_packageName = packageName;
    }
    
    public String getValueTypePackagePrefix() {
        return m_valueTypePackagePrefix;
    }
    
    public void setValueTypePackagePrefix(String valueTypePackagePrefix) {
        m_valueTypePackagePrefix = valueTypePackagePrefix;
    }
    
    public File getMappingFileName() {
        return m_mappingFileName;
    }
    
    public void setMappingFileName(File mappingFileName) {
        m_mappingFileName = mappingFileName;
    }
    
    public File getDdFileName() {
        return m_ddFileName;
    }
    
    public void setDdFileName(File ddFileName) {
        m_ddFileName = ddFileName;
    }
    
    public Boolean getUseDimeEncoding() {
        return m_useDimeEncoding;
    }
    
    public void setUseDimeEncoding(Boolean useDimeEncoding) {
            m_useDimeEncoding = useDimeEncoding;
    

    }
            
                
    public Boolean getGenJUnitTest() {
        return m_genJUnitTest;
    }
    
    public void setGenJUnitTest(Boolean genJUnitTest) {
        
            m_genJUnitTest = genJUnitTest;
        
    }
    
    public ArrayList getHandlers() {
        return m_handlers;
    }
    
    /**
     * Replaces the list. Handlers added afterwards by addConfiguredHandler are appended to the
     * list passed in here.
     */
    public void setHandlers(ArrayList handlers) {
        m_handlers = handlers;
    }
    
     /**
      * Returns null, not an empty array, when no handler was added or set.
      */
     public Handler[] getHandlerArray() {
        return m_handlers ==null ? null : (Handler[]) m_handlers.toArray(new Handler[0]);
    }
    
     /**
      * Null when no port was added; otherwise the ports come back in the order Ant added them.
      */
     public Port[] getPortArray() {
         return m_ports == null ? null : (Port [])m_ports.toArray(new Port[0]);
     }
    
    public boolean isUserSuppliedGenProxyTag() {
        return m_userSuppliedGenProxyTag;
    }
    
    public void setUserSuppliedGenProxyTag(boolean userSuppliedGenProxyTag) {
        m_userSuppliedGenProxyTag = userSuppliedGenProxyTag;
    }

    /**
     * Resolves the stored path against the project through WSATask.getClasspath and returns its
     * string form, so callers get one classpath string instead of the Path.
     */
    public String getClasspath() {
        return WSATask.getClasspath(m_classpath, m_project).toString();
    }
    
    public void setProject(Project project){
        m_project = project;
    }

    public void setReplyToConnectionFactoryLocation(String value){
        this.m_replyToConnectionFactoryLocation = value;
    }
    
    public void setReplyToQueueLocation(String value){
        this.m_replyToQueueLocation = value;
    }
    
    public String getReplyToConnectionFactoryLocation(){
        return m_replyToConnectionFactoryLocation;
    }
    
    public String getReplyToQueueLocation(){
        return m_replyToQueueLocation;
    }
}
