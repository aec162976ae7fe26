package oracle.j2ee.ws.common.processor.model;

/** The model cannot take a change (e.g. a second service of the same name). */
public class ModelException extends Exception {
    public ModelException(String message) { super(message); }
}
