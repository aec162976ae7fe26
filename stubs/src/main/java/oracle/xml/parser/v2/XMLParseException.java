// Stand-in for the XML parser's XMLParseException: the errors of one parse, each with its place.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;
import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
    private final List<SAXParseException> errors;

    XMLParseException(List<SAXParseException> errors) {
        super(errors.get(0).getMessage(), errors.get(0).getPublicId(), errors.get(0).getSystemId(),
              errors.get(0).getLineNumber(), errors.get(0).getColumnNumber(), errors.get(0));
        this.errors = new ArrayList<SAXParseException>(errors);
    }

    public int getNumMessages() { return errors.size(); }
    public String getMessage(int i) { return errors.get(i).getMessage(); }
    public int getLineNumber(int i) { return errors.get(i).getLineNumber(); }
    public int getColumnNumber(int i) { return errors.get(i).getColumnNumber(); }
    public String getSystemId(int i) { return errors.get(i).getSystemId(); }

    /** "systemId: line, column: message" for the i-th error. */
    public String formatErrorMessage(int i) {
        SAXParseException e = errors.get(i);
        return (e.getSystemId() != null ? e.getSystemId() + ": " : "") + "line " + e.getLineNumber()
            + ", column " + e.getColumnNumber() + ": " + e.getMessage();
    }
}
