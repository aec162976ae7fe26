/*
 * Base for descriptor fragments whose content lives in a separate document linked by xlink:href.
 * It keeps the href and the referenced document alongside the inherited fragment. Subclasses
 * supply initRefDocument to build a blank referenced document, and they read and write it through
 * setRefDocumentValue and getRefDocumentValue, using the SdConstants string as an XPath from its
 * root.
 */
package oracle.ds.v2.impl.service.engine;

import java.io.InputStream;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdConstants;
import oracle.ds.v2.service.engine.SdRefData;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class DefaultSdRefData
    extends DefaultSdData
    implements SdRefData
{
    /**
     * Href of the referenced document, kept equal to the fragment's xlink:href attribute by
     * setHref.
     */
    protected  String    m_szHref;
    protected  Document  m_xdRefDoc;

    // protected constructor
    protected DefaultSdRefData()
    {
        // A placeholder href marks an instance not yet linked to a document; initRefDocument runs
        // from this constructor, so subclass fields assigned there must not also have field
        // initializers, which would run afterwards and overwrite them.
        m_szHref   =     "__undefined_xlink:href__";
        initRefDocument();
    }

    // constructs from an element referencing an external document
    protected DefaultSdRefData(
                   Element  elem,
                   DServicePkg     pkg,
                   int    iRefType
              )
        throws DServiceException
    {
      super(elem);

      // resolve @xlink:href to instantiate the associated
      // reference document
      try {
           // Any failure here, such as a missing attribute, an href the package cannot resolve or
           // an unparsable stream, is reported as ERR_INVALID_REF_DOC.
           m_szHref = XmlUtil.getXlinkHrefAttribute(elem);
           InputStream is = pkg.resolveHref(m_szHref, iRefType);

           m_xdRefDoc  =  XmlUtil.createXmlDocument(is);
      }
      catch (Exception e) {
          throw new DServiceException(ERR_INVALID_REF_DOC, e);
      }
    }

    // creates the reference document
    abstract protected  void  initRefDocument();

    public String getHref()
    {
       return  m_szHref;
    }

    public void setHref(String szHref)
    {
      // The field and the attribute are updated together so getHref and the serialized fragment
      // agree.
      m_szHref = szHref;
      XmlUtil.setXlinkHrefAttribute(m_elSdFragment, szHref);
    }

    public Document getRefDoc()
    {
       return m_xdRefDoc;
    }

    protected void setRefDocumentValue(
                      SdConstants  path,
                      String       szValue
                  )
                     throws  DServiceException
    {
        // A null path or a null or whitespace-only value returns silently, so a value such as "  "
        // never clears what is already stored.
        if (path == null ||
            szValue == null ||
            szValue.trim().length() == 0) {
             return;
        }

        Node  node = null;
        try {
            // The node is looked up first so that a path with no match gives its own error,
            // ERR_INTERNAL_NODE_NOT_FOUND, before any write is tried.
            node    = XmlUtil.selectNode(
                              m_xdRefDoc.getDocumentElement(),
                              path.toString()
                );
        }
        catch (Exception e) {
              throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }

        if (node ==   null) {
              throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND);
        }

        try {
            XmlUtil.setXPathValue(
                       m_xdRefDoc.getDocumentElement(),
                       path.toString(),
                       szValue
                   );
        }
        catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }

    protected  String  getRefDocumentValue(SdConstants path)
    {
        String  szValue  =  null;
        try {
            // Any exception becomes null, so callers get the same null for a missing node, an
            // empty value and a failed lookup.
            szValue  =  XmlUtil.getNonEmptyXPathValue(
                                m_xdRefDoc.getDocumentElement(),
                                path.toString()
                        );
        }
        catch  (Exception e) {
            szValue = null;
        }

        return  szValue;
    }
}
