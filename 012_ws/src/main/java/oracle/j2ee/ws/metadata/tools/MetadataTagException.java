package oracle.j2ee.ws.metadata.tools;

import com.sun.javadoc.Tag;

/** An annotation tag in a javadoc comment (or a Java annotation) is wrong; keeps the tag so its source position can be reported. */
public class MetadataTagException extends Exception {
    private final Tag m_tag;

    public MetadataTagException(Tag tag, String message) {
        // The message starts with the tag's source position.
        super(tag.position() + ": " + message);
        m_tag = tag;
    }

    /** A wrong Java annotation: it has no tag. */
    public MetadataTagException(String message) {
        super(message);
        // getTag returns null for this form, so callers must check before using it.
        m_tag = null;
    }

    public Tag getTag() { return m_tag; }
}
