/*
 * Gathers web-service metadata from a javadoc run into an AnnotatedElementMap. Javadoc calls the
 * static start, which runs execute on one shared instance. execute walks each class and then its
 * fields and methods. Each non-standard @tag is resolved to a tag class, checked against the
 * element kind, and parsed into an AnnotationImpl. Java annotations on classes and methods are
 * also turned into AnnotationImpl objects when tagToInterface knows their type. The outcome and
 * any exception stay in static fields for callers to read after javadoc returns.
 */
package oracle.j2ee.ws.metadata.tools;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationValue;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.j2ee.ws.metadata.AnnotatedElementMap;
import oracle.j2ee.ws.metadata.ClassAnnotation;
import oracle.j2ee.ws.metadata.FieldAnnotation;
import oracle.j2ee.ws.metadata.MethodAnnotation;
import oracle.j2ee.ws.metadata.internal.AnnotatedElementImpl;
import oracle.j2ee.ws.metadata.internal.AnnotatedElementMapImpl;
import oracle.j2ee.ws.metadata.internal.AnnotationImpl;
import oracle.j2ee.ws.metadata.tag.DocumentWrapper;
import oracle.j2ee.ws.metadata.tag.HandlerChain;
import oracle.j2ee.ws.metadata.tag.SOAPBinding;
import oracle.j2ee.ws.metadata.tag.SOAPInputHeader;
import oracle.j2ee.ws.metadata.tag.SOAPMessageHandler;
import oracle.j2ee.ws.metadata.tag.SOAPOperation;
import oracle.j2ee.ws.metadata.tag.SOAPOutputHeader;
import oracle.j2ee.ws.metadata.tag.SchemaImport;
import oracle.j2ee.ws.metadata.tag.WebMethod;
import oracle.j2ee.ws.metadata.tag.WebParam;
import oracle.j2ee.ws.metadata.tag.WebService;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

/**
 * Oracle's extension to the JDK such that one can invoke as a doclet from running
 * Javadoc using the JDK then this doclet can collect Oracle defined metadata
 * annotations.
 * <p>
 * It reads metadata annotations defined as javadoc @tag's, and the JSR-181 (javax.jws) Java
 * annotations that stand for the same tags.
 */
public class MetadataDoclet {
    /**
     * Shared instance that getDefault creates and reset drops.
     */
    private static MetadataDoclet doclet = null;
    /**
     * Holds the last exception caught by start. Only reset clears it, so a later successful start
     * leaves an earlier error in place.
     */
    private static Exception error = null;

    /**
     * Entries keep the leading '@' because isBuiltInTag compares them with Tag.name() as an exact
     * string.
     */
    private static ArrayList builtInTags = new ArrayList();
    static {
        builtInTags.add("@author");
        builtInTags.add("@deprecated");
        builtInTags.add("@exception");
        builtInTags.add("@link");
        builtInTags.add("@return");
        builtInTags.add("@param");
        builtInTags.add("@see");
        builtInTags.add("@serial");
        builtInTags.add("@serialData");
        builtInTags.add("@serialField");
        builtInTags.add("@since");
        builtInTags.add("@throws");
        builtInTags.add("@version");
    }

    /**
     * Per-instance result, emptied at the start of each execute, so a map obtained earlier changes
     * when the doclet runs again.
     */
    private AnnotatedElementMapImpl map = new AnnotatedElementMapImpl();
    /**
     * Maps tag names and Java annotation qualified names to tag interface class names. getClass
     * consults it before any class lookup, and addAnnotations skips annotation types that have no
     * entry. Aliases can differ from the target name, for example oracle.ws.ParamPart resolves to
     * WebParam.
     */
    private static HashMap tagToInterface = new HashMap();
    static {
        tagToInterface.put("oracle.jws.SchemaImport",SchemaImport.class.getName());
        tagToInterface.put("oracle.jws.WebService",WebService.class.getName());
        tagToInterface.put("oracle.jws.SOAPBinding",SOAPBinding.class.getName());
        tagToInterface.put("oracle.jws.SOAPMessageHandler",SOAPMessageHandler.class.getName());
        tagToInterface.put("oracle.jws.WebMethod",WebMethod.class.getName());
        tagToInterface.put("webmethod",WebMethod.class.getName());
        tagToInterface.put("oracle.jws.DocumentWrapper",DocumentWrapper.class.getName());
        tagToInterface.put("oracle.jws.WebParam",WebParam.class.getName());
        // tags in the oracle.ws namespace
        tagToInterface.put("oracle.ws.SchemaImport",SchemaImport.class.getName());
        tagToInterface.put("oracle.ws.WebService",WebService.class.getName());
        tagToInterface.put("oracle.ws.SOAPBinding",SOAPBinding.class.getName());
        tagToInterface.put("oracle.ws.HandlerChain",HandlerChain.class.getName());
        tagToInterface.put("oracle.ws.SOAPMessageHandler",SOAPMessageHandler.class.getName());
        tagToInterface.put("oracle.ws.WebMethod",WebMethod.class.getName());
        tagToInterface.put("webmethod",WebMethod.class.getName());
        tagToInterface.put("oracle.ws.DocumentWrapper",DocumentWrapper.class.getName());
        tagToInterface.put("oracle.ws.ParamPart",WebParam.class.getName());
        tagToInterface.put("oracle.ws.SOAPInputHeader", SOAPInputHeader.class.getName());
        tagToInterface.put("oracle.ws.SOAPOutputHeader", SOAPOutputHeader.class.getName());
        tagToInterface.put("oracle.ws.SOAPOperation", SOAPOperation.class.getName());
        // JSR-181 Java annotations
        tagToInterface.put("javax.jws.WebService",WebService.class.getName());
        tagToInterface.put("javax.jws.WebMethod",WebMethod.class.getName());
        tagToInterface.put("javax.jws.soap.SOAPBinding",SOAPBinding.class.getName());
    }

    /**
     * Set by each start call; reset does not touch it.
     */
    private static boolean succeeded = false;

    /**
     * After reset, the next getDefault builds a fresh instance with an empty map. The succeeded
     * flag keeps its last value.
     */
    public static void reset() {
      doclet = null;
      error = null;
    }

    /**
     * Creates the instance on first use under the class lock. The second check inside the lock
     * makes a caller that lost the race reuse the instance already made.
     */
    public static MetadataDoclet getDefault() {
        if (doclet == null) {
            synchronized (MetadataDoclet.class) {
                if (doclet == null) {
                    doclet = new MetadataDoclet();
                }
            }
        }
        return doclet;
    }

    /**
     * Doclet entry point that javadoc calls by name. The return value reports whether execute
     * finished without throwing; every exception is caught and stored rather than passed to
     * javadoc.
     */
    public static boolean start(RootDoc rootDoc) {
        MetadataDoclet doclet = getDefault();
        try {
            doclet.execute(rootDoc);
            succeeded = true;
        }
        catch (MetadataTagException e) {
            succeeded = false;
            error = e;
        }
        catch (Exception e) {
            succeeded = false;
            error = e;
        }
        return succeeded;
    }

    protected MetadataDoclet() {
    }

    /**
     * Returns the live map, not a snapshot.
     */
    public AnnotatedElementMap getAnnotatedElementMap() {
        return map;
    }

    /**
     * Stops at the first class that throws, so the map then holds only the classes processed
     * before it.
     */
    protected void execute(RootDoc rootDoc) throws MetadataTagException {
        map.clear();

        ClassDoc[] classDoc = rootDoc.classes();
        for (int i=0; i < classDoc.length; ++i) {
            process(classDoc[i]);
        }
    }

    /**
     * The class name is recorded as encountered even when it carries no metadata. An element is
     * created only once the first annotation is accepted, so unannotated classes never get an
     * element.
     */
    protected void process(ClassDoc classDoc) throws MetadataTagException {
        String name = classDoc.qualifiedName();
        map.addtEncounteredClassName(name);
        AnnotatedElementImpl element=null;

        Tag[] tags = classDoc.tags();
        for (int i=0; i < tags.length; ++i) {
            // Standard javadoc tags such as @param are never treated as metadata.
            if (isBuiltInTag(tags[i]))
                continue;

            AnnotationImpl attribute=null;
            try {
                attribute = createAttribute(classDoc,tags[i],ClassAnnotation.class);
                // element type 0: class
                if (! attribute.isValidForElementType(0)) {
                    throw new WrongAttributeTypeException();
                }
            } catch (final ClassNotFoundException e) {
                // An unresolvable tag name is only a warning and the tag is skipped. The exception
                // object here just supplies the tag position and name for the message.
                // substring(1) drops the '@'.
                MetadataTagException mte = new MetadataTagException(
                    tags[i],
                    "ignore unrecognized Tag '"
                        + tags[i].name().substring(1)
                        + "' of class: " + name);
                AssemblerMessages.warningIgnoreUnrecognizedTag(
                    mte.getTag().position(),
                    mte.getTag().name(),
                        tags[i].name().substring(1),
                        name);
                continue;
            } catch (WrongAttributeTypeException e) {
                // A known tag that is wrong for this element kind aborts the whole run instead of
                // being skipped.
                throw new MetadataTagException(
                    tags[i],
                    tags[i].name().substring(1)
                        + "' not valid for class: " + name);
            } catch (MetadataParseException mpe) {
                throw new MetadataTagException(tags[i], mpe.getLocalizedMessage());
            }

            // Created lazily, so every tag of this class goes into the same single element.
            if (element == null) {
                element = new AnnotatedElementImpl();
                element.setElementName(name);
                map.addAnnotatedElement(element);
            }

            element.addAnnotation(attribute);
        }
        // Java annotations join the same element. element may still be null here, in which case
        // addAnnotations creates and registers it.
        addAnnotations(element, name, classDoc.annotations());

        // Fields and methods are handled after the class's own annotations. An error in any of
        // them aborts the class.
        FieldDoc[] fieldDocs = classDoc.fields();
        for (int i=0; i < fieldDocs.length; ++i) {
            process(classDoc, fieldDocs[i]);
        }

        MethodDoc[] methodDocs = classDoc.methods();
        for (int i=0; i < methodDocs.length; ++i) {
            process(classDoc, methodDocs[i]);
        }
    }

    /**
     * Same flow as the class case, using FieldAnnotation and element type 1. Java annotations on
     * fields are not read.
     */
    protected void process(ClassDoc classDoc, FieldDoc fieldDoc) throws MetadataTagException {
        String name = fieldDoc.qualifiedName();
        AnnotatedElementImpl element=null;

        Tag[] tags = fieldDoc.tags();
        for (int i=0; i < tags.length; ++i) {
            if (isBuiltInTag(tags[i]))
                continue;

            AnnotationImpl attribute=null;
            try {
                attribute = createAttribute(classDoc,tags[i],FieldAnnotation.class);
                // element type 1: field
                if (! attribute.isValidForElementType(1)) {
                    throw new WrongAttributeTypeException();
                }
            } catch (final ClassNotFoundException e) {
                MetadataTagException mte = new MetadataTagException(
                    tags[i],
                    "ignore unrecognized Tag '"
                        + tags[i].name().substring(1)
                        + "' of field: " + name);
                // Unlike the class warning, this one carries no source position.
                AssemblerMessages.warningUnrecognizedTagField(
                    tags[i].name().substring(1),
                    name
                );
                continue;
            } catch (WrongAttributeTypeException e) {
                throw new MetadataTagException(
                    tags[i],
                    tags[i].name().substring(1)
                        + "' not valid for field: " + name);
            } catch (MetadataParseException mpe) {
                throw new MetadataTagException(tags[i], mpe.getLocalizedMessage());
            }

            if (element == null) {
                element = new AnnotatedElementImpl();
                element.setElementName(name);
                map.addAnnotatedElement(element);
            }

            element.addAnnotation(attribute);
        }
    }

    protected void process(ClassDoc classDoc, MethodDoc methodDoc) throws MetadataTagException {
        // The signature is appended so overloads become separate elements, for example "a.B.m"
        // plus "(int)" gives "a.B.m(int)".
        String name = methodDoc.qualifiedName()+methodDoc.signature();

        Tag[] tags;
        tags = methodDoc.tags();

        AnnotatedElementImpl element=null;
        for (int i=0; i < tags.length; ++i) {
            if (isBuiltInTag(tags[i]))
                continue;

            AnnotationImpl attribute=null;
            try {
                attribute = createAttribute(classDoc,tags[i],MethodAnnotation.class);
                // element type 2: method
                if (! attribute.isValidForElementType(2)) {
                    throw new WrongAttributeTypeException();
                }
            } catch (final ClassNotFoundException e) {
                MetadataTagException mte = new MetadataTagException(
                    tags[i],
                    "ignore unrecognized Tag '"
                        + tags[i].name().substring(1)
                        + "' of method: " + name);
                // Methods report unrecognized tags through the same warning as fields.
                AssemblerMessages.warningUnrecognizedTagField(
                    tags[i].name().substring(1),
                    name
                );
                continue;
            } catch (WrongAttributeTypeException e) {
                throw new MetadataTagException(
                    tags[i],
                    tags[i].name().substring(1)
                        + "' not valid for method: " + name);
            } catch (MetadataParseException mpe) {
                throw new MetadataTagException(tags[i], mpe.getLocalizedMessage());
            }

            if (element == null) {
                element = new AnnotatedElementImpl();
                element.setElementName(name);
                map.addAnnotatedElement(element);
            }

            element.addAnnotation(attribute);
        }
        // Java annotations on the method are merged into the same element as its @tags.
        addAnnotations(element, name, methodDoc.annotations());
    }

    /**
     * Adds the Java annotations that tagToInterface maps to a tag interface to element (created
     * when null). Members the tag interface does not declare are left out; enum constants give
     * their names.
     */
    protected void addAnnotations(AnnotatedElementImpl element, String name, AnnotationDesc[] annotations)
        throws MetadataTagException {
        // Only annotation types listed in tagToInterface are converted; others are ignored without
        // a warning.
        for (int i=0; i < annotations.length; ++i) {
            String type = annotations[i].annotationType().qualifiedName();
            String intfName = (String) tagToInterface.get(type);
            if (intfName == null)
                continue;
            AnnotationImpl attribute;
            try {
                // The tag interface is loaded by name. A failure becomes a MetadataTagException
                // naming the annotation type and the element.
                Class clazz = Class.forName(intfName);
                attribute = new AnnotationImpl(clazz);
                AnnotationDesc.ElementValuePair[] pairs = annotations[i].elementValues();
                for (int j=0; j < pairs.length; ++j) {
                    String member = pairs[j].element().name();
                    try {
                        // Only no-argument methods declared on the tag interface count as valid
                        // members. An annotation member with no matching method is dropped
                        // silently.
                        clazz.getMethod(member, new Class[0]);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    attribute.addComponent(member, values(pairs[j].value()));
                }
            } catch (ClassNotFoundException e) {
                throw new MetadataTagException(type + " of " + name + ": " + e);
            } catch (MetadataParseException e) {
                throw new MetadataTagException(type + " of " + name + ": " + e.getLocalizedMessage());
            }
            if (element == null) {
                element = new AnnotatedElementImpl();
                element.setElementName(name);
                map.addAnnotatedElement(element);
            }
            element.addAnnotation(attribute);
        }
    }

    /**
     * Converts an annotation value to quoted strings. A scalar gives one entry: 5 becomes "\"5\"",
     * and an enum constant (a FieldDoc) gives its simple name, so RPC becomes "\"RPC\"". An array
     * gives one entry per element, and an empty array gives an empty result.
     */
    private static String[] values(AnnotationValue value) {
        Object v = value.value();
        if (v instanceof AnnotationValue[]) {
            AnnotationValue[] array = (AnnotationValue[]) v;
            String[] out = new String[array.length];
            for (int i=0; i < array.length; ++i)
                out[i] = values(array[i])[0];
            return out;
        }
        return new String[] {"\"" + (v instanceof FieldDoc ? ((FieldDoc) v).name() : String.valueOf(v)) + "\""};
    }

    /**
     * Internal signal for "tag class not allowed here". Each caller catches it and turns it into a
     * MetadataTagException.
     */
    private static class WrongAttributeTypeException extends Exception {
    }

    protected AnnotationImpl createAttribute(ClassDoc classDoc, Tag tag, Class type)
        throws WrongAttributeTypeException,
               MetadataParseException,
               ClassNotFoundException {

        String name = tag.name().substring(1);
        String text = tag.text();

        int idx = name.indexOf("(");
        // idx must be positive, so a name that starts with '(' is not split.
        if (idx > 0) {
            name = name.substring(0,idx);
            text = tag.name().substring(idx+1, tag.name().length())
                   + text;
        }

        // Throws ClassNotFoundException when the name cannot be resolved. Callers treat that as an
        // unrecognized tag.
        Class clazz = getClass(name,classDoc);

        // type is the element-kind interface, for example FieldAnnotation, so a tag class meant
        // only for methods is refused on a field.
        if (! type.isAssignableFrom(clazz)) {
            throw new WrongAttributeTypeException();
        }

        AnnotationImpl attribute = new AnnotationImpl(clazz);
        // With empty text the annotation has no components. Parse errors come out of the parser as
        // MetadataParseException.
        if (text.length() > 0) {
            MetadataParser parser = new MetadataParser(text);
            while(parser.hasMoreComponents()) {
                MetadataParser.Component component = parser.nextComponent();
                attribute.addComponent(component.getName(),component.getValues());
            }
        }

        return attribute;
    }

    protected boolean isBuiltInTag(Tag tag) {
        return builtInTags.contains(tag.name());
    }

    /**
     * Resolution order: tagToInterface alias, then a direct class lookup. Only for a simple name
     * does it then try single-type imports and after that imported packages.
     */
    protected Class getClass(String name, ClassDoc classDoc) throws ClassNotFoundException {
        String intfName = (String) tagToInterface.get(name);
        if (intfName != null) {
            name = intfName;
        }
        try {
            // Catching Throwable also covers linkage errors thrown while loading the class.
            return Class.forName(name);
        } catch (Throwable t) {
            //attempt to resolve the name using the imports of the java source
            if (name.indexOf('.')!=-1) {
                //fully qualified classname is not found
                throw new ClassNotFoundException(name,t);
            }
            // search through the imported classes.
            ClassDoc[] classes = classDoc.importedClasses();
            // Compares the simple name after the last dot; the first matching import wins. That
            // name is loaded directly, without the tagToInterface lookup, and a failure there
            // propagates instead of falling through to the package search.
            for (int i=0; i < classes.length; ++i) {
                String qualifiedName = classes[i].qualifiedName();
                int index = qualifiedName.lastIndexOf('.');
                if (qualifiedName.substring(index+1).equals(name)) {
                    // found an import.
                    return Class.forName(qualifiedName);
                }
            }
            // search through the imported packages.
            PackageDoc[] packages = classDoc.importedPackages();
            // Packages are tried in import order, and the first package where name loads wins.
            for (int i=0; i < packages.length; ++i) {
                String qualifiedName = packages[i].name()+'.'+name;
                try {
                    return Class.forName(qualifiedName);
                } catch (Throwable t2) {
                    //ignore and continue searching
                }
            }
            // Reached when neither an import nor an imported package supplies the class.
            throw new ClassNotFoundException(name);
        }
    }

    /**
     * Reflects only the most recent start call, or false if start has never run.
     */
    public static boolean isSucceeded() {
        return succeeded;
    }

    /**
     * May hold an exception from an earlier run even after a later run succeeded, until reset is
     * called.
     */
    public static Exception getError() {
        return error;
    }
} // class end
