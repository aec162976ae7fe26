/*
 * Holds one renderer entry of a service descriptor: an integer renderer type, a referenced
 * document and an sd:RENDERER element fragment, the last two in fields inherited from
 * DefaultSdRefData. Attribute values are read back through the superclass fragment lookup, and
 * setValue writes them by mapping each SdRendererConstants path to one attribute name. The
 * referenced document is either passed in, read from an element of a package, or loaded by
 * initRefDocument from the identify.xslt resource, and getRendererDocument returns whatever
 * getRefDoc yields.
 */
package oracle.ds.v2.impl.service.engine;

import java.io.InputStream;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdRenderer;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdRenderer extends DefaultSdRefData
                      implements MutableSdRenderer {

  private static final String IDENTIFY_XSLT = "identify.xslt";

  private int m_iRendererType;

  /**
   * Being private, a no-argument constructor is unavailable to callers, so every renderer gets an
   * explicit type.
   */
  private DefaultSdRenderer() {}

  public DefaultSdRenderer(int iRendererType) {
    m_iRendererType = iRendererType;
  }

  public DefaultSdRenderer(int iRendererType, Document xslDoc) {
    m_iRendererType = iRendererType;
    // Stores the given document as the referenced document as is, with no resource loading.
    m_xdRefDoc = xslDoc;
  }

  /**
   * Reads the fragment and its reference from elem within pkg through the superclass, passing
   * HREF_RENDERER as the reference kind.
   */
  DefaultSdRenderer(Element elem, DServicePkg pkg, int iRendererType) throws DServiceException {
    super(elem, pkg, SdHrefTypes.HREF_RENDERER);
    m_iRendererType = iRendererType;
  }

  protected void initElement() {
    Document xmldoc = XmlUtil.createXmlDocument();
    // setValue writes its attributes on this root element.
    Element elRenderer = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:RENDERER");
    xmldoc.appendChild(elRenderer);
    m_elSdFragment = xmldoc.getDocumentElement();
  }

  protected void initRefDocument() {
    try {
      // Class.getResourceAsStream resolves the name relative to this class's package.
      InputStream isIndentXslt = getClass().getResourceAsStream(IDENTIFY_XSLT);
      m_xdRefDoc = XmlUtil.createXmlDocument(isIndentXslt);
      m_szHref = "__undefined_xlink:href__";
    } catch (Exception e) {
      // The failure is only printed, so m_szHref stays unassigned.
      System.err.println("Cannot find "+IDENTIFY_XSLT);
    }
  }

  public String getValue(SdRendererConstants path) {
    return super.getSdFragmentValue(path);
  }

  public void setValue(SdRendererConstants path, String value) throws DServiceException {
    // Any other path leaves the fragment unchanged.
    if (path == SdRendererConstants.TYPE) {
      m_elSdFragment.setAttribute("type", value);
    } else if (path == SdRendererConstants.USE) {
      m_elSdFragment.setAttribute("use", value);
    } else if (path == SdRendererConstants.STYLE) {
      m_elSdFragment.setAttribute("style", value);
    } else if (path == SdRendererConstants.ENCODING_STYLE) {
      m_elSdFragment.setAttribute("encodingStyle", value);
    } else if (path == SdRendererConstants.NAMESPACE) {
      m_elSdFragment.setAttribute("namespace", value);
    }
  }

  public int getRendererType() {
    return m_iRendererType;
  }

  public Document getRendererDocument() {
    return getRefDoc();
  }
}
