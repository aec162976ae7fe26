package oracle.jsp.parse;

/**
 * The page itself as a bean ("this"): its class is the page's superclass, loaded on creation so
 * that properties of the page can be looked up.
 */
public class JspThisBeanInfo extends JspBeanInfo {
  public JspThisBeanInfo(String name, String className, JspParseState st) {
    super(name, className, 1);
    // The bean class is loaded right away, so it must be loadable while the page is parsed.
    loadBean(st);
  }
}
