package com.dorbevel.compiler;

/**
 * Helper methods for compilation jobs.
 */
public class CompilerUtils {

  /**
   * Finds the position of a delimiter token outside of parenthesised blocks and quoted literals.
   * 
   * @param code
   *          code to search
   * @param pos
   *          start position
   * @param delimeter
   *          token to look for
   * @return position of the token, or the end of the code if not found
   */
  public static int getTokenPosition( final String code, int pos,
      final String delimeter )
    throws CompilationException {

    // Matches only a whole word: the previous character must not be an identifier part or '.', and
    // the next must not be an identifier part. For "x.extends extends" and "extends", index 2 is
    // rejected and 10 is returned.
    while ( pos < code.length() ) {
      final char c = code.charAt( pos );
      if ( c == delimeter.charAt( 0 ) ) {
        final boolean prevIsDelimitingChar = ( pos == 0 )
            || ( !( Character.isJavaIdentifierPart( code.charAt( pos - 1 ) )
                || ( code.charAt( pos - 1 ) == '.' ) ) );

        final boolean moreSpaceInCodeBufferThanWhatTheTokenNeeds = ( pos
            + delimeter.length() ) <= code.length();

        final boolean nextIsDelimitingChar = moreSpaceInCodeBufferThanWhatTheTokenNeeds
            && ( ( pos + delimeter.length() == code.length() )
            || ( !( Character.isJavaIdentifierPart( code.charAt( pos
                + delimeter.length() ) ) ) ) );

        if ( prevIsDelimitingChar && moreSpaceInCodeBufferThanWhatTheTokenNeeds
            && nextIsDelimitingChar ) {

          // We found the identifier
          if ( code.indexOf( delimeter, pos ) == pos ) {
            return pos;
          }
        }
      }

      // pos moves past the opening character first, so the helpers start inside the block; tokens
      // inside parentheses or quotes are never matched.
      pos++;

      if ( c == '(' ) {
        pos = getEndOfParamBlock( code, pos );
      }

      if ( c == '"' ) {
        pos = getEndOfQuoteBlock( code, pos, false );
      }

      if ( c == '\'' ) {
        pos = getEndOfQuoteBlock( code, pos, true );
      }
    }

    // When the token is not found, this equals code.length().
    return pos;
  }

  /**
   * Finds the position just after the closing parenthesis of a parameter block.
   * 
   * @param code
   *          code to search
   * @param pos
   *          position after the opening parenthesis
   * @return int
   */
  public static int getEndOfParamBlock( final String code, int pos )
    throws CompilationException {

    // Nested parentheses and quoted literals are skipped, so a ')' inside them does not end the
    // block.
    while ( pos < code.length() ) {
      final char c = code.charAt( pos++ );

      if ( c == ')' ) {
        return pos;
      }

      if ( c == '(' ) {
        pos = getEndOfParamBlock( code, pos );
      }

      if ( c == '"' ) {
        pos = getEndOfQuoteBlock( code, pos, false );
      }

      if ( c == '\'' ) {
        pos = getEndOfQuoteBlock( code, pos, true );
      }
    }

    // Unbalanced input reaches the end and fails instead of returning.
    throw new CompilationException( "')' expected" );
  }

  /**
   * Finds the position just after the closing quote of a quoted literal.
   * 
   * @param code
   *          code to search
   * @param pos
   *          position after the opening quote
   * @param singleQuote
   *          whether the literal uses single quotes
   * @return int
   */
  public static int getEndOfQuoteBlock( final String code, int pos,
      final boolean singleQuote )
    throws CompilationException {
    while ( pos < code.length() ) {
      final char c = code.charAt( pos++ );

      if ( c == ( singleQuote ? '\'' : '\"' ) ) {
        if ( ( pos >= code.length() )
            || ( code.charAt( pos ) != ( singleQuote ? '\'' : '\"' ) ) ) {
          // Returns the position just after the closing quote.
          return pos;
        }
      }

      // A backslash skips the next character, so \" does not close the literal.
      if ( c == '\\' ) {
        pos++;
      }
    }

    throw new CompilationException( ( singleQuote ? "'" : "\"" ) + " expected" );
  }

  /**
   * No batch compile.
   */
  public static final String NO_BATCH_COMPILE = "no_batch_compile";
}
