/*
 * Static helpers for the persistence runtime. throwEJBException either rethrows an exception or
 * wraps it. serializeObject and deserializeObject round-trip an object through Java serialization,
 * and deserialization resolves classes through a caller-given loader first.
 */
package com.sun.ejb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import javax.ejb.EJBException;

/** Helpers of the persistence runtime: exception wrapping and serialization. */
public final class EJBUtils {
    /** Always throws: the exception itself if unchecked, else wrapped in an EJBException. */
    public static void throwEJBException(Exception ex) {
        // Unchecked exceptions keep their own type, so callers can catch them directly.
        if (ex instanceof RuntimeException) throw (RuntimeException) ex;
        EJBException e = new EJBException(ex);
        e.initCause(ex);
        throw e;
    }

    public static byte[] serializeObject(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // Closing flushes the block data the object stream buffers into bos. Without it,
        // toByteArray could return a truncated stream.
        oos.close();
        return bos.toByteArray();
    }

    public static Object deserializeObject(byte[] data, final ClassLoader loader) throws Exception {
        InputStream in = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The given loader is tried without initializing the class. When it lacks the
                // class, or is null, resolution falls back to the default lookup.
                if (loader != null) try { return Class.forName(desc.getName(), false, loader); } catch (ClassNotFoundException e) { }
                return super.resolveClass(desc);
            }
        };
        // The stream is closed whether reading succeeds or throws.
        try { return ois.readObject(); } finally { ois.close(); }
    }
}
