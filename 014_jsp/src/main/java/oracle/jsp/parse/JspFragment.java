package oracle.jsp.parse;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One fragment (a simple tag's body or a fragment attribute) being emitted: its number in the
 * page's fragment class, the variable of the tag it belongs to, and the emit state its body code
 * is written with.
 */
public class JspFragment {
  private final int fragId;
  private final String tagVarName;
  private final StringWriter code = new StringWriter();
  private final JspEmitState out;

  /**
   * fragId is the fragment's position in the support class, and it selects the invoke case.
   */
  public JspFragment(int fragId, String tagVarName, JspEmitState page) {
    this.fragId = fragId;
    this.tagVarName = tagVarName;
    // Shares the page's static texts but writes to its own buffer, and adds nothing to the line
    // map.
    this.out = new JspEmitState(page, new PrintWriter(code));
  }

  public int getFragId() {
    return fragId;
  }

  public String getTagVarName() {
    return tagVarName;
  }

  /** The emit state that writes the fragment's body. */
  public JspEmitState getOut() {
    return out;
  }

  /** The body code written so far. */
  public String getCode() {
    return code.toString();
  }
}
