package oracle.jsp.parse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A translator of JSP pages (type 0) and tag files (type 2) into Java source. transform returns
 * 0 for Java source, 1 for SQLJ source, -1 when a reported error stopped it.
 */
public interface Jsp2Java {
  /**
   * Type 0 is a page and 2 a tag file. resOut receives the resource output.
   */
  int transform(Jsp2JavaParms parms, Reader in, Writer out, OutputStream resOut, int type)
    throws JspParseException, JspEncodingException, IOException;

  /**
   * Decoding a byte stream can fail with JspEncodingException.
   */
  int transform(Jsp2JavaParms parms, InputStream in, Writer out, OutputStream resOut, int type)
    throws JspParseException, JspEncodingException, IOException;

  /**
   * No resource output stream in this variant.
   */
  int transform(Jsp2JavaParms parms, InputStream in, Writer out, int type)
    throws JspParseException, IOException;

  String languageAsString(int language);
}
