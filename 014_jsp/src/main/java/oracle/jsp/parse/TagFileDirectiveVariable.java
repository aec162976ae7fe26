/*
 * Checks the attributes of a tag file's variable directive and records each accepted variable in
 * the shared parse state. The static attribute descriptor table is filled by the first constructor
 * call and then shared by every instance. validateAttributes first runs the inherited checks and
 * then rejects bad name combinations. It fills in defaults for scope, class and declare, and
 * refuses a name already present in st.tagFileHt. It then adds a TagVariableInfo to both
 * tagFileVariableVector and tagFileHt, so the two always hold the same variables.
 */
package oracle.jsp.parse;

import java.io.Serializable;
import java.text.MessageFormat;

import javax.servlet.jsp.tagext.TagVariableInfo;

/**
 * A JSP parse delegate for the <%@ variable %> directive.
 */


public class TagFileDirectiveVariable extends JspDirective
  implements Serializable {

  /**
   * Seven descriptors, one per allowed directive attribute, held statically so every instance
   * returns the same array.
   */
  private static final JspDirectiveAttrDesc[] attrs =
    new JspDirectiveAttrDesc[7];
  private static final JspDirectiveAttrDesc dirAttr =
    new JspDirectiveAttrDesc("variable", true);

  public TagFileDirectiveVariable()
  {
    // Only the first construction fills the shared table; later instances find attrs[0] already
    // set and skip this block.
    if (attrs[0]== null) {
      dirAttr.validValues = new String[0];

      attrs[0] = new JspDirectiveAttrDesc("name-given", true, false);
      attrs[0].required = false;

      attrs[1] = new JspDirectiveAttrDesc("name-from-attribute", true, false);
      attrs[1].required = false;

      attrs[2] = new JspDirectiveAttrDesc("alias", true, false);
      attrs[2].required = false;

      attrs[3] = new JspDirectiveAttrDesc("variable-class", true, false);
      attrs[3].required = false;

      attrs[4] = new JspDirectiveAttrDesc("declare", true, false);
      attrs[4].required = false;

      attrs[5] = new JspDirectiveAttrDesc("scope", true, false);
      attrs[5].required = false;

      attrs[6] = new JspDirectiveAttrDesc("description", true, false);
      attrs[6].required = false;
    }
  }

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions()
  {
    return attrs;
  }

  public void validateAttributes(JspParseState st)
  throws JspParseException {

    super.validateAttributes( st );
    String nameGiven = getAttrValue("name-given");
    String nameFromAttribute = getAttrValue("name-from-attribute");
    String alias = getAttrValue("alias");

    // Each check returns only when throwParseException reports true; otherwise validation goes on
    // to the next check with the same values.
    if((nameGiven!= null && nameFromAttribute != null) &&
       st.throwParseException(
         new JspParseException(st,msgs.getString("cannot_specify_both_name")))) return;

	// name-from-attribute and alias must appear together, so having exactly one of them is an
	// error.
	if(((nameFromAttribute != null && alias == null) ||
	    (nameFromAttribute == null && alias != null)) &&
      st.throwParseException(
        new JspParseException(st, msgs.getString("specify_alias_with_nameFromAttribute")))) return;

    if((nameGiven == null && nameFromAttribute == null) &&
       st.throwParseException(
         new JspParseException(st,msgs.getString("specify_atleast_one_name")))) return;

    int theScope = XMLUtil.convVarScopeStr(getAttrValue("scope"), st);
    String theClassName = getAttrValue("variable-class");
    // With no variable-class, the variable is typed as java.lang.String.
    if (theClassName == null) {
      theClassName = "java.lang.String";
    }
    boolean declareFlag = JspUtils.translateBoolean(getAttrValue("declare"), true);

    // With name-from-attribute present, the alias becomes the registered name; for example
    // alias="item" registers and looks up "item".
    if (nameFromAttribute != null) {
      nameGiven = alias;
    }
	// tagFileHt holds names already registered in this parse state, so a second variable with the
	// same name is rejected here.
	if(st.tagFileHt.get(nameGiven) != null &&
       st.throwParseException(new JspParseException(st,
         MessageFormat.format(msgs.getString("tagfile_attrVar_nameexists"),
                              nameGiven)))) {
	
		return;
	}

	TagVariableInfo varInfo = new TagVariableInfo(nameGiven,
	                            nameFromAttribute, theClassName, declareFlag, theScope);

	// The vector keeps declaration order for later code generation, while the table serves the
	// duplicate lookup above.
	st.tagFileVariableVector.addElement(varInfo);
	st.tagFileHt.put(nameGiven, varInfo);
  }
}
