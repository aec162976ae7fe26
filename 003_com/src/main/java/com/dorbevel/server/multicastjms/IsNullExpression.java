/*
 * Declares an empty class with no fields or methods.
 */
package com.dorbevel.server.multicastjms;

public class IsNullExpression
{
}
