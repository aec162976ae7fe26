/*
 * Holds one endpoint operation as read from a WSDL binding and tied to the endpoint it belongs to:
 * its name, the names of its input and output, the qualified type of its input and an optional
 * use. writeXML writes all of this as a single self-closing <operation> element.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import com.dorbevel.xml.XMLUtils;

/**
 * An operation of an endpoint, read from the WSDL binding.
 */
public class WebServiceOperation implements WebServiceOperationInfo
{
  private final WebServiceEndpoint endpoint;
  private final QName operationName;
  private final String inputName;
  private final String outputName;
  private final QName inputType;
  private final String use;

  public WebServiceOperation(WebServiceEndpoint endpoint, QName operationName, String inputName, String outputName,
                             QName inputType)
  {
    // Without a use the value stays null, which leaves the choice to the binding.
    this(endpoint, operationName, inputName, outputName, inputType, null);
  }

  public WebServiceOperation(WebServiceEndpoint endpoint, QName operationName, String inputName, String outputName,
                             QName inputType, String use)
  {
    this.endpoint = endpoint;
    this.operationName = operationName;
    this.inputName = inputName;
    this.outputName = outputName;
    this.inputType = inputType;
    this.use = use;
  }

  public WebServiceEndpoint getEndpoint() { return endpoint; }
  public QName getOperationName() { return operationName; }
  public String getInputName() { return inputName; }
  public String getOutputName() { return outputName; }
  public QName getInputType() { return inputType; }
  public String getUse() { return use; }

  public void writeXML(PrintWriter out, String indent)
  {
    // Only the local part of the operation name is written; its namespace is dropped.
    out.print(indent + "<operation name=\"" + XMLUtils.encode(operationName.getLocalPart()) + "\"");
    // QName.toString gives "{namespace}local", e.g. "{urn:x}Order", or the bare local name when
    // there is no namespace; each optional attribute is left out when its value is null.
    if (inputType != null) out.print(" input=\"" + XMLUtils.encode(inputType.toString()) + "\"");
    if (inputName != null) out.print(" inputName=\"" + XMLUtils.encode(inputName) + "\"");
    if (outputName != null) out.print(" outputName=\"" + XMLUtils.encode(outputName) + "\"");
    if (use != null) out.print(" use=\"" + XMLUtils.encode(use) + "\"");
    out.println(" />");
  }
}
