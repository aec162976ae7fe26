// Stand-in for the notification service's body block: builds the XML body of a notification.
package oracle.ons;

public class BodyBlock {
    private final StringBuffer body = new StringBuffer();

    public void putBodyElement(String component, String name, String value) {
        body.append("<").append(component.replace('/', '_')).append(" name=\"").append(esc(name)).append("\">")
                .append(esc(value)).append("</").append(component.replace('/', '_')).append(">\n");
    }

    public void putBody(String xml) {
        body.append(xml);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public String generateBody() {
        return body.toString();
    }
}
