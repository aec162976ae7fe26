package oracle.jsp.parse;

/**
 * A piece of an attribute value or template text: literal text or one EL expression ("${...}"),
 * with the index of its function mapper when the expression calls EL functions.
 */
public class JspAttributeValuePiece {
  private final boolean elPiece;
  private String piece;
  private final boolean escapingText;
  public boolean isElFunction;
  /**
   * -1 means the expression has no function mapper.
   */
  public int elFunctionNum = -1;

  /** @param escapingText the literal text came from an escaped "\${" */
  public JspAttributeValuePiece(boolean elPiece, String piece, boolean escapingText) {
    this.elPiece = elPiece;
    this.piece = piece;
    this.escapingText = escapingText;
  }

  public boolean isELPiece() {
    return elPiece;
  }

  public String getPiece() {
    return piece;
  }

  public void setPiece(String piece) {
    this.piece = piece;
  }

  public boolean isEscapingText() {
    return escapingText;
  }
}
