package oracle.j2ee.ws.server;

import java.util.Iterator;

import javax.security.auth.Subject;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

import com.dorbevel.security.UserManager;

import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.XmlUtil;
import oracle.oc4j.security.SecurityUtil;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.wss.UsernameTokenProcessor;
import oracle.security.wss.config.VerifyUsernameTokenConfigType;
import oracle.security.wss.jaas.AuthManager;
import oracle.security.xmlsec.wss.WSSException;
import oracle.security.xmlsec.wss.WSSecurity;

/**
 * The inbound WS-Security of an endpoint, as its port-component in oracle-webservices.xml asks for
 * it: runtime/security/inbound/verify-username-token (attributes password-type, require-nonce,
 * require-created). A request must then carry a wsse:Security header whose username token
 * UsernameTokenProcessor accepts against the users of the application (its JAZN user manager, else
 * the server's JAZN configuration).
 */
class InboundSecurity
{
  /** Seconds a created time may be off, and seconds a nonce is remembered. */
  private static final int CLOCK_SKEW = 300, NONCE_TTL = 300;

  private final VerifyUsernameTokenConfigType policy;
  private final AuthManager authManager;

  private InboundSecurity(VerifyUsernameTokenConfigType policy, AuthManager authManager)
  {
    this.policy = policy;
    this.authManager = authManager;
  }

  /** The inbound security of the endpoint, or null when its descriptor asks for none. */
  static InboundSecurity forEndpoint(WebServiceEndpoint endpoint, UserManager users)
  {
    Element token = XmlUtil.getFirstChildElementWithName(
      XmlUtil.getFirstChildElementWithName(
        XmlUtil.getFirstChildElementWithName(
          XmlUtil.getFirstChildElementWithName(endpoint.getDescriptorElement(), "runtime"), "security"), "inbound"),
      "verify-username-token");
    if (token == null) return null;
    VerifyUsernameTokenConfigType policy = new VerifyUsernameTokenConfigType();
    // DOM getAttribute returns an empty string for an absent attribute, so absent and empty both
    // leave the password type null.
    policy.setPasswordType(token.getAttribute("password-type").length() > 0 ? token.getAttribute("password-type") : null);
    // Only "true", in any case, turns this on; an absent attribute or any other value leaves it
    // off.
    policy.setRequireNonce("true".equalsIgnoreCase(token.getAttribute("require-nonce")));
    policy.setRequireCreated("true".equalsIgnoreCase(token.getAttribute("require-created")));
    // The application's user manager is used only when it is JAZN-based. Otherwise, or when there
    // is none, users come from the server-wide JAZN configuration.
    JAZNUserManager jazn = users != null && SecurityUtil.isJAZN(users) ? SecurityUtil.toJAZN(users)
      : new JAZNUserManager(JAZNConfig.getJAZNConfig());
    return new InboundSecurity(policy, new AuthManager(jazn));
  }

  /** The authenticated subject of the request; a WSSException names what the request lacks. */
  Subject check(SOAPMessage request) throws SOAPException, WSSException
  {
    SOAPHeader header = request.getSOAPHeader();
    Element security = null;
    // With no SOAP header the iterator is null and the loop does not run. If several wsse:Security
    // headers are present, the last one wins.
    for (Iterator i = header == null ? null : header.getChildElements(); i != null && i.hasNext();)
    {
      Object child = i.next();
      if (child instanceof Element && WSSecurity.WSSE_NS.equals(((Element) child).getNamespaceURI())
          && "Security".equals(((Element) child).getLocalName()))
        security = (Element) child;
    }
    if (security == null)
      throw new WSSException(WSSException.INVALID_SECURITY, "Policy requires username token authentication");
    // A new processor for each request, allowing 300 seconds (five minutes) both for clock skew
    // and for how long a nonce is remembered.
    Subject subject = new UsernameTokenProcessor(CLOCK_SKEW, NONCE_TTL).getSubject(authManager, new WSSecurity(security), policy);
    // A rejected token gets the same fault text as a missing header, so the answer does not say
    // which of the two happened.
    if (subject == null)
      throw new WSSException(WSSException.INVALID_SECURITY, "Policy requires username token authentication");
    return subject;
  }
}
