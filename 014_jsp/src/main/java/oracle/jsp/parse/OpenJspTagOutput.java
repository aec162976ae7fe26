/*
 * Checks the attributes of the output tag, which takes no body, and records its settings on the
 * shared JspParseState: whether the XML declaration is omitted, and the doctype root element,
 * system and public identifiers. Validation returns a formatted error message, or null when the
 * attributes are accepted. Because the doctype values stay on the parse state, a later output tag
 * that gives doctype-system must repeat the same root element and system values.
 */
package oracle.jsp.parse;

import java.text.MessageFormat;

public class OpenJspTagOutput extends OpenJspTagHandler {
   /**
    * Index order 0 to 3 matches the avList reads in validateAttributeList.
    */
   private final static OpenJspAVDesc avList[] = {new OpenJspAVDesc("omit-xml-declaration", 
                                                                    1, 
                                                                    false), 
                                                  new OpenJspAVDesc("doctype-root-element", 
                                                                    1, 
                                                                    false), 
                                                  new OpenJspAVDesc("doctype-system", 
                                                                    1, 
                                                                    false), 
                                                  new OpenJspAVDesc("doctype-public", 
                                                                    1, 
                                                                    false)};

    {
        htmlTag = "output";
    }

   public boolean allowsBody() {
      return false;
   }

   public OpenJspAVDesc[] getAVDescriptions() {
      return avList;
   }

   public String validateAttributeList(JspParseState st, 
                                       OpenJspAVInfo[] avList) {
      String omit = avList[0].getStringValue();

      // An absent or empty value leaves st.omitXmlDecl unchanged; "true" or "yes" set it, "false"
      // or "no" clear it, and the match is case-sensitive, so "TRUE" is reported as invalid.
      if ((omit != null) && !omit.equals("")) {
         if (omit.equals("true") || omit.equals("yes")) {
            st.omitXmlDecl = true;
         } else {
            if (omit.equals("false") || omit.equals("no")) {
               st.omitXmlDecl = false;
            } else {
               return MessageFormat.format(msgs.getString("invalid_omit_decl_value"), 
                                           omit);
            }
         }
      }

      String docRootElem = avList[1].getStringValue();
      String docSystem = avList[2].getStringValue();
      String docPublic = avList[3].getStringValue();

      // doctype-system governs the doctype settings: it requires doctype-root-element, while
      // doctype-public stays optional.
      if ((docSystem != null) && !docSystem.equals("")) {
         if ((docRootElem == null) || (docRootElem.equals(""))) {
            return MessageFormat.format(msgs.getString("doctype_attr_missing"), 
                                        new Object[] {
                                        "doctype-system", 
                                        "doctype-root-element"});
         }

         // Values from an earlier output tag must match; e.g. a first tag with root html and a
         // second with root svg yield same_attr_dif_val naming doctype-root-element.
         if ((st.doctypeRootElem != null) && 
             !st.doctypeRootElem.equals(docRootElem)) {
            return MessageFormat.format(msgs.getString("same_attr_dif_val"), 
                                        "doctype-root-element");
         }

         if ((st.doctypeSystem != null) && !st.doctypeSystem.equals(docSystem)) {
            return MessageFormat.format(msgs.getString("same_attr_dif_val"), 
                                        "doctype-system");
         }

         // doctype-public is compared only when both the stored and the new value exist, so a tag
         // may leave it out.
         if (((st.doctypePublic != null) && (docPublic != null)) && 
             !st.doctypePublic.equals(docPublic)) {
            return MessageFormat.format(msgs.getString("same_attr_dif_val"), 
                                        "doctype-public");
         }

         // Stored only after every check passes, so a rejected tag leaves the earlier doctype
         // values in place.
         st.doctypeRootElem = docRootElem;
         st.doctypeSystem = docSystem;
         st.doctypePublic = docPublic;
      } else {
         // Without doctype-system, a root element or a public id given alone is an error; only
         // null counts as absent here.
         if (docRootElem != null) {
            return MessageFormat.format(msgs.getString("doctype_attr_missing"), 
                                        new Object[] {
                                        "doctype-root-element", 
                                        "doctype-system"});
         } else if (docPublic != null) {
            return MessageFormat.format(msgs.getString("doctype_attr_missing"), 
                                        new Object[] {
                                        "doctype-public", 
                                        "doctype-system"});
         }
      }

      return null;
   }
}
