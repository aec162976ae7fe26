/*
 * Standard Java serialization to and from byte arrays: objectToBytes writes one object through an
 * ObjectOutputStream, and bytesToObject reads it back, resolving classes through a given loader or
 * the thread's context loader.
 */
package com.dorbevel.server.rmi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/** Turns serializable objects into bytes and back, resolving classes with a chosen loader. */
public class ObjectEncoder {
    public static byte[] objectToBytes(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the stream's buffered data before the array is taken; without it the
        // bytes could be cut short.
        out.close();
        return bytes.toByteArray();
    }

    /** Reads with the calling thread's context class loader. */
    public static Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException {
        return bytesToObject(bytes, Thread.currentThread().getContextClassLoader());
    }

    public static Object bytesToObject(byte[] bytes, final ClassLoader loader) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // A null loader keeps the default resolution; otherwise classes load from the
                // given loader without being initialized (the false argument).
                return loader == null ? super.resolveClass(desc) : Class.forName(desc.getName(), false, loader);
            }
        };
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
