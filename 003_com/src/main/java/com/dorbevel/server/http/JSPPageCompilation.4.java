package com.dorbevel.server.http;
import com.dorbevel.io.IOUtils;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.ObjectUtils;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TryCatchFinally;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Compiles JSP pages. Among other things it handles custom tags: opening a
 * dynamic tag, closing it, registering tag libraries, and including static files.
 */
public class JSPPageCompilation
{
  private boolean development = false; 

  protected java.util.Map  tagLibraries;
  protected java.util.List tagLibraryNames;

  private File file;

  private List fileDependencies = new ArrayList ();
  private Map  definedBeans     = new HashMap ();

  private CharString jspSource    = new CharString (2000);
  private CharString jspTopSource = new CharString (200);

  private List imports = new ArrayList ();

  private char [] source;

  private JSPPageCompilationContext application;
  private String requestURI;

  private int pos;
  private int length;

  int tagPos;

  /**
   * Stack of the tags currently open, innermost last.
   */
  protected List tagNestings = new ArrayList ();
  protected int bodyPushes = 0;

  /**
   * Shared, empty tag data for tags without declared attributes.
   */
  private static final TagData DEFAULT_TAG_DATA =
    new TagData (new Hashtable ());

  private String charSet;
  
  /**
   * Emits the start code for a custom tag and pushes it on tagNestings. Stand-alone and
   * TAGDEPENDENT tags are also ended here.
   */
  private void addDynamicTag (TagLibraryArchive context, HtmlTag tag,
    TagInfo info, String prefix)
    throws JSPCompilationException
  {
    // In development mode the generated code is marked with the start and end of each tag.
    if (development)
      jspSource.append ("\t// " + tag + " start\n");

    TagUse use = new TagUse ();

    use.values = getTagValues (info, tag);
    use.tag = tag;
    use.info = info;
    use.tagVariableName = getTag (use);

    JSPBeanInfo bean =
      application.getBean (info.getTagClassName (),
        info.getTagClassName (), imports);

    if (bean != null)
    {
      // A bean with no positive modification time is not added as a dependency.
      if (bean.lastModified > 0)
      {
        bean.tagLibrary = context.getURI ();
        addBeanDependency (bean);
      }
    }
    else
    {
      // if the library was found on a file system we can now find the 
      // class file as well
      File root = context.getRootFile ();
      // When no bean is known, the tag class file, and the source file next to it if present, are
      // looked up under the library's root directory so that changes to them can be tracked.
      if (root != null && root.exists () && root.isDirectory ())
      {
        File file = new File (root.getPath ()+File.separatorChar+
            info.getTagClassName ().replace ('.', File.separatorChar)+".class");
        if (file.exists ())
        {
          bean = new JSPBeanInfo ();
          try
          {
            bean.implementationType = bean.type = Class.forName 
                (info.getTagClassName (), true, context.getClassLoader ());
            bean.file = file;
            bean.lastModified = file.lastModified ();
            
            file = new File (root.getPath ()+File.separatorChar+
                info.getTagClassName ().replace ('.', 
                File.separatorChar)+".java");
              
            if (file.exists ())
            {
              bean.sourceFile = file;            
              bean.sourceLastModified = file.lastModified ();
            }
            
            if (application instanceof HttpApplication)
              bean.application = (HttpApplication) application;
            bean.tagLibrary = context.getURI ();
            addBeanDependency (bean);            
          }
          catch (ClassNotFoundException x)
          {
          }
        }
      }
    }

    try
    {
      // Loading the class is required. Unlike the lookup above, failing here is a compile error.
      use.type =
        Class.forName (info.getTagClassName (), true,
          context.getClassLoader ());
    }
    catch (ClassNotFoundException e)
    {
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' not found",
        this, getPosition ());
    }

    if (Modifier.isAbstract (use.type.getModifiers ()))
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' is abstract",
        this, getPosition ());

    if (!Modifier.isPublic (use.type.getModifiers ()))
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' is not a public class",
        this, getPosition ());
    
    TagAttributeInfo [] attributes = info.getAttributes ();
      
    Iterator i = tag.getPropertyIterator ();

    while (i.hasNext ())
    {
      String name = ((Map.Entry) i.next ()).getKey ().toString ();

      boolean found = false;
      // When the tag declares no attributes, any attribute in the tag is rejected.
      if (attributes != null)
      {
        for (int j = 0; j < attributes.length; j++)
        {
          if (name.equals (attributes [j].getName ()))
          {
            found = true;
            break;
          }
        }
      }

      if (!found)
        throw new JSPCompilationException (name +
          " is not a valid attribute for tag " + tag.getName (),
          this, getPosition ());
    }

    if (info.getTagExtraInfo () != null)
    {
      TagData testData = null;

      // With no declared attributes, isValid is not called and the shared empty DEFAULT_TAG_DATA
      // is passed to getVariableInfo.
      if (attributes == null)
      {
        // no attributes: the default tag data is used below
      }
      else
      {
        Map tagVars = new Hashtable ();
        for (int j = 0; j < attributes.length; j++)
        {
          TagAttributeInfo attribute = attributes [j];

          String value = tag.getProperty (attribute.getName ());
          if (attribute.isRequired () && value == null)
            throw new JSPCompilationException ("Attribute " +
              attribute.getName () + " not specified in tag " + tag,
              this, getPosition ());

          Object valueObject = null;
          if (value  != null)
          {
            value = value.trim ();

            boolean isRuntime = false;
            // After trimming, a value written as <%= ... %> counts as a request-time value. Any
            // other value is converted to the attribute's declared type, and conversion errors are
            // reported against the attribute.
            if (value.startsWith ("<%=") &&
              value.endsWith ("%>"))
              isRuntime = true;

            if (isRuntime)
            {
              valueObject = TagData.REQUEST_TIME_VALUE;
            }
            else
            {
              String type = attribute.getTypeName ();

              try
              {
                valueObject = ObjectUtils.toBasicType (value, type);
              }
              catch (IllegalArgumentException e)
              {
                throw new JSPCompilationException (e.getMessage ()+" for attribute "+
                  "'"+attribute.getName ()+"': "+value+" in tag "+tag,
                  this, getPosition ());
              }
            }
          }

          // Attributes missing from the tag are left out of the TagData.
          if (valueObject != null)
            tagVars.put (attribute.getName (), valueObject);
        }
        // The cast holds because tagVars was created as a Hashtable.
        testData = new TagData ((Hashtable) tagVars);

        if (!info.getTagExtraInfo ().isValid (testData))
          throw new JSPCompilationException ("Invalid attributes for " +
            tag, this, getPosition ());
      }

      if (testData == null)
        testData = DEFAULT_TAG_DATA;

      VariableInfo [] vars = info.getTagExtraInfo ().getVariableInfo
        (testData);
      
      use.variableInfo = vars;
    }

    TagUse previousTag;
    if (!tagNestings.isEmpty ())
    {
      previousTag = (TagUse) tagNestings.get (tagNestings.size () - 1);
    }
    else
    {
      previousTag = null;
    }

    // previousTag is read before this push, so setParent gets the enclosing tag and not the tag
    // itself. addDynamicTagEnd pops this entry.
    tagNestings.add (use);

    // The required check is repeated here because the block above only runs for tags with a
    // TagExtraInfo.
    if (attributes != null)
    {
      for (int j = 0; j < attributes.length; j++)
      {
        TagAttributeInfo attribute = attributes [j];
        String value = tag.getProperty (attribute.getName ());

        if (attribute.isRequired () && value == null)
          throw new JSPCompilationException ("Attribute " +
            attribute.getName () + " not specified in tag " + tag,
            this, getPosition ());
      }
    }

    if (previousTag != null)
    {
      jspSource.append ("\t\t\t"+use.tagVariableName+".setParent("+
        previousTag.tagVariableName+");\n");
    }
    else
    {
      jspSource.append ("\t\t\t"+use.tagVariableName+
        ".setParent(null);\n");
    }

    if (attributes != null)
    {
      for (int j = 0; j < attributes.length; j++)
      {
        TagAttributeInfo attribute = attributes [j];
        String value = tag.getProperty (attribute.getName ());

        if (value  != null)
        {
          addUserSource ("\t\t\t"+
            getPropertySetting (use.tagVariableName,
            attribute.getName (), use.type, value,
            attribute.canBeRequestTime ())+";\n", getLineNumber (), true);
        }
      }
    }

    // Opens a try around doStartTag through doEndTag. addDynamicTagEnd closes it with the doCatch
    // and doFinally blocks.
    if (TryCatchFinally.class.isAssignableFrom (use.type))
      jspSource.append ("\t\t\t\ttry\n"+"\t\t\t\t{\n");

    if (BodyTag.class.isAssignableFrom (use.type))
    {
      jspSource.append ("\t\t\t\t__tempInt = "+use.tagVariableName+".doStartTag();\n");
    }
    else
    {
      jspSource.append ("\t\t\t");

      // __tempInt is only assigned when a body follows, because only then is it tested.
      if (!tag.isStandAlone ())
        jspSource.append ("__tempInt = ");

      jspSource.append (use.tagVariableName+".doStartTag();\n");
    }

    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.AT_BEGIN)
        {
          // The test fails both ways: a declared variable must not already be defined on the page,
          // and an undeclared one must already be. The same rule is applied to NESTED variables
          // and to AT_END variables in addDynamicTagEnd.
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          // TODO: can scope lead to var hiding ?
          
          definedBeans.put (var.getVarName (), beanInfo);

          // AT_BEGIN variables are declared in jspTopSource with a null start value, so the name
          // is visible to all code that follows. Here only the assignment is emitted.
          if (var.getDeclare ())
          {
            jspTopSource.append ("\t\t\t"+
              ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " "+var.getVarName ()+" = null;\n");
          }

          jspSource.append ("\t\t\t"+
            var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    // bodyPushes counts the pushBody calls still open. Each one is balanced in addDynamicTagEnd.
    if (BodyTag.class.isAssignableFrom (use.type))
    {
      bodyPushes++;
      
      // Opens an if block and a do block. Both are closed in addDynamicTagEnd, so the two methods
      // must stay in step.
      jspSource.append ("\t\t\tif(__tempInt == BodyTag.EVAL_BODY_TAG)\n");
      jspSource.append ("\t\t\t{\n");
      jspSource.append ("\t\t\t\tout = pageContext.pushBody();\n");
      jspSource.append ("\t\t\t\t"+use.tagVariableName+".setBodyContent((BodyContent)out);\n");
      jspSource.append ("\t\t\t\t"+use.tagVariableName+".doInitBody();\n"+"\n");
      jspSource.append ("\t\t\t\tdo\n\t\t\t\t{\n");
    }
    else
      if (!tag.isStandAlone ())
        jspSource.append ("\t\t\tif(__tempInt == Tag.EVAL_BODY_INCLUDE) {\n");

    if (!tag.isStandAlone () && use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.NESTED)
        {
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          definedBeans.put (var.getVarName (), beanInfo);

          jspSource.append ("\t\t\t\t\t\t");

          // NESTED variables are declared inside the body block, so they leave scope when it
          // closes. addDynamicTagEnd removes them from definedBeans so the name can be declared
          // again later.
          if (var.getDeclare ())
          {
            jspSource.append (ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " ");
          }

          jspSource.append (var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    if (!tag.isStandAlone ())
    {
      // A null body content is treated like JSP, and the body is parsed normally.
      if (info.getBodyContent () == null ||
        info.getBodyContent ().equalsIgnoreCase ("JSP"))
      {
        // nothing to do
      }
      else
        if (info.getBodyContent ().equalsIgnoreCase ("EMPTY"))
        {
          throw new JSPCompilationException ("Tag "+tag+" can not have a body",
            this, getPosition ());
        }
        else
          if (info.getBodyContent ().equalsIgnoreCase ("TAGDEPENDENT"))
          {
            endDynamicSection ();

            String closeName = "/"+tag.getName ();

            HtmlTag endTag;

            // For TAGDEPENDENT bodies the raw text up to the matching close tag is consumed here,
            // without parsing any tags inside it. The tag is then ended immediately.
            int startPos = tagPos+1;

            while ((endTag = getNextTag ()) != null)
            {
              if (endTag.getName ().equals (closeName))
                break;
            }

            if (endTag == null)
            {
              // Resets the position to just after the opening tag so the error is reported there
              // and not at the end of the source.
              pos = startPos;
              tagPos = startPos;

              throw new JSPCompilationException ("Unclosed tag: " + tag,
                this, getPosition ());
            }

            addStaticContent (true);

            addDynamicTagEnd (context, tag, info, false);
          }
          else
          {
            throw new JSPCompilationException ("Invalid bodyContent type: "+
              info.getBodyContent (), this, getPosition ());
          }
    }
    else
      addDynamicTagEnd (context, tag, info, true);
  }

  /**
   * Pops the innermost open tag, checks that it matches the end tag, and emits the body-loop
   * close, doEndTag, the try close and the AT_END variables.
   */
  private void addDynamicTagEnd (TagLibraryArchive context, HtmlTag tag,
    TagInfo info, boolean standAlone)
    throws JSPCompilationException
  {
    if (tagNestings.isEmpty ())
      throw new JSPCompilationException ("Unmatched end tag: "+tag,
        this, getPosition ());

    TagUse use = (TagUse) tagNestings.remove (tagNestings.size ()-1);

    // TagInfo instances are compared by identity, so an end tag only matches a start tag resolved
    // to the same TagInfo object.
    if (use.info != info)
      throw new JSPCompilationException ("Expected </"+use.tag.getName ()+
        "> tag instead of "+tag, this, getPosition ());

    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.NESTED && var.getDeclare ())
        {
          definedBeans.remove (var.getVarName ());
        }
      }
    }

    if (BodyTag.class.isAssignableFrom (use.type))
    {
      bodyPushes--;
      
      jspSource.append ("\t\t\t\t}\n"+
        "\t\t\t\twhile("+use.tagVariableName+".doAfterBody() == BodyTag.EVAL_BODY_TAG);\n");
      jspSource.append ("\t\t\t\tout = pageContext.popBody();\n");
      jspSource.append ("\t\t\t}\n");
      // SKIP_PAGE makes the generated method return at once.
      jspSource.append ("\t\t\tif("+use.tagVariableName+".doEndTag() == Tag.SKIP_PAGE) return;\n");
      jspSource.append ("\t\t\t"+use.tagVariableName+".setBodyContent(null);\n");
    }
    else
    {
      if (!tag.isStandAlone ())
        jspSource.append ("\t\t\t}\n");

      jspSource.append ("\t\t\tif("+use.tagVariableName+".doEndTag() == Tag.SKIP_PAGE) return;\n");
    }

    if (TryCatchFinally.class.isAssignableFrom (use.type))
    {
      jspSource.append ("\t\t\t\tcatch(Throwable t)\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\t"+use.tagVariableName+".doCatch(t);\n"+
        "\t\t\t\t}\n"+
        "\t\t\t\tfinally\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\t"+use.tagVariableName+".doFinally();\n"+
        "\t\t\t\t}\n");
    }

    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.AT_END)
        {
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          definedBeans.put (var.getVarName (), beanInfo);

          if (var.getDeclare ())
          {
            jspTopSource.append ("\t\t\t"+
              ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " "+var.getVarName ()+" = null;\n");

          }

          jspSource.append ("\t\t\t"+
            var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    // The tag is released only after the end code and the AT_END variables are written.
    releaseTag (use.tagVariableName, use.values);

    if (development)
      jspSource.append ("\t// " + tag + " end\n");
  }

  /**
   * Registers a taglib directive under its prefix. A prefix that is already taken keeps its first
   * library.
   */
  private void addTagLibTag (HtmlTag tag)
    throws JSPCompilationException
  {
    String uri = tag.getProperty ("uri");
    String prefix = tag.getProperty ("prefix");

    try
    {
      if (tagLibraryNames == null)
        tagLibraryNames = new ArrayList ();

      if (tagLibraries == null)
        tagLibraries = new HashMap ();

      // An explicit prefix that is already registered ends the call before the library is looked
      // up. Without a prefix, the library's own prefix string is used as the key.
      if (prefix != null && tagLibraries.get (prefix) != null)
        return;

      TagLibraryArchive library =
          application.getTagLibContext (requestURI, tag.getProperty ("uri"));

      tagLibraryNames.add (uri);
        
      // Only libraries with a positive modification time are tracked, through their archive file
      // or, failing that, their root directory.
      if (library != null && library.getLastModified () > 0)
      {
        if (library.getFile () != null)
          fileDependencies.add (new FileDependency (library.getFile ()));
        else
          if (library.getRootFile () != null)
            fileDependencies.add (new FileDependency (library.getRootFile ()));
      }

      if (tagLibraries.get (prefix == null ? library.getPrefixString () : prefix) != null)
        return;        

      tagLibraries.put (prefix == null ? library.getPrefixString () : prefix, library);
    }
    catch (InstantiationException e)
    {
      throw new JSPCompilationException (e.getMessage (), this, getPosition ());
    }
  }

  /**
   * Handles a static include by inserting the file's text into source at the directive, so it is
   * parsed as page content.
   */
  private void addIncludeTag (HtmlTag tag) throws JSPCompilationException
  {
    String filePath = tag.getProperty ("file");
    String originalFilePath;

    if (filePath == null)
      throw new JSPCompilationException ("@include tag with missing 'file' attribute",
        this, getPosition ());

    filePath = unescapeAttribute (filePath);

    if (!filePath.startsWith ("/"))
    {
      // relative URL's are interpreted relative to the current directory
      filePath = getCurrentDirectory ()+filePath;
    }
    
    originalFilePath = filePath;
    filePath = application.getRealPath (filePath);

    try
    {
      // prevent inclusion of files that are not in a public directory
      // when .. is used in the path
      if (filePath != null && filePath.indexOf ("..") >= 0 && !application.isPublicPath (filePath))
      {
        throw new JSPCompilationException ("Error in @include tag: file '"+filePath+
          "' is not a document accessible to this web-app", this, getPosition ());
      }

      byte [] includedData;

      // When there is no real path, the resource is read through a URL and no file dependency is
      // recorded.
      if (filePath != null)
      {
        File file = new File (filePath);

        // the including page has to be recompiled when the included file
        // changes, so it is tracked like any other file dependency
        fileDependencies.add (new FileDependency (file));

        includedData = IOUtils.getContent (file);
      }
      else
      {
        URL url = application.getResource (originalFilePath);
        if (url == null)
          throw new JSPCompilationException ("Error in @include tag: file '"+filePath+
            "' does not exist", this, getPosition ());
        
        includedData = IOUtils.getContent (url);
      }
      
      CharString buffer = new CharString (includedData, 0, includedData.length,
        charSet);
        
      int insertPos = tagPos+1;
      
      char [] oldSource = source;
      
      // The included text is spliced into the source right after the directive. For example, with
      // a 100-char source, insertPos 40 and 10 included chars, the new array has 110 chars: the
      // included text sits at 40..49 and the old chars from 40 on move to 50..109.
      source = new char [oldSource.length+buffer.length];
      
      System.arraycopy (oldSource, 0, source, 0, insertPos);
      System.arraycopy (buffer.data, buffer.offset, source, insertPos, buffer.length);
      System.arraycopy (oldSource, insertPos, source, insertPos + buffer.length,
        oldSource.length-insertPos);
        
      // Positions up to the end of the spliced text take the included file's directory, so
      // relative includes inside it resolve from there. For example, "/a/b/c.jsp" gives "/a/b/".
      addCurrentDirectory (originalFilePath.substring (0, originalFilePath.lastIndexOf ('/')+1),
        insertPos+buffer.length);
      addStaticInclude (new JSPStaticInclude (this, originalFilePath, insertPos,
        insertPos+buffer.length));
      
      // length has to grow with source, or parsing would stop before the moved tail.
      length += buffer.length;
    }
    catch (IOException e)
    {
      throw new JSPCompilationException ("Error in @include tag: unable to read file '"+
        filePath+"'", this, getPosition ());
    }

    endDynamicSection ();

    // the included content is now part of the source and is analyzed
    // as if it had always been there
  }
}
