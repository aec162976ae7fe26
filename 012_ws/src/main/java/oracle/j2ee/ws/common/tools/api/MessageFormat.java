/*
 * Holds a WSDL binding style and use as trimmed, lowercase strings, and reports document and
 * literal whenever either is unset. The two-argument constructor goes through the setters, so an
 * input such as " RPC " is stored as rpc.
 */
package oracle.j2ee.ws.common.tools.api;

/** WSDL binding style (document or rpc) and use (literal or encoded); unset values mean document/literal. */
public class MessageFormat {
    public static final String DOCUMENT = "document";
    public static final String RPC = "rpc";
    public static final String LITERAL = "literal";
    public static final String ENCODED = "encoded";

    private String m_style;
    private String m_use;

    public MessageFormat() { }

    public MessageFormat(String style, String use) { setStyle(style); setUse(use); }

    public String getStyle() { return m_style == null ? DOCUMENT : m_style; }
    /**
     * Only null clears the value: a blank string is kept as an empty string, so getStyle returns
     * it instead of document, and isDocument is false.
     */
    public void setStyle(String style) { m_style = style == null ? null : style.trim().toLowerCase(); }
    public String getUse() { return m_use == null ? LITERAL : m_use; }
    public void setUse(String use) { m_use = use == null ? null : use.trim().toLowerCase(); }
    public boolean isDocument() { return DOCUMENT.equals(getStyle()); }
    public boolean isLiteral() { return LITERAL.equals(getUse()); }

    public String toString() { return getStyle() + "/" + getUse(); }
}
