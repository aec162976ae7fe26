/*
 * Represents an EJB archive for deployment and reads its descriptor from META-INF/ejb-jar.xml.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.shared.ModuleType;

/** A EJB archive, described by META-INF/ejb-jar.xml. */
public class EjbFile extends J2eeFile
{
    public EjbFile(File archive) throws IOException
    {
        super(archive);
    }

    protected String getDescriptorName()
    {
        return "META-INF/ejb-jar.xml";
    }

    public ModuleType getType()
    {
        // Lets J2eeFile and its descriptor roots report the module type as EJB.
        return ModuleType.EJB;
    }
}
