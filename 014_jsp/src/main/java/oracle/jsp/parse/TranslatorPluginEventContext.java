package oracle.jsp.parse;

/**
 * What a translator plugin sees of an event: the translator's named attributes and, for a parse
 * exception event, the exception.
 */
public class TranslatorPluginEventContext {
  private final TranslatorPluginSupport support;
  private final JspParseException exception;

  /**
   * exception is null for every event except a parse exception.
   */
  public TranslatorPluginEventContext(TranslatorPluginSupport support, JspParseException exception) {
    this.support = support;
    this.exception = exception;
  }

  public JspParseException getJspParseException() {
    return exception;
  }

  /** An attribute of the translation ("params", "parse.state", "emit.state", "current.tag"). */
  public Object getAttribute(String name) {
    // Read from the support at call time, so the value is the current one, not a copy taken when
    // the event fired.
    return support.getAttribute(name);
  }
}
