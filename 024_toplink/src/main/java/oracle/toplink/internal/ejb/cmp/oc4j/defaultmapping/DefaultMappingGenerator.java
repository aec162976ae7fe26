/*
 * Builds a default TopLink project covering every entity bean in an OC4J entity descriptor set.
 * The login comes from the CMP deployment settings, and each bean gets one descriptor. Sequencing
 * is switched on when any bean needs an unknown primary key. getTlProject builds the project
 * lazily, and writeXMLDescriptor writes it as XML. One NamingGenerator serves the login, the
 * descriptors and the sequencing, so their generated names agree.
 */
package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.internal.ejb.cmp.oc4j.Oc4jCmpDom;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.workbench.XMLProjectWriter;

public class DefaultMappingGenerator {
    protected EntityDescriptor entityDesc;
    
    protected Oc4jCmpDom cmpDom;
    
    /**
     * Default name for the written descriptor; the constructor replaces it with the PM descriptor
     * name when one is set.
     */
    protected String tlDescXMLFileName = "toplink-ejb-jar.xml";
    
    protected Vector tblDefs;

    protected Project tlProject;
    
    protected String tblCreatorClassName = "CMPTableCreator";

    protected String tlProjName = "CMPProject"; 
    
    protected NamingGenerator namingGen;
    
    protected boolean isUnknownPKDefined = false;
    
    public DefaultMappingGenerator(EntityDescriptor ejbDesc, Oc4jCmpDom cmpDom) {
        super();
        entityDesc = ejbDesc;
        this.cmpDom = cmpDom;
        
        String str = ejbDesc.getPMDescriptor();
        if (str != null) {
            tlDescXMLFileName = str;
        }
        
        // Capacity is sized to the number of beans.
        tblDefs = new Vector(ejbDesc.getEntityDescriptors().size());
        namingGen = new NamingGenerator();
    }

    public Project buildProjectInstance() {
        tlProject = new Project();
        tlProject.setName(tlProjName);
        tlProject.setLogin(buildLogin());
        buildDescriptors();
        // Must follow buildDescriptors, because buildDescriptor is what sets the
        // unknown-primary-key flag.
        if (isUnknownPKDefined) {
            enableSequencingForProject(tlProject);
        }
        return tlProject;
    }
    
    protected void enableSequencingForProject(Project proj) {
        // The sequence table, name field and counter field all come from the shared naming
        // generator, so they match the unknown-PK definitions it produces.
        proj.getLogin().setSequenceTableName(namingGen.getUnknownPKSequenceTableName(cmpDom.getSessionName(),
                                                                                     entityDesc));
        proj.getLogin().setSequenceNameFieldName(namingGen.getUnknownPKSequenceNameField().getName());
        proj.getLogin().setSequenceCounterFieldName(namingGen.getUnknownPKSequenceCounterField().getName());
    }

    // Facade methods.
    public void writeXMLDescriptor(PrintWriter writePW) {
        XMLProjectWriter writer = new XMLProjectWriter();
        XMLProjectWriter.write(tlDescXMLFileName, getTlProject(), writePW);
        writePW.flush();
    }
    
    public Project getTlProject() {
        if (tlProject == null) {
            // The project is built on the first call, and later calls return that same instance.
            buildProjectInstance();
        }
        return tlProject;
    }
    
    protected void buildDescriptors() {
        Collection defs = entityDesc.getEntityDescriptors().values();
        for (Iterator iter = defs.iterator(); iter.hasNext();) {
            EntityDescriptor entDesc = (EntityDescriptor)iter.next();
            tlProject.addDescriptor(buildDescriptor(entDesc));
        }
    }
    
    /**
     * Create a descriptor from an ejb descriptor.
     * 
     * @return a descriptor
     */
    protected Descriptor buildDescriptor(EntityDescriptor entDesc) {
        DescriptorGenerator gen = new DescriptorGenerator(entDesc, namingGen);
        Descriptor desc = gen.buildDescriptor();
        // The flag latches: once any bean's primary-key class needs the unknown-PK field it stays
        // true, and later beans are not checked again.
        if (!isUnknownPKDefined && DefaultMappingHelper.isUnknownPKFieldNeeded(entDesc.getPrimaryKeyClass())) {
            isUnknownPKDefined = true;
        }
        return desc;
    }
    
    protected DatabaseLogin buildLogin() {
        LoginGenerator gen = new LoginGenerator(cmpDom, namingGen);
        return gen.buildLogin();
    }
    
}
