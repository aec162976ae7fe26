/*
 * Holds one container-managed relationship field of an entity bean: its name, optional description
 * and type, a synthetic flag and the ContainerManagedField it is later linked to through
 * setResolved. The DOM constructor reads the cmr-field-name, description and cmr-field-type
 * subnodes and rejects a missing name. The three-argument constructor takes those values directly.
 * writeXML writes a cmr-field element back out, but only for relations that are not synthetic.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class ContainerManagedRelation extends AbstractDescribable
    implements XMLizable
{
  private String type;

  private boolean synthetic = false;

  /**
   * Initialized from synthetic while that is still false. Only the three-argument constructor can
   * set it true, and setSynthetic does not touch it, so it keeps the value given at construction.
   */
  private boolean unspecifiedCMRField = synthetic;

  private ContainerManagedField resolved;

  public ContainerManagedRelation( Node relation )
    throws InstantiationException
  {
    setName( XMLUtils.getSubnodeValue( relation, "cmr-field-name" ));

    setDescription( XMLUtils.getSubnodeValue( relation, "description" ));

    setType( XMLUtils.getSubnodeValue( relation, "cmr-field-type" ));

    // The check runs after all three setters, so a node lacking cmr-field-name fails even if it
    // has a description or type.
    if( getName() == null )
    {
      throw new InstantiationException( "relationship-role-source with missing cmr-field-name subtag" );
    }
  }

  public ContainerManagedRelation( String fieldname, String type, boolean synthetic )
  {
    setName( fieldname );
    setType( type );
    setSynthetic( synthetic );
    unspecifiedCMRField = synthetic;
  }

  public void setType( String type )
  {
    this.type = type;
  }

  public void setSynthetic( boolean synthetic )
  {
    this.synthetic =synthetic;
  }

  public boolean isSynthetic()
  {
    return synthetic;
  }

  public boolean unspecifiedCMRField()
  {
    return unspecifiedCMRField;
  }

  public void writeXML( PrintWriter out, String indent )
  {
    if( !synthetic )
    {
      out.println( indent+"<cmr-field>" );

      if( getDescription() != null )
        out.println( indent+"\t<description>"+XMLUtils.encode( getDescription() )+"</description>" );

      if ( getName() != null )
        out.println( indent+"\t<cmr-field-name>"+XMLUtils.encode( getName() )+"</cmr-field-name>" );

      if ( type != null )
        out.println( indent+"\t<cmr-field-type>"+XMLUtils.encode( type )+"</cmr-field-type>" );

      out.println( indent+"</cmr-field>" );
    }
  }

  public void setResolved( ContainerManagedField resolved )
  {
    this.resolved = resolved;
  }

  public ContainerManagedField getResolved()
  {
    return resolved;
  }

  public String getType()
  {
    return type;
  }

  public String toString()
  {
    // For name "orders" and type "java.util.Collection" this gives "orders
    // (java.util.Collection)"; a null type gives just "orders".
    return getName()+(getType() == null ? "" : " ("+getType()+")");
  }
}
