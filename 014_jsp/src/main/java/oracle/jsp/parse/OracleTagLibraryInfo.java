/*
 * Extends the servlet TagLibraryInfo so that a tag library description can be filled in piece by
 * piece. The constructor sets the inherited version, short-name, urn and info fields. Setters
 * later install the tag, function and tag-file arrays into the inherited protected fields. The
 * class also carries the name of the jar it came from and a JspParseException recorded while
 * processing the library, which callers read back through the getters.
 */
package oracle.jsp.parse;

import java.util.List;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * Extended TagLibraryInfo
 * 
 */

public class OracleTagLibraryInfo extends TagLibraryInfo
{
  protected String displayName;
  protected String smallIcon;
  protected String largeIcon;
  protected List listenerList;
  protected OracleTagLibValidatorInfo validatorInfo;

  protected String overridingLocation = null;
  protected boolean direct = false;
  protected String  jarName = null;
  private JspParseException errMsg;

  public OracleTagLibraryInfo(
    String prefix, 
    String uri, 
    String tlibversion, 
    String jspversion, 
    String shortname, 
    String urn, 
    String info)
  {
    // Only prefix and uri go through the super constructor; the remaining descriptor values are
    // assigned straight to the inherited protected fields.
    super(prefix, uri);

    this.tlibversion = tlibversion;
    this.jspversion = jspversion;
    this.shortname = shortname;
    this.urn = urn;
    this.info = info;
  }

  public void setTags(TagInfo [] tags){
    this.tags = tags;
  }

   public void setFunctions(FunctionInfo [] functions){
    this.functions = functions;
  }

   public void setTagFiles(TagFileInfo [] tagFiles){
    this.tagFiles = tagFiles;
  }

  public List getListenerList(){
    return listenerList;
  }

  // Stores an error found while processing this tag library
  public void setErrMsg(JspParseException err) {
    errMsg = err;
  }

  public JspParseException getErrMsg() {
    return errMsg;
  }
  
  public String getJarName() {
    return jarName;
  }
  
  public void setJarName(String jarName) {
    this.jarName = jarName;
  }
  
}
