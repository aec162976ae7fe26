package com.dorbevel.server.jms;

import com.dorbevel.io.IOUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;

/**
 * A configured destination of the JMS server: its name, the JNDI location it is bound at, a
 * description and, for a persistent one, its persistence file (as configured, and resolved
 * against the persistence directory). The built-in destinations of the server are "special" and
 * not written to the configuration.
 */
public abstract class DorbevelDestination implements Destination, Serializable {
    private final String name;
    private final String location;
    private final String description;
    private final String relativePath;
    private String persistenceFile;
    private final boolean special;

    /** From a configuration map (name, location, persistence-file, description); base resolves the file. */
    protected DorbevelDestination(Map info, URL base) throws InstantiationException {
        name = (String) info.get("name");
        if (name == null || name.length() == 0) throw new InstantiationException("A JMS destination needs a name");
        String loc = (String) info.get("location");
        // A missing or empty location means the destination is bound under its name.
        location = loc == null || loc.length() == 0 ? name : loc;
        description = (String) info.get("description");
        String file = (String) info.get("persistence-file");
        // An empty persistence-file counts as none, which makes the destination non-persistent.
        relativePath = file == null || file.length() == 0 ? null : file;
        special = false;
        setPersistenceURL(base);
    }

    /** A built-in destination of the server. */
    protected DorbevelDestination(String name, String location, String persistenceFile) {
        // Built-in destinations take the path as given, with no resolution against a directory.
        this.name = name;
        this.location = location;
        this.description = null;
        this.relativePath = persistenceFile;
        this.persistenceFile = persistenceFile;
        this.special = true;
    }

    public String getName() { return name; }

    public String getLocation() { return location; }

    public String getDescription() { return description; }

    /** The persistence file as configured (relative or absolute), or null if not persistent. */
    public String getRelativePath() { return special ? null : relativePath; }

    /** The persistence file resolved to a full path, or null if not persistent. */
    public String getPersistenceFile() { return persistenceFile; }

    public boolean isSpecial() { return special; }

    /** Resolves a relative persistence file against the directory of the URL (file: URLs). */
    public void setPersistenceURL(URL url) {
        if (relativePath == null) return;
        File f = new File(relativePath);
        // Only a relative path with a file: URL is resolved. Otherwise the path stays as
        // configured. Example: base file:/srv/conf/jms.xml and q1.dat give /srv/conf/q1.dat.
        if (!f.isAbsolute() && url != null && "file".equals(url.getProtocol())) {
            File dir = IOUtils.toFile(url);
            // A URL ending in "/" is itself the directory; any other URL is a file whose parent is
            // used.
            if (!url.getFile().endsWith("/")) dir = dir.getParentFile();
            f = new File(dir, relativePath);
        }
        persistenceFile = f.getPath();
    }

    /** The configuration as a map, for administration. */
    public Map getAttributeMap() {
        Map m = new HashMap();
        m.put("name", name);
        m.put("location", location);
        m.put("description", description);
        m.put("persistence-file", relativePath);
        m.put("type", this instanceof javax.jms.Queue ? "queue" : "topic");
        return m;
    }

    public boolean equals(Object o) {
        // Equal only with the exact same class and name, so a queue and a topic with the same name
        // differ. hashCode uses the name alone, which stays consistent with this.
        return o != null && o.getClass() == getClass() && name.equals(((DorbevelDestination) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
