/*
 * Hands the J2eeFile base the descriptor path and module type that mark an archive as a connector
 * module; the constructor only passes the file on.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.shared.ModuleType;

/** A resource adapter archive, described by META-INF/ra.xml. */
public class RarFile extends J2eeFile
{
    public RarFile(File archive) throws IOException
    {
        super(archive);
    }

    protected String getDescriptorName()
    {
        return "META-INF/ra.xml";
    }

    public ModuleType getType()
    {
        return ModuleType.RAR;
    }
}
