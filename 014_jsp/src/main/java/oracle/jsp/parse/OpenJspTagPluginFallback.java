package oracle.jsp.parse;

/**
 * jsp:fallback inside jsp:plugin: its body is template text, written by the default body emission
 * between the NOEMBED tags the enclosing jsp:plugin writes, so browsers without the plug-in show it.
 */
public class OpenJspTagPluginFallback extends OpenJspTagHandler
{
  public OpenJspTagPluginFallback()
  {
    super();
    // The tag name without its prefix, as in jsp:fallback.
    htmlTag = "fallback";
  }
}
