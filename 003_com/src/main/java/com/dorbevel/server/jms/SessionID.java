/*
 * Holds an Xid as a value: it copies the id arrays and compares by content. It also turns to and
 * from a compact binary form. write and readSessionID share one layout: a 4-byte format id, then
 * an unsigned 16-bit length with the global id bytes, then the same for the branch qualifier.
 * toBytes prefixes a one-byte type code, and toSessionID checks that code before reading the rest
 * back.
 */
package com.dorbevel.server.jms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * Identifies the transaction work of a JMS session at the server: the Xid of its global
 * transaction branch, or a local id (format -1) for a locally transacted session. Stored in the
 * server's files with type code 8.
 */
public final class SessionID implements Xid, Serializable {
    /**
     * First byte of the stored form, checked by toSessionID before reading the rest.
     */
    static final byte TYPE_CODE = 8;
    /**
     * Format id that isLocal treats as a locally transacted session rather than a global branch.
     */
    public static final int LOCAL_FORMAT = -1;

    private final int formatId;
    private final byte[] globalId;
    private final byte[] branchId;

    public SessionID(int formatId, byte[] globalId, byte[] branchId) {
        this.formatId = formatId;
        // Both arrays are cloned here and in the getters, so callers can never change a
        // SessionID's identity after construction.
        this.globalId = globalId.clone();
        this.branchId = branchId.clone();
    }

    public SessionID(Xid xid) {
        this(xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
    }

    public int getFormatId() {
        return formatId;
    }

    public byte[] getGlobalTransactionId() {
        return globalId.clone();
    }

    public byte[] getBranchQualifier() {
        return branchId.clone();
    }

    public boolean isLocal() {
        return formatId == LOCAL_FORMAT;
    }

    /**
     * With a 3-byte global id and a 2-byte branch the output is 4+2+3+2+2 = 13 bytes.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(formatId);
        out.writeShort(globalId.length);
        out.write(globalId);
        out.writeShort(branchId.length);
        out.write(branchId);
    }

    public static SessionID readSessionID(DataInput in) throws IOException {
        int format = in.readInt();
        // Lengths are read unsigned to match writeShort, so lengths up to 65535 round-trip.
        byte[] g = new byte[in.readUnsignedShort()];
        in.readFully(g);
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new SessionID(format, g, b);
    }

    /** The stored form: the type code, then the id. */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The type byte plus the 13-byte example body gives 14 bytes.
        out.writeByte(TYPE_CODE);
        write(out);
        out.flush();
        return bytes.toByteArray();
    }

    public static SessionID toSessionID(byte[] data) throws IOException {
        // Reading starts at offset 1 and covers data.length - 1 bytes, so it skips the type byte.
        if (data[0] != TYPE_CODE) throw new IOException("Not a stored session id (type " + data[0] + ")");
        return readSessionID(new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1)));
    }

    public boolean equals(Object o) {
        if (!(o instanceof SessionID)) return false;
        SessionID s = (SessionID) o;
        // Content comparison keeps equal ids equal across copies, which the cloning in the
        // constructor requires.
        return formatId == s.formatId && Arrays.equals(globalId, s.globalId) && Arrays.equals(branchId, s.branchId);
    }

    public int hashCode() {
        // Multiplication binds tighter than XOR, so only the branch hash is scaled by 31. Swapping
        // the global id and the branch then usually changes the hash.
        return formatId ^ Arrays.hashCode(globalId) ^ 31 * Arrays.hashCode(branchId);
    }

    private static void hex(StringBuffer sb, byte[] b) {
        // Masking after the shift keeps negative bytes to two digits: byte -1 gives "ff" and byte
        // 10 gives "0a".
        for (int i = 0; i < b.length; i++) sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16)).append(Character.forDigit(b[i] & 0xf, 16));
    }

    public String toString() {
        // Renders as format, global id and branch in lowercase hex, for example
        // SessionID[-1:0a1b:ff].
        StringBuffer sb = new StringBuffer("SessionID[").append(formatId).append(':');
        hex(sb, globalId);
        sb.append(':');
        hex(sb, branchId);
        return sb.append(']').toString();
    }
}
