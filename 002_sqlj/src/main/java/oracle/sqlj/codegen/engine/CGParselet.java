package oracle.sqlj.codegen.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.javac.LiteralNode;
import sqlj.javac.NameNode;
import sqlj.util.ExpressionDescriptor;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;

/**
 * Wrapper class for parselet
 **/
public
class CGParselet extends CGExpr {
  /**
   * Construct a CGParselet.
   * @param parselet a Parselet
   **/
  public
  CGParselet(Parselet parselet) {
    
    OutputContext ctx = new CGOutputContext();
    
    try {
      // If generate returns false or fails, m_string is left null, and toString then returns null.
      if (parselet.generate(ctx))
        m_string = ((CGOutputContext)ctx).getOutput();
      else
	m_string = null;
        
    } catch (IOException exception) {	
      System.out.println(OracleErrors.exceptionGenerateParselet(""+exception+""));
      m_string = null;
    }
    
    m_type = null;
     
    try {
      m_type =
	((ExpressionDescriptor)parselet.getDescriptor()).getReflection();
    } catch (Exception e) {
      // If the type cannot be determined, the error is printed and m_type stays null.
      System.out.println(OracleErrors.exceptionDetermineType(""+m_type+""));
    }
    
    m_isConst = isConst(parselet);
     
  }

  /**
   * Returns a boolean specifying whether or not the
   * expression is constant.
   */
  public boolean isConstant() {
    return m_isConst;
  }

  private boolean m_isConst;

  private static boolean isConst(Parselet parselet) {
    // Only literals and names count as constant; every other expression is treated as
    // non-constant.
    if (parselet instanceof LiteralNode || parselet instanceof NameNode)
      return true;
    
    return false;
  }  

  public static class CGOutputContext implements OutputContext {
    private StringWriter m_writer = new StringWriter();
    
    // Methods to provide an OutputStream for a file name
    public OutputStream createOutputStream(String filename)
      throws IOException 
    {
      // This context writes only to its in-memory writer, so requests for files always fail.
      throw new IOException("NoSuchMethod: CGParselet.CGOutputContext.createOutputStream(String)");
    }
    
    // Methods to provide a Writer for a file name
    public Writer createWriter(String filename)
      throws IOException 
    {
      throw new IOException("NoSuchMethod: CGParselet.CGOutputContext.createWriter(String)");
    }
    
    // This method returns the Writer for the top level file
    public Writer getWriter() {
      return m_writer;
    }
    
    public String getOutput() {
      // getOutput can be called only once. It closes the writer and sets it to null, so a second
      // call, or getWriter afterwards, yields null.
      String output = m_writer.toString();
      
      try { m_writer.close(); } catch (Exception e) { ; }
      
      m_writer = null;
      
      return output;
    }
  }
}
