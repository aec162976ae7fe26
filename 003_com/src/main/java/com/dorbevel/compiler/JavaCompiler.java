/*
 * Builds class descriptions for a named class and the classes it reaches. A lookup first checks
 * the descriptions already collected, then a .java source file on disk, then a class loadable
 * through Class.forName. Source text is parsed by createClassDescription, which registers the new
 * description in classDescriptions before parsing its body, so lookups made while parsing the body
 * can find it. Names are carried in slash form, as in "java/lang/Object", and package paths and
 * wildcard imports end with a slash. Descriptions made from loaded classes are returned but not
 * added to classDescriptions.
 */
package com.dorbevel.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class JavaCompiler implements CodeCompiler
{
	/**
	 * Descriptions parsed from source, in the order they were registered; findClass scans it
	 * linearly before touching the file system.
	 */
	public Vector classDescriptions = new Vector();

	/**
	 * Static descriptions naming the wrapper classes, built from a class name string rather than
	 * from a loaded Class object.
	 */
	public final static ClassDescription intType = new ExistingClassDescription(
			"java.lang.Integer");
	public final static ClassDescription longType = new ExistingClassDescription("java.lang.Long");
	public final static ClassDescription floatType = new ExistingClassDescription("java.lang.Float");
	public final static ClassDescription doubleType = new ExistingClassDescription(
			"java.lang.Double");
	public final static ClassDescription booleanType = new ExistingClassDescription(
			"java.lang.Boolean");
	public final static ClassDescription byteType = new ExistingClassDescription("java.lang.Byte");
	public final static ClassDescription charType = new ExistingClassDescription("java.lang.Character");
	public final static ClassDescription shortType = new ExistingClassDescription("java.lang.Short");
	public final static ClassDescription voidType = new ExistingClassDescription("java.lang.Void");

	/**
	 * One shared empty import list for lookups that need no imports; every user sees the same
	 * instance, so nothing may be added to it.
	 */
	public static final Vector emptyVector = new Vector();

	public static void main(String[] args) throws CompilationException
	{
		if (args.length < 1)
		{
			System.err.println("Usage: JavaCompiler <classname>");
			return;
		}
		// Dots become slashes to match the slash form that findClass compares against, e.g.
		// "a.b.C" becomes "a/b/C".
		new JavaCompiler(args[0].replace('.', '/'));
	}

	public JavaCompiler(String mainClassName) throws CompilationException
	{
		// Starts with no imports: a source file a/b/C.java under the working directory is parsed
		// if present, otherwise Class.forName is tried.
		findClass(emptyVector, mainClassName);
		Enumeration e = classDescriptions.elements();
		while (e.hasMoreElements())
			System.err.println(((ClassDescription) e.nextElement()).getName());
	}

	public byte[] compile(String file) throws SyntaxError
	{

		return null;

	}

	public ClassDescription createClassDescription(String code) throws CompilationException
	{
		LiteralClassDescription newClass = new LiteralClassDescription(this);
		CodeStringTokenizer tokenizer = new CodeStringTokenizer(code);
		// Leading single-line statements must be package or import lines; any other single line is
		// a SyntaxError.
		while (tokenizer.nextCommandIsSingleLine())
		{
			String singleLine = tokenizer.readSingleLine();
			if (singleLine.startsWith("package "))
			{
				// Takes everything after the 8-character "package " prefix, turns dots into
				// slashes and appends a slash, so a simple class name can be appended directly.
				newClass.packageName = singleLine.substring(8, singleLine.length()).replace('.',
						'/').concat("/");
				System.err.println("Package name: " + newClass.packageName);
			}
			else if (singleLine.startsWith("import "))
			{
				// "import a.b.*" is stored as "a/b/" with the asterisk dropped. A single-type
				// import is stored whole.
				if (singleLine.endsWith(".*"))
					newClass.imports.add(singleLine.substring(7, singleLine.length() - 1).replace(
							'.', '/'));
				else newClass.imports.add(singleLine.substring(7, singleLine.length()));
			}
			else throw new SyntaxError("Unknown syntax: \"" + singleLine + "\"");
		}
		String singleWord;
		// Words before class or interface are modifier keywords, ORed in as the bit values
		// java.lang.reflect.Modifier uses (public 0x1, static 0x8, abstract 0x400); "strict" sets
		// the STRICT bit 0x800.
		while ((singleWord = tokenizer.readSingleWord()) != null)
		{
			if (singleWord.equals("public")) newClass.modifier |= 0x1;
			else if (singleWord.equals("private"))
			{
				newClass.modifier |= 0x2;
			}
			else if (singleWord.equals("protected"))
			{
				newClass.modifier |= 0x4;
			}
			else if (singleWord.equals("final"))
			{
				newClass.modifier |= 0x10;
			}
			else if (singleWord.equals("static"))
			{
				newClass.modifier |= 0x8;
			}
			else if (singleWord.equals("strict"))
			{
				newClass.modifier |= 0x800;
			}
			else if (singleWord.equals("transient"))
			{
				newClass.modifier |= 0x80;
			}
			else if (singleWord.equals("volatile"))
			{
				newClass.modifier |= 0x40;
			}
			else if (singleWord.equals("synchronized"))
			{
				newClass.modifier |= 0x20;
			}
			else if (singleWord.equals("native"))
			{
				newClass.modifier |= 0x100;
			}
			else if (singleWord.equals("abstract"))
			{
				newClass.modifier |= 0x400;
			}
			else
			{
				// The 0x200 bit is the one isInterface later reads through Modifier.isInterface.
				if (singleWord.equals("interface")) newClass.modifier |= 0x200;
				else
				{
					if (!singleWord.equals("class")) throw new SyntaxError(
							"Expected class or interface");
				}
				// With a package the name gets its path prefix, e.g. package path "a/b/" and class
				// C give "a/b/C".
				if (newClass.packageName == null) newClass.name = tokenizer.readSingleWord();
				else newClass.name = newClass.packageName
						+ tokenizer.readSingleWord().replace('.', '/');

				while ((singleWord = tokenizer.readSingleWord()) != null)
				{
					if (singleWord.equals("extends"))
					{
						newClass.superName = tokenizer.readSingleWord();
					}
					else if (singleWord.equals("implements"))
					{
						// After "implements", every remaining word is added as an interface name
						// until the tokenizer returns null, which also ends both enclosing loops.
						while ((singleWord = tokenizer.readSingleWord()) != null)
							newClass.interfaceNames.add(singleWord);
					}
				}
			}
		}

		// With no extends clause the superclass is java/lang/Object, in the same slash form
		// findClass compares against.
		if (newClass.superName == null) newClass.superName = "java/lang/Object";
		System.err.println(newClass.name + " extends " + newClass.superName);
		// Registered before parseBody, so lookups made while parsing the body that lead back to
		// this class find it here instead of re-reading its file.
		classDescriptions.add(newClass);
		System.err.println("Added class " + newClass.getName());
		newClass.parseBody(tokenizer.readBracketRegion());
		return newClass;
	}

	/**
	 * For each collected description, an exact name match wins; otherwise each import is tried,
	 * with a wildcard import ("a/b/") used as a prefix to the name and a single-type import
	 * compared whole.
	 */
	public ClassDescription findClass(Vector imports, String name) throws CompilationException
	{
		Enumeration e = classDescriptions.elements();
		System.err.println("findClass(" + name + ")");
		while (e.hasMoreElements())
		{
			ClassDescription description = (ClassDescription) e.nextElement();
			if (description.getName().equals(name)) return description;
			Enumeration importEnum = imports.elements();
			while (importEnum.hasMoreElements())
			{
				String pack = (String) importEnum.nextElement();
				if (pack.endsWith("/"))
				{
					if (description.getName().equals(pack.concat(name))) return description;
				}
				else
				{
					if (description.getName().equals(pack)) return description;
				}
			}
		}
		System.err.println(name + " NOT found in loaded classes list");

		ClassDescription description;
		// Source files are tried before loaded classes; because createExistingClassDescription
		// either returns a description or throws, findClass never returns null.
		if ((description = loadClassDescription(imports, name)) != null) return description;
		System.err.println("createExistingClassDescription(" + name + ")");
		description = createExistingClassDescription(imports, name);
		System.err.println("createExistingClassDescription(" + name + ") end");
		return description;
	}

	/**
	 * The bare name is tried as a file first. Single-type imports keep their dots because
	 * createClassDescription stores them unchanged, hence the "." test, e.g. import "a.b.C"
	 * matches name "C".
	 */
	public ClassDescription loadClassDescription(Vector imports, String name)
			throws CompilationException
	{
		ClassDescription description;
		if ((description = loadClassDescriptionFromFile(name)) != null) return description;
		Enumeration e = imports.elements();
		while (e.hasMoreElements())
		{
			String pack = (String) e.nextElement();
			String concatted;
			if (pack.endsWith("/")) concatted = new StringBuffer().append(pack).append(name)
					.toString();
			else if (pack.endsWith(".".concat(name))) concatted = pack;
			else continue;
			description = loadClassDescriptionFromFile(concatted);
			if (description != null) return description;
		}
		return null;
	}

	public ClassDescription createExistingClassDescription(Vector imports, String name)
			throws CompilationException
	{
		// Class.forName needs dotted names, so "java/lang/Object" becomes "java.lang.Object".
		name = name.replace('/', '.');
		try
		{
			return new ExistingClassDescription(Class.forName(name), this);
		}
		catch (ClassNotFoundException e)
		{
			Enumeration en = imports.elements();
			while (en.hasMoreElements())
			{
				String pack = (String) en.nextElement();
				if (pack.endsWith("/"))
				{
					try
					{
						// A wildcard import "a/b/" becomes "a.b." and is prefixed to the name; a
						// miss falls through to the next import.
						return new ExistingClassDescription(Class.forName(pack.replace('/', '.')
								.concat(name)), this);
					}
					catch (ClassNotFoundException e2)
					{
					}
				}
				else if (pack.replace('/', '.').endsWith(".".concat(name)))
				{
					try
					{
						return new ExistingClassDescription(Class.forName(pack.replace('/', '.')),
								this);
					}
					catch (ClassNotFoundException e2)
					{
					}
				}
			}
			// Reached only after the bare name and every import have missed.
			throw new ClassNotFoundCompilationException(name);
		}
	}

	/**
	 * Reads name plus ".java" relative to the working directory, with dots turned into the
	 * platform separator. Returns null when the file is absent or cannot be read, so the caller
	 * moves on to its next lookup.
	 */
	public ClassDescription loadClassDescriptionFromFile(String name) throws CompilationException
	{
		try
		{
			File file = new File(name.replace('.', File.separatorChar).concat(".java"));
			if (!file.exists()) return null;
			else
			{
				FileInputStream in = new FileInputStream(file);
				// The array is sized from file.length(), and new String(byte[]) decodes the bytes
				// with the platform default charset.
				byte[] data = new byte[(int) file.length()];
				in.read(data);
				return createClassDescription(new String(data));
			}
		}
		catch (FileNotFoundException e)
		{
			System.err.println("File " + name + " not found");
			return null;
		}
		catch (IOException e)
		{
			System.err.println("Error reading " + name);
			return null;
		}
	}
}
