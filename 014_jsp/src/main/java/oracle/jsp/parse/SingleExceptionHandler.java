package oracle.jsp.parse;

/**
 * Handler for a single JSP parse exception. For event 16, returns 1 when a
 * parse exception is present in the context; otherwise returns 5.
 */
public class SingleExceptionHandler implements TranslatorPlugin {

  /**
   * Subscribes only to event 16; returns 1 when a parse exception is pending.
   */
  @Override
  public long getEventMask() {
    return 16L;
  }

  @Override
  public int event(long type, TranslatorPluginEventContext context) {
    if (type == 16L) {
      JspParseException jpe = context.getJspParseException();

      if (jpe != null) {
        return 1;
      }
    }

    return 5;
  }
}
