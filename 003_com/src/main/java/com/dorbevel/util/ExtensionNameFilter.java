package com.dorbevel.util;

import java.util.Collections;
import java.util.Set;

/**
 * This filter handles file extension name matching. 
 *
 * <p>Note that the extensions must be specified as 'class' and not
 * as '.class'.
 */
public class ExtensionNameFilter
implements NameFilter
{
	protected Set extensions;

	public ExtensionNameFilter (String extension)
	{
		this(Collections.singleton(extension));
	}

	/**
	 * <p>Creates a filter for the given extensions. Note that the extensions must be specified as 'class' and not
	 * as '.class'.
	 *
	 */
	public ExtensionNameFilter (Set extensions)
	{
		this.extensions = extensions;
	}

	public boolean implies (String name)
	{
		// A name without a dot yields the whole name, so "Makefile" matches an extension of
		// "Makefile". Only the part after the last dot counts, so "a.tar.gz" gives "gz".
		String extension = name.substring(name.lastIndexOf('.') + 1);
		return (extensions.contains(extension));
	}


}
