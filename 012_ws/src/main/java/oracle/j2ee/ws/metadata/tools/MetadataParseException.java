package oracle.j2ee.ws.metadata.tools;

/** The text of an annotation tag cannot be parsed or does not fit its annotation interface. */
public class MetadataParseException extends Exception {
    /**
     * Checked, so callers must handle malformed tag text.
     */
    public MetadataParseException(String message) { super(message); }
}
