/*
 * Represents an application client archive for deployment and reads its descriptor from
 * META-INF/application-client.xml.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.shared.ModuleType;

/** A application client archive, described by META-INF/application-client.xml. */
public class CarFile extends J2eeFile
{
    public CarFile(File archive) throws IOException
    {
        super(archive);
    }

    protected String getDescriptorName()
    {
        return "META-INF/application-client.xml";
    }

    public ModuleType getType()
    {
        // Lets J2eeFile and its descriptor roots report the module type as CAR.
        return ModuleType.CAR;
    }
}
