/*
 * Configuration node for a port's runtime element: an enabled attribute plus optional security and
 * reliability children. When it is built from a DOM node, init copies a non-blank enabled
 * attribute and creates a child object for each security or reliability element, and writeXML
 * writes the same structure back out. Each setter fires a property change with the old and new
 * values. The add and remove methods do nothing when the child already exists or is already
 * absent.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClientPortRuntimeType extends ConfigBeanNode {

  /**
   * Stays null unless it is set or read as a non-blank attribute.
   */
  protected String _enabled = null;
  protected SecurityConfigPortType _security = null;
  protected ReliabilityClientType _reliability = null;

  public ClientPortRuntimeType( DDBean stdBean, ConfigBeanNode parent, Node node ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
		super( stdBean, parent, node );
    init();
  }

  public ClientPortRuntimeType( ConfigBeanNode parent, Node node ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
      this( null, parent, node );
  }

  public void setEnabled ( String value ){

String oldValue = _enabled;

    _enabled = value;

firePropertyChange("enabled", oldValue, _enabled);

  }
  public String getEnabled (  ){
    return  _enabled;
  }
  public String defaultEnabled(){
    return ( "" );
  }
  public void setSecurity ( SecurityConfigPortType value ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{

SecurityConfigPortType oldValue = _security;

    _security = value;

firePropertyChange("security", oldValue, _security);

  }
  public SecurityConfigPortType getSecurity (  ){
    return  _security;
  }
  public SecurityConfigPortType defaultSecurity() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    try{
      // The new security stays detached until it is passed to setSecurity. Any failure is rethrown
      // wrapped as ExtendedRuntimeException.
      return new SecurityConfigPortType( this, null );
    }
    catch( java.lang.Throwable t ){
      throw new oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException( t );
    }
  }
  public void addSecurity() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    // An existing security is kept, so repeated calls do not discard its settings.
    if( _security != null ) return;
    SecurityConfigPortType security = new SecurityConfigPortType( this, null );
    setSecurity(security);
  }
  public void removeSecurity() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    if( _security == null ) return;
    setSecurity( null );
  }
  public void setReliability ( ReliabilityClientType value ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{

ReliabilityClientType oldValue = _reliability;

    _reliability = value;

firePropertyChange("reliability", oldValue, _reliability);

  }
  public ReliabilityClientType getReliability (  ){
    return  _reliability;
  }
  public ReliabilityClientType defaultReliability() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    try{
      // Returned detached; the tree node edits it in a dialog and only then passes it to
      // setReliability.
      return new ReliabilityClientType( this, null );
    }
    catch( java.lang.Throwable t ){
      throw new oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException( t );
    }
  }
  public void addReliability() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    if( _reliability != null ) return;
    ReliabilityClientType reliability = new ReliabilityClientType( this, null );
    setReliability(reliability);
  }
  public void removeReliability() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    if( _reliability == null ) return;
    setReliability( null );
  }

  public void writeXML( java.io.PrintWriter outWriter, String indent ) throws oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException{

    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagAttributeStart( outWriter, indent, "runtime" );
    // Written from the field as it stands, which may still be null when no attribute was read or
    // set.
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeAttribute( outWriter, indent, "enabled", _enabled );

    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagAttributeEnd( outWriter, indent, "runtime" );

    // Children are written after the attribute list, one tab deeper, with security before
    // reliability whatever order they had in the source.
    if( _security != null ) _security.writeXML( outWriter, indent + "\t" );
    if( _reliability != null ) _reliability.writeXML( outWriter, indent + "\t" );
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagEnd( outWriter, indent, "runtime" );

  }

	private void init() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
   // The xpath is set before parsing, and also for a bean built without a DOM node.
   setXpath( "runtime");
    if( getNode() != null ){
      
      String val = null;
      Node node = getNode();
      val = oracle.oc4j.admin.deploy.shared.util.XMLUtils.getAttribute( node, "enabled");
      // For example, enabled="  " trims to empty and leaves _enabled null rather than storing the
      // blanks.
      if( val != null && !val.trim().equals("") ){
        _enabled = val;
      }
      NodeList nodes = node.getChildNodes();
      for( int i=0; i<nodes.getLength(); i++ ){
        node = nodes.item( i );
        String name = node.getNodeName();

        // Only element names match, so text nodes are skipped. A repeated security or reliability
        // element replaces the earlier one through the setter, and each replacement fires a
        // property change.
        if( name.equals("security") ){
          SecurityConfigPortType securityConfig  = new SecurityConfigPortType( this, node);
          setSecurity( securityConfig );
        }                                          

        else if( name.equals("reliability") ){
          ReliabilityClientType reliabilityConfig  = new ReliabilityClientType( this, node);
          setReliability( reliabilityConfig );
        }

      }
    }
  }
}
