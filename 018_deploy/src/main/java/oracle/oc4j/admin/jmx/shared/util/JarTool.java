/*
 * Opens the jar when constructed and keeps it open until close is called. hasEntry looks up an
 * entry by its name inside the archive.
 */
package oracle.oc4j.admin.jmx.shared.util;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/** Looks into a jar archive. */
public class JarTool
{
    private final JarFile jar_;

    public JarTool(File archive) throws IOException
    {
        jar_ = new JarFile(archive);
    }

    public boolean hasEntry(String name)
    {
        return jar_.getEntry(name) != null;
    }

    public void close() throws IOException
    {
        jar_.close();
    }
}
