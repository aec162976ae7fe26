package oracle.jsp.parse;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The translator's plugins and named attributes; fires events to the plugins whose mask holds
 * the event.
 */
public class TranslatorPluginSupport {
  /** Answer when no plugin objects: go on. */
  public static final int CONTINUE = 5;

  private final Vector plugins = new Vector();
  private final Hashtable attributes = new Hashtable();

  public void addPlugin(TranslatorPlugin plugin) {
    plugins.addElement(plugin);
  }

  public void clearPlugins() {
    plugins.removeAllElements();
  }

  public void setAttribute(String name, Object value) {
    // A null value removes the name, since Hashtable holds no null values.
    if (value == null)
      attributes.remove(name);
    else
      attributes.put(name, value);
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /** Fires an event; the first plugin answer other than CONTINUE is returned. */
  public int fireEvent(long type) {
    return fire(type, null);
  }

  /** Fires event 16 for a parse exception; 3 means the caller bypasses it. */
  public int fireParseExceptionEvent(JspParseException jpe) {
    return fire(16L, jpe);
  }

  private int fire(long type, JspParseException jpe) {
    TranslatorPluginEventContext ctx = new TranslatorPluginEventContext(this, jpe);
    for (int i = 0; i < plugins.size(); i++) {
      TranslatorPlugin p = (TranslatorPlugin) plugins.elementAt(i);
      // Plugins are asked in the order they were added. One whose mask lacks the event bit is
      // skipped.
      if ((p.getEventMask() & type) != 0) {
        int ret = p.event(type, ctx);
        // The first answer other than CONTINUE ends the loop; later plugins never see the event.
        if (ret != CONTINUE)
          return ret;
      }
    }
    // No plugins, or none objecting, yields CONTINUE.
    return CONTINUE;
  }
}
