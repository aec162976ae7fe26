package oracle.jsp.runtime;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/** A compiled tag file: it can describe itself as a tag of the given library. */
public interface OracleTagFile {
  /**
   * Describes this tag file as a tag of tlib.
   */
  TagInfo getTagInfo(TagLibraryInfo tlib);
}
