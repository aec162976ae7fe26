package oracle.ds.v2.util.java;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

/** 
* <p>A class for utility methods related to the Java language</p> 
*/ 

public class JavaUtil
{
	// Java reserved words
	private static Hashtable m_htJavaResWords = new Hashtable();

	/**
	 * Both maps are looked up with exact, case-sensitive keys; fromPrimitive and ToPrimitive
	 * return null for any name not listed.
	 */
	private static Hashtable m_htFromPrim = new Hashtable();
	private static Hashtable m_htToPrim = new Hashtable();

	static
	{
		m_htJavaResWords.put("abstract" , "abstract");
		m_htJavaResWords.put("boolean" , "boolean");
		m_htJavaResWords.put("break" , "break");
		m_htJavaResWords.put("byte" , "byte");
		m_htJavaResWords.put("byvalue" , "byvalue");
		m_htJavaResWords.put("case" , "case");
		m_htJavaResWords.put("cast" , "cast");
		m_htJavaResWords.put("catch" , "catch");
		m_htJavaResWords.put("char" , "char");
		m_htJavaResWords.put("class" , "class");
		m_htJavaResWords.put("const" , "const");
		m_htJavaResWords.put("continue" , "continue");
		m_htJavaResWords.put("default" , "default");
		m_htJavaResWords.put("do" , "do");
		m_htJavaResWords.put("double" , "double");
		m_htJavaResWords.put("else" , "else");
		m_htJavaResWords.put("extends" , "extends");
		m_htJavaResWords.put("false" , "false");
		m_htJavaResWords.put("final" , "final");
		m_htJavaResWords.put("finally" , "finally");
		m_htJavaResWords.put("float" , "float");
		m_htJavaResWords.put("for" , "for");
		m_htJavaResWords.put("future" , "future");
		m_htJavaResWords.put("generic" , "generic");
		m_htJavaResWords.put("goto" , "goto");
		m_htJavaResWords.put("if" , "if");
		m_htJavaResWords.put("implements" , "implements");
		m_htJavaResWords.put("import" , "import");
		m_htJavaResWords.put("inner" , "inner");
		m_htJavaResWords.put("instanceof" , "instanceof");
		m_htJavaResWords.put("int" , "int");
		m_htJavaResWords.put("interface" , "interface");
		m_htJavaResWords.put("long" , "long");
		m_htJavaResWords.put("native" , "native");
		m_htJavaResWords.put("new" , "new");
		m_htJavaResWords.put("null" , "null");
		m_htJavaResWords.put("operator" , "operator");
		m_htJavaResWords.put("outer" , "outer");
		m_htJavaResWords.put("package" , "package");
		m_htJavaResWords.put("private" , "private");
		m_htJavaResWords.put("protected" , "protected");
		m_htJavaResWords.put("public" , "public");
		m_htJavaResWords.put("rest" , "rest");
		m_htJavaResWords.put("return" , "return");
		m_htJavaResWords.put("short" , "short");
		m_htJavaResWords.put("static" , "static");
		m_htJavaResWords.put("super" , "super");
		m_htJavaResWords.put("switch" , "switch");
		m_htJavaResWords.put("synchronized" , "synchronized");
		m_htJavaResWords.put("this" , "this");
		m_htJavaResWords.put("throw" , "throw");
		m_htJavaResWords.put("throws" , "throws");
		m_htJavaResWords.put("transient" , "transient");
		m_htJavaResWords.put("true" , "true");
		m_htJavaResWords.put("try" , "try");
		m_htJavaResWords.put("var" , "var");
		// The key here carries a trailing space, so a lookup of "void" finds nothing and "void" is
		// not prefixed by checkForJavaReservedWord.
		m_htJavaResWords.put("void " , "void");
		m_htJavaResWords.put("volatile" , "volatile");
		m_htJavaResWords.put("while" , "while");

		// These two maps are inverses over the same eight pairs; adding a type to one without the
		// other makes the round trip return null.
		m_htFromPrim.put("int", "Integer");
		m_htFromPrim.put("short", "Short");
		m_htFromPrim.put("long", "Long");
		m_htFromPrim.put("float", "Float");
		m_htFromPrim.put("double", "Double");
		m_htFromPrim.put("boolean", "Boolean");
		m_htFromPrim.put("char", "Character");
		m_htFromPrim.put("byte", "Byte");

		m_htToPrim.put("Integer", "int");
		m_htToPrim.put("Short", "short");
		m_htToPrim.put("Long", "long");
		m_htToPrim.put("Float", "float");
		m_htToPrim.put("Double", "double");
		m_htToPrim.put("Boolean", "boolean");
		m_htToPrim.put("Byte", "byte");
		m_htToPrim.put("Character", "char");
	}

	public static String fromPrimitive(String szPrimType)
	{
		return (String) m_htFromPrim.get(szPrimType);
	}

	public static String ToPrimitive(String szObjType)
	{
		return (String) m_htToPrim.get(szObjType);
	}

	/**
	* Returns a valid *Java* canonical method name given an initial name. Steps involved:
	*
	* <ul>
	*   <li>check the first character is a valid start for an identifier. If not, return <code>"_" + szIn</code></li>
	*   <li>if the first character is not lowercase, it is converted to lowercase</li>
	*   <li>no other characters than alphanumerics or underscores are allowed; invalid characters are substituted
	*       with underscores</li>
	* </ul>
	*
	* No special treatment is done with reserved words.
	*
	* @param szIn		Initial name from which to construct a method name.
	* @return			A valid method name.
	* @throws			NullPointerException		Thrown if szIn is null.
	* @throws			StringIndexOutOfBoundsException		Thrown if szIn is empty.
	*/
    public static String canonicalMethodName(String szIn)
    {
		// Only the first character is tested; "9abc" becomes "_9abc", while an invalid later
		// character is handled by the loop below.
		if (!Character.isJavaIdentifierStart(szIn.charAt(0)))
		{
			szIn = "_" + szIn;
		}

		char[]	cMethodNameArray = szIn.toCharArray();

		// After a "_" prefix the first character is '_', which toLowerCase leaves unchanged, so
		// only a letter start is affected ("Foo" becomes "foo").
		if (!Character.isLowerCase(cMethodNameArray[0]))
		{
			cMethodNameArray[0] = Character.toLowerCase(cMethodNameArray[0]);
		}

		// The loop starts at 0, which is harmless because index 0 already satisfies
		// isJavaIdentifierStart and so is also an identifier part.
		for (int i = 0; i < cMethodNameArray.length; i++)
		{
			if (!Character.isJavaIdentifierPart(cMethodNameArray[i]))
			{
				cMethodNameArray[i]	= '_';
			}
		}

		return new String(cMethodNameArray);
    }

	/**
	* Returns a valid *Java* canonical class name given an initial name. Steps involved:
	*
	* <ul>
	*   <li>check if xml name space is used (which is in the form "urn:...") and strip it</li>
	*   <li>check the first character is a valid start for an identifier. If not, return <code>"_" + szIn</code></li>
	*   <li>no other characters than alphanumerics or underscores are allowed; invalid characters are substituted
	*       with underscores</li>
	*   <li>make the first character uppercase</li>
	* </ul>
	*
	* No special treatment is done with reserved words.
	*
	* @param szIn		Initial name from which to construct a class name.
	* @return			A valid class name.
	* @throws			NullPointerException		Thrown if szIn is null.
	* @throws			StringIndexOutOfBoundsException		Thrown if szIn is empty.
	*/
    public static String canonicalClassName(String szIn)
    {
		if (szIn.startsWith("urn:"))
		{
			// indexOf(":") finds the colon of "urn:", so only that prefix is dropped: "urn:a:b"
			// gives "a:b", whose second colon becomes '_' below.
			szIn	= szIn.substring(szIn.indexOf(":") + 1);
		}

		// If the input was exactly "urn:", the stripped string is empty and charAt(0) throws
		// StringIndexOutOfBoundsException.
		if(!Character.isJavaIdentifierStart(szIn.charAt(0)))
		{
			szIn = "_" + szIn;
		}

		char[]	cMethodNameArray = szIn.toCharArray();

		for(int i = 0;i < cMethodNameArray.length;i++)
		{
			if(!Character.isJavaIdentifierPart(cMethodNameArray[i]))
			{
				cMethodNameArray[i]	= '_';
			}
		}

		// Upper-casing happens after the substitution loop, so a leading "_" stays "_" and "abc"
		// becomes "Abc".
		cMethodNameArray[0]	= Character.toUpperCase(cMethodNameArray[0]);

		return new String(cMethodNameArray);
    }

	/**
	* Returns a canonical package name given an initial name (which can be in xml name space format). Steps involved:
	*
	* <ul>
	*   <li>check if xml name space is used (e.g., "urn:a.b") and strip it (leaving "a.b")</li>
	*   <li>check the first character is a valid start for an identifier. If not, return <code>"_" + szIn</code></li>
	*   <li>no other characters than alphanumerics, periods or underscores are allowed; invalid characters are substituted
	*       with underscores; all alphanumeric characters (and underscore) are converted to lowercase.</li>
	* </ul>
	*
	* No special treatment is done with reserved words.
	*
	* @param szIn		Initial name from which to construct a package name.
	* @return			A valid package name.
	* @throws			NullPointerException		Thrown if szIn is null.
	* @throws			StringIndexOutOfBoundsException		Thrown if szIn is empty.
	*/
    public static String canonicalPackageName(String szIn)
    {
		if (szIn.startsWith("urn:"))
		{
			szIn	= szIn.substring(szIn.indexOf(":") + 1);
		}

		if(!Character.isJavaIdentifierStart(szIn.charAt(0)))
		{
			szIn = "_" + szIn;
		}

		char[]	cPackageNameArray	= szIn.toCharArray();

		for(int i = 0;i < cPackageNameArray.length;i++)
		{
			// Periods are kept so that dotted package segments survive; every kept character,
			// including letters and '.', goes through toLowerCase.
			if (!Character.isJavaIdentifierPart(cPackageNameArray[i]) && cPackageNameArray[i] != '.')
			{
				cPackageNameArray[i]	= '_';
			} else
			{
				// Lower-casing happens per character, so "Com.Sample" becomes "com.sample"; only
				// the first segment is checked for a valid start.
				cPackageNameArray[i]	= Character.toLowerCase(cPackageNameArray[i]);
			}
		}

		return new String(cPackageNameArray);
    }

    /**
    * Given an URL, return the package (java canonical) name given that URL. Details:
    *
    * <ul>
    *   <li>if URL is null, empty or just whitespace, a null is returned</li>
    *   <li>if the URL does not start by either "http://" or "https://", a null is returned</li>
    *   <li>otherwise, construct the package name: it is made by stripping http (also maybe https), port and query
    *       string; the host (server name) is tokenized using period and the tokens are concatenated in reverse order,
    *       forming the beginning of the package name: sample.com => com.sample. Then the path present in the URL
    *       is concatenated to form the rest of the package name, but after the last element, which is taken as
    *       the file (class) name. E.g., http://www.sample.example:80/data1/cc.jsp becomes example.sample.www.data1
    *       and Cc_jsp. Non-identifier-part characters in the topmost element (file name) are replaced by
    *       underscores (sample.asp => Sample_asp).
    *       However, there is the posibility of the file name being exactly the same as a java reserved word
    *       (e.g., http://www.sample.example:80/data1/short?query=boo). In that case an underscore is added in front.
    *       At this point, the method makes sure the package and CC (extracted, as explained above) are *not*
    *       Java reserved words (if they are, a "_" is added in front. 
    *   </li>
    * </ul>
    * 
    * 
    * @param szUrl		URL from which to extract the package name.
    * @return	array of two elements containing the package and class names for the URL (caller is responsible for filling
    * 			remaining part of package).
    */
	public static String[] packageClassNameFromUrl(String szUrl)
	{
		Logger		log	= LoggerFactory.getInstance(JavaUtil.class.getName());

		try
		{
			// First let's make sure we have something
			if ((szUrl == null) || (szUrl.trim().length() == 0))
			{
				// Can't build package name, but don't fail either - default will do
				log.info("Returning default package name because URL is not found.");

				return null;
			}

			String szTopLevelFileName	= "Class1";
			StringBuffer sbPackageName	= new StringBuffer();

			// Get host (server name), making sure we have http or https
			int		iStartIdx	= 0;

			if (szUrl.startsWith("http://"))
			{
				iStartIdx	= (new String("http://")).length();
			}
			else if (szUrl.startsWith("https://"))
			{
				iStartIdx	= (new String("https://")).length();
			}
			else // We don't handle other types of urls, so return just default package name
			{
				log.info("Returning default package/class name because URL is not http.");

				return null;
			}

			// The host name is always in the url between http:// and first ":" or "/" (in this order),
			// of either file or folder
			int		iEndIdx		= iStartIdx;

			while ( (iEndIdx < szUrl.length()) && (szUrl.charAt(iEndIdx) != ':') && (szUrl.charAt(iEndIdx) != '/'))
			{
				iEndIdx++;
			}

			String	szHost		= szUrl.substring(iStartIdx, iEndIdx);

			// Tokenize the host and concatenate it in front of the package name, in reverse order
			if ((szHost == null) || (szHost.trim().length() == 0))
			{
				// Can't build package name, but don't fail either - default will do
				log.info("Returning default package/class name because host is not found.");

				return null;
			}

			StringTokenizer stHost	= new StringTokenizer(szHost, ".");

			// If the host is made only of periods, nextToken throws NoSuchElementException, which
			// the outer catch turns into a null result.
			sbPackageName	= sbPackageName.append(checkForJavaReservedWord(stHost.nextToken())); // Take the first token (always must be something, so don't check

			String	szToken;

			while (stHost.hasMoreTokens())
			{
				szToken			= stHost.nextToken();

				// Make sure we don't generate a Java reserved word as a token
				szToken			= checkForJavaReservedWord(szToken);

				sbPackageName	= sbPackageName.insert(0, szToken + ".");
			}

			// Nothing follows the host, so that's all
			if (iEndIdx == szUrl.length())
			{
				return canonicalNames(sbPackageName.toString(), szTopLevelFileName);
			}

			// Now let's check for port. May have it immediately after host, and above loop ends at it. Otherwise, a / may
			// have followed host delimiter
			int iPathStartIdx	= iEndIdx;

			// Everything from ':' up to the next '/' is skipped as the port, whatever it contains.
			if (szUrl.charAt(iPathStartIdx) == ':')
			{
				// We have the port, so just skip until next /
				do
				{
					iPathStartIdx++;
				} while (iPathStartIdx < szUrl.length() && (szUrl.charAt(iPathStartIdx) != '/'));
			}

			// We can also have only host and port
			if (iPathStartIdx == szUrl.length())
			{
				return canonicalNames(sbPackageName.toString(), szTopLevelFileName);
			}

			// Now we have the path, so let's get it, but *excluding* the fragment identifier and/or query string
			int iPathEndIdx	= iPathStartIdx;

			// The path stops at the first '#' or '?', so query and fragment never reach the
			// package name.
			while ((iPathEndIdx < szUrl.length()) && (szUrl.charAt(iPathEndIdx) != '#') && (szUrl.charAt(iPathEndIdx) != '?'))
			{
				iPathEndIdx++;
			}

			String	szPath	= szUrl.substring(iPathStartIdx, iPathEndIdx);

			// At this point we have the path; let's use it to fill the rest of the package name; we will also have
			// to use it to get the top-level file name, except for the case when there's only host:port; we stripped
			// it out in those cases in the above checks, and initialized it to a sample
			if ((szPath != null) && (szPath.trim().length() != 0))
			{
				// Path is composes of 0 or more folders, and at least a file (top-level name)
				StringTokenizer stPath	= new StringTokenizer(szPath, "/");

				int				iNumTokens	= stPath.countTokens();

				// All tokens but the last become package segments; empty segments from "//" are
				// skipped by StringTokenizer.
				for(int i = 0;i < (iNumTokens-1);i++)
				{
					szToken			= stPath.nextToken();

					// Make sure we don't generate a Java reserved word as a token
					szToken			= checkForJavaReservedWord(szToken);

					sbPackageName	= sbPackageName.append("." + szToken);
				}

				// Last token is the CC name
				if (stPath.hasMoreTokens())
				{
					szTopLevelFileName	= stPath.nextToken();

					// Make sure we don't generate a Java reserved word as a token
					szTopLevelFileName	= checkForJavaReservedWord(szTopLevelFileName);
				}
			}

			// Both names still pass through the canonical converters, so "cc.jsp" becomes "Cc_jsp"
			// and the package is lower-cased.
			return canonicalNames(sbPackageName.toString(), szTopLevelFileName);
		} catch (Exception e)
		{
			// Can't build package name, but don't fail either - default will do
			log.info("Returning default package name because exception occurred:"+e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Prefixes "_" when the token is in the reserved-word table or is made only of digits; "short"
	 * gives "_short" and "80" gives "_80". An empty token counts as all digits and gives "_".
	 */
	private static String checkForJavaReservedWord(String szToken)
	{
		// Make sure we don't generate a Java reserved word as a token
		String	szRet		= szToken;
		boolean isOnlyDigits	= true;

		// A reserved word is prefixed directly, skipping the digit check.
		if (m_htJavaResWords.get(szRet) == null)
		{
			for(int i = 0;i < szRet.length();i++)
			{
				if (!Character.isDigit(szRet.charAt(i)))
				{
					isOnlyDigits	= false;

					break;
				}
			}
			
			// Input with all digits is problematic as well; also a token can't start with 
			// a number if it's an identifier...
			if (isOnlyDigits)
			{
				szRet = "_" + szRet;
			}
			
			return szRet;
		}
		szRet           = "_" + szRet;

		return szRet;
	}

	/**
	 * Returns a two-element array, package name at index 0 and class name at index 1.
	 */
	private static String[] canonicalNames(String szPackageName, String szClassName)
	{
		return new String[] { canonicalPackageName(szPackageName), canonicalClassName(szClassName) };
	}

    /**
     * Runs javac as an external process with the current java.class.path and UTF-8 source
     * encoding, writing classes under szDestCls, which is created when missing.
     */
    public static void compile(String[] srcJava, String szDestCls) throws NoClassDefFoundError,Exception
    {
        File        fDest   = new File(szDestCls);

        if ((fDest != null) && !fDest.exists())
        {
                fDest.mkdirs();
        }

        ByteArrayOutputStream	bos		= new ByteArrayOutputStream(4096);
        String                  szClasspath     = System.getProperty("java.class.path");

        // Each argument is passed to exec separately, so a class path, destination or source path
        // containing spaces stays a single argument.
        String[] opts     = { "javac", "-classpath", szClasspath, "-encoding", "UTF-8", "-d", szDestCls };
        String[] command  = new String[opts.length + srcJava.length];
        System.arraycopy(opts, 0, command, 0, opts.length);
        for (int i = 0, lim = srcJava.length; i < lim; i++)
        {
                command[opts.length + i] = srcJava[i];
        }

        Process process = Runtime.getRuntime().exec(command);

        // javac reads nothing from standard input, so its input stream is closed right away.
        process.getOutputStream().close();
		final	int		PIPE_BUFFER		= 4096;

        // Standard error is copied to the buffer before standard output, both before waitFor.
        IoUtil.pipe(process.getErrorStream(), bos, PIPE_BUFFER);
        IoUtil.pipe(process.getInputStream(), bos, PIPE_BUFFER);

        int     iStatus = process.waitFor();

		boolean bCompiled   = (iStatus == 0);

		bos.flush();

		bos.close();

		String  szJavacOutput   = bos.toString();
		// Any output at all, warnings included, counts as failure even when the exit status is 0.
		boolean errors          = !bCompiled || ((szJavacOutput != null) && (szJavacOutput.length() > 0));

		if (errors)
		{
			// The exception message is the combined javac output, which is empty when javac exits
			// non-zero silently.
			throw new Exception(szJavacOutput);
		}
    }

    /**
    * Given an URL, return the key under which to bind a service (OC proxy instance) in JNDI. Details:
    *
    * <ul>
    *   <li>if URL is null, empty or just whitespace, a null is returned</li>
    *   <li>if the URL does not start by either "http://" or "https://", a null is returned</li>
    *   <li>otherwise, construct the key by stripping out http (also maybe https) and query string</li>
    * </ul>
    *
    * @param szUrl		URL from which to extract the key.
    * @return			The key obtained from the URL in the way outlined above.
    */
	public static String jndiBindingKeyFromUrl(String szUrl)
	{
		Logger		log	= LoggerFactory.getInstance(JavaUtil.class.getName());
		String		szKey;
	
		// First let's make sure we have something
		if ((szUrl == null) || (szUrl.trim().length() == 0))
		{
			// Can't build the key, but don't fail either
			log.info("Returning null JNDI binding key because URL is not found.");
	
			return null;
		}
	
		// Get host (server name), making sure we have http or https
		int		iStartIdx	= 0;
	
		if (szUrl.startsWith("http://"))
		{
			iStartIdx	= (new String("http://")).length();
		}
		else if (szUrl.startsWith("https://"))
		{
			iStartIdx	= (new String("https://")).length();
		}
		else // We don't handle other types of urls, so return
		{
			log.info("Returning null JNDI binding key because URL is not http.");
	
			return null;
		}
	
		int		iEndIdx		= iStartIdx;
	
		// Now look for query
		while ((iEndIdx < szUrl.length()) && (szUrl.charAt(iEndIdx) != '?'))
		{
			iEndIdx++;
		}
	
		szKey	= szUrl.substring(iStartIdx, iEndIdx);
	
		return szKey;
	}
	
    /**
    * Appends to java.class.path the class-path entries from the manifest of a JAR. Assumes:
    * 
    * <ul>
    * 	<li>located in a directory specified by the java.class.path variable</li>
    * 	<li>it is an existing file</li>
    * 	<li>that the manifest does have the class-path: attribute</li>
    * </ul>
    * 
    * Will add to java.class.path the other jars specified by the class-path: variable: all paths implicitly are taken
    * to be relative to the folder where the JAR lies. If the above items are not true, the method will do nothing.
    * 
    * 
    * @param szJarName The name of the jar to add to the java class path; full path walking up the folder where it lies
    * 				   can be used, but the last token in the path should be just the name the jar (e.g.,
    * 				   /dir1/myjar.zip/myjar.jar would work). Can also be a single jar (e.g., myjar.jar);
    * 				   This has to be the last entry of the java.class.path.
    * 
    * @throws IOException Thrown if the jar with that name is not found, or there something else wrong with it.
    */
    public static void appendClasspathFromManifest(String szJarName) throws IOException
    {
    	Logger		log	= LoggerFactory.getInstance(JavaUtil.class.getName());
    	
    	// System classpath
    	String		szClasspath	= System.getProperty("java.class.path");

		// The method acts only when the class path ends with szJarName, that is, when the jar is
		// its last entry.
		if (!szClasspath.endsWith(szJarName))
		{
			log.warn("No modifications made to system class path: it does not end with " + szJarName + ".");
			
			// Class path does not end with jar, so return
			return;
		}
		
		// Searched from the back, until the first separator (if any found)
		String	szJarLocation	= szClasspath;
		
		int iLastPathSeparator	= szClasspath.lastIndexOf(File.pathSeparator);
		
		if (iLastPathSeparator != -1)
		{
			// The jar's full location is the last class-path entry, or the whole property when it
			// has only one entry.
			szJarLocation	= szClasspath.substring(iLastPathSeparator + 1);
		}

		log.info("Starting jar location is: " + szJarLocation + ".");
		
		// Try to open the jar
		File		fJar	= new File(szJarLocation);
		
		// The JarFile is never closed here, and an IOException from opening it propagates to the
		// caller.
		JarFile		jf		= new JarFile(fJar);
		
		Manifest	m		= jf.getManifest();
		
		if (m == null)
		{
			log.warn("No modifications made to system class path: no manifest found in " + szJarLocation + ".");
			
			// If no manifest, just return
			return;
		}
		
		String	szJarPath	= "";
		
		if (!szJarLocation.equals(szJarName))
		{
			// We must've passed a path, so extract everything up to the last separator
			int iIdxLastCharParent	= szJarLocation.length() - szJarName.length();

			szJarPath				= szJarLocation.substring(0, iIdxLastCharParent);
			
			// Remember that the paths from the manifest must be composed using "/", not the system separator
			szJarPath				= szJarPath.replace((File.separator).charAt(0), '/');
		}
		
		log.info("Starting jar path is: " + szJarLocation + ".");
		
		// Get the class-path: entries and append them to the java.class.path system property.
		Attributes			attrs			= m.getMainAttributes();
		
		String				szJarClasspath	= attrs.getValue(Attributes.Name.CLASS_PATH);
		
		// The second condition tests the system class path, not the manifest value, so it is
		// always true here because endsWith passed above.
		if ((szJarClasspath != null) && (szClasspath.trim().length() != 0))
		{
			log.info("Manifest classpath: " + szJarClasspath);
			
			StringBuffer		sbNewClasspath	= new StringBuffer();
			StringTokenizer		st				= new StringTokenizer(szJarClasspath.toString(), " ");
	
			while (st.hasMoreTokens())
			{
				// Each manifest entry is prefixed with the jar's folder and joined with the
				// platform path separator.
				sbNewClasspath.append(File.pathSeparator + szJarPath + st.nextToken());
			}
	
			String				szAppendedClasspath	= szClasspath + sbNewClasspath.toString();
	
			System.setProperty("java.class.path", szAppendedClasspath);
			
			log.info("New classpath: " + szAppendedClasspath);
		} else
		{
			log.warn("No modifications made to system class path: no classpath found in manifest of " + szJarLocation + ".");
		}
    }

    /**
     * Return the name of class. If it is array, it returns name with []: e.g. java.lang.String[]
     * @param cl Class
     * @return Name of class
     */
	public static String getClassName(Class cl)
	{
		// Only one "[]" is appended, so an int[][] yields "[I[]" from the component's binary name.
		if (cl.isArray())
		{
			return cl.getComponentType().getName()+"[]";
		}

		return cl.getName();
	}
}
