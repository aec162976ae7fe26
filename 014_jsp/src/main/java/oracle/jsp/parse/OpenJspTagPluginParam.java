package oracle.jsp.parse;

/**
 * jsp:param inside jsp:include, jsp:forward or jsp:params: a name and a value (which may be a
 * request-time expression). The enclosing tag writes the code that passes it on.
 */
public class OpenJspTagPluginParam extends OpenJspTagHandler {
  /**
   * Both attributes are required. Only value may be a request-time expression; name must be a
   * plain string.
   */
  private static final OpenJspAVDesc[] avList = {
    new OpenJspAVDesc("name", OpenJspAVDesc.VALUE_IS_STRING, true),
    new OpenJspAVDesc("value", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION, true),
  };

  public OpenJspTagPluginParam() {
    super();
    htmlTag = "param";
  }

  public OpenJspAVDesc[] getAVDescriptions() {
    return avList;
  }
}
