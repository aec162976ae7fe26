/*
 * Gives the J2eeFile base the descriptor path and module type of a web module; the constructor
 * passes the file to the base, which may throw IOException.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.IOException;

import javax.enterprise.deploy.shared.ModuleType;

/** A web archive, described by WEB-INF/web.xml. */
public class WarFile extends J2eeFile
{
    public WarFile(File archive) throws IOException
    {
        super(archive);
    }

    protected String getDescriptorName()
    {
        return "WEB-INF/web.xml";
    }

    public ModuleType getType()
    {
        return ModuleType.WAR;
    }
}
