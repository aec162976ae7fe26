/*
 * Declares a final subclass of ByteString that adds no members.
 */
package com.dorbevel.util;

public final class ImmutableByteString extends ByteString
{
}
