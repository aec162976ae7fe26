package oracle.j2ee.ws.tools.wsa.cli.ant;

/** A nested Ant element carrying a value, as attribute or as nested text. */
public class AntValue {
    private String m_value;

    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = value; }
    public void addText(String text) {
        // Blank text is ignored; pieces are trimmed and joined with no separator, so " a " then
        // "b" gives "ab".
        if (text != null && text.trim().length() > 0) m_value = m_value == null ? text.trim() : m_value + text.trim();
    }
}
