/*
 * Models a WSDL portType as an ordered list of operations. The parsing constructor builds one
 * DefaultWsdlOperation per direct wsdl:operation child and gives each the port type's namespace.
 * Lookup, removal and the PortType accessors all work on that list. toXml appends a wsdl:portType
 * element and then lets each operation serialize itself under it in list order.
 */
package oracle.ds.v2.wsdl.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.mutable.MutableWsdlOperation;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPortType;
import oracle.j2ee.ws.client.wsdl.Operation;
import oracle.j2ee.ws.client.wsdl.PortType;

import org.apache.soap.util.xml.QName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultWsdlPortType extends DefaultWsdlNode implements MutableWsdlPortType, PortType {
  private static Logger ms_logger = LoggerFactory.getInstance(DefaultWsdlPortType.class.getName());

  private List         m_lOperations;

  /**
   * Starts empty, with a null name and namespace until the setters are called.
   */
  public DefaultWsdlPortType() {
    m_lOperations = new ArrayList();
  }

  DefaultWsdlPortType(String szName, String szNsUri, Element element, Document wsdldoc) throws WsdlException {
    super(szName, szNsUri, element, wsdldoc);

    initOperations();
  }

  public String getName() {
    return m_szName;
  }

  public void setName(String szName) {
    m_szName = szName;
  }

  public String getTargetNamespace() {
    return m_szNsUri;
  }

  public void setTargetNamespace(String szNsUri) {
    m_szNsUri = szNsUri;
  }

  /**
   * Copies the operations into a new array in list order, so changes to the array do not affect
   * the port type.
   */
  public WsdlOperation[] getWsdlOperations() throws WsdlException {
    int             iSize = m_lOperations.size();
    WsdlOperation[] wops  = new WsdlOperation[iSize];
    ListIterator    li    = m_lOperations.listIterator();
    int             i     = 0;

    while (li.hasNext()) {
      wops[i++] = (WsdlOperation)li.next();
    }

    return wops;
  }

  public WsdlOperation getWsdlOperation(String szName) throws WsdlException {
    return getWsdlOperation(szName, null, null);
  }

  /**
   * Returns the first operation in list order that matches. A null input or output name skips that
   * filter, which lets overloaded operations be told apart by message names. Every element is cast
   * to DefaultWsdlOperation, so only that class can be searched here.
   */
  public WsdlOperation getWsdlOperation(String szName, String szInputName, String szOutputName) throws WsdlException {
    DefaultWsdlOperation op = null;
    DefaultWsdlOperation tmpOp;
    ListIterator         li = m_lOperations.listIterator();

    while (li.hasNext()) {
      tmpOp = (DefaultWsdlOperation)li.next();
        if (tmpOp.getName().equals(szName) &&
          ((szInputName == null) || tmpOp.getInput().getName().equals(szInputName)) &&
          ((szOutputName == null) || tmpOp.getOutput().getName().equals(szOutputName))) {
        op = tmpOp;

        break;
      }
    }

    return op;
  }

  public void addWsdlOperation(MutableWsdlOperation mwop) throws WsdlException {
    m_lOperations.add(mwop);
  }

  public WsdlOperation removeWsdlOperation(String szName) throws WsdlException {
      return removeWsdlOperation(szName, null, null);
  }

  /**
   * If nothing matches, op is null and the list is left as it was, unless a null element was added
   * to it.
   */
  public WsdlOperation removeWsdlOperation(String szName, String szInputName, String szOutputName) throws WsdlException {
    WsdlOperation op = getWsdlOperation(szName, szInputName, szOutputName);

    m_lOperations.remove(op);

    return op;
  }

  public void toXml(Element elDefinitions) throws WsdlException {
    Document wsdlDoc = elDefinitions.getOwnerDocument();

    Element elPortType;

    elPortType = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:portType");
    elPortType.setAttribute("name", m_szName);

    elDefinitions.appendChild(elPortType);

    ListIterator li = m_lOperations.listIterator();

    while (li.hasNext()) {
      MutableWsdlOperation mwop = (MutableWsdlOperation)li.next();

      mwop.toXml(elPortType);
    }
  }

  /**
   * The list is created before the try block, so it exists even when the port type has no
   * operations. Any failure, including one from building an operation, is rethrown as a syntax
   * error.
   */
  private void initOperations() throws WsdlException {
    m_lOperations = new ArrayList();

    try {
      ///////////////////////////////////////////
      // Iterate the portType children
      ///////////////////////////////////////////
      Element  elOperation;
      String   szXpath = "./wsdl:operation";
      NodeList nl      = XmlUtil.selectElements(m_wsdlElement, szXpath);
      int      iLength = nl.getLength();

      if (iLength == 0)
        return;

      for (int i = 0; i < iLength; i++) {
        elOperation = (Element)nl.item(i);

        String     szName = elOperation.getAttribute("name");
        WsdlOperation wsdlop = new DefaultWsdlOperation(szName, m_szNsUri, elOperation, m_wsdldoc);

        m_lOperations.add(wsdlop);
      }
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

  // Implement PortType

  public QName getQName() {
      // Combines the target namespace and the local name.
      return new QName(getTargetNamespace(), getName());
  }

  public Operation getOperation(String name, String inputName, String outputName) {
      Operation op = null;
      try {
          op = (Operation) getWsdlOperation(name, inputName, outputName);
      } catch (WsdlException e) {
          ms_logger.info(e);
      }
      return op;
  }

  public List getOperations() {
      // Returns the live list, so additions made through it are included by toXml and the lookup
      // methods.
      return m_lOperations;
  }


}
