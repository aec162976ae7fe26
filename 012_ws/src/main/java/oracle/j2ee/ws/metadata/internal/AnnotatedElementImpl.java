/*
 * Holds the annotations parsed for one element in insertion order and answers queries by interface
 * type. It hands out the object each AnnotationImpl returns from getProxy, not the AnnotationImpl
 * itself.
 */
package oracle.j2ee.ws.metadata.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.j2ee.ws.metadata.AnnotatedElement;
import oracle.j2ee.ws.metadata.Annotation;

/** An annotated element holding the parsed tag annotations; each is served as a proxy of its interface. */
public class AnnotatedElementImpl implements AnnotatedElement {
    private String m_elementName;
    private final List m_annotations = new ArrayList();

    public String getElementName() { return m_elementName; }

    public void setElementName(String elementName) { m_elementName = elementName; }

    public void addAnnotation(AnnotationImpl annotation) {
        // A null annotation is skipped, so it is never counted or returned.
        if (annotation != null) m_annotations.add(annotation);
    }

    public Annotation[] getAnnotation(Class annotationType) {
        List found = new ArrayList();
        for (int i = 0; i < m_annotations.size(); i++) {
            AnnotationImpl a = (AnnotationImpl) m_annotations.get(i);
            // isAssignableFrom also matches subinterfaces, so asking for ClassAnnotation returns
            // every class-level annotation held, and Annotation.class returns all of them.
            if (annotationType.isAssignableFrom(a.getType())) found.add(a.getProxy());
        }
        return (Annotation[]) found.toArray(new Annotation[found.size()]);
    }

    public boolean isAnnotationPresent(Class annotationType) {
        // Builds the full result array only to test whether it is empty.
        return getAnnotation(annotationType).length > 0;
    }

    public Annotation[] getAnnotations() {
        Annotation[] all = new Annotation[m_annotations.size()];
        for (int i = 0; i < all.length; i++) all[i] = (Annotation) ((AnnotationImpl) m_annotations.get(i)).getProxy();
        return all;
    }
}
