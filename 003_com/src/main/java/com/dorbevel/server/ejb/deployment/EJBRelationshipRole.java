/*
 * Describes one side of a relation and reads it from, and writes it back to, ejb-relationship-role
 * XML. It records the side's multiplicity, its source, an optional container-managed field and a
 * cascade-delete flag. The owning relationship is passed in at construction, and getPeer uses it
 * to reach the other role. Attaching a field through setRelationship or setRelation can clear that
 * field's synthetic flag, depending on this role's multiplicity and the peer's, so both should be
 * known first.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EJBRelationshipRole
  extends AbstractDescribable
  implements XMLizable
{
  /**
   * Defaults to false, which writeXML prints as One when no multiplicity tag was read.
   */
  private boolean many;

  private EJBRelationship relationship;
  private RoleSource roleSource;
  private ContainerManagedRelation relation;
  private boolean cascadeDelete;

  public EJBRelationshipRole (EJBRelationship relationship, String name)
  {
    this.relationship = relationship;

    setName( name );
    // Name-built roles always get a placeholder source, so they also keep the non-null source rule
    // that the node constructor enforces.
    roleSource = new RoleSource( "Role source" );
  }

  public EJBRelationshipRole (EJBRelationship relationship, Node node)
    throws InstantiationException
  {
    this.relationship = relationship;

    NodeList nl = node.getChildNodes();

    if( nl != null ) {
      for( int i=0; i<nl.getLength(); i++ ) {
        Node n = nl.item( i );

        String name = n.getNodeName();

        if( ! XMLUtils.isCommentOrID( name ) ) {
          if( name.equals( "description" ) ) {
            setDescription( XMLUtils.getStringValue( n ) );
          } else if( name.equals( "ejb-relationship-role-name" ) ) {
            setName( XMLUtils.getStringValue( n ) );
          } else if( name.equals( "multiplicity" ) ) {
            String val = XMLUtils.getStringValue( n );

            // Matching ignores case, so "MANY" or "many" sets many, and any text other than one or
            // many throws.
            if( val.equalsIgnoreCase( "Many" ) ) {
              many = true;
            } else if( val.equalsIgnoreCase( "One" ) ) {
              many = false;
            } else {
              throw new InvalidEJBAssemblyException( "Illegal multiplicity value: " + val + " (Must be 'One' or 'Many')", "22.5" );
            }
          } else if( name.equals( "relationship-role-source" ) ) {
            roleSource = new RoleSource( n );
          } else if( name.equals( "cmr-field" ) ) {
            // isMany reflects only a multiplicity tag that came before this one. While the first
            // role of a relationship is parsed, its peer is still null, so the synthetic check can
            // only change the second role's field.
            setRelationship( new ContainerManagedRelation( n ) );
          } else if( name.equals( "cascade-delete" ) ) {
            cascadeDelete = true;
          } else {
            throw new InvalidEJBAssemblyException( "Unknown ejb-relationship-role subtag: " + name, "22.5" );
          }
        }
      }
    }

    if( roleSource == null ) {
      throw new InvalidEJBAssemblyException( "ejb-relationship-role with missing relationship-role-source subtag", "22.5" );
    }
  }

  public void setRelationship (ContainerManagedRelation rel) {
    relation = rel;

    // rel must not be null, because isSynthetic is called on it. For example, a Many role whose
    // peer is One gets a real field, while Many with Many or One with One leaves the flag
    // unchanged.
    if( relation.isSynthetic() ) {
      // the many side of a one-to-many relation keeps a real field
      if( isMany() && getPeer() != null && !getPeer().isMany() ) {
        rel.setSynthetic( false );
      }
    }
  }

  public void writeXML (PrintWriter writer, String ind)
    throws IOException
  {
    writer.println( ind + "<ejb-relationship-role>" );

    if( getDescription() != null )
      writer.println( ind + "\t<description>" + XMLUtils.encode( getDescription() ) + "</description>" );

    if( getName() != null )
      writer.println( ind + "\t<ejb-relationship-role-name>" + XMLUtils.encode( getName() ) + "</ejb-relationship-role-name>" );

    // Multiplicity is always written, even if it was never read or set.
    writer.println( ind + "\t<multiplicity>" + ( many ? "Many" : "One" ) + "</multiplicity>" );

    if( cascadeDelete )
      writer.println( ind + "\t<cascade-delete />" );

    if( roleSource != null ) {
      roleSource.writeXML( writer, ind + "\t" );
    }

    if( relation != null ) {
      relation.writeXML( writer, ind + "\t" );
    }

    writer.println( ind + "</ejb-relationship-role>" );
  }

  public RoleSource getRoleSource () {
    return roleSource;
  }

  public ContainerManagedRelation getRelation () {
    return relation;
  }

  public EJBRelationship getEJBRelationship () {
    return relationship;
  }

  public String toString () {
    return "relationship " + getRoleSource() + ( getRelation() == null ? "" : ( ":" + getRelation() ) );
  }

  public void setRelationshipType (boolean many) {
    this.many = many;
  }

  public boolean isCascadeDelete () {
    return cascadeDelete;
  }

  public void setCascadeDelete (boolean b) {
    this.cascadeDelete = b;
  }

  public boolean isMany () {
    return many;
  }

  public EJBRelationshipRole getPeer () {
    // Compares by identity: the first role gets the second, and any other role gets firstRole,
    // which is null while the first role itself is still being constructed.
    return relationship.getFirstRole() == this ? relationship.getSecondRole() : relationship.getFirstRole();
  }

  public void setRelation (ContainerManagedRelation rel) {
    setRelationship( rel );
  }

}
