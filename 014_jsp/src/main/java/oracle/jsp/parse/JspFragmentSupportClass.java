/*
 * Collects a page's fragments while the page is emitted and then writes one nested class whose
 * instances stand for them. Each fragment's id is its position in creation order. The generated
 * invoke switches on that id to call the private method holding that fragment's body. Bodies are
 * written through each fragment's own emit state and are copied in only when emit runs, so emit
 * must come after every createFragment.
 */
package oracle.jsp.parse;

import java.util.Vector;

/**
 * The page's fragment class: one nested class extending javax.servlet.jsp.tagext.JspFragment
 * whose invoke runs the body of fragment number fragId. Fragments are created while the page is
 * emitted; their bodies are collected and the class is written after the service method.
 */
public class JspFragmentSupportClass {
  private final String className;
  private final JspParseState st;
  private final Vector fragments = new Vector();

  public JspFragmentSupportClass(String pageClassName, JspParseState st) {
    // A page class named foo gives __ojsp_foo_Fragments; with no class name the result is
    // __ojsp_page_Fragments.
    this.className = "__ojsp_" + (pageClassName == null ? "page" : pageClassName) + "_Fragments";
    this.st = st;
  }

  public String getClassName() {
    return className;
  }

  public boolean fragmentExists() {
    return fragments.size() > 0;
  }

  /** A new fragment of the tag; its body is written through the fragment's emit state. */
  public JspFragment createFragment(JspParseTag tag, String tagVarName) {
    // The id is the count before adding, so fragments are numbered 0, 1, 2 in creation order. The
    // fragment's emit state shares the current state's static texts and line map.
    JspFragment f = new JspFragment(fragments.size(), tagVarName, currentState());
    fragments.addElement(f);
    return f;
  }

  private JspEmitState currentState() {
    // The current emit state is the one the plugin support holds under the attribute emit.state.
    return (JspEmitState) st.tps.getAttribute("emit.state");
  }

  /** Ends the fragment's body. */
  public void closeFragment(JspFragment frag) {
    // Ends the last line of the body, so the closing brace that emit writes after it starts on a
    // fresh line.
    frag.getOut().println("");
  }

  public void emit(JspEmitState state) {
    // Tag files run against a JspContext and pages against a PageContext. The field, both
    // constructors and getJspContext all use this type.
    String pc = st.isTagFile() ? "javax.servlet.jsp.JspContext" : "javax.servlet.jsp.PageContext";
    state.println("");
    state.iprintln("private static final class " + className + " extends javax.servlet.jsp.tagext.JspFragment {");
    state.indent();
    state.iprintln("private final int __ojsp_fragId;");
    state.iprintln("private final " + pc + " pageContext;");
    state.iprintln("private final javax.servlet.jsp.tagext.JspTag __ojsp_parentTag;");
    state.iprintln("private final javax.servlet.jsp.el.VariableResolver __ojsp_varRes;");
    state.iprintln("private final javax.servlet.jsp.tagext.JspTag[] __ojsp_classicTags;");
    state.println("");
    state.iprintln(className + "(int fragId, " + pc + " pageContext, javax.servlet.jsp.tagext.JspTag parentTag, "
                   + "javax.servlet.jsp.el.VariableResolver varRes) {");
    state.indent();
    state.iprintln("this(fragId, pageContext, parentTag, varRes, null);");
    state.undent();
    state.iprintln("}");
    state.println("");
    state.iprintln(className + "(int fragId, " + pc + " pageContext, javax.servlet.jsp.tagext.JspTag parentTag, "
                   + "javax.servlet.jsp.el.VariableResolver varRes, javax.servlet.jsp.tagext.JspTag[] classicTags) {");
    state.indent();
    state.iprintln("__ojsp_fragId = fragId;");
    state.iprintln("this.pageContext = pageContext;");
    state.iprintln("__ojsp_parentTag = parentTag;");
    state.iprintln("__ojsp_varRes = varRes;");
    state.iprintln("__ojsp_classicTags = classicTags;");
    state.undent();
    state.iprintln("}");
    state.println("");
    state.iprintln("public javax.servlet.jsp.JspContext getJspContext() {");
    state.iprintln("  return pageContext;");
    state.iprintln("}");
    state.println("");
    state.iprintln("public void invoke(java.io.Writer __ojsp_w) throws javax.servlet.jsp.JspException, java.io.IOException {");
    state.indent();
    // With no writer, the body writes to the current out. Otherwise pushBody redirects it, and the
    // finally block pops it again, so the out stack is restored even when the body fails.
    state.iprintln("javax.servlet.jsp.JspWriter out = __ojsp_w == null ? pageContext.getOut() : pageContext.pushBody(__ojsp_w);");
    state.iprintln("try {");
    state.indent();
    state.iprintln("switch (__ojsp_fragId) {");
    for (int i = 0; i < fragments.size(); i++)
      state.iprintln("case " + i + ": __ojsp_invoke" + i + "(out); break;");
    state.iprintln("}");
    state.undent();
    // The per-fragment methods declare Throwable, so any checked exception other than JspException
    // or IOException is wrapped in a JspException to fit invoke's signature.
    state.iprintln("} catch (javax.servlet.jsp.JspException e) {");
    state.iprintln("  throw e;");
    state.iprintln("} catch (java.io.IOException e) {");
    state.iprintln("  throw e;");
    state.iprintln("} catch (RuntimeException e) {");
    state.iprintln("  throw e;");
    state.iprintln("} catch (Throwable t) {");
    state.iprintln("  throw new javax.servlet.jsp.JspException(t);");
    state.iprintln("} finally {");
    state.iprintln("  if (__ojsp_w != null) pageContext.popBody();");
    state.iprintln("}");
    state.undent();
    state.iprintln("}");
    for (int i = 0; i < fragments.size(); i++) {
      JspFragment f = (JspFragment) fragments.elementAt(i);
      state.println("");
      state.iprintln("private void __ojsp_invoke" + i + "(javax.servlet.jsp.JspWriter out) throws Throwable {");
      state.indent();
      // Page bodies may use the implicit objects, so they are declared here from pageContext. A
      // tag file's fragment gets none of them.
      if (!st.isTagFile()) {
        state.iprintln("HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();");
        state.iprintln("HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();");
        state.iprintln("ServletContext application = pageContext.getServletContext();");
        state.iprintln("ServletConfig config = pageContext.getServletConfig();");
        state.iprintln("HttpSession session = pageContext.getSession();");
      }
      // Declares the tag's variable name, bound to the parent tag given to the constructor,
      // together with __jsp_tag_starteval, ahead of the copied body code that follows.
      state.iprintln("javax.servlet.jsp.tagext.JspTag " + f.getTagVarName() + " = __ojsp_parentTag;");
      state.iprintln("int __jsp_tag_starteval;");
      state.print(f.getCode());
      state.undent();
      state.iprintln("}");
    }
    state.undent();
    state.iprintln("}");
  }
}
