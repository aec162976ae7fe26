package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.HTTPProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagInfo;

public class JSPPageCompilation 
{
    /**
     * In development mode tag pooling is never enabled, even when reuse is configured.
     */
    private boolean development       = false;
    
    private int     varNameID         = 0;
    
    private CharString  finallySource = new CharString( 200 );
    private CharString  jspTopSource  = new CharString( 200 );
    private CharString  tryStartSource= new CharString( 100 );
    private CharString  fieldSource   = new CharString( 200 );
    
    /**
     * Maps a tag-values key to the name of a tag variable that is free for reuse.
     */
    protected Map       pooledTags    = new HashMap();
    
    /**
     * These stay null until the first pooled tag is generated.
     */
    private ByteString  tagInitSource;
    private ByteString  tagEndSource;
    private ByteString  tagReleaseSource;
    
    static Class array$Ljava$lang$Object;
    static Class class$javax$servlet$jsp$tagext$TagData;
    
    /**
     * Builds the key under which a tag variable can be reused: the TagInfo followed by one Boolean
     * for each non-null, non-required attribute, telling whether this use sets it. Required
     * attributes are always set, so they add nothing to the key. Two uses share a key only if they
     * set the same optional attributes.
     */
    protected List getTagValues( TagInfo tlt, HtmlTag tag )
    {
        List v = new ArrayList();
        
        v.add( tlt );            
        TagAttributeInfo[] tagAttributes = tlt.getAttributes();
        
        if ( tagAttributes != null )
        {
            for ( int x = 0; x < tagAttributes.length; x++ )
            {
                if ( tagAttributes[x] != null )
                {
                    if ( !tagAttributes[x].isRequired() )
                    {
                        v.add( (tag.getProperty( tagAttributes[x].getName() ) != null)
                               ? Boolean.TRUE
                               : Boolean.FALSE );
                    }
                }
            }
        }
        
        return v;
    }
    
    protected String getTag( TagUse tagUse )
    {
        // The entry is removed, not just read, so a name stays out of the map while its tag is in
        // use. Nested uses with the same values therefore get distinct variables until releaseTag
        // puts the name back.
        String tagID = (String) pooledTags.remove( tagUse.values );

        // The removal above happens even when reuse is off, so in that case a released name is
        // dropped rather than returned.
        if ( tagID != null && HTTPProperties.getJspReuseTags() )
        {
            return tagID;
        }
        
        boolean enablePooling = !development && HTTPProperties.getJspReuseTags();
        
        // varNameID also numbers the constant fields, so tag variables and constants never share a
        // suffix.
        tagID = "__tag" + (varNameID++);
        
        jspTopSource
            .append( "\t\t" + tagUse.info.getTagClassName() + " " + tagID + " = null;\n" );
            
        // add pooling support
        if ( enablePooling )
        {
            if ( tagInitSource == null )
            {
                tagInitSource    = new ByteString( 1000 );
                tagEndSource     = new ByteString( 1000 );
                tagReleaseSource = new ByteString( 1000 );
            }
             
            // Each pooled tag gets a per-class array that starts with 4 slots and a count of the
            // instances available in it.
            fieldSource
                .append( "\t"
                + tagUse.info.getTagClassName()
                + "[] "
                + tagID
                + "Pool = new "
                + tagUse.info.getTagClassName()
                + "[4];\n"
                + "\tint "
                + tagID
                + "Available;\n" );
                
             // The init code pops a pooled instance if one is available and otherwise creates one.
             // setPageContext runs in both cases because pooled instances keep the previous page's
             // context.
             tagInitSource
                 .append( "\t\t\tif(" + tagID + "Available > 0)\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\t" + tagID + " = " + tagID + "Pool[--" + tagID + "Available];\n"
                 + "\t\t\t}\n"
                 + "\t\t\telse\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\t" + tagID + " = new " + tagUse.info.getTagClassName() + "();\n"
                     + "\t\t\t}\n"
                 + "\n"
                 + "\t\t\t" + tagID + ".setPageContext(pageContext);\n"
                 + "\n" );
                 
             // The end code pushes the tag back onto the pool and doubles the array when it is
             // full, e.g. 4 slots grow to 8 on the fifth return. The null check skips tags that
             // were never created.
             tagEndSource
                 .append( "\t\t\tif(" + tagID + " != null)\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\tif(" + tagID + "Available >= " + tagID + "Pool.length)\n"
                 + "\t\t\t\t{\n"
                 + "\t\t\t\t\t" + tagUse.info.getTagClassName() + "[] __newPool = new " + tagUse.info.getTagClassName() + "[" + tagID + "Pool.length * 2];\n"
                 + "\t\t\t\t\tSystem.arraycopy(" + tagID + "Pool, 0, __newPool, 0, " + tagID + "Pool.length);\n"
                 + "\t\t\t\t\t" + tagID + "Pool = __newPool;\n"
                 + "\t\t\t\t}\n"
                 + "\n"
                     + "\t\t\t\t" + tagID + "Pool[" + tagID + "Available++] = " + tagID + ";\n"
                 + "\t\t\t}\n"
                 + "\n" );
                 
             // release() runs only when the pool is drained, not after each use, so pooled
             // instances keep their state between uses.
             tagReleaseSource
                 .append( "\t\t\twhile(" + tagID + "Available > 0)" 
                 + " { " + tagID + "Pool[--" + tagID + "Available].release(); }\n" );
        }
        else
        {      
            // Without pooling, each use creates a fresh instance in the try block and releases it
            // in the finally block.
            tryStartSource
                .append( "\t\t\t" + tagID + " = new " + tagUse.info.getTagClassName() + "();\n" );
            tryStartSource
                .append( "\t\t\t" + tagID + ".setPageContext(pageContext);\n" );
            
            finallySource
                .append( "\t\t\tif(" + tagID + " != null) " + tagID + ".release();\n" );
        }            
        
        return tagID;
    }
    
    protected void releaseTag( String tagName, List tagValues )
    {
        // A later release with an equal key replaces the name stored earlier.
        pooledTags.put( tagValues, tagName );
    }

    private boolean isRequestTime( String value )
    {
        return (value.startsWith( "<%=" ) && value.endsWith( "%>" ));
    }
    
    private String getAttributeValue( String value, boolean canBeRequestTime, String attributeType, Class typeClass )
        throws JSPCompilationException
    {
        if ( value == null )
        {
            // Null is rejected before trim so that the failure gives a clear message.
            throw new NullPointerException( "value was null" );
        }
        
        value = value.trim();
        
        if ( isRequestTime( value ) )
        {
            if ( !canBeRequestTime )
            {
                throw new IllegalRequestTimeAttributeException( value + " is a request-time attribute (invalid for this attribute)", this );
            }
            // The markers are stripped only after trimming, so "<%= x %>" yields " x ", and
            // unescaping applies only to the expression between them. Both markers can never
            // overlap, so a match has at least five characters and the substring bounds stay
            // valid.
            value = unescapeAttribute( value.substring( 3, value.length() - 2 ) );
            if ( value.endsWith( ";" ) )
            {
                // The expression is wrapped in a conversion call below, so a trailing ';' would
                // end the statement inside the argument list and the generated source would not
                // compile.
                throw new JSPCompilationException( "Illegal trailing ';' in <%= %> statement", this, getPosition() );
            }
            if ( attributeType == null || attributeType.equals( "java.lang.String" ) )
            {
                // The expression sits on its own lines so that a trailing // comment inside it
                // cannot swallow the closing parenthesis.
                return "com.dorbevel.util.ObjectUtils.toString(\n" + value + "\n)";
            }
            else
            {
                if ( attributeType.equals( "java.lang.Integer" ) )
                {
                    return "new Integer(com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                }
                else
                {
                    if ( attributeType.equals( "java.lang.Float" ) )
                    {
                        return "new Float((float)com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n))";
                    }
                    else
                    {
                        if ( attributeType.equals( "java.lang.Long" ) )
                        {
                            return "new Long(com.dorbevel.util.ObjectUtils.toLong(\n" + value + "\n))";
                        }
                        else
                        {
                            if ( attributeType.equals( "java.lang.Double" ) )
                            {
                                return "new Double(com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n))";
                            }
                            else
                            {
                                if ( attributeType.equals( "java.lang.Byte" ) )
                                {
                                    // Byte, Short and Character go through toInt and a narrowing
                                    // cast, so out-of-range values wrap rather than fail, e.g. 300
                                    // becomes (byte)44.
                                    return "new Byte((byte)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                }
                                else
                                {
                                    if ( attributeType.equals( "java.lang.Short" ) )
                                    {
                                        return "new Short((short)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                    }
                                    else
                                    {
                                        if ( attributeType.equals( "java.lang.Character" ) )
                                        {
                                            return "new Character((char)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                        }
                                        else
                                        {
                                            if ( attributeType.equals( "java.lang.Boolean" ) )
                                            {
                                                return "(com.dorbevel.util.ObjectUtils.toBoolean(\n" + value + "\n) ? Boolean.TRUE : Boolean.FALSE)";
                                            }
                                            else
                                            {
                                                if ( attributeType.equals( "int" ) )
                                                {
                                                    return "com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                }
                                                else
                                                {
                                                    if ( attributeType.equals( "float" ) )
                                                    {
                                                        return "(float)com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n)";
                                                                                        
                                                    }
                                                    else
                                                    {
                                                        if ( attributeType.equals( "long" ) )
                                                        {
                                                            return "com.dorbevel.util.ObjectUtils.toLong(\n" + value + "\n)";
                                                        }
                                                        else
                                                        {
                                                            if ( attributeType.equals( "double" ) )
                                                            {
                                                                return "com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n)";
                                                            }
                                                            else
                                                            {
                                                                if ( attributeType.equals( "byte" ) )
                                                                {
                                                                    return "(byte)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                }
                                                                else
                                                                {
                                                                    if ( attributeType.equals( "short" ) )
                                                                    {
                                                                        return "(short)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                    }
                                                                    else
                                                                    {
                                                                        if ( attributeType.equals( "char" ) )
                                                                        {
                                                                            return "(char)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                        }
                                                                        else
                                                                        {
                                                                            if ( attributeType.equals( "boolean" ) )
                                                                            {
                                                                                return "com.dorbevel.util.ObjectUtils.toBoolean(\n" + value + "\n)";
                                                                            }
                                                                            else
                                                                            {
                                                                                // typeClass is read only here. Any other type is
                                                                                // cast from toObject to the source form of
                                                                                // typeClass, so a mismatch shows up only at run
                                                                                // time.
                                                                                return "(" + ClassUtils.getSourceNotation( typeClass, 0 ) + ")com.dorbevel.util.ObjectUtils.toObject(\n" + value + "\n)";
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }                                                
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            value = unescapeAttribute( value );
            
            if ( attributeType == null || attributeType.equals( "java.lang.String" ) )
            {
                return "\"" + javaSourceEncode( new CharString( value ) ) + "\"";
            }
            else if ( attributeType.equals( "java.lang.Object" ) )
            {
                return "(java.lang.Object)\"" + javaSourceEncode( new CharString( value ) ) + "\"";
            }
            else if ( attributeType.equals( "java.lang.Integer" ) || attributeType.equals( "int" ) )
            {
                try
                {
                    // The value is parsed only to reject malformed numbers at compile time. The
                    // generated code uses the original text.
                    Integer.parseInt( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid integer attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "int" ) )
                {
                    return value;
                }
                
                // Wrapper constants become private static final fields, so each object is built
                // once per generated class and the attribute expands to the field name.
                String varName = "__INTEGER" + (varNameID++);
                fieldSource
                    .append( "private static final Integer " + varName + " = new Integer(" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Float" ) || attributeType.equals( "float" ) )
            {
                try
                {
                    Float.parseFloat( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid float attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "float" ) )
                {
                    return "(float)" + value;
                }
                
                String varName = "__FLOAT" + (varNameID++);
                fieldSource
                    .append( "private static final Float " + varName + " = new Float(" + value + "f);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Long" ) || attributeType.equals( "long" ) )
            {
                try
                {
                    Long.parseLong( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid long attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "long" ) )
                {
                    return "(long)" + value;
                }
                
                String varName = "__LONG" + (varNameID++);
                fieldSource
                    .append( "private static final Long " + varName + " = new Long(" + value + "l);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Double" ) || attributeType.equals( "double" ) )
            {
                try
                {
                    Double.parseDouble( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid double attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "double" ) )
                {
                    return "(double)" + value;
                }
                
                String varName = "__DOUBLE" + (varNameID++);
                fieldSource                
                    .append( "private static final Double " + varName + " = new Double(" + value + "d);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Byte" ) || attributeType.equals( "byte" ) )
            {
                try
                {
                    Byte.parseByte( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid byte attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "byte" ) )
                {
                    return "(byte)" + value;
                }
                          
                String varName = "__BYTE" + (varNameID++);
                fieldSource
                    .append( "private static final Byte " + varName + " = new Byte((byte)" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Short" ) || attributeType.equals( "short" ) )
            {
                try
                {
                    Short.parseShort( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid short attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "short" ) )
                {
                    return "(short)" + value;
                }

                String varName = "__SHORT" + (varNameID++);
                fieldSource
                    .append( "private static final Short " + varName + " = new Short((short)" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Character" ) || attributeType.equals( "char" ) )
            {
                // A literal char attribute must be exactly one character, which is then emitted as
                // a quoted char literal.
                if ( value.length() != 1 )
                {
                    throw new JSPCompilationException( "Invalid integer attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "char" ) )
                {
                    return "'" + value + "'";
                }

                String varName = "__CHARACTER" + (varNameID++);
                fieldSource
                    .append( "private static final Character " + varName + " = new Character('" + value.charAt( 0 ) + "');\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Boolean" ) || attributeType.equals( "boolean" ) )
            {
                try
                {
                    if ( attributeType.equals( "boolean" ) )
                    {
                        // Only "true" in any letter case gives true. Any other text, including an
                        // empty string, gives false.
                        return ( "true".equalsIgnoreCase( value ) ? "true" : "false" );
                    } 
                    
                    String varName = "__BOOLEAN" + (varNameID++);
                    fieldSource
                        .append( "private static final Boolean " + varName + " = Boolean." + ( Boolean.valueOf( value ).booleanValue() ? "TRUE" : "FALSE" ) + ";\n" );
                    return varName;
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid boolean attribute: " + value, this, getPosition() );
                }
            }
            else
            {
                // Types not listed above have no literal form and must be given as <%= %>.
                throw new JSPCompilationException( "Attribute of type '" + attributeType + "' must be a request time attribute", this, getPosition() );
            }
        }
    }
    
    public static final boolean isCustomJSPImplementation()
    {    
        try
        {
            // getConstructor either returns a constructor or throws, so this is true exactly when
            // TagData has a public constructor taking Object[]. Any failure, including a missing
            // class, gives false. The first call fills the static fields and later calls reuse
            // them.
            return (class$javax$servlet$jsp$tagext$TagData == null ? (class$javax$servlet$jsp$tagext$TagData = class$( "javax.servlet.jsp.tagext.TagData" )) : class$javax$servlet$jsp$tagext$TagData).getConstructor( new Class[] { array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$( "[Ljava.lang.Object;" )) : array$Ljava$lang$Object } ) != null;
        }
        catch ( Throwable e )
        {
            return false;
        }
    }
    
}
