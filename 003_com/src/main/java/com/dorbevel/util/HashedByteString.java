/*
 * Adds hash caching to ByteString: the first hashCode call stores the superclass's hash in a
 * public field, and later calls return that field.
 */
package com.dorbevel.util;

public class HashedByteString extends ByteString
{
    public int hashCode;

    public HashedByteString(byte[] data)
    {
        super(data);
    }

    public HashedByteString(byte[] data, int offset, int length)
    {
        super(data, offset, length);
    }

    public HashedByteString(String string)
    {
        super(string);
    }

    public int hashCode()
    {
        int hashCode = this.hashCode;

        // Zero means not yet computed, so a superclass hash of zero is recomputed on every call.
        if (hashCode != 0)
            return hashCode;

        this.hashCode = super.hashCode();

        return this.hashCode;
    }
}
