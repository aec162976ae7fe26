/*
 * Copies the Java source text that passes through the token manager into a list of parselets that
 * can regenerate it later. Each token handed out by getNextToken, except those of kind 131, goes
 * to the Copying object. Copying buffers the token's image together with the comments and
 * whitespace attached in front of it. startCopying and endCopying bracket stretches of user code:
 * endCopying turns the buffer into a StringParselet tagged with its source span, and addParselet
 * inserts other parselets, wrapped in PositionedParselet, between those stretches. getParselet
 * closes any open stretch and returns a TokenManagerParselet that generates every collected piece
 * in order.
 */
package sqlj.javac;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.syntax.SqljParselet;
import sqlj.util.ClassNameResolver;
import sqlj.util.DefaultParselet;
import sqlj.util.OutputContext;
import sqlj.util.ParseContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

class JavaParserSubTokenManager extends JavaParserImplTokenManager {
  JavaParserSub parser;

  JavaParserSubTokenManager(sqlj.util.io.CharStream stream, JavaParserSub p)
  {
    super(stream);
    parser = p;
  }

  public void ReInit(sqlj.util.io.CharStream stream)
  {
    super.ReInit(stream);
    // Each new stream gets a fresh Copying object, so buffers and parselets from the previous
    // input are not emitted again.
    m_copy = new Copying();
  }

  private Copying m_copy = new Copying();

  public CopyOut getCopyOut(){ return m_copy;}

  private ParseContext m_ctx;

  /**
   * Must be called before startCopying, endCopying or getParselet with an open stretch, because
   * those read positions from this context's char stream.
   */
  void setParseContext( ParseContext ctx)
  {
    m_ctx = ctx;
  }

  class Copying implements CopyOut
  {
    /**
     * Starts in copying mode at 1^1, so text before the first explicit startCopying is captured
     * from the top of the input.
     */
    Copying()
    {
      m_copying = true;
      m_tokenbuff = new Vector();
      m_parselets = new Vector();
      m_startline = 1;
      m_startcol = 1;
    }
    public void addParselet( Parselet p, int line, int column)
    {
      m_parselets.addElement( new PositionedParselet( p, line,column));
    }

    public void startCopying( )
    {
      m_copying = true;
      // The start of a stretch is the end position of the last token read by the char stream.
      m_startline = m_ctx.getCharStream().getEndLine();
      m_startcol = m_ctx.getCharStream().getEndColumn();
    }

    public void endCopying( )
    {
      m_copying = false;

      // The stretch ends at the begin position of the current token. The buffer is handed to the
      // new StringParselet and replaced rather than cleared, since that parselet keeps the Vector.
      m_parselets.addElement( new StringParselet( m_tokenbuff, m_startline,
        m_startcol, m_ctx.getCharStream().getBeginLine(),m_ctx.getCharStream().getBeginColumn()));

      m_tokenbuff = new Vector();
    }

    private boolean seenSQL = false;
    /**
     * Appends whether or not m_copying is set, so tokens read between endCopying and the next
     * startCopying stay in the buffer until the following endCopying.
     */
    void addToken( Token tok)
    {
      Token   specialToken;
      Token   x;

      specialToken = tok.specialToken;
      if (specialToken != null)
      {
        // Walks back to the earliest special token, then follows next links forward so comments
        // and whitespace are appended in source order. They are skipped when the current token has
        // kind 0.
        while (specialToken.specialToken != null)
          specialToken = specialToken.specialToken;

          for (x=specialToken; x!=null; x=x.next)
              if ( tok.kind!=0)
                  m_tokenbuff.addElement( x.image);
          }

      // the ";" directly following "#sql" is dropped
      if (tok.image.equals("#sql"))
        seenSQL = true;
       else
      {
        // seenSQL is cleared after any other token, so only a ";" directly after "#sql" is
        // dropped. "#sql" itself is never appended.
        if ( seenSQL && tok.image.equals( ";"))
          ;
         else
          m_tokenbuff.addElement( tok.image);
        seenSQL = false;
      }
    }

    public Parselet getParselet()
    {
      if (m_copying)
        endCopying();
      return new TokenManagerParselet( m_parselets);
    }
    private Vector m_parselets;
    private Vector m_tokenbuff;
    private boolean m_copying;
    private int  m_startline;
    private int  m_startcol;
  }
  class PositionedParselet extends RMSqljNode
    implements Parselet
  {
    PositionedParselet( Parselet p, int line, int column)
    {
      m_p = p;
      m_prefix = "/*@lineinfo:"+line+"^"+column+"*/";
      if (m_p instanceof SqljParselet)
      {
        ((SqljParselet)m_p).setLineNo( line);
        ((SqljParselet)m_p).setColNo( column);
      }
    }
    class ModifiedContext implements OutputContext
    {
      ModifiedContext( OutputContext ctx)
      {
        m_ctx = ctx;
        m_w = new PrefixFilter( m_ctx.getWriter(), m_prefix);
      }

      public Writer createWriter(String fname) throws IOException
      { return m_ctx.createWriter( fname); }
      public OutputStream createOutputStream( String fname) throws IOException
      { return m_ctx.createOutputStream( fname); }
      public Writer getWriter()
      { return m_w;}

      OutputContext m_ctx;
      Writer        m_w;
    }

    public boolean generate( OutputContext ctx) throws IOException
    { return m_p.generate( new ModifiedContext( ctx));}
    public void setScope( Parselet p)
    { m_p.setScope(p);}
    public Parselet getScope()
    { return m_p.getScope(); }
    public Parselet getEnclosingClass()
    { return m_p.getEnclosingClass(); }
    public Parselet getDefiningUnit()
    { return m_p.getDefiningUnit(); }
    public void    setInfo( Object info)
    { m_p.setInfo(info);}
    public Object  getInfo()
    { return m_p.getInfo(); }
    public TypeDescriptor getDescriptor()
    { return m_p.getDescriptor(); }
    public ClassNameResolver getClassResolver()
    { return m_p.getClassResolver(); }
    public String  getPackageName()
    { return m_p.getPackageName(); }
    public void    setPackageName(String packageName)
    { m_p.setPackageName( packageName); }

    private Parselet m_p;
    private String m_prefix;
  }
  class StringParselet
    extends DefaultParselet
  {
    StringParselet( Vector strings, int startline, int startcol,
          int endline, int endcol)
    {
      this.m_string = strings;
      m_startline = startline;
      m_startcol = startcol;
      m_endline = endline;
      m_endcol = endcol;
    }
    public boolean generate( OutputContext o)  throws IOException
    {
      Writer w = new LinefeedFilter(o.getWriter());
      Enumeration e;
      // Markers are written only when the start line is non-negative and the span is not empty. A
      // stretch that starts and ends at 3^5 writes its images with no markers.
      boolean bLineInfo = (( m_startline >= 0) &&
              (! (( m_startline == m_endline) && (m_startcol == m_endcol))));

      if (bLineInfo)
      {
        w.write("/*@lineinfo:user-code*/");
        w.write("/*@lineinfo:"+ m_startline+"^"+m_startcol+ "*/");
      }

      for (e = m_string.elements(); e.hasMoreElements(); )
      {
        w.write( e.nextElement().toString());
      }

      if (bLineInfo)
        w.write("/*@lineinfo:generated-code*/");

      return true;
    }

    private Vector m_string;
    private int  m_startline;
    private int  m_startcol;
    private int  m_endline;
    private int  m_endcol;

  }
  class TokenManagerParselet
    extends DefaultParselet
  {
    TokenManagerParselet( Vector strings)
    {
      Enumeration e;

      for (e = strings.elements(); e.hasMoreElements();)
      {
        Parselet p = (Parselet)e.nextElement();
        m_children .addElement( p);
      }
    }
    public boolean generate( OutputContext ctx) throws IOException
    {
      int i;
      boolean bSuccess = true;

      for (i=0; i < m_children.size(); ++i)
      {
        // generate comes before the && so every child still runs after an earlier one fails. The
        // result is true only if all children succeed.
        bSuccess = ((Parselet)m_children.elementAt( i)).generate(ctx) && bSuccess;
      }
      return bSuccess;
    }

    private Vector m_children = new Vector();
    public void setPackageName(String packageName)
    {
     Enumeration e;
     for (e = m_children.elements(); e.hasMoreElements();)
        ((Parselet) e.nextElement()).setPackageName( packageName);

    }
  }
  public Token getNextToken()
  {
    Token tok = super.getNextToken();
    // Tokens of kind 131 are still returned to the parser but are never copied.
    if (tok.kind  != 131)
      m_copy.addToken( tok);

    return tok;
  }

  private void Error( String mess, Token tk) { parser.Error( mess, tk); }

}
