/*
 * Public fields hold a method's parameter types, return type and native flag.
 */
package com.dorbevel.compiler;

public abstract class MethodDescription
{
	public ReferenceDescription[] parameters;
	public ReferenceDescription returnValue;
	public boolean isNative;
}
