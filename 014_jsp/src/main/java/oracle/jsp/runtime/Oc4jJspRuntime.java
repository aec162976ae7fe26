package oracle.jsp.runtime;

import com.dorbevel.server.http.DorbevelBodyContent;
import com.dorbevel.server.http.DorbevelJSPWriter;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * Writes static page text that is already encoded as bytes, without turning it back into chars.
 */
public class Oc4jJspRuntime {
  public static void outputStaticTextinBytes(JspWriter out, byte[] b) throws IOException {
    // Any writer that is not an DorbevelJSPWriter is cast to DorbevelBodyContent; another
    // JspWriter type throws ClassCastException.
    if (out instanceof DorbevelJSPWriter)
      ((DorbevelJSPWriter)out).write(b);
    else
      ((DorbevelBodyContent)out).write(b);
  }
}
