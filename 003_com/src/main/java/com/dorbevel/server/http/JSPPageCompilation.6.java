package com.dorbevel.server.http;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public
class  JSPPageCompilation
{

  // debug display info
  private boolean development = false;

  // translation info
  private Map definedBeans = new HashMap();

  // translation info
  private CharString jspSource = new CharString(2000);
  private char[] source;
  private int pos;


  int lastNormalPieceStart;
  ByteString staticContentByteArray = new ByteString(1000);
  int staticContentLastWrittenPos = 0;
  protected int bodyPushes = 0; // the number of times out has been switched to a body content

  private String charSet;

  private boolean endedWithLineFeed;

  private Class propertyType;
  private boolean isIndexed;
  private String fetchSizeString;

  public
  void   writeJavaPluginChunk( String iePluginVarName, String nsPluginVarName, CharString ieSource,
                               CharString nsSource, CharString ieTag, CharString nsTag, int ieOldPos, int iePos, int nsOldPos,
                               int nsPos )
          throws UnsupportedEncodingException
  {
     // Literal tag text is only inlined in development mode, or inside a pushed body content where
     // out is not the core stream. Otherwise the generated code writes a byte slice of the plugin
     // byte array named by iePluginVarName or nsPluginVarName.
     if ( development || (bodyPushes > 0))
     {
        ieSource.append("\t\t\t"+getProperOut()+".write("+(development ? "\""+javaSourceEncode(new CharString(ieTag.data, ieTag.offset+ieOldPos, iePos-ieOldPos))+"\"" : iePluginVarName)+");\n");
        nsSource.append("\t\t\t"+getProperOut()+".write("+(development ? "\""+javaSourceEncode(new CharString(nsTag.data, nsTag.offset+nsOldPos,nsPos-nsOldPos))+"\"" : nsPluginVarName)+");\n");
     }
     else
     {
        /*
           * optimize plugin string output to bypass a char->byte conversion
        */

        // ns and ie use the same encoding
        int ieBytesOldPos = getByteSize(ieTag, 0, ieOldPos, charSet);
        int nsBytesOldPos =  getByteSize(nsTag, 0, nsOldPos, charSet);

        int ieBytesPos = getByteSize(ieTag, 0, iePos, charSet);
        int nsBytesPos =  getByteSize(nsTag, 0, nsPos, charSet);

        int ieBytesLength = ieBytesPos-ieBytesOldPos;
        int nsBytesLength = nsBytesPos-nsBytesOldPos;

        ieSource.append("\t\t\t\tif(__coreOut == out) "+getProperOut()+".write("+iePluginVarName+", "+ieBytesOldPos+", "+ieBytesLength+");\n");
        ieSource.append("\t\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, "+iePluginVarName+", "+ieBytesOldPos+", "+ieBytesLength+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));

        nsSource.append("\t\t\t\tif(__coreOut == out) "+getProperOut()+".write("+nsPluginVarName+", "+nsBytesOldPos+", "+nsBytesLength+");\n");
        nsSource.append("\t\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, "+nsPluginVarName+", "+nsBytesOldPos+", "+nsBytesLength+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));
     }
  }

  private
  void   addStaticContent( boolean flush )
          throws JSPCompilationException
  {
     // The piece runs from lastNormalPieceStart up to pos-2, and the character at pos-1 is left
     // out. For example, start 10 and pos 15 give length 4, which covers chars 10..13. A zero or
     // negative length emits nothing.
     int normalPieceLength = pos-lastNormalPieceStart-1;
     if(normalPieceLength <= 0) return;

     if(pos > 1 && pos <= source.length+1 && (source[pos-2] == '\n')) endedWithLineFeed = true;
     else endedWithLineFeed = false;
     endedWithLineFeed = false;

     // unescape any escaped scriptlet data
     int newPos = lastNormalPieceStart;
     // This unescapes "<\%" to "<%" in place. newPos never passes i, so each write lands on a char
     // already read. Each escape shrinks the piece by one: "a<\%b" (5 chars) becomes "a<%b" (4).
     // The i < end-2 bound keeps i+2 inside the piece.
     for(int i = lastNormalPieceStart; i < normalPieceLength+lastNormalPieceStart; i++)
     {
        // if there are escaped scriptlet tags
        if(i < (normalPieceLength+lastNormalPieceStart-2) && source[i] == '<' && source[i+1] == '\\' && source[i+2] == '%')
        {
           source[newPos++] = '<';
           source[newPos++] = '%';
           i += 2;
        }
        else
        {
           source[newPos++] = source[i];
        }
     }

     normalPieceLength = newPos-lastNormalPieceStart;

     try
     {
        // The piece is stored already encoded in charSet, so every offset later written into
        // generated code is a byte offset, not a char index.
        staticContentByteArray.append(source, lastNormalPieceStart, newPos-lastNormalPieceStart, charSet);
     }
     catch(UnsupportedEncodingException e)
     {
        throw new JSPCompilationException("Character encoding error: "+e.getMessage(), this, getPosition());
     }

     // Pieces pile up in the byte array. Only bytes past staticContentLastWrittenPos are pending,
     // so a call without flush just buffers them.
     if(flush && staticContentByteArray.length > staticContentLastWrittenPos)
     {
        writeOutput();
     }
  }

  private
  void   writeOutput()
          throws JSPCompilationException
  {
     if(development)
     {
        try
        {

          // Development mode decodes the pending bytes back to chars and inlines them as a Java
          // string literal, rather than referencing the shared __staticContent array.
          ByteString output = new ByteString(staticContentByteArray.data, staticContentLastWrittenPos, staticContentByteArray.length-staticContentLastWrittenPos);
          int jspStart = getLineNumber(pos-output.length())+1;

          startUserSourceRegion();
          jspSource.append("\n\t\t\tout.write(\"");
          endUserSourceRegion(jspStart, true);

          jspSource.append(javaSourceEncode(new CharString(output.data, output.offset, output.length,charSet)));

          jspSource.append("\");\n");

        }
        catch(UnsupportedEncodingException e)
        {
           throw new JSPCompilationException("Unsupported encoding: "+charSet+" ("+e.getMessage()+")", this, getPosition());
        }
     }
     else
     {
        // The source line is estimated by stepping back from pos by the count of pending bytes.
        int jspStart = getLineNumber(pos-(staticContentByteArray.length-staticContentLastWrittenPos))+1;

        startUserSourceRegion();

        // With no body pushed, the generated code writes raw bytes when out is still __coreOut.
        // Otherwise writeBytes is handed the charset for the wrapped writer. Inside a pushed body,
        // out is cast to DorbevelBodyContent instead.
        if(bodyPushes == 0)
        {
           jspSource.append("\n\t\t\tif(__coreOut == out) __coreOut.write(__staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+");\n"
                            +"\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, __staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));
        }
        else
        {
           jspSource.append("\n\t\t\t((com.dorbevel.server.http.DorbevelBodyContent)out).write(__staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+");\n");
        }

        endUserSourceRegion(jspStart, true);
     }
     // This must run after emitting, because the generated code above uses the old value as its
     // start offset.
     staticContentLastWrittenPos = staticContentByteArray.length;

  }

  /**
   * The property is a colon path "bean:prop:sub". Its first segment must be a defined bean. For
   * example, "user:address:city" yields "user.getAddress().getCity()". As side effects this sets
   * propertyType, isIndexed and fetchSizeString for the caller.
   */
  private CharString getPropertyReadMethod(String property, String counterName)
          throws JSPCompilationException
  {
     int colonPos = property.indexOf(':');
     CharString propertyFetchCode = new CharString(200);
     String currentProperty;

     if(colonPos < 0)
        currentProperty = property;
     else
        currentProperty = property.substring(0,colonPos);

     JSPBeanInfo bean = (JSPBeanInfo)definedBeans.get(currentProperty);

     if(bean == null) throw new UnknownPropertyJSPCompilationException("Undefined bean: '"+currentProperty+"'", this, getPosition());

     propertyFetchCode.append(currentProperty);
     propertyType = bean.type;

     if(propertyType == null)
        throw new JSPCompilationException("Internal compiler error: bean "+currentProperty+".type not set", this, getPosition());

     // The loop runs once per remaining segment. colonPos becomes negative after the last one.
     while(colonPos > 0)
     {
        int newColonPos = property.indexOf(':',colonPos+1);

        if(newColonPos < 0)
           currentProperty = property.substring(colonPos+1);
        else
           currentProperty = property.substring(colonPos+1,newColonPos);

        colonPos = newColonPos;

        Method method = null;
        isIndexed = false;
        String warning = null;
        try
        {
           BeanInfo info = Introspector.getBeanInfo(propertyType);
           PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

           method = null;

           // On request types, "headers" and "params" take the next segment as a literal name
           // rather than a bean property. For example, "request:headers:host" yields
           // request.getHeader("host"). The name is quoted as is, and a missing name segment is a
           // compile error.
           if(propertyType == DorbevelHttpServletRequest.class || propertyType == HttpServletRequest.class)
           {
              // optimize access to ivars for request.ivar; specifically request.header['xxx']
              if(currentProperty.equalsIgnoreCase("headers"))
              {
                 if(colonPos < 0) throw new JSPCompilationException("Access to 'headers' bean without nested property is not allowed", this, getPosition());

                 newColonPos = property.indexOf(':',colonPos+1);

                 if(newColonPos < 0)
                    currentProperty = property.substring(colonPos+1);
                 else
                    currentProperty = property.substring(colonPos+1,newColonPos);

                 colonPos = newColonPos;

                 propertyFetchCode.append(".getHeader(\""+currentProperty+"\")");
                 propertyType = String.class;

                 continue;
              }
              else if(currentProperty.equalsIgnoreCase("params"))
              {
                 if(colonPos < 0) throw new JSPCompilationException("Access to 'params' bean without nested property is not allowed", this, getPosition());

                 newColonPos = property.indexOf(':',colonPos+1);

                 if(newColonPos < 0)
                    currentProperty = property.substring(colonPos+1);
                 else
                    currentProperty = property.substring(colonPos+1,newColonPos);

                 colonPos = newColonPos;

                 // getParameterValues (String[]) is used only when params is the last segment and
                 // a counter is given, so the caller can iterate. Otherwise getParameter returns
                 // the first value.
                 if(colonPos < 0 && counterName != null)
                 {
                    propertyFetchCode.append(".getParameterValues(\""+currentProperty+"\")");
                    propertyType = String[].class;
                 }
                 else
                 {
                    propertyFetchCode.append(".getParameter(\""+currentProperty+"\")");
                    propertyType = String.class;
                 }

                 continue;
              }
           }

           for(int i = 0; i < descriptors.length; i++)
           {
              if(descriptors[i].getName().equals(currentProperty))
              {
                 // The indexed read is chosen only for the final segment, with a counter given and
                 // an indexed descriptor. Intermediate segments always use the plain getter.
                 if(counterName == null || colonPos >= 0 || !(descriptors[i] instanceof IndexedPropertyDescriptor))
                 {
                    method = descriptors[i].getReadMethod();

                    if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());

                    propertyType = descriptors[i].getPropertyType();
                 }
                 else
                 {
                    fetchSizeString = null;
                    String sizeDescriptor = currentProperty+"Size";

                    // This looks for an int property named "<prop>Size", case-insensitively. Its
                    // getter, called on the path so far, becomes fetchSizeString so a loop can be
                    // bounded. If there is none, fetchSizeString stays null.
                    for(int x = 0; x < descriptors.length; x++)
                    {
                       if(descriptors[x].getName().equalsIgnoreCase(sizeDescriptor) && int.class == descriptors[x].getPropertyType())
                       {
                          if(descriptors[x].getReadMethod() == null) throw new UnknownPropertyJSPCompilationException("Size property was write only", this, getPosition());

                          fetchSizeString = propertyFetchCode.toString() + '.' + descriptors[x].getReadMethod().getName() + "()";
                          break;
                       }

                    }

                    method = ((IndexedPropertyDescriptor)descriptors[i]).getIndexedReadMethod();

                    isIndexed = true;

                    if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());

                    propertyType = ((IndexedPropertyDescriptor)descriptors[i]).getIndexedPropertyType();
                 }
                 break;
              }
              else if(descriptors[i].getName().equalsIgnoreCase(currentProperty))
              {
                 warning = "there is a property named '"+descriptors[i].getName()+"' which is a similar name to '"+currentProperty+"' and might be what was intended";
              }
           }
        }
        catch(IntrospectionException e)
        {
        }

        // The fallback runs when introspection found no match and no hint, including when
        // introspection threw. It looks for a public no-arg get<Prop>, for example "name" becomes
        // getName.
        if(method == null && warning == null)
        {
           Method[] methods = propertyType.getMethods();

           String methodName = (currentProperty.length() == 0 ? "get" : "get"+Character.toUpperCase(currentProperty.charAt(0))+currentProperty.substring(1));

           for(int i = 0; i < methods.length; i++)
           {
              if(methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 0)
              {
                 method = methods[i];
                 break;
              }
              else if(methods[i].getName().equalsIgnoreCase(methodName) && methods[i].getParameterTypes().length == 0 && (warning == null) && methods[i].getName().startsWith("get"))
              {
                 // The hint name is the method name minus "get", with its first letter lowercased:
                 // "getUserId" becomes "userId".
                 warning = "there is a property named '"+Character.toLowerCase(methods[i].getName().charAt(3))+methods[i].getName().substring(4)+"' which is a similar name to '"+currentProperty+"' and might be what was intended";
              }
           }
        }

        if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' in the '"+propertyType.getName()+"' type bean not found"+(warning == null ? "" : " (but "+warning+")"), this, getPosition());

        propertyFetchCode.append('.');
        propertyFetchCode.append(method.getName());

        if(!isIndexed)
        {
           propertyFetchCode.append("()");
        }
        else
        {
           // The counter is post-incremented in the generated code, so each evaluation reads the
           // next index.
           propertyFetchCode.append("("+counterName+"++)");
        }
     }

     return propertyFetchCode;
  }

  /**
   * Intermediate segments use getters and the last one uses the setter. The result ends with an
   * open "(" that the caller must complete with the value and ")". For example,
   * "user:address:city" yields "user.getAddress().setCity(". Names match case-insensitively here,
   * unlike the read path.
   */
  private CharString getPropertyWriteMethod(String property)
          throws JSPCompilationException
  {
     int colonPos = property.indexOf(':');
     CharString propertyFetchCode = new CharString(40);
     String currentProperty;

     if(colonPos < 0)
        currentProperty = property;
     else
        currentProperty = property.substring(0,colonPos);

     JSPBeanInfo bean = (JSPBeanInfo)definedBeans.get(currentProperty);

     if(bean == null) throw new JSPCompilationException("Undefined bean: '"+currentProperty+"'", this, getPosition());

     propertyFetchCode.append(currentProperty);
     propertyType = bean.type;

     while(colonPos > 0)
     {
        int newColonPos = property.indexOf(':',colonPos+1);

        if(newColonPos < 0)
           currentProperty = property.substring(colonPos+1);
        else
           currentProperty = property.substring(colonPos+1,newColonPos);

        colonPos = newColonPos;

        Method method = null;

        try
        {
           BeanInfo info = Introspector.getBeanInfo(propertyType);
           PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

           method = null;

           for(int i = 0; i < descriptors.length; i++)
           {
              if(descriptors[i].getName().equalsIgnoreCase(currentProperty))
              {
                 if(colonPos >= 0)
                 {
                    method = descriptors[i].getReadMethod();

                    if(method == null) throw new JSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());
                 }
                 else
                 {
                    method = descriptors[i].getWriteMethod();

                    if(method == null) throw new JSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is read only", this, getPosition());
                 }

                 propertyType = descriptors[i].getPropertyType();
                 break;
              }

           }
        }
        catch(IntrospectionException e)
        {
        }

        if(method == null) throw new JSPCompilationException("Property "+currentProperty+" of bean "+propertyType.getName()+" not found", this, getPosition());

        propertyFetchCode.append('.');
        propertyFetchCode.append(method.getName());

        if(colonPos >= 0)
        {
           propertyFetchCode.append("()");
        }
        else
        {
           propertyFetchCode.append("(");
        }
     }

     return propertyFetchCode;
  }

  /*
    Display tags:
  <orion:display property="..." placeholder="..." />
   */
  private void addDisplayTag(HtmlTag tag)
           throws JSPCompilationException
   {
     String property = tag.getProperty("property");
     String placeHolder = tag.getProperty("placeholder");

     if(property == null)
        throw new JSPCompilationException("orion:display tag with missing 'property' attribute", this, getPosition());

     // Attributes are unescaped before being used as a property path.
     property = unescapeAttribute(property);

     if(placeHolder != null) placeHolder = unescapeAttribute(placeHolder);

     addPropertyOutput(property, placeHolder);
     endDynamicSection();
  }

  /**
   * This returns a setter call expression with no trailing semicolon. A case-insensitive near miss
   * blocks the set<Prop> fallback and ends in the not-found error, which includes the hint.
   */
  protected String getPropertySetting(String varName, String property, Class type, String value, boolean canBeRequestTime)
            throws JSPCompilationException
  {
     try
     {
        BeanInfo info = Introspector.getBeanInfo(type);
        PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
        String warning = null;

        for(int i = 0; i < descriptors.length; i++)
        {
           if(descriptors[i].getName().equals(property))
           {
              Method method = descriptors[i].getWriteMethod();

              if(method == null) throw new JSPCompilationException("Property '"+property+"' of bean/tag '"+type.getName()+"' is read only", this, getPosition());

              Class varType = descriptors[i].getPropertyType();

              return varName+'.'+method.getName()+"("+getAttributeValue(value, canBeRequestTime, varType.getName(), varType)+")";
           }
           else if(descriptors[i].getName().equalsIgnoreCase(property))
           {
              warning = "there is a property named '"+descriptors[i].getName()+"' which is a similar name to '"+property+"' and might be what was intended";
           }
        }

        if(warning == null)
        {
           Method[] methods = type.getMethods();

           // For one-argument setters, the value is converted to the setter's parameter type.
           String methodName = (property.length() == 0 ? "set" : "set"+Character.toUpperCase(property.charAt(0))+property.substring(1));

           for(int i = 0; i < methods.length; i++)
           {
              if(methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 1)
              {
                 Method method = methods[i];
                 Class varType = methods[i].getParameterTypes()[0];
                 return varName+'.'+method.getName()+"("+getAttributeValue(value, canBeRequestTime, varType.getName(), varType)+")";
              }
              else if(methods[i].getName().equalsIgnoreCase(methodName) && methods[i].getParameterTypes().length == 1 && (warning == null) && methods[i].getName().startsWith("set"))
              {
                 warning = "there is a property named '"+Character.toLowerCase(methods[i].getName().charAt(3))+methods[i].getName().substring(4)+"' which is a similar name to '"+property+"' and might be what was intended";
              }
           }

        }
        throw new JSPCompilationException("Property "+property+" not found in bean/tag "+ClassUtils.getSourceNotation(type, 0)+(warning == null ? "" : " (but "+warning+")"), this, getPosition());
     }
     catch(IntrospectionException e)
     {
        throw new JSPCompilationException("Error introspecting class '"+type+"': "+e.getMessage(), this, getPosition());
     }
  }


  private void addGetPropertyTag(HtmlTag tag)
          throws JSPCompilationException
  {
     String name = tag.getProperty("name");
     String property = tag.getProperty("property");
     String placeHolder = tag.getProperty("placeholder");

     if(name == null)
        throw new JSPCompilationException("jsp:getProperty tag with missing 'name' attribute", this, getPosition());

     if(property == null)
        throw new JSPCompilationException("jsp:getProperty tag with missing 'property' attribute", this, getPosition());

     name = unescapeAttribute(name);
     property = unescapeAttribute(property);

     if(placeHolder != null) placeHolder = unescapeAttribute(placeHolder);

     // jsp:getProperty is mapped onto the same colon path that orion:display uses.
     addPropertyOutput(name+":"+property, placeHolder);
     endDynamicSection();
  }

}
