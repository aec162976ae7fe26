/*
 * Configuration node for one operation element under operations, holding at most one runtime
 * child. When it is built from a DOM node, it scans the children and attaches a runtime for each
 * one named runtime. writeXML writes the same structure back out, and every change to the runtime
 * fires a runtime property change.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClientOperationType extends ConfigBeanNode {

  ClientOperationRuntimeType _runtime = null;

  public ClientOperationType( ConfigBeanNode parent ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    this( parent, null );
  }

  public ClientOperationType( ConfigBeanNode parent, Node node ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
		super( null, parent, node );
    init();
  }

  public void setRuntime ( ClientOperationRuntimeType value ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{

ClientOperationRuntimeType oldValue = _runtime;

    _runtime = value;

firePropertyChange("runtime", oldValue, _runtime);

  }
  public ClientOperationRuntimeType getRuntime (  ){
    return  _runtime;
  }
  public ClientOperationRuntimeType defaultRuntime() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    try{
      // The returned runtime is not attached, so call setRuntime to keep it. Any failure, checked
      // or not, is rethrown wrapped as ExtendedRuntimeException.
      return new ClientOperationRuntimeType( this, null );
    }
    catch( java.lang.Throwable t ){
      throw new oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException( t );
    }
  }
  public void addRuntime() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    // If a runtime is already present, it is left alone so its settings are not replaced by an
    // empty runtime.
    if( _runtime != null ) return;
    ClientOperationRuntimeType runtime = new ClientOperationRuntimeType( this, null );
    setRuntime(runtime);
  }
  public void removeRuntime() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
    // There is nothing to remove, so no property change is fired.
    if( _runtime == null ) return;
    setRuntime( null );
  }

  public void writeXML( java.io.PrintWriter outWriter, String indent ) throws oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException{

    // No attributes are written between the two opening calls. A non-null runtime is nested one
    // tab deeper before the closing tag.
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagAttributeStart( outWriter, indent, "operation" );
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagAttributeEnd( outWriter, indent, "operation" );

    if( _runtime != null ) _runtime.writeXML( outWriter, indent + "\t" );
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagEnd( outWriter, indent, "operation" );

  }
  public static void writeXML( java.io.PrintWriter outWriter, String indent, ClientOperationType[] value ) throws oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException{

    // A null array writes nothing at all, not even an empty operations wrapper, while an empty
    // array writes the wrapper with no children.
    if( value == null ) return;
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagStart( outWriter, indent, "operations" );

    for( int n=0; n < value.length; n++ ){
        value[n].writeXML( outWriter, indent + "\t");
    }
    oracle.oc4j.admin.deploy.shared.util.XMLUtils.writeTagEnd( outWriter,indent,"operations" );

  }

	private void init() throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
	 setXpath( "operations/operation");
    if( getNode() != null ){
      
      String val = null;
      Node node = getNode();
      
      NodeList nodes = node.getChildNodes();
      for( int i=0; i<nodes.getLength(); i++ ){
        node = nodes.item( i );
        String name = node.getNodeName();

        // Text and comment nodes have names such as #text, so only runtime elements match. If
        // several appear, the last one replaces the earlier ones.
        if( name.equals("runtime") ){
          ClientOperationRuntimeType runtime  = new ClientOperationRuntimeType( this, node);
          setRuntime( runtime );
        }

      }
    }
  }

}
// end of ClientOperationType
