/*
 * Holds the methods named in a deployment descriptor's exclude-list element, with an optional
 * description, and writes them back out as XML. The parsing constructor walks the element's child
 * nodes once: description text goes to the inherited description, and each method child goes to
 * addMethod. writeXML emits the description first and then the methods.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExcludeList extends AbstractDescribable implements XMLizable
{
  /**
   * Created by the first addMethod call, so it stays null while no method has been added; readers
   * should go through getMethods.
   */
  private List methods;

  public ExcludeList() throws InstantiationException
  {
  }

  public ExcludeList( EJBPackage jar, Node parent ) throws InstantiationException
  {
    parseExcludeListNode( parent );
  }

  // Deployment descriptor parsing


  public void parseExcludeListNode( Node parent ) throws InstantiationException
  {
    NodeList nodes = parent.getChildNodes();
    if (nodes != null)
      for (int i=0; i<nodes.getLength(); i++)
      {
        Node node = nodes.item(i);
        String name = node.getNodeName();

        // Children that XMLUtils.isCommentOrID accepts are skipped. Any other child that is not
        // description or method aborts parsing with an InstantiationException, so a single
        // unexpected tag fails the whole element.
        if (XMLUtils.isCommentOrID(name))
          continue;

        if (name.equals("description"))
          setDescription( XMLUtils.getStringValue(node) );
        else if (name.equals("method"))
          addMethod( new MethodDescriptor(node) );
        else
          throw new InstantiationException( "Unknown exclude-list subtag: '"+name+"'" );
      }

  }

  // Public access methods

  public void addMethod( MethodDescriptor method )
  {
    if (methods == null)
      methods = new ArrayList();
    methods.add( method );
  }

  public List getMethods()
  {
    // When nothing was added, this returns the immutable shared empty list, so callers must not
    // add to that result. Otherwise it returns the live backing list.
    return (methods == null) ? Collections.EMPTY_LIST : methods;
  }

  // Output generation


  public void writeXML( PrintWriter out, String indention )
    throws IOException
  {
    out.println( indention+"<exclude-list>" );

    if (getDescription() != null)
      out.println( indention+"\t<description>"+XMLUtils.encode(getDescription())+"</description>" );

    // Methods are written one tab deeper than the enclosing tag. An empty exclude-list element is
    // still written when no methods exist.
    if (methods != null)
      XMLUtils.writeAll( methods, out, indention+"\t" );

    out.println( indention+"</exclude-list>" );

  }

}
