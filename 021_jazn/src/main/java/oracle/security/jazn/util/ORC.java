/*
 * Holds the state of a byte-stream cipher: a 256-entry permutation and two indices. A key
 * scrambles the permutation, and the state then XORs buffers in place with a keystream that
 * continues from one call to the next.
 */
package oracle.security.jazn.util;

final class ORC
{
  private short _i;
  private short _r = 0;

  private short[] _s;
  private static final char RSIZE = 256;
  private static final byte[] SECRET = { 0, 0, 0, 0, 0, 0, 0, 0 };

  ORC()
  {
    this._i = 0;

    this._s = new short[256];
  }

  /**
   * The permutation is reset to identity before keying; calling r alone rekeys from whatever
   * permutation is current.
   */
  final void i(byte[] key, int len)
  {
    for (short s = 0; s < 256; s = (short)(s + 1)) this._s[s] = s;

    r(key, len);
  }

  final void r(byte[] key, int len) {
    this._r = 0;
    this._i = 0;

    short j = 0;
    short swap = 0;
    int k = 0;
    for (int i = 0; i < 256; i++) {
      swap = this._s[i];
      if (k == len)
      {
        k = 0;
      }

      j = (short)(j + swap + key[k] & 0xFF);
      this._s[i] = this._s[j];
      this._s[j] = swap;
      k += 1;
    }
  }

  /**
   * One call both encrypts and decrypts, because XOR with the same keystream undoes itself. _i and
   * _r are saved at the end, so the next call continues the stream.
   */
  final void x(byte[] buf, int len)
  {
    short i = this._i;
    short j = this._r;

    for (int k = 0; k < len; k++) {
      i = (short)(i + 1 & 0xFF);
      short swapI = this._s[i];
      j = (short)(j + swapI & 0xFF);
      short swapJ = this._s[j];
      this._s[i] = (short)(swapJ & 0xFF);
      this._s[j] = (short)(swapI & 0xFF);
      int u = swapI + swapJ & 0xFF;
      int b = buf[k];
      buf[k] = (byte)((b ^ this._s[u]) & 0xFF);
    }

    this._i = i;
    this._r = j;
  }
}
