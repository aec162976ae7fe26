/*
 * Binds a set of bean methods to one container transaction attribute. The Node constructor walks
 * the child elements: each method child becomes a MethodDescriptor through addMethod,
 * trans-attribute text goes through setTransactionType, and description is stored.
 * setTransactionType turns the attribute text into an ApplicationServerTransaction constant.
 * TX_DEFAULT marks an unset attribute, which getTransactionType reports as NotSupported and
 * writeXML writes in that effective form. Both method-taking constructors finish by calling
 * addDMSAttrs, which is empty here, so a subclass can hook in after the methods are added.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContainerTransaction extends MethodContainer implements XMLizable
{
  // 0 means not set
  private int transactionType = ApplicationServerTransaction.TX_DEFAULT;

  public ContainerTransaction( EJBPackage ejbPackage )
  {
    super( ejbPackage );
  }

  public ContainerTransaction( EJBPackage ejbPackage, MethodDescriptor m )
  {
    super( ejbPackage );

    addMethod( m );

    addDMSAttrs();
  }

  public ContainerTransaction( EJBPackage ejbPackage, Node transactionTag )
    throws InstantiationException
  {
    super( ejbPackage );

    // Children are processed in document order. Nodes whose name matches none of the three
    // branches, such as whitespace text, are passed over.
    NodeList children = transactionTag.getChildNodes();
    for ( int i = 0; i < children.getLength(); i++ )
    {
      Node next = children.item( i );

      final String name = next.getNodeName();

      if ( name.equals( "method" ) )
      {
        try
        {
          addMethod( new MethodDescriptor( next ) );
        }
        catch ( InstantiationException th )
        {
          // A description only reaches this message if its element came before the failing method
          // element, because fields fill in as children are read. The section of an
          // InvalidEJBAssemblyException cause is carried over; other causes get a null section.
          if ( getDescription() != null )
          {
            throw new InvalidEJBAssemblyException( "Error in container-transaction '"+getDescription()+"': "+th.getMessage(),
                th instanceof InvalidEJBAssemblyException ? ((InvalidEJBAssemblyException)th).getSection() : null );
          }
          else
          {
            throw th;
          }
        }
      }
      else
      if ( name.equals( "trans-attribute" ) )
      {
        setTransactionType( XMLUtils.getStringValue( next ) );
      }
      else
      if ( name.equals( "description" ) )
      {
        setDescription( XMLUtils.getStringValue( next ) );
      }
    }

    addDMSAttrs();
  }

  protected void addDMSAttrs()
  {
  }

  public void setTransactionType( String transactionType )
    throws InstantiationException
  {
    // Comparison ignores case, so "requiresnew" maps to TX_REQUIRES_NEW. Any unlisted text throws
    // InvalidEJBAssemblyException naming section 17.4.1, and a null argument fails with
    // NullPointerException.
    if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_REQUIRED ) )
      this.transactionType = ApplicationServerTransaction.TX_REQUIRED;
    else if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_REQUIRES_NEW ) )
      this.transactionType = ApplicationServerTransaction.TX_REQUIRES_NEW;
    else if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_NOT_SUPPORTED ) )
      this.transactionType = ApplicationServerTransaction.TX_NOT_SUPPORTED;
    else if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_NEVER ) )
      this.transactionType = ApplicationServerTransaction.TX_NEVER;
    else if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_SUPPORTS ) )
      this.transactionType = ApplicationServerTransaction.TX_SUPPORTS;
    else if ( transactionType.equalsIgnoreCase( EJBJarXMLTags.TX_TYPE_MANDATORY ) )
      this.transactionType = ApplicationServerTransaction.TX_MANDATORY;
    else
      throw new InvalidEJBAssemblyException( "Unknown transaction-type: '"+transactionType+"'", "17.4.1" );
  }

  public void setTransactionTypeIfNotSet( String transactionType )
    throws InstantiationException
  {
    // Only fills an unset value, so a trans-attribute already read from the descriptor is never
    // overwritten. Once any value is set, later calls do nothing.
    if ( this.transactionType == ApplicationServerTransaction.TX_DEFAULT )
      setTransactionType( transactionType );
  }

  public int getTransactionType()
  {
    // unset defaults to NotSupported
    if ( this.transactionType == ApplicationServerTransaction.TX_DEFAULT ) return ApplicationServerTransaction.TX_NOT_SUPPORTED;

    return this.transactionType;
  }

  public void writeXML( PrintWriter out, String indent )
    throws IOException
  {
    out.println( indent+"<container-transaction>" );

    if ( getDescription() != null )
    {
      out.println( indent+"\t<description>"+XMLUtils.encode( getDescription() )+"</description>" );
    }

    // Methods are written in the order getMethods returns them, each one tab deeper than the
    // container-transaction tag.
    XMLUtils.writeAll( Arrays.asList( getMethods() ), out, indent + "\t" );

    // This reads the effective type, so an unset value of 0 is written as NotSupported, matching
    // the 2 that getTransactionType reports for it.
    out.println( indent+"\t<trans-attribute>"+getTransactionName( getTransactionType() )+"</trans-attribute>" );

    out.println( indent+"</container-transaction>" );
  }

  public static String getTransactionName( int type )
  {
    // Only five constants are tested; any other value, TX_DEFAULT included, falls through to the
    // Supports name.
    return
      type == ApplicationServerTransaction.TX_REQUIRED ? EJBJarXMLTags.TX_TYPE_REQUIRED :
      type == ApplicationServerTransaction.TX_REQUIRES_NEW ? EJBJarXMLTags.TX_TYPE_REQUIRES_NEW :
      type == ApplicationServerTransaction.TX_NOT_SUPPORTED ? EJBJarXMLTags.TX_TYPE_NOT_SUPPORTED :
      type == ApplicationServerTransaction.TX_NEVER ? EJBJarXMLTags.TX_TYPE_NEVER :
      type == ApplicationServerTransaction.TX_MANDATORY ? EJBJarXMLTags.TX_TYPE_MANDATORY : EJBJarXMLTags.TX_TYPE_SUPPORTS ;
  }

  public String toString()
  {
    return "["+super.toString()+" : "+getTransactionName( transactionType )+"]";
  }
}
