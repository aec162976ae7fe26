/*
 * Describes and checks the tag directive of a tag file. The first constructor fills a shared
 * static table of eleven attribute descriptors, including a comma-separated import list and a
 * language limited to java or sqlj. validateAttributes runs the base checks and then tests
 * body-content, language, isELIgnored and pageEncoding in that order. Whenever throwParseException
 * returns true, the method returns at once and the remaining checks are skipped.
 */
package oracle.jsp.parse;

import java.io.Serializable;
import java.text.MessageFormat;

/*
 * Tag directive of a tag file
 */
public class TagFileDirectiveTag extends JspDirective implements Serializable {
  private static final JspDirectiveAttrDesc attrs[] = new JspDirectiveAttrDesc[11];
  private static final JspDirectiveAttrDesc dirAttr = new JspDirectiveAttrDesc("page", true);
  private static final String languageValue[]={"java", "sqlj"};

  public TagFileDirectiveTag () {
    // The table is static and shared by all instances, so only the first construction fills it.
    if (attrs[0] != null) return;
    dirAttr.validValues = new String[0];
    attrs[0] = new JspDirectiveAttrDesc("display-name", true, true);
    attrs[0].required = false;
    attrs[1] = new JspDirectiveAttrDesc("body-content", true, true);
    attrs[1].required = false;

    attrs[2] = new JspDirectiveAttrDesc("dynamic-attributes", true, true);
    attrs[2].required = false;

    attrs[3] = new JspDirectiveAttrDesc("small-icon", false, true);
    attrs[3].required = false;
    attrs[4] = new JspDirectiveAttrDesc("large-icon", false, true);
    attrs[4].required = false;
    attrs[5] = new JspDirectiveAttrDesc("description", false, true);
    attrs[5].required = false;
    attrs[6] = new JspDirectiveAttrDesc("example", true, true);
    attrs[6].required = false;
    attrs[7] = new JspDirectiveAttrDesc("language", false, true);
    attrs[7].required = false;
    attrs[7].validValues = languageValue;
    attrs[8] = new JspDirectiveAttrDesc("import", ',', true, true);
    attrs[8].required = false;
    attrs[9] = new JspDirectiveAttrDesc("pageEncoding", ';', false, true, false);
    attrs[9].required = false;
    attrs[10] = new JspDirectiveAttrDesc("isELIgnored", false, true);
    attrs[10].required = false;
  }

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions() {
    return attrs;
  }

  @Override
  public void validateAttributes(JspParseState st) throws JspParseException {
    super.validateAttributes(st);
    String bodycontent = getAttrValue("body-content");

    // body-content is optional, but when given it must match EMPTY, TAGDEPENDENT or SCRIPTLESS,
    // ignoring case. For example, "scriptless" passes and "JSP" is reported.
    if ((bodycontent != null) && (!bodycontent.equalsIgnoreCase("EMPTY")) &&
        (!bodycontent.equalsIgnoreCase("TAGDEPENDENT")) &&
        (!bodycontent.equalsIgnoreCase("SCRIPTLESS"))) {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(
              msgs.getString("invalid_bodycontent_value"), bodycontent)))) {
        return;
      }
    }

    String val = getAttrValue( "language" );
    // A missing language counts as java. A given value is lower-cased and trimmed first, so " SQLJ
    // " passes the check below.
    if ( val == null ) {
      val = "java";
    } else {
      val = val.toLowerCase();
      val = val.trim();
    }

    if ( !val.equals("java") && !val.equals("sqlj") ) {
      if (st.throwParseException(new JspParseException(st,
              msgs.getString("bad_lang")))) {
        return;
      }
    }

    val = getAttrValue("isELIgnored");

    // Only a value that JspUtils accepts as boolean changes st.parms.elIgnored. Any other value is
    // reported and leaves the setting as it was.
    if (val != null) {
      if (JspUtils.isBoolean(val)) {
        st.parms.elIgnored = JspUtils.translateBoolean(val, false);
      } else {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(
                msgs.getString("bad_elignored_val"), val)))) {
          return;
        }
      }
    }

    val = getAttrValue("pageEncoding");

    // pageEncoding is reported only when the current source file is an XML-syntax tag file; in
    // standard syntax it passes this check.
    if ((val != null) && (XMLUtil.isXMLTagFile(st.position.currentSourceFile, st))) {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(
              msgs.getString("disallow_page_encoding_in_xml"), st.position.currentSourceFile)))) {
        return;
      }
    }
  }

}
