/*
 * Strips block and line remarks from Java source and turns newlines, carriage returns and tabs
 * into spaces, then lets a caller walk the flattened text with a shared cursor.
 * nextCommandIsSingleLine tells whether the next command ends at a semicolon, read by
 * readSingleLine, or holds a braced block, read by readComplicatedLine. readBracketRegion and
 * readSingleWord pull out block bodies and identifiers. Every read method starts at pos, skips
 * leading spaces and leaves pos past what it consumed, so calls must follow the order of the text.
 */
package com.dorbevel.compiler;

import java.util.StringTokenizer;

/**
 * A helper class for JavaCompiler that allows manual parsing of code.
 */
public class CodeStringTokenizer extends StringTokenizer {
  public CodeStringTokenizer( String code ) {
    super( "" );
    // Block remarks go first so that any "//" inside them is gone before line remarks are cut, and
    // line remarks go before newline replacement because removeRemarks finds their end by '\n'.
    code = removeMultiLineRemarks( code );
    code = removeRemarks( code );
    // The indexOf checks skip the copy that replace makes when a character is absent.
    if ( code.indexOf( '\n' ) >= 0 ) {
      code = code.replace( '\n', ' ' );
    }
    if ( code.indexOf( '\r' ) >= 0 ) {
      code = code.replace( '\r', ' ' );
    }
    if ( code.indexOf( '\t' ) >= 0 ) {
      code = code.replace( '\t', ' ' );
    }
    this.source = code;
  }

  String source;

  /**
   * Cursor into source shared by all read methods; each advances it past what it returns.
   */
  int pos;

  /**
   * Compares the next ';' with the next '{' from the cursor, e.g. "int a; if (x) {" gives 5 < 13
   * and true; with no ';' ahead the result is false.
   */
  public boolean nextCommandIsSingleLine() {
    int semi = source.indexOf( ';', pos ), brace = source.indexOf( '{', pos );
    return semi >= 0 && (brace < 0 || semi < brace);
  }

  /**
   * Returns the text up to, but not including, the next ';' and leaves pos just after it.
   */
  public String readSingleLine() {
    int oldPos = pos;

    while ( source.charAt( oldPos ) == ' ' ) {
      oldPos++;
    }
    pos = source.indexOf( ';', oldPos ) + 1;
    return source.substring( oldPos, pos - 1 );
  }

  /**
   * Tracks parenthesis and brace depth so that semicolons inside a for header or a block don't end
   * the command.
   */
  public String readComplicatedLine()
    throws SyntaxError {
    int bracketDepth = 0;
    int paranthesisDepth = 0;

    try {
      while ( source.charAt( pos ) == ' ' ) {
        pos++;
      }
      int oldPos = pos;

      while ( true ) {
        switch ( source.charAt( pos++ ) ) {
          case '(':
            paranthesisDepth++;
            break;
          case ')':
            paranthesisDepth--;
            break;
          case ';':
            // A top-level ';' ends a plain statement; it is left out of the result.
            if ( bracketDepth == 0 && paranthesisDepth == 0 ) {
              return source.substring( oldPos, pos - 1 );
            }
            break;
          case '{':
            bracketDepth++;
            break;
          case '}':
            // Closing the outermost brace ends a block statement, which is returned with its
            // braces, e.g. "if (a) { b; }" comes back whole.
            if ( --bracketDepth == 0 && paranthesisDepth == 0 ) {
              System.out.println( "Found matching region" );
              return source.substring( oldPos, pos );
            }
            break;
        }
      }
    } catch ( StringIndexOutOfBoundsException e ) {
      // Running past the end is fine only if every block was closed
      if ( paranthesisDepth == 0 && bracketDepth == 0 ) {
        return null;
      } else {
        throw new SyntaxError( "Excpected '}'" );
      }
    }
  }

  /**
   * Expects the cursor, after spaces, on a '{' and returns only what lies between it and its
   * matching '}', e.g. "{ a; { b; } }" yields " a; { b; } ".
   */
  public String readBracketRegion() {
    int bracketDepth = 0;

    while ( source.charAt( pos ) == ' ' ) {
      pos++;
    }

    int oldPos = pos;
    while ( true ) {
      switch ( source.charAt( pos++ ) ) {
        case '{':
          bracketDepth++;
          break;
        case '}':
          if ( --bracketDepth == 0 ) {
            return source.substring( oldPos + 1, pos - 1 );
          }
          break;
      }
    }
  }

  /**
   * Commas are skipped like spaces so that lists such as "A, B" yield one name per call.
   */
  public String readSingleWord() {
    while ( source.charAt( pos ) == ' ' || source.charAt( pos ) == ',' ) {
      pos++;
    }

    // A '{' ends the word list and is not consumed, so the caller can go on to read the block.
    if ( source.charAt( pos ) == '{' ) {
      return null;
    }

    int startPos = pos;

    // The loop also consumes the character that ends the word, e.g. in "class Foo {" reading
    // "class" leaves pos on 'F'.
    while ( Character.isLetterOrDigit( source.charAt( pos++ ) ) ) {
    }
    return source.substring( startPos, pos - 1 );
  }

  private String removeRemarks( String source ) {
    StringBuffer cleanCode = new StringBuffer( source.length() );
    
    int start = 0;
    int end;
    while ( ( end = source.indexOf( "//", start ) ) >= 0 ) {
      cleanCode.append( source.substring( start, end ) );
      // The remark runs to the next newline, which is kept in the output because start lands on
      // it.
      start = source.indexOf( '\n', end + 2 );
      // A remark on the last line runs to the end of the source
      if ( start < 0 ) {
        start = source.length();
      }
    }
    
    cleanCode.append( source.substring( start, source.length() ) );
    
    return cleanCode.toString();
  }

  private String removeMultiLineRemarks( String source ) {
    StringBuffer cleanCode = new StringBuffer( source.length() );
    
    int start = 0;
    int end;
    while ( ( end = source.indexOf( "/*", start ) ) >= 0 ) {
      cleanCode.append( source.substring( start, end ) );
      start = source.indexOf( "*/", end + 2 );
      // An unclosed remark runs to the end of the source
      start = start < 0 ? source.length() : start + 2;
    }
    
    cleanCode.append( source.substring( start, source.length() ) );
    
    return cleanCode.toString();
  }

}
