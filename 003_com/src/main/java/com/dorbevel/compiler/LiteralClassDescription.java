/*
 * Holds one class parsed from source. JavaCompiler.createClassDescription fills the header fields,
 * then parseBody splits the braced body into member texts, resolves the superclass and interfaces
 * through the compiler, and builds a method description for each member that looks like a method.
 */
package com.dorbevel.compiler;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class LiteralClassDescription extends ClassDescription
{
	public String name;
	public String packageName;
	public Vector imports = new Vector();
	public Vector interfaceNames = new Vector();
	public Vector interfaces = new Vector();
	public Vector contents = new Vector();
	public Vector methods = new Vector();
	public Vector fields = new Vector();

	public int modifier;
	public String superName;
	public String classBody;
	private int dimensions;
	private boolean isNative;

	public LiteralClassDescription(JavaCompiler compiler)
	{
		this.compiler = compiler;
	}

	public String getName()
	{
		return name;
	}

	public void parseBody(String body) throws CompilationException
	{
		CodeStringTokenizer tokenizer = new CodeStringTokenizer(body);
		// Inserts java/lang/ at index 0 and the package path at index 1, ahead of the file's own
		// imports, so import-by-import lookups try them first.
		imports.insertElementAt("java/lang/", 0);
		if (packageName != null) imports.insertElementAt(packageName, 1);
		String s;
		while ((s = tokenizer.readComplicatedLine()) != null)
			contents.add(s);
		// The superclass is looked up with no imports, so superName must match a collected name or
		// a loadable class exactly as written.
		superClassDescription = compiler.findClass(JavaCompiler.emptyVector, superName);
		Enumeration e = interfaceNames.elements();
		while (e.hasMoreElements())
			interfaces.add(compiler.findClass(imports, (String) e.nextElement()));
		e = contents.elements();
		while (e.hasMoreElements())
		{
			String content = (String) e.nextElement();
			// A member counts as a method when it has '(' and any '=' comes after it, e.g. "int
			// f(int a)" is a method while "Runnable r = make()" is a field because '=' comes
			// before '('.
			if (content.indexOf('(') >= 0
					&& (content.indexOf('=') < 0 || content.indexOf('=') > content.indexOf('(')))
			{
				methods.add(new LiteralMethodDescription(this, content));
				System.out.println("Found method: '" + content + '\'');
			}
			else
			{
				System.out.println("Found field: '" + content + '\'');
			}
		}
	}

	public ClassDescription getSuper()
	{
		return superClassDescription;
	}

	public boolean isInterface()
	{
		return Modifier.isInterface(modifier);
	}

	public boolean isPrimitive()
	{
		return false;
	}
}
