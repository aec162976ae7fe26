/*
 * Models one WSDL portType operation, built either from a parsed wsdl:operation element or empty
 * through the public constructor and setters. The parsing constructor resolves the input, output
 * and fault messages against the owning document's wsdl:message elements, then derives the
 * operation style from the order of the input and output children, then splits parameterOrder.
 * toXml writes the state back as a wsdl:operation element, emitting messages in the order the
 * style dictates. The WsdlOperation-style accessors and the Operation-style accessors read the
 * same fields, so a change made through one view is seen by the other.
 */
package oracle.ds.v2.wsdl.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlOperation;
import oracle.j2ee.ws.client.wsdl.Fault;
import oracle.j2ee.ws.client.wsdl.Input;
import oracle.j2ee.ws.client.wsdl.Operation;
import oracle.j2ee.ws.client.wsdl.OperationType;
import oracle.j2ee.ws.client.wsdl.Output;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultWsdlOperation extends DefaultWsdlNode implements MutableWsdlOperation, Operation{
  private static Logger ms_logger = LoggerFactory.getInstance(DefaultWsdlOperation.class.getName());

  /**
   * Marks an operation whose style has not been set; toXml refuses to serialize it and isUndefined
   * reports it.
   */
  private static final int       UNDEFINED_OP_TYPE = -1;

  private        int             m_iOperationType;
  /**
   * Stays null unless parameterOrder is present or setParameterOrdering is called.
   */
  private        List            m_lParamOrder;
  private        MutableWsdlMessage         m_wmsgInput;
  private        MutableWsdlMessage         m_wmsgOutput;
  /**
   * Fault messages keyed by their getName() value; a second fault with the same name replaces the
   * first.
   */
  private        Map             m_mapFaults;

  public DefaultWsdlOperation() {
    m_iOperationType     = UNDEFINED_OP_TYPE;
    m_wmsgInput          = null;
    m_wmsgOutput         = null;
    m_mapFaults          = new HashMap();
  }

  /**
   * Messages are resolved before the style is checked, so an input or output that references an
   * unknown message fails before the count of input and output children is validated.
   */
  DefaultWsdlOperation(String szName, String szTargetNs, Element element, Document wsdldoc) throws WsdlException {
    super(szName, szTargetNs, element, wsdldoc);

    initOperationMessages();
    initOperationType();
    initParameterOrder();
  }

  public int getWsdlStyle() {
    return m_iOperationType;
  }

  public void setWsdlStyle(int iOperationType) {
    m_iOperationType = iOperationType;
  }

  public WsdlMessage getInputMessage() throws WsdlException {
    return m_wmsgInput;
  }

  public void setInputMessage(MutableWsdlMessage wmsgInput) throws WsdlException {
    m_wmsgInput = wmsgInput;
  }

  public WsdlMessage getOutputMessage() throws WsdlException {
    return m_wmsgOutput;
  }

  public void setOutputMessage(MutableWsdlMessage wmsgOutput) throws WsdlException {
    m_wmsgOutput = wmsgOutput;
  }

  public WsdlMessage getFaultMessage(String szName) throws WsdlException {
    return (WsdlMessage)m_mapFaults.get(szName);
  }

  /**
   * Returns the live map, so callers that modify it change what toXml writes.
   */
  public Map getFaultMessages() throws WsdlException {
      return m_mapFaults;
  }

  public void addFaultMessage(MutableWsdlMessage wmsgFault) throws WsdlException {
    m_mapFaults.put(wmsgFault.getName(), wmsgFault);
  }

  public void toXml(Element elPortType) throws WsdlException {
    Document wsdlDoc = elPortType.getOwnerDocument();
    Element  elOperation;

    // The operation element is appended to the port type before the style check, so it is already
    // in the tree when the undefined-style exception is thrown.
    elOperation = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:operation");
    elOperation.setAttribute("name", m_szName);

    elPortType.appendChild(elOperation);

    if (m_iOperationType == UNDEFINED_OP_TYPE)
      throw new WsdlException(ERR_UNDEFINED_OP_STYLE);

    // 1 one-way, 2 request-response, 3 solicit-response, 4 notification
    if (m_iOperationType == REQUEST_RESPONSE) {
      // Each message is written with its own prefix hint; for example, the input asks for "nsin"
      // and the output for "nsout".
      m_wmsgInput.toXml(elOperation,  "wsdl:input",  "nsin");
      m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
    } else if (m_iOperationType == SOLICIT_RESPONSE) {
      m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
      m_wmsgInput.toXml(elOperation,  "wsdl:input",  "nsin");
    } else if (m_iOperationType == ONE_WAY) {
      m_wmsgInput.toXml(elOperation,  "wsdl:input", "nsin");
    } else if (m_iOperationType == NOTIFICATION) {
      m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
    }

    // Each fault gets a numbered prefix hint; two faults receive "nsfault0" and "nsfault1". Which
    // fault gets which number follows HashMap iteration order, not document order.
    if (m_mapFaults != null){
        int i = 0;
       Set entries = m_mapFaults.entrySet();

       Iterator it = entries.iterator();
       while(it.hasNext()){
           Map.Entry entry = (Map.Entry)it.next();
           MutableWsdlMessage msg = (MutableWsdlMessage)entry.getValue();
           msg.toXml(elOperation, "wsdl:fault", "nsfault" + i++);
       }
    }

  }

  private void initOperationMessages() throws WsdlException {
    m_wmsgInput  = getMessage("wsdl:input");
    m_wmsgOutput = getMessage("wsdl:output");
    m_mapFaults  = getMessages("wsdl:fault");
  }

  /**
   * Collects every direct child with the given tag into a map keyed by message name. A
   * WsdlException from resolution passes through unchanged, and any other failure is wrapped as a
   * syntax error.
   */
  private Map getMessages(String szMsgType) throws WsdlException {
    try {
      String      szOpMsgXpath    = XmlUtil.formatXpath("./{0}",szMsgType);
      NodeList    nlMsgs     = XmlUtil.selectElements(m_wsdlElement, szOpMsgXpath);
      HashMap     map = new HashMap();

      for(int i=0; i<nlMsgs.getLength(); i++){
          Element     elOpMsg     = (Element)nlMsgs.item(i);
          MutableWsdlMessage    msg = getMessage(elOpMsg);

          map.put(msg.getName(), msg);
      }
      return map;
    } catch (WsdlException e) {
      throw e;
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

  /**
   * Uses only the first matching child and returns null when there is none, which leaves the input
   * or output field null.
   */
  private MutableWsdlMessage getMessage(String szMsgType) throws WsdlException {
    try {
      String      szOpMsgXpath = XmlUtil.formatXpath("./{0}",szMsgType);
      Element     elOpMsg      = XmlUtil.selectElement(m_wsdlElement, szOpMsgXpath);

      if (elOpMsg == null)
        return null;

      return getMessage(elOpMsg);
    } catch (WsdlException e) {
      throw e;
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

  /**
   * The message attribute is a QName. Its prefix is resolved to a namespace URI through the
   * in-scope declarations of this element, and its local part names the wsdl:message to load.
   */
  private MutableWsdlMessage getMessage(Element elOpMsg) throws WsdlException {
    try {
      String      szMsgName      = elOpMsg.getAttribute("name");
      String      szMsgQName     = elOpMsg.getAttribute("message");
      String      szMsgLocal     = XmlUtil.getLocalName(szMsgQName);
      String      szMsgPrefix    = XmlUtil.getPrefix(szMsgQName);
      String      szMsgNsUri     = XmlUtil.resolveNsPrefixInDoc(elOpMsg, szMsgPrefix);

      /////////////////////////////////////////////////
      // Retrieve the WSDL <message> element
      /////////////////////////////////////////////////
      String     szMsgXpath = XmlUtil.formatXpath("/wsdl:definitions/wsdl:message[@name=\"{0}\"]", szMsgLocal);
      // Matches wsdl:message by its name attribute alone across the whole document, so exactly one
      // definition with that local name must exist.
      NodeList   nlMsgs     = XmlUtil.selectElements(m_wsdldoc.getDocumentElement(), szMsgXpath);

      if (nlMsgs.getLength() == 0)
        throw new WsdlException(ERR_MISSING_MESSAGE, szMsgLocal);

      if (nlMsgs.getLength() > 1)
        throw new WsdlException(ERR_TOO_MANY_MESSAGES);

      /////////////////////////////////////////////////
      // Load the message...
      /////////////////////////////////////////////////
      MutableWsdlMessage wsdlmsg = null;

      if (nlMsgs.getLength() == 1){
          Element    elMsg      = (Element)nlMsgs.item(0);

          wsdlmsg = new DefaultWsdlMessage(szMsgLocal, szMsgPrefix, szMsgNsUri, szMsgName, elMsg, m_wsdldoc);
      }
      return wsdlmsg;
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

  /**
   * Splits the attribute on whitespace; for example, "a b  c" yields the list [a, b, c]. An absent
   * or blank attribute leaves the list null rather than empty.
   */
  private void initParameterOrder() throws WsdlException {
    try {
      ///////////////////////////////////////////
      // Look for the parameterOrder attribute
      ///////////////////////////////////////////
      String szParamOrder = m_wsdlElement.getAttribute("parameterOrder");

      if ((szParamOrder == null) || (szParamOrder.trim().length() == 0))
        return;

      ///////////////////////////////////////////
      // Split the parameter order into a list
      ///////////////////////////////////////////
      m_lParamOrder       = new ArrayList();

      StringTokenizer st  = new StringTokenizer(szParamOrder);

      while (st.hasMoreTokens()) {
        m_lParamOrder.add(st.nextToken());
      }
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

  /**
   * Looks only at direct children in the WSDL namespace named input or output, so fault and
   * documentation children do not count. One or two such children are allowed. The local names are
   * null-guarded to the empty string so that the comparisons below cannot throw.
   */
  private void initOperationType() throws WsdlException {
    try {
      Vector vct = new Vector();

      //////////////////////////////////////////////
      // Find the operation's input/output children
      // ( might be fault elements also)
      //////////////////////////////////////////////
      NodeList nl    = m_wsdlElement.getChildNodes();
      int      iLength = nl.getLength();
      Node     node;
      String   nsuri, local;
      for (int i = 0; i < iLength; i++) {
          node  = nl.item(i);
          nsuri = node.getNamespaceURI();
          local = node.getLocalName();
          if ((nsuri != null) && nsuri.equals("http://schemas.xmlsoap.org/wsdl/") &&
                  ((local != null && local.equals("input")) ||
                   (local != null && local.equals("output")))) {
              vct.addElement(node);
          }

      }

      ///////////////////////////////////////////////////////////////
      // Verify that there are only one or two I/O (input|output)
      ///////////////////////////////////////////////////////////////
      if ((vct.size() == 0) || (vct.size() > 2))
        throw new WsdlException(ERR_INVALID_OP_MSGS);

      ///////////////////////////////////////////////////////////////
      // Verify the types: one-way (input), notification (output)
      //                   request-response, solicit-response
      ///////////////////////////////////////////////////////////////
      Iterator it   = vct.iterator();
      Node     n1   = (Node)it.next();
      Node     n2   = null;

      if (it.hasNext())
          n2 = (Node)it.next();

      String localNameN1 = n1.getLocalName();
      if (localNameN1 == null)
          localNameN1 = "";

      String localNameN2 = "";
      if (n2 != null) {
          localNameN2 = n2.getLocalName();
          if (localNameN2 == null)
              localNameN2 = "";
      }

      // The style follows from the order of the children: input alone gives one-way, output alone
      // gives notification, and input followed by output gives request-response. Every other pair,
      // such as output followed by input, falls to solicit-response.
      if      (localNameN1.equals("input")  && (n2==null))
        m_iOperationType = ONE_WAY;
      else if (localNameN1.equals("output") && (n2==null))
        m_iOperationType = NOTIFICATION;
      else if (localNameN1.equals("input") && localNameN2.equals("output"))
        m_iOperationType = REQUEST_RESPONSE;
      else
        m_iOperationType = SOLICIT_RESPONSE;
    } catch (Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
  }

        // Implement Operation

        public String getName() {
            return m_szName;
        }

        public void setName(String szName) {
            m_szName = szName;
        }

        /**
         * Casts the stored message to Input. Only a WsdlException is caught, logged and turned
         * into a null result.
         */
        public Input getInput() {
            Input input = null;
            try {
                input = (Input)getInputMessage();
            } catch (WsdlException e) {
                ms_logger.info(e);
            }
            return input;
        }

        public Output getOutput() {
            Output output = null;
            try {
                output = (Output)getOutputMessage();
            } catch (WsdlException e) {
                  ms_logger.info(e);
            }
            return output;
        }

        public Fault getFault(String name) {
            return (Fault)m_mapFaults.get(name);
        }

        public Map getFaults() {
            return m_mapFaults;
        }

        /**
         * Returns null for the undefined style or any value outside the four known constants.
         */
        public OperationType getStyle() {
            OperationType opType = null;
            switch (m_iOperationType) {
                case ONE_WAY:
                    opType = OperationType.ONE_WAY;
                    break;
                case REQUEST_RESPONSE:
                    opType = OperationType.REQUEST_RESPONSE;
                    break;
                case SOLICIT_RESPONSE:
                    opType = OperationType.SOLICIT_RESPONSE;
                    break;
                case NOTIFICATION:
                    opType = OperationType.NOTIFICATION;
            }
            return opType;
        }

        public void setParameterOrdering(List parameterOrder) {
            m_lParamOrder = parameterOrder;
        }

        public List getParameterOrdering() {
            return m_lParamOrder;
        }

        public boolean isUndefined() {
            return (m_iOperationType == UNDEFINED_OP_TYPE)?true:false;
        }


}
