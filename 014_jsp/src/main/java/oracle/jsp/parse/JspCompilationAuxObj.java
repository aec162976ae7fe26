package oracle.jsp.parse;

import java.io.Serializable;

/**
 * What a page's translation leaves beside its class (serialized in the .jpa file): the line map
 * for error reports and the files whose change makes the page stale.
 */
public class JspCompilationAuxObj implements Serializable {
  /**
   * Entries in the order the emitter recorded them.
   */
  public LineInfoMapObj[] lineMap;
  /**
   * Files whose change makes the page stale.
   */
  public DependencyFile[] dependentFiles;
}
