/*
 * Selector is an empty class with no fields or methods.
 */
package com.dorbevel.net;

public class Selector
{
}
