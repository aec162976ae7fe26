package oracle.j2ee.ws.common.metadata.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Run by the assembler's Ant tasks in a separate java process (WSATask.isAnnotationsAvailable):
 * loads the class named by the argument from the class path and exits with 0 when it carries web
 * service (JSR-181, javax.jws) annotations, on the class or on its methods, else with 1.
 */
public class AnnotationsChecker
{
    /**
     * The trailing dot limits matches to javax.jws and its subpackages, not packages that merely
     * start with "javax.jws".
     */
    private static final String ANNOTATIONS_PACKAGE = "javax.jws.";

    public static void main(String[] args)
    {
        // Exit 2 marks a usage error, apart from 1 for "not annotated".
        if (args.length != 1)
        {
            System.err.println("usage: AnnotationsChecker <class name>");
            System.exit(2);
        }
        try
        {
            System.exit(isAnnotated(Class.forName(args[0], false, AnnotationsChecker.class.getClassLoader())) ? 0 : 1);
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            System.err.println("Cannot load " + args[0] + ": " + e);
            System.exit(1);
        }
    }

    public static boolean isAnnotated(Class cls)
    {
        if (hasWebServiceAnnotation(cls.getAnnotations()))
            return true;
        // Only public methods, inherited ones included, are checked. Annotations on non-public
        // methods are not seen.
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++)
            if (hasWebServiceAnnotation(methods[i].getAnnotations()))
                return true;
        return false;
    }

    private static boolean hasWebServiceAnnotation(Annotation[] annotations)
    {
        for (int i = 0; i < annotations.length; i++)
            if (annotations[i].annotationType().getName().startsWith(ANNOTATIONS_PACKAGE))
                return true;
        return false;
    }
}
