/*
 * Models one query element of an entity bean: the bound method wrapped as a QueryMethodDescriptor,
 * an optional description, the query text, a query-spec string and whether results map to remote
 * interfaces. It is built from a DOM query element or from a query string and a reflected Method,
 * and writeXML writes it back as a query element. parseQuery splits the query text into select,
 * from and where clauses, with parseSelect handing on to parseFrom and parseFrom to parseWhere as
 * each keyword is found. The clause getters return null until a parse has stored that clause.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.CompilerUtils;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EJBQuery implements XMLizable
{
  protected String description;
  protected MethodDescriptor method;
  protected String query=""; // this is the querystring as the user entered it
  protected String querySpecification="";
  /**
   * false means Local; it stays false unless result-type-mapping says Remote.
   */
  protected boolean resultTypeRemotes;
  
  protected String selectClause;
  protected String fromClause;
  protected String whereClause;

  public EJBQuery( Node queryTag )
    throws InstantiationException
  {
    NodeList children = queryTag.getChildNodes();
    for ( int i = 0; i < children.getLength(); i++ )
    {
      Node next = children.item( i );

      final String name = next.getNodeName();
      if ( XMLUtils.isCommentOrID( name ) ) continue;

      // Both query and ejb-ql children set the same field, so when both appear the later one in
      // the document wins.
      if ( name.equals( "query" ) )
      {
        this.query = XMLUtils.getStringValue( next );
      }
      else
      if ( name.equals( "query-method" ) || name.equals( "method" ) )
      {
        this.method = new QueryMethodDescriptor( next );
      }
      else
      if ( name.equals( "description" ) )
      {
        this.description = XMLUtils.getStringValue( next );
      }
      else
      if ( name.equals( "ejb-ql" ) )
      {
        this.query = XMLUtils.getStringValue( next );
      }
      else
      if ( name.equals( "query-spec" ) )
      {
        this.querySpecification = XMLUtils.getStringValue( next );
      }
      else
      if ( name.equals( "result-type-mapping" ) )
      {
        setResultTypeMapping( XMLUtils.getStringValue( next ) );
      }
      else
      {
        throw new InvalidEJBAssemblyException( "Unknown query subtag: "+name, "22.5" );
      }
    }

    // Checked after the loop, so the method element may appear anywhere among the children. Both
    // accepted tag names, query-method and method, produce a QueryMethodDescriptor.
    if ( this.method == null ) throw new InvalidEJBAssemblyException( "query tag with missing query-method subtag", "22.5" );
  }

  /**
   * Leaves description null, querySpecification empty and resultTypeRemotes false.
   */
  public EJBQuery( String queryString, Method method )
  {
    this.query = queryString;
    this.method = new QueryMethodDescriptor( method );
  }

  public void setResultTypeMapping( String subtagBody )
    throws InstantiationException
  {
    // The match is case-sensitive: "remote" is rejected with a message citing section 11.2.5.
    if ( subtagBody.equals( "Local" ) )
      resultTypeRemotes = false;
    else if ( subtagBody.equals( "Remote" ) )
      resultTypeRemotes = true;
    else
      throw new InvalidEJBAssemblyException( "Invalid result-type-mapping value, '"+subtagBody+"', legal values are 'Local' and 'Remote'", "11.2.5" );
  }

  public void writeXML( PrintWriter out, String indent )
    throws IOException
  {
    out.println( indent+"<query>" );

    if ( description != null ) out.println( indent+"\t<description>"+XMLUtils.encode( description )+"</description>" );
    if ( method != null ) method.writeXML( out, indent + "\t" );
    // Only Remote is written. Local is the default, so leaving the element out reads back as the
    // same false value.
    if ( resultTypeRemotes )out.println( indent+"\t<result-type-mapping>Remote</result-type-mapping>" );
    // query and querySpecification start as empty strings, so both elements are written, possibly
    // empty, unless a setter stored null.
    if ( query != null ) out.println( indent+"\t<ejb-ql>"+XMLUtils.encode( query )+"</ejb-ql>" );
    if ( querySpecification != null ) out.println( indent+"\t<query-spec>"+XMLUtils.encode( querySpecification )+"</query-spec>" );

    out.println( indent+"</query>" );
  }

  public boolean getResultTypeRemotes()
  {
    return resultTypeRemotes;
  }
  
  /** parse the query string */
  public void parseQuery()
    throws CompilationException
  {
    // remove leading and trailing whitespace, convert to lowercase
    String q = query.toLowerCase().trim();
    
    // the query string must start with "select", "from" or "where"
    if (q.startsWith("select"))
      parseSelect(q,6);
    else if (q.startsWith("from"))
      parseFrom(q,4);
    else if (q.startsWith("where"))
      parseWhere(q,5);
    else
      throw new CompilationException("Query must start with select, from or where");
  } 
  
  /**
   * Positions come from the lowercased, trimmed copy q, and text is cut from the original query
   * trimmed the same way, so the offsets line up. Keywords are found as tokens, and a position of
   * q.length() or more means the keyword is absent.
   */
  public void parseSelect(String q, int start) throws CompilationException
  {
    // For "SELECT o FROM Order o WHERE o.x=1", start is 6 and "from" is found at 9, so
    // selectClause is the trimmed text of 6..9, "o". parseFrom then starts at 13, finds "where" at
    // 22, stores "Order o" in its original case, and calls parseWhere at 27.
    int pos1=CompilerUtils.getTokenPosition(q,start,"from");
    if (pos1>=q.length())
    {
      int pos2=CompilerUtils.getTokenPosition(q,start,"where");
      if (pos2>=q.length())
      {
        // With neither from nor where, the rest after select is kept untrimmed, so "select *"
        // gives " *".
        selectClause=query.trim().substring(start);
      } 
      else
      {
        selectClause=query.trim().substring(start,pos2).trim();
        parseWhere(q,pos2+5);
      }
    } 
    else
    {
      selectClause=query.trim().substring(start,pos1).trim();
      parseFrom(q,pos1+4);
    }
  }
  
  public void parseFrom(String q, int start) throws CompilationException
  {
    int pos=CompilerUtils.getTokenPosition(q,start,"where");
    if (pos>=q.length())
    {
      fromClause=query.trim().substring(start);
    } 
    else
    {
      fromClause=query.trim().substring(start,pos).trim();
      parseWhere(q,pos+5);
    }
  }
  
  public void parseWhere(String q, int start) throws CompilationException
  {
    // The rest after the keyword is taken without trimming, so in the parseSelect example
    // whereClause is " o.x=1", with its leading space. Clause fields are only assigned, never
    // cleared, so a later parse overwrites just the clauses the new text contains.
    whereClause=query.trim().substring(start);
  }
  
  public String getFrom()
  {
    return fromClause;
  }
  
  public String getSelect()
  {
    return selectClause;
  }
  
  public String getWhere()
  {
    return whereClause;
  }

  public MethodDescriptor getMethod()
  {
    return method;
  }

  public String getQuery()
  {
    return query;
  }

  public String getSpecification()
  {
    return querySpecification;
  }

  public void setQuery( String query )
  {
    this.query = query;
  }

  public void setSpecification( String specification )
  {
    this.querySpecification = specification;
  }

  public void setDescription( String description )
  {
    this.description = description;
  }

  public String getDescription()
  {
    return this.description;
  }
}
