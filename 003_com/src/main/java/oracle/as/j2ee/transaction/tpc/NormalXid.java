/*
 * Holds an XA transaction id as private copies of its format id, global transaction id and branch
 * qualifier, checked against the Xid size limits when it is built. The getters hand out fresh
 * copies. Equality compares the three values with any Xid implementation, and toString prints both
 * byte arrays as lowercase hex.
 */
package oracle.as.j2ee.transaction.tpc;

import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * A plain Xid from its format id, global transaction id and branch qualifier; equal to any Xid
 * with the same three values.
 */
public class NormalXid implements Xid, Serializable
{
    private final int m_formatId;
    private final byte[] m_gtrid;
    private final byte[] m_bqual;

    /** An Xid without branch qualifier. */
    public NormalXid(byte[] gtrid, int formatId)
    {
        this(gtrid, formatId, null);
    }

    public NormalXid(byte[] gtrid, int formatId, byte[] bqual)
    {
        if (gtrid == null || gtrid.length > MAXGTRIDSIZE)
            throw new IllegalArgumentException("Invalid global transaction id");
        if (bqual != null && bqual.length > MAXBQUALSIZE)
            throw new IllegalArgumentException("Invalid branch qualifier");
        m_formatId = formatId;
        m_gtrid = gtrid.clone();
        // A null branch qualifier is stored as an empty array, so equals and hashCode never meet
        // null, and an Xid built without a qualifier equals one with a zero-length qualifier.
        m_bqual = (bqual == null) ? new byte[0] : bqual.clone();
    }

    /** A copy of another Xid's format id, global transaction id and branch qualifier. */
    public NormalXid(Xid xid)
    {
        this(xid.getGlobalTransactionId(), xid.getFormatId(), xid.getBranchQualifier());
    }

    public int getFormatId()
    {
        return m_formatId;
    }

    public byte[] getGlobalTransactionId()
    {
        // Returns a copy, so callers cannot change the stored id that equals and hashCode depend
        // on.
        return m_gtrid.clone();
    }

    public byte[] getBranchQualifier()
    {
        return m_bqual.clone();
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Xid))
            return false;
        Xid x = (Xid) o;
        return x.getFormatId() == m_formatId && Arrays.equals(x.getGlobalTransactionId(), m_gtrid)
            && Arrays.equals(x.getBranchQualifier(), m_bqual);
    }

    public int hashCode()
    {
        return m_formatId ^ Arrays.hashCode(m_gtrid) ^ Arrays.hashCode(m_bqual);
    }

    public String toString()
    {
        StringBuffer b = new StringBuffer("Xid(").append(m_formatId).append(',');
        hex(b, m_gtrid).append(',');
        return hex(b, m_bqual).append(')').toString();
    }

    private static StringBuffer hex(StringBuffer b, byte[] bytes)
    {
        // Each byte becomes two hex digits, high nibble first; masking with 0xf drops the sign
        // bits, so byte -1 prints as "ff".
        for (int i = 0; i < bytes.length; i++)
            b.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
        return b;
    }
}
