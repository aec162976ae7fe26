package oracle.jsp.parse;

import org.w3c.dom.Element;

// ****************************************************************
// JspParsePosition --
//
// Remembering where we are in the source file. These are set up by reader
// (or its friends); inside tags we remember them in the current parseState
// and upon tag exit, we restore the appropriate parent's parseState or just
// throw it away when parsing has ceased.
// ****************************************************************

public class JspParsePosition implements Cloneable
{
  public int    lineNum;
  public String line;
  public String currentSourceFile;
  public Element curXMLSrcElem;  // For error processing

  public JspParsePosition()
  {
  }

  protected JspParsePosition(JspParsePosition pos)
  {
    this.lineNum = pos.lineNum;
    this.line = pos.line;
    this.currentSourceFile = pos.currentSourceFile;
  }

  /**
   * Leaves currentSourceFile as it is, so a cleared position still names its file.
   */
  public void Clear()
  {
    lineNum = 0;
    line = "";
  }

  /**
   * The copy also carries curXMLSrcElem, since super.clone copies every field; the copy
   * constructor does not.
   */
  protected Object clone() throws CloneNotSupportedException, OutOfMemoryError
  {
    JspParsePosition pos = (JspParsePosition)super.clone();
    if (pos != null) {
      pos.lineNum = this.lineNum;
      pos.line = this.line;
      pos.currentSourceFile = this.currentSourceFile;
    }

    return pos;
  }

}
