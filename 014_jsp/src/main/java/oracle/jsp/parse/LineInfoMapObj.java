package oracle.jsp.parse;

import java.io.Serializable;

/**
 * Maps generated Java lines back to a JSP source line: the Java lines javaLineNum..javaEndLineNum
 * come from line jspLineNum of jspFileName. lineType 1 maps line by line (offset), 2 names only
 * the file, 3 maps every Java line to the one JSP line.
 */
public class LineInfoMapObj implements Serializable {
  public String jspFileName;
  public int jspLineNum;
  public int javaLineNum;
  /**
   * Stays -1 until the end line is set.
   */
  public int javaEndLineNum = -1;
  public int lineType;
  /** True when the lines come from template text only. */
  public boolean fromTextTag;
  public int lastRealJspLineNum;

  public LineInfoMapObj(String jspFileName, int jspLineNum, int javaLineNum, int lineType) {
    this.jspFileName = jspFileName;
    this.jspLineNum = jspLineNum;
    this.javaLineNum = javaLineNum;
    this.lineType = lineType;
  }

  /** The last entry starting at or before the Java line, or null. */
  public static LineInfoMapObj matchMap(LineInfoMapObj[] map, int javaLine) {
    LineInfoMapObj found = null;
    if (map != null)
      for (int i = 0; i < map.length; i++)
        if (map[i] != null && map[i].javaLineNum <= javaLine
            && (found == null || map[i].javaLineNum >= found.javaLineNum))
          found = map[i];
    return found;
  }
}
