package oracle.jsp.parse;

/**
 * A listener to the translator's events (1 start, 2 done, 4 before parse, 8 parse done, 16 parse
 * exception, 32/64 around emission, 128..4096 around each tag's emission). event returns 0 to
 * stop, 1 to fail on an exception, 3 to bypass an exception, 5 to go on.
 */
public interface TranslatorPlugin {
  /** The events (bits) this plugin wants. */
  long getEventMask();

  /**
   * Called only for events in getEventMask; the return codes are those listed for the interface.
   */
  int event(long type, TranslatorPluginEventContext context);
}
