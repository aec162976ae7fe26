package oracle.oc4j.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/** Class helpers of the server. */
public class ClassUtils {
    /**
     * The serialVersionUID serialization would compute for the class if it declared none (the
     * SHA-1 hash of its name, modifiers, interfaces and non-private members), so a class can fix
     * its id to the value its older, undeclared versions had.
     */
    public static long computeSerialVersionUID(String className) {
        try {
            Class cl = Class.forName(className, false, Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : ClassUtils.class.getClassLoader());
            return computeDefaultSUID(cl);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
    }

    private static String signature(Class c) {
        if (c.isArray()) return "[" + signature(c.getComponentType());
        if (!c.isPrimitive()) return "L" + c.getName().replace('.', '/') + ";";
        if (c == Integer.TYPE) return "I";
        if (c == Byte.TYPE) return "B";
        if (c == Long.TYPE) return "J";
        if (c == Float.TYPE) return "F";
        if (c == Double.TYPE) return "D";
        if (c == Short.TYPE) return "S";
        if (c == Character.TYPE) return "C";
        if (c == Boolean.TYPE) return "Z";
        return "V";
    }

    private static String signature(Class[] params, Class ret) {
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < params.length; i++) sb.append(signature(params[i]));
        return sb.append(')').append(signature(ret)).toString();
    }

    private static long computeDefaultSUID(Class cl) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeUTF(cl.getName());
            int mods = cl.getModifiers() & (Modifier.PUBLIC | Modifier.FINAL | Modifier.INTERFACE | Modifier.ABSTRACT);
            Method[] methods = cl.getDeclaredMethods();
            if ((mods & Modifier.INTERFACE) != 0) mods = methods.length > 0 ? mods | Modifier.ABSTRACT : mods & ~Modifier.ABSTRACT;
            dout.writeInt(mods);
            if (!cl.isArray()) {
                Class[] interfaces = cl.getInterfaces();
                String[] names = new String[interfaces.length];
                for (int i = 0; i < interfaces.length; i++) names[i] = interfaces[i].getName();
                Arrays.sort(names);
                for (int i = 0; i < names.length; i++) dout.writeUTF(names[i]);
            }
            Field[] fields = cl.getDeclaredFields();
            Arrays.sort(fields, new Comparator() {
                public int compare(Object a, Object b) {
                    return ((Field) a).getName().compareTo(((Field) b).getName());
                }
            });
            boolean staticInit = false;
            for (int i = 0; i < fields.length; i++) {
                int m = fields[i].getModifiers();
                if (Modifier.isStatic(m) && !(Modifier.isFinal(m) && (fields[i].getType().isPrimitive() || fields[i].getType() == String.class)))
                    staticInit = true;
                if ((m & Modifier.PRIVATE) == 0 || (m & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    dout.writeUTF(fields[i].getName());
                    dout.writeInt(m & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC
                            | Modifier.FINAL | Modifier.VOLATILE | Modifier.TRANSIENT));
                    dout.writeUTF(signature(fields[i].getType()));
                }
            }
            if (staticInit) {
                dout.writeUTF("<clinit>");
                dout.writeInt(Modifier.STATIC);
                dout.writeUTF("()V");
            }
            Constructor[] cons = cl.getDeclaredConstructors();
            String[][] consSigs = new String[cons.length][];
            for (int i = 0; i < cons.length; i++)
                consSigs[i] = new String[] {signature(cons[i].getParameterTypes(), Void.TYPE), String.valueOf(cons[i].getModifiers())};
            Arrays.sort(consSigs, new Comparator() {
                public int compare(Object a, Object b) {
                    return ((String[]) a)[0].compareTo(((String[]) b)[0]);
                }
            });
            for (int i = 0; i < consSigs.length; i++) {
                int m = Integer.parseInt(consSigs[i][1]) & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC
                        | Modifier.FINAL | Modifier.SYNCHRONIZED | Modifier.NATIVE | Modifier.ABSTRACT | Modifier.STRICT);
                if ((m & Modifier.PRIVATE) == 0) {
                    dout.writeUTF("<init>");
                    dout.writeInt(m);
                    dout.writeUTF(consSigs[i][0].replace('/', '.'));
                }
            }
            String[][] methSigs = new String[methods.length][];
            for (int i = 0; i < methods.length; i++)
                methSigs[i] = new String[] {methods[i].getName(), signature(methods[i].getParameterTypes(), methods[i].getReturnType()),
                        String.valueOf(methods[i].getModifiers())};
            Arrays.sort(methSigs, new Comparator() {
                public int compare(Object a, Object b) {
                    String[] x = (String[]) a, y = (String[]) b;
                    int c = x[0].compareTo(y[0]);
                    return c != 0 ? c : x[1].compareTo(y[1]);
                }
            });
            for (int i = 0; i < methSigs.length; i++) {
                int m = Integer.parseInt(methSigs[i][2]) & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC
                        | Modifier.FINAL | Modifier.SYNCHRONIZED | Modifier.NATIVE | Modifier.ABSTRACT | Modifier.STRICT);
                if ((m & Modifier.PRIVATE) == 0) {
                    dout.writeUTF(methSigs[i][0]);
                    dout.writeInt(m);
                    dout.writeUTF(methSigs[i][1].replace('/', '.'));
                }
            }
            dout.flush();
            byte[] hash = MessageDigest.getInstance("SHA").digest(bout.toByteArray());
            long suid = 0;
            for (int i = Math.min(hash.length, 8) - 1; i >= 0; i--) suid = (suid << 8) | (hash[i] & 0xFF);
            return suid;
        } catch (IOException e) {
            throw new InternalError(e.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException(e.getMessage());
        }
    }
}
