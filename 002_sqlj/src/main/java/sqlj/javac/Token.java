package sqlj.javac;

import sqlj.framework.JSClass;

/**
 * Describes the input token stream.
 */

public class Token
implements JavaParserImplConstants
{

  /**
   * An integer that describes the kind of this token.  This numbering
   * system is determined by JavaParserImplConstants.
   */
  public int kind;

  /**
   * beginLine and beginColumn describe the position of the first character
   * of this token; endLine and endColumn describe the position of the
   * last character of this token.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The string image of the token.
   */
  public String image;

  /**
   * A reference to the next regular (non-special) token from the input
   * stream.  If this is the last token from the input stream, or if the
   * token manager has not read tokens beyond this one, this field is
   * set to null.  This is true only if this token is also a regular
   * token.  Otherwise, see below for a description of the contents of
   * this field.
   */
  public Token next;

  /**
    * This field is used to access special tokens that occur prior to this
    * token, but after the immediately preceding regular (non-special) token.
    * If there are no such special tokens, this field is set to null.
    * When there are more than one such special token, this field refers
    * to the last of these special tokens, which in turn refers to the next
    * previous special token through its specialToken field, and so on
    * until the first special token (whose specialToken field is null).
    * The next fields of special tokens refer to other special tokens that
    * immediately follow it (without an intervening regular token).  If there
    * is no such token, this field is null.
    */
   public Token specialToken;

  /**
   * Returns the image.
   */
  public final String toString() { return image; }

  /**
   * Returns a new Token object, by default. However, if you want, you
   * can create and return subclass objects based on the value of ofKind.
   * Simply add the cases to the switch for all those special cases.
   * For example, if you have a subclass of Token called IDToken that
   * you want to create if ofKind is ID, simply add something like :
   *
   *    case MyParserConstants.ID : return new IDToken(ofKind, image, beginLine, beginColumn, endLine, endColumn);
   *
   * to the following switch statement. Then you can cast matchedToken
   * variable to the appropriate type and use it in your lexical actions.
   */
  public static final Token newToken(int ofKind)
  {
    // Every kind yields a plain Token, and dup relies on this for its copies.
    switch(ofKind)
    {
      default : return new Token();
    }
  }


  /** A token of kind ofKind with the given image; the token manager makes its tokens this way. */
  public static final Token newToken(int ofKind, String image)
  {
    Token t = newToken(ofKind);
    t.kind = ofKind;
    t.image = image;
    return t;
  }

  /*
   * Keep track of the number of tokens created and the number which
   * are garbage collected. Call printDiagnostics() for analysis.
   */
  static int numCreated = 0;
  /**
   * Volatile because finalize runs on the collector's finalizer thread, not on the thread that
   * creates tokens.
   */
  volatile static int numDeleted = 0;
  static int numHighest = 0;
  /**
   * Tokens created and not yet finalized.
   */
  static private final int numLive() { return numCreated - numDeleted; }

  public Token()
  {
     numCreated++;
     if (numHighest < numLive())
        numHighest = numLive();
  }

  protected void finalize() throws Throwable
  {
     numDeleted++;
     super.finalize();
  }

  public static void printDiagnostics()
  {
     System.out.println();
     System.out.println("Tokens created:     " + numCreated);
     System.out.println("Tokens deleted:     " + numDeleted);
     System.out.println("Highest number:     " + numHighest);
     System.out.println("Current number:     " + numLive());
     System.out.println();
     // Snapshot so the next count covers only tokens finalized after the System.gc() request. That
     // count may be zero, since gc is only a request.
     int numDeletedTemp = numDeleted;
     System.gc();
     System.out.println("Garbage-collected:  " + (numDeleted - numDeletedTemp));
     System.out.println("Remaining:          " + numLive());
     System.out.println();
     int numDeleted_tmp = numDeleted;
  }
  
  /**
   * specialToken points to the last special token, and each one links to the one before it.
   * Recursing first therefore appends them in source order ahead of image: a comment then a space
   * before "x" yields the comment, the space, then "x".
   */
  final StringBuffer getTextTo(StringBuffer buffer)
  {
     if (specialToken != null)
        specialToken.getTextTo(buffer);
     buffer.append(image);
     return buffer;
  }
  
  final String getText()
  {
     return getTextTo(new StringBuffer()).toString();
  }

  /**
   * next is cleared so the copy is detached from the stream. The special-token chain is copied
   * deeply, not shared.
   */
  final Token dup()
  {
     Token newToken = newToken(this.kind);
     newToken.kind = this.kind;
     newToken.beginLine = this.beginLine;
     newToken.beginColumn = this.beginColumn;
     newToken.endLine = this.endLine;
     newToken.endColumn = this.endColumn;
     newToken.image = this.image;
     newToken.next = null;
     
     if (this.specialToken == null)
        newToken.specialToken = null;
     else
        newToken.specialToken = this.specialToken.dup();

     return newToken;
  }

  /**
   * For certain constants, return their default types.
   */
  public final JSClass getType()
  {
     switch (kind)
     {
     case 12:
     case 26:
     case 56:
         return JSClass.boolean_TYPE;
     case 75:
         return JSClass.char_TYPE;
     case 76:
         return JSClass.String_TYPE;
     case 69:
         // The suffix picks the type: "10L" is long, "10" is int.
         if (image.endsWith("l") || image.endsWith("L"))
             return JSClass.long_TYPE;
         else  
             return JSClass.int_TYPE;

     case 73:
         // Likewise "1.5f" is float and "1.5" is double.
         if (image.endsWith("f") || image.endsWith("F"))
             return JSClass.float_TYPE;
         else
             return JSClass.double_TYPE;
     case 41:
         return JSClass.null_TYPE;
     case 14:
         return JSClass.byte_TYPE;
     case 17:
         return JSClass.char_TYPE;
     case 47:
         return JSClass.short_TYPE;
     case 36:
         return JSClass.int_TYPE;
     case 38:
         return JSClass.long_TYPE;
     case 29:
         return JSClass.float_TYPE;
     case 23:
         return JSClass.double_TYPE;
     case 58:
         return JSClass.void_TYPE;
     // Kinds without a default type return null, so callers must check the result.
     default:
         return null;
     }     
  }


}
