package oracle.j2ee.ws.metadata;

/** The annotated elements found by one metadata run, keyed by element name, plus the classes it went through. */
public interface AnnotatedElementMap {
    AnnotatedElement[] getAllAnnotatedElements();

    /**
     * Looked up by the name getElementName returns.
     */
    AnnotatedElement getAnnotatedElement(String elementName);

    boolean hasAnnotatedElement(String elementName);

    int getAnnotatedElementCount();

    String[] getEncounteredClassNames();
}
