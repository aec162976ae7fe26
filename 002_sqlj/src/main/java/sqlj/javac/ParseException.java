package sqlj.javac;

/**
 * This exception is thrown when parse errors are encountered.
 * You can explicitly create objects of this exception type by
 * calling the method generateParseException in the generated
 * parser.
 *
 * You can modify this class to customize your error reporting
 * mechanisms so long as you retain the public fields.
 */
public class ParseException extends Exception {

    /**
     * Empty hook, called from every constructor.
     */
    void debugPrint() {
    }
  /**
   * This is the last token that has been consumed successfully.  If
   * this object has been created due to a parse error, the token
   * following this token will (therefore) be the first error token.
   */
  public Token currentToken;

  /**
   * Each entry in this array is an array of integers.  Each array
   * of integers represents a sequence of tokens (by their ordinal
   * values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * This is a reference to the "tokenImage" array of the generated
   * parser within which the parse error occurred.  This array is
   * defined in the generated ...Constants interface.
   */
  public String[] tokenImage;

  /**
   * This constructor is used by the method "generateParseException"
   * in the generated parser.  Calling this constructor generates
   * a new object of this type with the fields "currentToken",
   * "expectedTokenSequences", and "tokenImage" set.  The boolean
   * flag "specialConstructor" is also set to true to indicate that
   * this constructor was used to create this object.
   */
  public ParseException(Token currentTokenVal,
                      int[][] expectedTokenSequencesVal,
                      String[] tokenImageVal
                     )
  {
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
    debugPrint();
  }

  /**
   * The following constructors are for use by you for whatever
   * purpose you can think of.  Constructing the exception in this
   * manner makes the exception behave in the normal way - i.e., as
   * documented in the class "Throwable".  The fields "errorToken",
   * "expectedTokenSequences", and "tokenImage" do not contain
   * relevant information.  The JavaCC generated code does not use
   * these constructors.
   */

  public ParseException()
  {
    super();
    specialConstructor = false;
    debugPrint();
  }

  public ParseException(String message)
  {
    super(message);
    specialConstructor = false;
    debugPrint();
  }

  /**
   * This variable determines which constructor was used to create
   * this object and thereby affects the semantics of the
   * "getMessage" method (see below).
   */
  protected boolean specialConstructor;

  /**
   * This method has the standard behavior when this object has been
   * created using the standard constructors.  Otherwise, it uses
   * "currentToken" and "expectedTokenSequences" to generate a parse
   * error message and returns it.  If this object has been created
   * due to a parse error, and you do not catch it (it gets thrown
   * from the parser) the correct error message
   * gets displayed.
   */
  public String getMessage()
  {
    if (!specialConstructor) {
      return super.getMessage();
    }
    // Each expected sequence is listed by its token images; one not ending in end-of-input (kind
    // 0) gets "..." because more tokens may follow.
    String expected = "";
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++)
     {
      if (maxSize < expectedTokenSequences[i].length)
        maxSize = expectedTokenSequences[i].length;
      for (int j = 0; j < expectedTokenSequences[i].length; j++)
        expected += tokenImage[expectedTokenSequences[i][j]] + " ";
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0)
         expected += "...";
      expected += "; ";
    }
    // Shows as many tokens after currentToken as the longest expected sequence, stopping at end of
    // input; if the longest sequence has 3 tokens, up to 3 are shown.
    String retval = "Java Parsing. Encountered: ";
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) retval += " ";
      if (tok.kind == 0) {
        retval += tokenImage[0];
        break;
      }
      retval += add_escapes(tok.image);
      tok = tok.next;
    }
    retval += (eol);

    if (expectedTokenSequences.length == 1)
      retval += ("Expected: ");
     else
      retval += ("Expected: ");

    return retval + expected;
  }

  /**
   * Platform line separator, or "\n" when the property is unset.
   */
  protected String eol = System.getProperty("line.separator", "\n");

  public static String add_escapes(String str) {
      StringBuffer retval = new StringBuffer();
      char ch;
      for (int i = 0; i < str.length(); i++) {
        switch (str.charAt(i))
        {
           case 0 :
              continue;
           case '\b':
              retval.append("\\b");
              continue;
           case '\t':
              retval.append("\\t");
              continue;
           case '\n':
              retval.append("\\n");
              continue;
           case '\f':
              retval.append("\\f");
              continue;
           case '\r':
              retval.append("\\r");
              continue;
           case '\"':
              retval.append("\\\"");
              continue;
           case '\'':
              retval.append("\\\'");
              continue;
           case '\\':
              retval.append("\\\\");
              continue;
           default:
              if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
                 // Padded, then cut to four hex digits: 'é' is 0xe9, so "0000e9" becomes "00e9".
                 String s = "0000" + Integer.toString(ch, 16);
                 retval.append("\\u" + s.substring(s.length() - 4, s.length()));
              } else {
                 retval.append(ch);
              }
              continue;
        }
      }
      return retval.toString();
   }

  /**
   * Position for a missing token: the earliest special token before the offending token, else the
   * offending token itself, or currentToken when there is no next token.
   */
  Token missingTokenPos() {
    Token matchedToken = this.currentToken;

    if (matchedToken != null && matchedToken.next != null) {
      matchedToken = matchedToken.next;

      while (matchedToken.specialToken != null) {
        matchedToken = matchedToken.specialToken;
      }
    }
    return matchedToken;
  }

  /**
   * The offending token, or currentToken when no next token is known; null if currentToken is
   * null.
   */
  Token wrongTokenPos() {
    Token matchedToken = this.currentToken;

    if (matchedToken != null && matchedToken.next != null) {
      matchedToken = matchedToken.next;
    }
    return matchedToken;
  }


}
