/*
 * Describes and checks the attribute directive of a tag file. The first constructor fills a shared
 * static table of six attribute descriptors, and the directive machinery reads it back.
 * validateAttributes runs the base checks and then rejects a name already held in the parse
 * state's tagFileHt. It then applies the fragment rules and defaults, and records the result as a
 * TagAttributeInfo in both the ordered tagFileAttributeVector and the name-keyed tagFileHt.
 */
package oracle.jsp.parse;

import java.io.Serializable;
import java.text.MessageFormat;

import javax.servlet.jsp.tagext.TagAttributeInfo;

/*
 * Attribute directive of a tag file
 */
public class TagFileDirectiveAttribute extends JspDirective implements Serializable {
  private static final JspDirectiveAttrDesc attrs[] = new JspDirectiveAttrDesc[6];
  private static final JspDirectiveAttrDesc dirAttr = new JspDirectiveAttrDesc("attribute", true);
  private static final String languageValue[]={"java", "sqlj"};

  public TagFileDirectiveAttribute () {
    // The descriptor table is static, so only the first instance fills it; later constructions
    // find attrs[0] set and reuse the same entries.
    if (attrs[0] != null) return;
    dirAttr.validValues = new String[0];
    attrs[0] = new JspDirectiveAttrDesc("name", true, false);
    attrs[0].required = true;
    attrs[1] = new JspDirectiveAttrDesc("required", true, false);
    attrs[1].required = false;
    attrs[2] = new JspDirectiveAttrDesc("fragment", true, false);
    attrs[2].required = false;
    attrs[3] = new JspDirectiveAttrDesc("rtexprvalue", true, false);
    attrs[3].required = false;
    attrs[4] = new JspDirectiveAttrDesc("type", true, false);
    attrs[4].required = false;
    attrs[5] = new JspDirectiveAttrDesc("description", true, false);
    attrs[5].required = false;
  }

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions() {
    return attrs;
  }

  @Override
  public void validateAttributes(JspParseState st)  throws JspParseException {
    super.validateAttributes(st);

    String attributeName = getAttrValue("name");
    // Each accepted attribute is stored in tagFileHt at the end of this method, which is how a
    // later directive with the same name is caught here. When throwParseException returns true,
    // validation stops; otherwise it carries on and the duplicate is stored again.
    if (st.tagFileHt.get(attributeName) != null) {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(
              msgs.getString("tagfile_attrVar_nameexists"), attributeName)))) {
        return;
      }
    }

    boolean fragment = JspUtils.translateBoolean(getAttrValue("fragment"),
                                                 false);
    String type = getAttrValue("type");
    String rt = getAttrValue("rtexprvalue");

    // A fragment attribute may carry neither type nor rtexprvalue, and a fragment without a type
    // keeps type null in the TagAttributeInfo. Only non-fragment attributes default to
    // java.lang.String.
    if (fragment) {
      // fragment can not have type
      if (type != null) {
        if (st.throwParseException(new JspParseException(st, msgs.getString(
                "fragment_with_typevalue")))) {
          return;
        }
      }

      // fragment can not have rtexprvalue
      if (rt != null) {
        if (st.throwParseException(new JspParseException(st, msgs.getString(
                "fragment_with_rtexprvalue")))) {
          return;
        }
      }
    } else if (type == null) {
      type = "java.lang.String";
    }

    // An absent rtexprvalue defaults to true and an absent required defaults to false.
    boolean rtexprVal = JspUtils.translateBoolean(rt, true);
    boolean required  = JspUtils.translateBoolean(getAttrValue("required"),
                                                  false);
    TagAttributeInfo attrInfo = new TagAttributeInfo(attributeName, required,
                                                     type, rtexprVal, fragment);
    st.tagFileAttributeVector.addElement(attrInfo);
    st.tagFileHt.put(attributeName, attrInfo);
  }

}
