/*
 * Holds one relation between two roles and maps it to and from ejb-relation XML. Building from a
 * name gives two placeholder roles. Building from a node reads the child elements in document
 * order and rejects unknown tags. Each role keeps a reference back to this object so it can find
 * its peer. writeXML emits the tags that the node constructor reads, with each role nested one tab
 * deeper.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EJBRelationship
  extends AbstractDescribable
  implements XMLizable
{
  EJBRelationshipRole firstRole;
  EJBRelationshipRole secondRole;

  public EJBRelationship (String name)
  {
    setName( name );

    firstRole  = new EJBRelationshipRole( this, "First role" );
    secondRole = new EJBRelationshipRole( this, "Second role" );
  }

  public EJBRelationship (Node node)
    throws InstantiationException
  {
    NodeList nl = node.getChildNodes();

    if( nl != null ) {
      for( int i=0; i<nl.getLength(); i++ ) {
        Node n = nl.item( i );

        String name = n.getNodeName();

        // DOM text and comment nodes have names starting with '#', so whitespace between tags is
        // skipped here.
        if( ! name.startsWith( "#" ) ) {
          if( name.equals( "description" ) ) {
            setDescription( XMLUtils.getStringValue( n ) );
          } else if( name.equals( "ejb-relation-name" ) ) {
            setName( XMLUtils.getStringValue( n ) );
          } else if( name.equals( "ejb-relationship-role" ) ) {
            // The first role tag fills firstRole and each later one is stored in secondRole.
            // firstRole is assigned only after its constructor returns, so it is still null while
            // that first role parses.
            if( firstRole == null )
              firstRole = new EJBRelationshipRole( this, n );
            else
              secondRole = new EJBRelationshipRole( this, n );
          } else {
            throw new InstantiationException( "Unknown ejb-relation subtag: " + name );
          }
        }
      }
    }

    // secondRole is set only once at least two role tags have been read, so zero or one role tag
    // ends here with an exception.
    if( secondRole == null ) {
      throw new InstantiationException( "ejb-relation must contain two (no more, no less) ejb-relationship-role tags" );
    }
  }

  public void writeXML( PrintWriter writer, String ind )
    throws IOException
  {
    writer.println( ind + "<ejb-relation>" );

    if( getDescription() != null )
      writer.println( ind + "\t<description>" + XMLUtils.encode( getDescription() ) + "</description>" );

    if( getName() != null )
      writer.println( ind + "\t<ejb-relation-name>" + XMLUtils.encode( getName() ) + "</ejb-relation-name>" );

    // A name-built relationship always has both roles, but the setters can store null, so each
    // role is written only when present.
    if( firstRole != null )
      firstRole.writeXML( writer, ind + "\t" );

    if( secondRole != null )
      secondRole.writeXML( writer, ind + "\t" );

    writer.println( ind + "</ejb-relation>" );
  }

  public void setFirstRole (EJBRelationshipRole firstRole) {
    this.firstRole = firstRole;
  }
  
  public void setSecondRole (EJBRelationshipRole secondRole) {
    this.secondRole = secondRole;
  }

  public EJBRelationshipRole getFirstRole () {
    return firstRole;
  }

  public EJBRelationshipRole getSecondRole () {
    return secondRole;
  }

  public String toString () {
    return "[Relationship: " + firstRole + " : " + secondRole + "]";
  }

}
