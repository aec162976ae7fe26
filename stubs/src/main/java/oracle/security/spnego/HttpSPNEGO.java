// Stand-in for the SPNEGO toolkit's HTTP helper: decodes the "Authorization: Negotiate" token
// (SPNEGO NegTokenInit, a bare Kerberos token, or NTLM) and encodes the NegTokenResp of the
// "WWW-Authenticate: Negotiate" reply. The GSS work itself is the JDK's.
package oracle.security.spnego;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

public class HttpSPNEGO {
    /** decodeRequest results. */
    public static final int TYPE_SPNEGO = 1, TYPE_NTLM = 2;
    /** encodeResponse states (negState). */
    public static final int ACCEPT_COMPLETED = 0, ACCEPT_INCOMPLETE = 1, REJECT = 2;
    private static final byte[] KRB5_OID = {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x12, 0x01, 0x02, 0x02};
    private byte[] mechToken;

    public void initiate() {
        mechToken = null;
    }

    /** Reads the header value ("Negotiate <base64>" or the bare base64). */
    public int decodeRequest(String header) throws SPNEGOException {
        String b64 = header == null ? "" : header.trim();
        if (b64.regionMatches(true, 0, "Negotiate ", 0, 10))
            b64 = b64.substring(10).trim();
        byte[] tok;
        try {
            tok = Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new SPNEGOException("token is not base64");
        }
        if (tok.length >= 7 && new String(tok, 0, 7).equals("NTLMSSP"))
            return TYPE_NTLM;
        if (tok.length < 2 || tok[0] != 0x60)
            throw new SPNEGOException("not a GSS token");
        int[] p = {1};
        len(tok, p);
        if (tok[p[0]] != 0x06)
            throw new SPNEGOException("no mechanism OID");
        int oidStart = p[0];
        p[0]++;
        int oidLen = len(tok, p);
        boolean krb5 = oidLen + 2 == KRB5_OID.length
                && java.util.Arrays.equals(java.util.Arrays.copyOfRange(tok, oidStart, oidStart + KRB5_OID.length), KRB5_OID);
        if (krb5) {
            mechToken = tok;
            return TYPE_SPNEGO;
        }
        p[0] += oidLen;
        // NegTokenInit: [0] { SEQUENCE { [0] mechTypes, [1] reqFlags, [2] mechToken OCTET STRING, ... } }
        expect(tok, p, 0xa0);
        expect(tok, p, 0x30);
        while (p[0] < tok.length) {
            int tag = tok[p[0]++] & 0xff;
            int l = len(tok, p);
            int end = p[0] + l;
            if (tag == 0xa2) {
                if ((tok[p[0]++] & 0xff) != 0x04)
                    throw new SPNEGOException("mechToken is not an OCTET STRING");
                int n = len(tok, p);
                mechToken = java.util.Arrays.copyOfRange(tok, p[0], p[0] + n);
                return n >= 7 && new String(mechToken, 0, 7).equals("NTLMSSP") ? TYPE_NTLM : TYPE_SPNEGO;
            }
            p[0] = end;
        }
        throw new SPNEGOException("no mechToken in NegTokenInit");
    }

    private static void expect(byte[] b, int[] p, int tag) throws SPNEGOException {
        if (p[0] >= b.length || (b[p[0]++] & 0xff) != tag)
            throw new SPNEGOException("bad token structure");
        len(b, p);
    }

    private static int len(byte[] b, int[] p) throws SPNEGOException {
        if (p[0] >= b.length)
            throw new SPNEGOException("truncated token");
        int l = b[p[0]++] & 0xff;
        if (l < 0x80)
            return l;
        int n = l & 0x7f, v = 0;
        for (int i = 0; i < n; i++)
            v = (v << 8) | (b[p[0]++] & 0xff);
        return v;
    }

    /** The Kerberos token carried by the last request. */
    public byte[] getReqMechToken() {
        return mechToken;
    }

    /** The "Negotiate <base64 NegTokenResp>" header for the given negState, response token and MIC. */
    public String encodeResponse(int negState, byte[] responseToken, byte[] mic) {
        ByteArrayOutputStream seq = new ByteArrayOutputStream();
        tlv(seq, 0xa0, new byte[] {0x0a, 0x01, (byte) negState});
        if (negState != REJECT)
            tlv(seq, 0xa1, KRB5_OID);
        if (responseToken != null)
            tlv(seq, 0xa2, tlv(0x04, responseToken));
        if (mic != null)
            tlv(seq, 0xa3, tlv(0x04, mic));
        return "Negotiate " + Base64.getEncoder().encodeToString(tlv(0xa1, tlv(0x30, seq.toByteArray())));
    }

    private static byte[] tlv(int tag, byte[] v) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        tlv(o, tag, v);
        return o.toByteArray();
    }

    private static void tlv(ByteArrayOutputStream o, int tag, byte[] v) {
        o.write(tag);
        int l = v.length;
        if (l < 0x80)
            o.write(l);
        else if (l < 0x100) {
            o.write(0x81);
            o.write(l);
        } else if (l < 0x10000) {
            o.write(0x82);
            o.write(l >> 8);
            o.write(l);
        } else {
            o.write(0x83);
            o.write(l >> 16);
            o.write(l >> 8);
            o.write(l);
        }
        o.write(v, 0, l);
    }
}
