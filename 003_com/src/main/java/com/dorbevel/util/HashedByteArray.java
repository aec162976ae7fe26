/*
 * Wraps a byte array for use as a hash-collection key: equality compares contents, and a content
 * hash is computed on the first request and then cached.
 */
package com.dorbevel.util;

import java.util.Arrays;

public class HashedByteArray
{
    private byte[] m_bytes;
    private int    m_hash;

    public HashedByteArray(byte[] bytes)
    {
        m_bytes = bytes;
        m_hash = 0;
    }


    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof HashedByteArray))
            return false;
        return Arrays.equals(m_bytes, ((HashedByteArray)o).getBytes());
    }

    public int hashCode()
    {
        int h = m_hash;
        // Zero marks a hash not yet computed, so content that hashes to zero, such as an empty
        // array, is recomputed on every call.
        if (h == 0)
        {
            int off       = 0;
            byte[] val    = m_bytes;
            int len       = val.length;

            for (int i = 0; i < len; i++)
                h = 31 * h + val[off++];
            m_hash = h;
        }
        return h;
    }


    byte[] getBytes()
    {
        return m_bytes;
    }
                
    
}
