package com.dorbevel.compiler;

import java.util.Vector;

/**
 * Method description built from one member's source text: its modifier bits, return type and name.
 */
public class LiteralMethodDescription extends MethodDescription
{
	public LiteralClassDescription classDescription;
	public String name;
	public int modifiers;

	public String body;

	public LiteralMethodDescription(LiteralClassDescription classDescription, String code)
			throws CompilationException
	{
		this.classDescription = classDescription;
		CodeStringTokenizer tokenizer = new CodeStringTokenizer(code);
		String singleWord;
		while ((singleWord = tokenizer.readSingleWord()) != null)
		{
			// Same Modifier bits as the class header parsing in JavaCompiler.
			if (singleWord.equals("public")) modifiers |= 0x1;
			else if (singleWord.equals("private"))
			{
				modifiers |= 0x2;
			}
			else if (singleWord.equals("protected"))
			{
				modifiers |= 0x4;
			}
			else if (singleWord.equals("final"))
			{
				modifiers |= 0x10;
			}
			else if (singleWord.equals("static"))
			{
				modifiers |= 0x8;
			}
			else if (singleWord.equals("strict"))
			{
				modifiers |= 0x800;
			}
			else if (singleWord.equals("transient"))
			{
				modifiers |= 0x80;
			}
			else if (singleWord.equals("volatile"))
			{
				modifiers |= 0x40;
			}
			else if (singleWord.equals("synchronized"))
			{
				modifiers |= 0x20;
			}
			else if (singleWord.equals("native"))
			{
				modifiers |= 0x100;
			}
			else if (singleWord.equals("abstract"))
			{
				modifiers |= 0x400;
			}
			else
			{
				// The first non-modifier word is taken as the return type and the next as the method's
				// name; the parameters and body after it are not read.
				returnValue = getType(classDescription.imports, singleWord);
				name = tokenizer.readSingleWord();
				break;
			}
		}
	}

	/**
	 * Always returns null here, so returnValue stays null.
	 */
	public ReferenceDescription getType(Vector imports, String name)
	{
		return null;
	}
}
