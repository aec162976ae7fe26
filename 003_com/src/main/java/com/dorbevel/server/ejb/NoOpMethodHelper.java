package com.dorbevel.server.ejb;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.JavaClass;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

/**
 * Tells whether a bean's lifecycle method does nothing (its body is a bare return), so the
 * container can skip calling it. Reads the byte code of the declaring class from the bean's
 * class loader; when the code cannot be read the method counts as not empty.
 */
public class NoOpMethodHelper {
    /**
     * Opcode of the void return instruction. A method whose entire code is this one byte has an
     * empty body.
     */
    private static final byte RETURN = (byte) 0xb1;

    private final ClassLoader loader;
    /**
     * Maps each class to its parsed form, or to null when it could not be read. The null is cached
     * too, so a failed class is not read again.
     */
    private final Map parsed = new HashMap();

    public NoOpMethodHelper(BeanDescriptor descriptor) {
        ClassLoader l = descriptor.getEJBClass().getClassLoader();
        // A class from the bootstrap loader has a null loader, so the system loader is used
        // instead.
        loader = l != null ? l : ClassLoader.getSystemClassLoader();
    }

    public boolean isEmptyLifecycleMethod(java.lang.reflect.Method method) {
        // Only void methods qualify, because returning a value needs more than the single return
        // instruction.
        if (method.getReturnType() != Void.TYPE) return false;
        JavaClass cls = parse(method.getDeclaringClass());
        // A class that cannot be read counts as not empty, so its method is still called.
        if (cls == null) return false;
        String signature = signature(method);
        org.apache.bcel.classfile.Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Matching on both name and descriptor tells overloads apart. For example, void m(int)
            // has the descriptor (I)V.
            if (!methods[i].getName().equals(method.getName()) || !methods[i].getSignature().equals(signature)) continue;
            Code code = methods[i].getCode();
            // Abstract and native methods have no code, so they count as not empty.
            return code != null && code.getCode().length == 1 && code.getCode()[0] == RETURN;
        }
        return false;
    }

    private synchronized JavaClass parse(Class c) {
        // Uses containsKey instead of a null check on get, so a cached null is not parsed again.
        if (parsed.containsKey(c)) return (JavaClass) parsed.get(c);
        JavaClass result = null;
        String resource = c.getName().replace('.', '/') + ".class";
        // Reads bootstrap classes through the bean's loader, which falls back to the system
        // loader.
        ClassLoader l = c.getClassLoader() != null ? c.getClassLoader() : loader;
        try (InputStream in = l.getResourceAsStream(resource)) {
            if (in != null) result = new ClassParser(in, resource).parse();
        } catch (IOException | org.apache.bcel.classfile.ClassFormatException e) {
            // a class file this parser cannot read (newer constant pool entries) is not known empty
            result = null;
        }
        parsed.put(c, result);
        return result;
    }

    private static String signature(java.lang.reflect.Method m) {
        StringBuilder sb = new StringBuilder("(");
        Class[] ps = m.getParameterTypes();
        for (int i = 0; i < ps.length; i++) sb.append(descriptor(ps[i]));
        return sb.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class c) {
        // Array names from getName are already descriptors except for the dots. For example,
        // [Ljava.lang.String; becomes [Ljava/lang/String;.
        if (c.isArray()) return c.getName().replace('.', '/');
        if (c == Void.TYPE) return "V";
        if (c == Boolean.TYPE) return "Z";
        if (c == Byte.TYPE) return "B";
        if (c == Character.TYPE) return "C";
        if (c == Short.TYPE) return "S";
        if (c == Integer.TYPE) return "I";
        if (c == Long.TYPE) return "J";
        if (c == Float.TYPE) return "F";
        if (c == Double.TYPE) return "D";
        // Reference types become L name ;, so java.lang.String becomes Ljava/lang/String;.
        return "L" + c.getName().replace('.', '/') + ";";
    }
}
