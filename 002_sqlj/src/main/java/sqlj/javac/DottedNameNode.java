package sqlj.javac;

import java.lang.reflect.Modifier;

import sqlj.framework.JSClass;

/**
 * A qualified name prefix.member. Row and column come from the prefix, so errors point at the
 * start of the whole name.
 */
public class DottedNameNode extends NameNode
{
    DottedNameNode(JavaParserImpl javaParser, NameNode base,
		   Token op, SimpleNameNode name)
    {
	super(javaParser);
	prefix   = base;
	dotText  = op.getText();
	member   = name;
	// Now mark the prefix as being nested
	base.setNested(true);
    }


    public boolean isPrefixTypeName()
    {
	return prefix.isTypeName();
    }

 
    public String getFirstName()
    {
	return prefix.getFirstName();
    }

 
    public int getRow()
    {
	return prefix.getRow();
    }

 
    public int getColumn()
    {
	return prefix.getColumn();
    }

 
    public String getText()
    {
	return prefix.getText() + "." + member.getText();
    }

  
    /**
     * getType - find the type of a potentially qualified name
     * by looking it up within a context.
     *
     * [JLS2, 6.2]
     */

    public JSClass getType(boolean reportErrors)
    {
	JSClass result = null, base;
	// method invocation handling in lookupMethod works off
	// getBaseType(), so we have to be prepared for either a type or an
	// object here.
	base = prefix.getTypeInternal(false);
	// The prefix has no type of its own, so try it as a field first. Only a nested name may then
	// be resolved as a type.
	if (base == null)
	{
	    if ((result = lookupField()) == null)
	    {
		if (isNested())
		    result = resolveType();
		if (reportErrors && result == null)
		{
		    if (ASTCompilationUnit.mig())
		    {
			if (ASTCompilationUnit.migDebug())
			    System.out.println("mig HACK: DottedNameNode cannot resolve "
					       + getFirstName());
			// invalid_TYPE stops any more errors being reported
			result = JSClass.invalid_TYPE;
		    }
		    else
		    {
			Error(getErrorMessage(), getFirstName());
			result = JSClass.invalid_TYPE;
		    }
		}
	    }
	}
	else
	{
	    result = prefix.lookupField(member.getText());
	    if (result == null)
	    {
		if (isNested() && prefix.isTypeName())
		    result = resolveType();
		if (result == null)
		{
		    if (ASTCompilationUnit.mig())
                    {
			// In mig mode, array.length is accepted as int. Any other unresolved member gets
			// invalid_TYPE with no error reported.
			if (base.isArray() &&
			    member.getText().equals("length"))
			{
			    result = JSClass.int_TYPE;
			    if (ASTCompilationUnit.migDebug())
				System.out.println("mig HACK: return int for array.length during method lookup");
			}
		    }
		    else
		    {
			Error(57
			      , member.getText()
			      , base.getName()
			      , member.getRow()
			      , member.getColumn());
		    }
		    if (result == null)
			result = JSClass.invalid_TYPE;
		}
	    }
	}

	return result;
    }


    int getErrorMessage()
    {
      // Error 55 applies when a simple-name prefix is the outermost name. Nested or deeper
      // prefixes get error 56.
      return (prefix instanceof SimpleNameNode && !isNested()) ? 55 : 56;
    }


    void scopeChanged()
    {
	prefix.setScope(getScope());
	member.setScope(getScope());
    }


    public final void getTextTo(StringBuffer sb)
    {
	prefix.getTextTo(sb);
	sb.append(dotText);
	member.getTextTo(sb);
    }

 
    public JSClass getBaseType()
    {
	return prefix.getTypeInternal(true);
    }

 
    public String getSimpleName()
    {
	return member.getSimpleName();
    }

	/**
	 * check whether the name refers to a final field
	 */
	boolean isFinal()
	{
		// getField returns null when the field is missing or ambiguous. The resulting
		// NullPointerException is read as "not final".
		try {
			return (prefix.getField(member.getText()).getModifiers() & Modifier.FINAL)
				!=0;
		} 
		catch (NullPointerException ex)
		{
			return false;
		}
	}

	/**
	 * return value, if this is a constant
	 */
	private boolean nodeIsBusy = false;		// cyclical dependency detection

	public Object getValue()
		throws IllegalAccessException
	{
		// A nested call on the same node during evaluation means the constant depends on itself.
		// The finally block clears the flag, so a thrown exception leaves the node usable.
		if (nodeIsBusy) throw new IllegalAccessException(
			"DottedNameNode.getValue()"
			+": cyclical dependency");
		nodeIsBusy = true;
		try {
			return getValue2();
		} finally {
			nodeIsBusy = false;
		}
	}

	private Object getValue2()
		throws IllegalAccessException
	{
		try {
			// A missing or ambiguous field surfaces as a NullPointerException. It is rethrown as
			// the IllegalAccessException that getValue callers already handle.
			return prefix.getField(member.getText()).get();
		} 
		catch (NullPointerException ex)
		{
			throw new IllegalAccessException("DottedNameNode.getValue(): "
				+ex.toString());
		}
	}

	/** overrides {@link ExpressionNode#setPackageName(String)}.
	 */
	public void setPackageName(String pkg) {
		super.setPackageName(pkg);
		if (prefix!=null) prefix.setPackageName(pkg);
		if (member!=null) member.setPackageName(pkg);
	}

	/** returns the qualifying prefix of this name.
	 */
	public NameNode getPrefix() {
		return prefix;
	}

    NameNode  prefix;
    String    dotText;
    SimpleNameNode member;
}
