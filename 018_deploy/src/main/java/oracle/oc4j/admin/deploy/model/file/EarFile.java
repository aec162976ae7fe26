/*
 * Represents an enterprise application archive for deployment and reads its descriptor from
 * META-INF/application.xml.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.shared.ModuleType;

/** A enterprise application archive, described by META-INF/application.xml. */
public class EarFile extends J2eeFile
{
    public EarFile(File archive) throws IOException
    {
        super(archive);
    }

    protected String getDescriptorName()
    {
        return "META-INF/application.xml";
    }

    public ModuleType getType()
    {
        // Lets J2eeFile and its descriptor roots report the module type as EAR.
        return ModuleType.EAR;
    }
}
