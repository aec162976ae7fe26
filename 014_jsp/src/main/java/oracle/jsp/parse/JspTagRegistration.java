package oracle.jsp.parse;

import javax.servlet.jsp.tagext.TagInfo;

/**
 * A registered tag handler: the JspParseTag class that parses the tag, the TagInfo of a custom
 * tag, whether it is a tag file, and the registration it replaced.
 */
public class JspTagRegistration {
  public String handlerClass;
  public TagInfo taginfo;
  public boolean isTagFile;
  public String tagFilePath;
  /** The registration this one replaced in its table (restored on unregister). */
  public JspTagRegistration overrides;
  /**
   * Set only by the constructor; every constructor except the two-argument one makes the
   * registration removable.
   */
  private final boolean core;

  /** @param core true for the translator's own tags, which can't be unregistered */
  public JspTagRegistration(String handlerClass, boolean core) {
    this.handlerClass = handlerClass;
    this.core = core;
  }

  public JspTagRegistration(String handlerClass) {
    this(handlerClass, false);
  }

  public JspTagRegistration(String handlerClass, TagInfo taginfo) {
    this(handlerClass, false);
    // Custom tags are never core, so they stay removable.
    this.taginfo = taginfo;
  }

  public JspTagRegistration(String handlerClass, TagInfo taginfo, boolean isTagFile, String tagFilePath) {
    this(handlerClass, taginfo);
    this.isTagFile = isTagFile;
    this.tagFilePath = tagFilePath;
  }

  public boolean isRemovable() {
    return !core;
  }
}
