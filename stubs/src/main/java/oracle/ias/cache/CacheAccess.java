// Stand-in for the object cache: named regions holding groups and objects in maps, with
// time-to-live expiry and saving of objects to disk (java.io.tmpdir/objcache/<region>).
package oracle.ias.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheAccess {
    private static final Map REGIONS = new HashMap();

    private static class Entry {
        Object value;
        Attributes attrs;
        String group;
        long created = System.currentTimeMillis();
    }

    private final String region;
    private final Map groups, objects;

    private CacheAccess(String region, Map[] maps) {
        this.region = region;
        groups = maps[0];
        objects = maps[1];
    }

    public static void defineRegion(String name, Attributes attrs) throws CacheException {
        synchronized (REGIONS) {
            if (REGIONS.containsKey(name))
                throw new ObjectExistsException("region " + name + " exists");
            REGIONS.put(name, new Map[] {new HashMap(), new HashMap()});
        }
    }

    public static CacheAccess getAccess(String region) throws CacheException {
        synchronized (REGIONS) {
            Map[] maps = (Map[]) REGIONS.get(region);
            if (maps == null)
                throw new ObjectNotFoundException("no region " + region);
            return new CacheAccess(region, maps);
        }
    }

    public boolean isPresent(String name) {
        synchronized (groups) {
            return groups.containsKey(name) || objects.containsKey(name);
        }
    }

    public void defineGroup(String name, Attributes attrs) throws CacheException {
        defineGroup(name, null, attrs);
    }

    public void defineGroup(String name, String parent, Attributes attrs) throws CacheException {
        synchronized (groups) {
            if (groups.containsKey(name))
                throw new ObjectExistsException("group " + name + " exists");
            if (parent != null && !groups.containsKey(parent))
                throw new ObjectNotFoundException("no group " + parent);
            groups.put(name, parent);
        }
    }

    public void defineObject(String name, String group, Attributes attrs) throws CacheException {
        synchronized (groups) {
            if (objects.containsKey(name))
                throw new ObjectExistsException("object " + name + " exists");
            Entry e = new Entry();
            e.group = group;
            e.attrs = attrs.copy();
            objects.put(name, e);
        }
    }

    private Entry entry(String name) throws ObjectNotFoundException {
        Entry e = (Entry) objects.get(name);
        if (e == null)
            throw new ObjectNotFoundException("no object " + name);
        return e;
    }

    private File file(String name) {
        return new File(System.getProperty("java.io.tmpdir"), "objcache" + File.separator + region.hashCode()
                + File.separator + Integer.toHexString(name.hashCode()) + ".ser");
    }

    /** The object's value; a value past its time to live or never loaded is not found. */
    public Object get(String name, String group, Object loaderArg) throws CacheException {
        // The loaderArg is ignored and no loader is ever called, so a value that was never set by
        // replace or saved is reported as not found; the object cache instead hands this argument
        // to the object's loader to build the missing value.
        synchronized (groups) {
            Entry e = entry(name);
            long ttl = e.attrs.getTimeToLive();
            if (ttl > 0 && System.currentTimeMillis() > e.created + ttl * 1000)
                e.value = null;
            if (e.value == null && file(name).isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
                    e.value = in.readObject();
                } catch (Exception ex) {
                    file(name).delete();
                }
            }
            if (e.value == null)
                throw new ObjectNotFoundException("no value for " + name);
            return e.value;
        }
    }

    public void replace(String name, String group, Object value) throws CacheException {
        synchronized (groups) {
            Entry e = entry(name);
            e.value = value;
            e.created = System.currentTimeMillis();
        }
    }

    public Attributes getAttributes(String name) throws CacheException {
        synchronized (groups) {
            return entry(name).attrs.copy();
        }
    }

    public void resetAttributes(String name, Attributes attrs) throws CacheException {
        synchronized (groups) {
            entry(name).attrs = attrs.copy();
        }
    }

    /** Writes the object's value to disk so it outlives the in-memory copy. */
    public void save(String name) throws CacheException {
        synchronized (groups) {
            Entry e = entry(name);
            File f = file(name);
            f.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
                out.writeObject(e.value);
            } catch (Exception ex) {
                throw new CacheException("cannot save " + name + ": " + ex);
            }
        }
    }

    /** Drops the value of an object, or of every object in a group and its subgroups. */
    public void invalidate(String name) throws CacheException {
        synchronized (groups) {
            if (objects.containsKey(name)) {
                ((Entry) objects.get(name)).value = null;
                file(name).delete();
                return;
            }
            if (!groups.containsKey(name))
                throw new ObjectNotFoundException("no object or group " + name);
            for (Iterator it = objects.entrySet().iterator(); it.hasNext();) {
                Map.Entry me = (Map.Entry) it.next();
                for (String g = ((Entry) me.getValue()).group; g != null; g = (String) groups.get(g))
                    if (g.equals(name)) {
                        ((Entry) me.getValue()).value = null;
                        file((String) me.getKey()).delete();
                        break;
                    }
            }
        }
    }
}
