/*
 * Adapts a java.lang.instrument ClassFileTransformer to the server's ClassTransformer interface,
 * turning dotted class names into slash-separated internal names and passing null for the loader,
 * the redefined class and the protection domain.
 */
package oracle.toplink.internal.ejb.cmp3.oc4j;

import com.oracle.server.ejb.entitymanager.ClassTransformer;

import oracle.toplink.exceptions.ValidationException;

public class OC4JClassTransformer implements ClassTransformer {

    java.lang.instrument.ClassFileTransformer transformer;
    
    public OC4JClassTransformer(java.lang.instrument.ClassFileTransformer transformer){
        this.transformer = transformer;
    }
    
    public byte[] transform(String classname, byte[] bytes) {
        try{
            return transformer.transform(null, classname.replace('.', '/'), null, null, bytes);
        }catch (java.lang.instrument.IllegalClassFormatException exception){
            // A class-format failure is rethrown unchecked as a ValidationException that names the
            // transformer and the class.
            throw ValidationException.classFileTransformerThrowsException(transformer, classname, exception);
        }
    }
}
