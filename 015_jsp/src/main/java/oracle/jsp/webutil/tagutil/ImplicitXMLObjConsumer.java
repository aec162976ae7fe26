package oracle.jsp.webutil.tagutil;

import javax.servlet.jsp.JspTagException;

import oracle.xml.parser.v2.XMLDocument;

/**
 * A tag that takes the XML document produced by a nested tag as its implicit input (see
 * TagUtil.setToXMLObj).
 */
public interface ImplicitXMLObjConsumer {
  /**
   * Receives the nested tag's document; a failure is reported as JspTagException.
   */
  void setImplicitFromXMLObj(XMLDocument xmlDoc) throws JspTagException;
}
