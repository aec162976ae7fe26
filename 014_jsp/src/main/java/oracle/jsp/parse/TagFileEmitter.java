/*
 * Writes the Java source of a SimpleTagSupport-style tag handler class for one parsed tag file.
 * emit drives a fixed order: header and imports, class declaration, declarations, fields,
 * setJspContext/getJspContext, and attribute accessors. It then opens doTag and its try block,
 * emits the tag body from srcRoot, closes them with catch/finally, and adds getTagInfo, fragment
 * support code and the final brace. The order matters because emitDoTagMethod leaves doTag and its
 * try open, and only emitDoTagTrailer closes them after the body. Fields, accessors and context
 * setup follow the TagInfo passed to the constructor. getTagInfo is built from
 * tagFileVariableVector and tagFileAttributeVector in the parse state, which directive handlers
 * fill during parsing.
 */
package oracle.jsp.parse;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;

/**
 * This is one of oracle JSP's "code generators".  It takes in the definition of
 * a parsed JSP tag and produces Java code for a tag handler class.
 *
 */

public class TagFileEmitter extends JspEmitter {

    private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
    /**
     * Supplies the localized messages for the parse exceptions raised during emission.
     */
    private static ResourceBundle msgs =
    ResourceBundle.getBundle(MSG_FILE);
    /**
     * Computed once, when the class is initialized, by probing PageContext through reflection.
     */
    public static final boolean canHandleThrowable_FLAG = canHandleThrowable();

    /**
     * Source of the generated fields, accessors and variable setup; emit stops early with a parse
     * exception when it is null.
     */
    private TagInfo taginfo;
    /**
     * Printed verbatim as the right-hand side of the tagInfo assignment in the generated
     * getTagInfo.
     */
    private String  tagInfoStr;

    /**
     * Package for the generated class when st.parms.packageName is null.
     */
    private static final String pkg     = "oracle.jsp.runtime";
	
	/**
	 * List of strings denoting class names to import in EL enabled environments.
	 */
	private static final String[] importStrsEL = new String[] {
		"oracle.jsp.runtime.*",
		"oracle.jsp.el.*",
		"javax.servlet.*",
		"javax.servlet.http.*",
		"javax.servlet.jsp.*",
		"javax.servlet.jsp.tagext.*",
		"javax.servlet.jsp.el.*"
	};
	
	/**
	 * List of strings denoting class names to import in EL disabled environments.
	 */
	private static final String[] importStrsNoEL = new String[] {
		"oracle.jsp.runtime.*",
		"javax.servlet.*",
		"javax.servlet.http.*",
		"javax.servlet.jsp.*",
		"javax.servlet.jsp.tagext.*"
	};

    private String extName;
    /**
     * Set by emitClassDecl, either from st.parms.className or from a generated unique name.
     */
    private String clsName;

    /**
     * Holds the package actually written by emitHeader, or null when no package statement was
     * emitted.
     */
    protected String emittedPackageName;

     // -----------------------------------------------------------------
    // Constructor

    public TagFileEmitter (TagInfo taginfo, String tagInfoStr)
    {
        super();

        this.taginfo    = taginfo;
        this.tagInfoStr = tagInfoStr;
    }

  
    /**
     * Cached Class objects, loaded on first use by canHandleThrowable so later calls skip the
     * lookup.
     */
    static Class			pageContextClass;
    static Class			throwableClass;
    
    /**
     * Determines whether PageContext declares handlePageException(Throwable).
     */
    public static boolean canHandleThrowable() {
    	
    	// Any failure, whether NoSuchMethodException or an error rethrown by loadClass, lands in
    	// the catch and yields false.
    	try {
    		Class	pcClass = ((pageContextClass==null)?
    					(pageContextClass=loadClass("javax.servlet.jsp.PageContext")):
    					pageContextClass);
			// getMethod either returns a Method or throws, so reaching the null test means the
			// method exists.
			Method m = pcClass.getMethod("handlePageException", 
				new Class[] {((throwableClass==null)?
							  (throwableClass=loadClass("java.lang.Throwable")):
							  throwableClass)});

			// if you don't get an exception, you are ok
			if(m != null) return true;
    	} catch(Throwable th) {
    		// no such method exists
    	}
    	
    	// defaults to false;
    	return false;
    }
    
    /**
     * A missing class is turned into a NoClassDefFoundError with the original exception as its
     * cause, then rethrown unchanged by rethrow.
     */
    static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				NoClassDefFoundError ex = new NoClassDefFoundError();
				ex.initCause(e);
				throw ex;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * The cast to T is erased, so any Throwable, checked or not, leaves here as thrown without
	 * wrapping; the RuntimeException return type only lets callers write throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
			throws T {
		throw (T) thrown;
	}
    
    // -----------------------------------------------------------------
    // Public methods

    public void emit (JspEmitState st, JspParseTagFile srcRoot) throws
                                                                 JspParseException
    {
        // Check to see if we have a descr for our tag
        if (taginfo == null &&
            st.parseState.throwParseException(
                new JspParseException(-1, msgs.getString("emit_ex"), "taginfo null in TagFileEmitter")))
            return;

        // Line-mapping markers come first so that generated lines can be traced back to the tag
        // file.
        st.printLineInfoFile(srcRoot.getFileName());
        st.printLineInfoGenerated();
        st.printLineInfo(0,1);

        // These calls write consecutive parts of one class body, so their order is the order of
        // members in the generated source.
        emitHeader(st);
        emitClassDecl(st);

        JspEmitter.emitGlobalDeclarations( st );
        emitDeclarations(st);
        emitClassVariables( st );
        emitJspContext( st );
        emitAttributeMethods( st );

        // Marks the start of translated output so that the lines of the doTag body map to tag file
        // source lines.
        st.printLineInfoTranslated();
        emitDoTagMethod(st, srcRoot);

        // need to specify this so that we can do JSP to Java line number mapping correctly.
        st.setFromService(true);

        // A JspEmitException from the body becomes a parse exception; if throwParseException
        // returns false, emission goes on and still closes doTag and the class.
        try {
          	// Emit the tag file body itself
         	srcRoot.emit(st);
		} catch (JspEmitException e) {
			if (st.parseState.throwParseException(
					new JspParseException(-1, msgs.getString("emit_ex"), e.getMessage())))
				return;
		}

        // reset flag
        st.setFromService(false);

        // emitDoTagTrailer must follow the body because it closes the try block and the doTag
        // method opened by emitDoTagMethod.
        st.printLineInfoGenerated();
        emitDoTagTrailer(st);
        emitGetTagInfoMethod(st);
        emitFragmentCode(st);
        emitTrailer(st);
    }


    // -----------------------------------------------------------------
    // Protected methods

    protected void emitHeader (JspEmitState st)
    {
       // st.parms.packageName replaces the default package when it is set; an empty string means
       // no package statement.
       String pack = pkg;

        //"package"
        if (st.parms.packageName != null)
          pack = st.parms.packageName;

        // With an empty package no package line is written, and emittedPackageName records null.
        if (pack.length() > 0) {
          st.println("package "+pack+";");
          emittedPackageName = pack;
        } else {
          emittedPackageName = null;
        }
        st.println("");

        //compile the list of imports
		if (!st.parseState.parms.elIgnored) {
			// With EL enabled, the import list also brings in the EL runtime and
			// javax.servlet.jsp.el packages needed by the resolver in doTag.
			for (int i = 0; i < importStrsEL.length; i++) {
				//Import base OC4J classes
				st.println("import " + importStrsEL[i] + ";");
			}
		} else {
			for (int i = 0; i < importStrsNoEL.length; i++) {
				//Import base OC4J classes
				st.println("import " + importStrsNoEL[i] + ";");
			}
		}

        // Extra imports from the parameters follow the base list, each on its own import line.
        if (st.parms.extraImports != null) {
          Enumeration e = st.parms.extraImports.elements();

          while (e.hasMoreElements()) {
            st.println("import "+e.nextElement()+";");
          }
        }

        if (st.parms.imports != null) {
          for (int i = 0; i < st.parms.imports.length; i++)
            st.println("import "+st.parms.imports[i]+";");
        }

        // "import"
        String imp = st.getDirectiveAttrValue("page", "import");
        // The page import value is split on commas and each trimmed part printed. For example,
        // "java.util.*, java.io.File," prints java.util.* and java.io.File, and the trailing comma
        // leaves "", which prints nothing.
        if (imp != null) {
          int idx;

          while ((idx = imp.indexOf(',')) != -1) {
            String line = imp.substring(0, idx).trim();
            if (line.length() > 0) {
              st.println("import "+line+";");
            }
            // check in case we have single entity followed by ','
            if(idx+1 < imp.length())
               imp = imp.substring(idx+1);
            else
               imp = "";
          }
          // so that we do not print out anything for ""
           String line = imp.trim();
           if (line.length() > 0) {
              st.println("import "+line+";");
            }
        }
        st.println("");
        st.println("");
     }

    protected void emitClassDecl (JspEmitState st)
    {
        // emitCount rises on every class declaration so that generated names stay distinct within
        // this state.
        st.emitCount ++;

        // Name
        if (st.parms.className == null) {
          // With no configured class name, the name joins the current time in milliseconds and the
          // counter, as in tagfile_<millis>_3.
          clsName = "tagfile_"+Long.toString((new Date()).getTime())+
                      "_"+Integer.toString(st.emitCount);
        } else
          clsName = st.parms.className;

        // Superclass
        {
            String php_extends = st.parms.extend;

            // SimpleTagSupport is the superclass unless st.parms.extend names another.
            if (php_extends == null)
               php_extends = "javax.servlet.jsp.tagext.SimpleTagSupport";

            st.print("public class "+clsName+" extends "+php_extends+" ");

        }
        // OracleTagFile is always implemented; DynamicAttributes is appended after a comma only
        // when the tag accepts dynamic attributes.
        st.print(" implements oracle.jsp.runtime.OracleTagFile");
        
        /* 
        *  Add the interface implementations
        */
        if (taginfo.hasDynamicAttributes()) {
          st.println(",");
          st.iprintln(" javax.servlet.jsp.tagext.DynamicAttributes ");
         }
        st.println("");

        // This opening brace is matched only by emitTrailer at the end of emission.
        st.println("{");
        st.println("");
    }

    protected void emitClassVariables( JspEmitState st )
    {

        // Emit the tag instance variable.
        st.iprintln("private TagInfo tagInfo = null;");
        // jspContext holds the wrapper built in setJspContext, which doTag reads and the finally
        // block syncs.
        st.iprintln("private JspContext jspContext;");
        st.iprintln("private java.io.Writer _jspFragWriter;");
        
        /*
        * Declare HashMap for dynamic attributes if needed
        */
        if (taginfo.hasDynamicAttributes()) {
          // This map collects the values passed to setDynamicAttribute and is exposed to the page
          // in doTag.
          st.iprintln("private java.util.HashMap _dynamicAttrs= new java.util.HashMap();");
         }
        TagAttributeInfo[] tagAttributes = taginfo.getAttributes();

        // One private field per declared attribute, named after the attribute; fragment attributes
        // are typed JspFragment whatever their declared type.
        for (int i=0; i < tagAttributes.length; i++) {
          st.iprint("private ");
          if (tagAttributes[i].isFragment())
            st.print("javax.servlet.jsp.tagext.JspFragment ");
          else	
            st.print(tagAttributes[i].getTypeName());
          st.print(" ");
          st.print(tagAttributes[i].getName());
          st.println(";");
        }
        st.println("");
    }

    protected void emitJspContext( JspEmitState st )
    {
        boolean atBeginArrayDecl = false;
        boolean atEndArrayDecl = false;
        boolean nestedArrayDecl = false;

        boolean aliasExists = false;
        // A variable with both name-from-attribute and name-given counts as aliased, and its
        // presence switches setJspContext to a signature with an alias map.
        TagVariableInfo[] tagVars = taginfo.getTagVariableInfos();
        for (int i=0; i<tagVars.length; i++) {
          if (tagVars[i].getNameFromAttribute()!= null &&
              tagVars[i].getNameGiven() != null) {
            aliasExists = true;
            break;
          }
        }

        if (aliasExists)
          st.iprintln("public void setJspContext(JspContext ctx, java.util.HashMap _aliasMap) ");
        else
          st.iprintln("public void setJspContext(JspContext ctx) ");

        st.iprintln("{");
        st.indent();

        st.iprintln("super.setJspContext(ctx);");
        st.iprintln("java.util.ArrayList _nestedVars;");
        st.iprintln("java.util.ArrayList _atBeginVars;");
        st.iprintln("java.util.ArrayList _atEndVars;");

        // Scope codes 0, 1 and 2 are VariableInfo.NESTED, AT_BEGIN and AT_END; each list is
        // created the first time a variable of that scope appears.
        for (int i=0; i< tagVars.length; i++) {
          switch (tagVars[i].getScope()) {
            case 0: // means NESTED
              if (!nestedArrayDecl) {
                st.iprintln("_nestedVars = new java.util.ArrayList();");
                nestedArrayDecl = true;
              }
              st.iprint("_nestedVars.add(");
              break;
            case 1: // means AT_BEGIN
              if (!atBeginArrayDecl) {
                st.iprintln("_atBeginVars = new java.util.ArrayList();");
                atBeginArrayDecl = true;
              }
              st.iprint("_atBeginVars.add(");
              break;
            case 2: // means AT_END
              if (!atEndArrayDecl) {
                st.iprintln("_atEndVars = new java.util.ArrayList();");
                atEndArrayDecl = true;
              }
              st.iprint("_atEndVars.add(");
              break;
          }
          st.print("\""+tagVars[i].getNameGiven()+"\"");
          st.println(");");
        }

        // Lists that no variable used are set to null, so every local is assigned before it is
        // passed to the wrapper constructor.
        if (!atBeginArrayDecl)
          st.iprintln("_atBeginVars = null;");
        if (!atEndArrayDecl)
          st.iprintln("_atEndVars = null;");
        if (!nestedArrayDecl)
          st.iprintln("_nestedVars = null;");

        // The alias map is handed to the wrapper only in the aliased signature; otherwise null is
        // passed.
        if (aliasExists)
          st.iprintln("this.jspContext = new oracle.jsp.runtime.OracleJspContextWrapper(ctx, _atBeginVars, _atEndVars, _nestedVars, _aliasMap);");
        else
          st.iprintln("this.jspContext = new oracle.jsp.runtime.OracleJspContextWrapper(ctx, _atBeginVars, _atEndVars, _nestedVars, null);");

        st.undent();
        st.iprintln("}");
        st.println("");
        st.iprintln("public JspContext getJspContext() ");
        st.iprintln("{");
        st.indent();
        st.iprintln("return this.jspContext;");
        st.undent();
        st.iprintln("}");
        st.println("");
    }

    protected void emitAttributeMethods( JspEmitState st )
    {
        TagAttributeInfo[] tagAttributes = taginfo.getAttributes();
        /*
        * Add the attribute setter and getter methods
        */

        if (tagAttributes != null) {
          for(int i=0;i<tagAttributes.length;i++) {
            st.iprint("public void ");
            // Setter and getter names come from JspUtils, and each pair reads and writes the field
            // emitted by emitClassVariables.
            st.print(JspUtils.setterMethod(tagAttributes[i].getName()));

            if (tagAttributes[i].isFragment())
              st.print("(javax.servlet.jsp.tagext.JspFragment ");
            else {
    	      st.print("(");
              st.print(tagAttributes[i].getTypeName());
              st.print(" ");
            }
            st.print(tagAttributes[i].getName());
            st.println(")");
            st.iprintln("{");
            st.indent();
            st.iprint("this.");st.print(tagAttributes[i].getName());st.print(" = ");st.print(tagAttributes[i].getName());st.println(";");
            st.undent();
            st.iprintln("}");
            st.println("");

            st.iprint("public ");
            if ( tagAttributes[i].isFragment())
              st.print("javax.servlet.jsp.tagext.JspFragment ");
            else {
              st.print(tagAttributes[i].getTypeName());
              st.print(" ");
            }
            st.println(JspUtils.getterMethod(tagAttributes[i].getName())+"()");
            st.iprintln("{");
            st.indent();
            st.iprint("return this.");st.print(tagAttributes[i].getName());st.println(";");
            st.undent();
            st.iprintln("}");
            st.println("");
          }
        }

        // Only values with a null namespace URI are stored; values with a URI are dropped.
        if (taginfo.hasDynamicAttributes()) {
          // Emit the setDynamicAttribute method.
          st.iprintln("public void setDynamicAttribute(String uri, String localName, Object value) throws javax.servlet.jsp.JspException ");
          st.iprintln("{");
          st.indent();
          st.iprintln("if (uri == null)");
          st.indent();
          st.iprintln("_dynamicAttrs.put(localName, value);");
          st.undent();
          // Two undents: one ends the if body and one returns to method level before the closing
          // brace.
          st.undent();
          st.iprintln("}");
        }
        st.println("");

    }

    protected void emitDoTagMethod (JspEmitState st, JspParseTagFile srcRoot)
    {
        // doTag and its try block stay open here; the tag body is emitted next and
        // emitDoTagTrailer closes both.
        st.iprintln("public void doTag() throws javax.servlet.jsp.JspException, java.io.IOException ");
        st.iprintln("{"); // do_Tag method definition.
        emitImplicitObjects(st);
        emitPageScopeAttributes(st);

        st.println("");
        st.iprintln("try{");

        st.indent();

        // Emit xml declaration code:
        if (!st.parseState.omitXmlDecl) {
          // Unless omitXmlDecl is set, the generated tag writes an XML declaration naming the
          // source file's encoding.
          st.iprintln("out.println(\"<?xml version=\\\"1.0\\\" encoding=\\\"" + srcRoot.getSrcEncoding()  +
                "\\\" ?>\");");
        }
        st.println("");

    }

     protected void emitImplicitObjects (JspEmitState st)
    {
        // This indent sets the level of the doTag body and is undone by the last undent in
        // emitDoTagTrailer.
        st.indent();

	// The context is cast to PageContext so the usual implicit objects can be taken from it, while
	// out comes from the JspContext.
	st.iprintln("PageContext pageContext = (PageContext)jspContext;");

        // Implicit objects.
        st.iprintln("HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();");
        st.iprintln("HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();");
        st.iprintln("HttpSession session = pageContext.getSession();");
        st.iprintln("ServletContext application = pageContext.getServletContext();");
        st.iprintln("JspWriter out = jspContext.getOut();");
        st.iprintln("ServletConfig config = pageContext.getServletConfig();");
        st.iprintln("int __jsp_tag_starteval;");

	if (!st.parseState.parms.elIgnored) {
		st.iprintln("javax.servlet.jsp.el.VariableResolver __ojsp_varRes = (VariableResolver)new OracleVariableResolverImpl(pageContext);");
	}

        // With compile-time tag reuse, handlers are first declared as null locals and then
        // instantiated, one per class in the usage list.
        String[]   classList = st.parseState.getTagUsageClassList();

        if(st.parms.compileTimeTagReuse && (classList != null &&
            classList.length > 0)  )
        {
          st.iprintln("// compile time tag reuse - begin");
          for(int currTagUsageCount = 0; currTagUsageCount < classList.length;
               currTagUsageCount++) {
            String tagHandlerName ="__jsp_tag_ctru"+currTagUsageCount;
	        st.iprintln(classList[currTagUsageCount]+" " +
                          tagHandlerName+
                           " = null;");
          }
          st.iprintln("// compile tag reuse - end");

        }

        if(st.parms.compileTimeTagReuse &&
           (classList != null && classList.length > 0)  ) {

          st.iprintln("// compile time tag reuse - begin");

          // usageList is indexed with classList's counter, so it must have at least as many
          // entries.
          String usageList[] = st.parseState.getTagUsageUsageList();

          for(int currTagUsageCount = 0; currTagUsageCount < classList.length;
              currTagUsageCount++) {

            String tagHandlerName ="__jsp_tag_ctru"+currTagUsageCount;

	        st.iprintln("// usage : "+usageList[currTagUsageCount]);

            st.iprintln(tagHandlerName+" = new "+
                      classList[currTagUsageCount]+"();");
            // setPageContext is called here only when compileTimeTagReleaseReuse is false.
            if(st.parms.compileTimeTagReleaseReuse == false)
            {
              st.iprintln(tagHandlerName+".setPageContext(pageContext);");
            }
          }

          st.iprintln("// compile tag reuse - end");

        }

    }

    protected void emitPageScopeAttributes(JspEmitState st)
    {
        String attrName;
        TagAttributeInfo[] tagAttributes = taginfo.getAttributes();

        // Each attribute is copied into page scope under its own name through its generated
        // getter, so the tag body can read it as a page attribute.
        for (int i = 0; i < tagAttributes.length; i++) {
          attrName = tagAttributes[i].getName();
          st.iprint("pageContext.setAttribute(");
          st.print("\""+attrName+"\"");
          st.print(", ");
          st.print(JspUtils.getterMethod(attrName));
          st.println("());");
        }
        /*
        * Set the Dynamic Attributes Map in the page context
        */
        if (taginfo.hasDynamicAttributes()) {
          st.iprint("pageContext.setAttribute(\"");
          // The page-scope name for the dynamic attribute map is the value of the
          // dynamic-attributes directive attribute.
          String dynamicAttrsMapName = st.getDirectiveAttrValue("page", "dynamic-attributes");
          st.print(dynamicAttrsMapName);
          st.print("\"");
          st.println(", _dynamicAttrs);");
          }

    }


    protected void emitDoTagTrailer (JspEmitState st)
    {
        // This undent closes the try opened in emitDoTagMethod before the catch clause.
        st.undent();
        st.iprintln("} catch( Throwable t ) {");
        st.indent();

        // SkipPageException, IllegalStateException, IOException and JspException are rethrown as
        // they are; any other Throwable is wrapped in a JspException.
        st.iprintln("if( t instanceof javax.servlet.jsp.SkipPageException )");
        st.iprintln("    throw (javax.servlet.jsp.SkipPageException) t;");
        st.iprintln("if( t instanceof IllegalStateException )");
        st.iprintln("    throw (IllegalStateException) t;");
        st.iprintln("if( t instanceof java.io.IOException )");
        st.iprintln("    throw (java.io.IOException) t;");
        st.iprintln("if( t instanceof javax.servlet.jsp.JspException )");
        st.iprintln("    throw (javax.servlet.jsp.JspException) t;");
        st.iprintln("throw new javax.servlet.jsp.JspException(t);");

        st.undent();
        st.iprintln("}");

        st.iprintln("finally {");
        st.indent();

        //call attribute - variable association
        st.iprintln("((oracle.jsp.runtime.OracleJspContextWrapper) jspContext).syncVariableEndTagFile();");

        st.undent();
        st.iprintln("}");
        st.undent();
        st.iprintln("}");
    }
     /**
     * Construct the java statement for getting the TagInfo.
     * Assume that the TagInfo for the emittedTag is provided.
     */
    private void emitGetTagInfoMethod (JspEmitState st)
    {

        st.println("");
        st.iprintln("public TagInfo getTagInfo(TagLibraryInfo tlib)");
        st.iprintln("{");
        st.indent();

        // The generated method builds the TagInfo once and returns the cached value on later
        // calls.
        st.iprintln("if (tagInfo != null)");
        st.indent();
        st.iprintln("return tagInfo;");
        st.undent();

        st.println("");

                //Generate the code for tagfile attribute variables.
        Iterator tagVars = st.parseState.tagFileVariableVector.iterator();
        // The first entry is printed without a comma and each later one is preceded by ",", giving
        // a valid array initializer.
        if (tagVars.hasNext()) {
          TagVariableInfo info = (TagVariableInfo)tagVars.next();
          st.iprintln("TagVariableInfo[] tagVariableInfos = {");
          st.indent();
          st.iprint(JspUtils.getVarInfoString(info));

         while(tagVars.hasNext()) {
           TagVariableInfo varInfo = (TagVariableInfo)tagVars.next();
           st.println(",");
           st.iprint(JspUtils.getVarInfoString(varInfo));
         }
         st.println("};");
         st.undent();
         st.println("");
        } else {
          // With no entries, the same local is declared as an empty array, so it exists on both
          // paths.
          st.iprintln("TagVariableInfo[] tagVariableInfos = new TagVariableInfo[0];");
        }

        //Generate the code for tag file attributes
        Iterator tagAttrs = st.parseState.tagFileAttributeVector.iterator();

         if (tagAttrs.hasNext()) {
          TagAttributeInfo info  = (TagAttributeInfo)tagAttrs.next();
          st.iprintln("TagAttributeInfo[] tagAttributeInfo = {");
          st.indent();
          st.iprint(JspUtils.getAttrInfoString(info));

          while(tagAttrs.hasNext()) {
            TagAttributeInfo attrInfo = (TagAttributeInfo)tagAttrs.next();
            st.println(",");
            st.iprint(JspUtils.getAttrInfoString(attrInfo));
          }
          st.println("};");
          st.undent();
          st.println("");
        } else {
          st.iprintln("TagAttributeInfo[] tagAttributeInfo = new TagAttributeInfo[0];");
        }

        // No semicolon is appended, so tagInfoStr must form a complete statement on its own.
        st.iprintln("tagInfo = "+tagInfoStr);
        st.iprintln("return tagInfo;");
        st.undent();
        st.iprintln("}");

        st.println("");


    }


    /**
     * Emits the fragment support code, if any fragments exist.
     */
    protected void emitFragmentCode (JspEmitState st)
    {
      // Fragment code is emitted only when a support class exists and reports fragments, and it
      // comes before emitTrailer so it lands inside the generated class.
      if (st.parseState.fragmentSupportClass != null && st.parseState.fragmentSupportClass.fragmentExists())
        st.parseState.fragmentSupportClass.emit(st);

     }

    protected void emitTrailer (JspEmitState st)
    {
        // Closes the class body opened in emitClassDecl.
        st.println("}");
    }
}
