/*
 * Adds a marker interface to a class's bytecode through an ASM visitor chain. transformClass reads
 * the bytes and passes the class header through visit, which appends the marker unless it or a
 * subinterface of it is already declared, then writes the result. New bytes are returned only when
 * something was appended; otherwise the result is null, so the caller can keep the original class.
 */
package com.dorbevel.server.ejb;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.attrs.Attributes;

public class MarkerInterfaceEnhancer extends ClassAdapter {
    
    private Class markerInterface;
    /**
     * Set only when visit appends the marker; read by wasEnhanced.
     */
    private boolean enhanced;

    public MarkerInterfaceEnhancer(Class markerInterface, ClassVisitor visitor) {
        super(visitor);
        this.markerInterface = markerInterface;
    }
    
    public boolean wasEnhanced() {
        return this.enhanced;
    }
    
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        String[] newInterfaces;
        // With no declared interfaces, the new one-slot array holds just the marker, which is
        // filled in below.
        if ( (interfaces == null) || (interfaces.length == 0) ) {
            newInterfaces = new String[1];
        } else {
            // first search to avoid duplicate entries in interfaces
            for (int i = 0; i < interfaces.length; i++) {
                // ASM passes internal names with slashes, for example java/io/Serializable, so the
                // marker is compared in the same form.
                if (interfaces[i].equals(Type.getType(this.markerInterface).getInternalName())) {
                    // interface already present
                    super.visit(version, access, name, signature, superName, interfaces);
                    return;
                }
                // interface not found, maybe one of its super-interfaces?
                try {
                    // Converts the internal name to a binary name and loads it with this class's
                    // own loader. An interface that loader cannot find is treated as unrelated,
                    // and the search moves on.
                    Class interfaceClass = getClass().getClassLoader().loadClass(interfaces[i].replace('/', '.'));
                    if (this.markerInterface.isAssignableFrom(interfaceClass)) {
                        // interface is subinterface of markerinterface
                        super.visit(version, access, name, signature, superName, interfaces);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    // ignore
                }
            }

            // interface not present yet --> extend array accordingly
            newInterfaces = new String[interfaces.length + 1];
            // Copies every existing name and leaves the last slot for the marker. For example, two
            // interfaces give a three-slot array with slots 0 and 1 copied.
            System.arraycopy(interfaces, 0, newInterfaces, 0, newInterfaces.length - 1);
        }

        // extend array with name of the new marker interface
        newInterfaces[newInterfaces.length - 1] = Type.getType(this.markerInterface).getInternalName();
        super.visit(version, access, name, signature, superName, newInterfaces);
        // Only this path sets the flag. The early returns leave it false, which makes
        // transformClass return null.
        this.enhanced = true;
    }
    
    public static byte[] transformClass(String className, byte[] bytes, Class markerInterface) {
        byte[] newBytes;
        ClassWriter cw = new ClassWriter(true, true);
        MarkerInterfaceEnhancer mCv = new MarkerInterfaceEnhancer(markerInterface, cw);
        ClassReader cr = new ClassReader(bytes);
        // The final false keeps debug information in the rewritten class.
        cr.accept(mCv, Attributes.getDefaultAttributes(), false);
        if (mCv.wasEnhanced())
            newBytes = cw.toByteArray();
        else
            newBytes = null;
        return newBytes;
    }
    
}
