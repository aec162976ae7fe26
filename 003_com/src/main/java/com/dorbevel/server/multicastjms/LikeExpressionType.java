/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorbevel.server.multicastjms;

public class LikeExpressionType
{
}
