// Stand-in for the application server ORB extension's EJBObjectID: the object key of an EJB's
// IIOP reference, naming its application, home and (for EJB objects) primary key. Encoded as a
// marker followed by the serialized id.
package com.oracle.corba.ee.impl.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class EJBObjectID implements Serializable {
    private static final byte[] MARKER = {'E', 'J', 'B', 'O', 'I', 'D'};

    private final String applicationName;
    private final String homeLocation;
    private final Serializable key;

    public EJBObjectID(String applicationName, String homeLocation, Serializable key) {
        this.applicationName = applicationName;
        this.homeLocation = homeLocation;
        this.key = key;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public Serializable getKey() {
        return key;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(MARKER);
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(this);
        out.close();
        return bytes.toByteArray();
    }

    public static boolean hasEJBObjectID(byte[] objectKey) {
        if (objectKey == null || objectKey.length <= MARKER.length) return false;
        for (int i = 0; i < MARKER.length; i++) if (objectKey[i] != MARKER[i]) return false;
        return true;
    }

    public static Object extract(byte[] objectKey) throws IOException, ClassNotFoundException {
        return extract(objectKey, Thread.currentThread().getContextClassLoader());
    }

    /** Reads the id from an object key, resolving the key's classes with the loader. */
    public static Object extract(byte[] objectKey, final ClassLoader loader) throws IOException, ClassNotFoundException {
        if (!hasEJBObjectID(objectKey)) throw new IOException("Not an EJB object key");
        InputStream in = new ByteArrayInputStream(objectKey, MARKER.length, objectKey.length - MARKER.length);
        ObjectInputStream oin = new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                return loader == null ? super.resolveClass(desc) : Class.forName(desc.getName(), false, loader);
            }
        };
        try {
            return oin.readObject();
        } finally {
            oin.close();
        }
    }

    /** Ids naming the same application, home and key are equal (ties are looked up by id). */
    public boolean equals(Object other) {
        if (!(other instanceof EJBObjectID)) return false;
        EJBObjectID id = (EJBObjectID) other;
        return java.util.Objects.equals(applicationName, id.applicationName)
                && java.util.Objects.equals(homeLocation, id.homeLocation) && java.util.Objects.equals(key, id.key);
    }

    public int hashCode() {
        return java.util.Objects.hash(applicationName, homeLocation, key);
    }

    public String toString() {
        return applicationName + "/" + homeLocation + (key == null ? "" : "#" + key);
    }
}
