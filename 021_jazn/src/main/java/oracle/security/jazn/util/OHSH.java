/*
 * Computes a 20-byte digest of a byte stream. Input is packed into 64-byte blocks held as sixteen
 * big-endian words, and each full block is compressed into five running 32-bit state words.
 * Callers feed bytes through update or engineUpdate and then call digest. digest pads the data
 * with the bit length, writes out the state and resets it for the next stream.
 */
package oracle.security.jazn.util;

final class OHSH
{
  /**
   * Slots 0 to 15 hold the current block, and cb expands slots 16 to 79 from them.
   */
  private int[] W = new int[80];

  /**
   * Total bytes absorbed so far; its low six bits give the position inside the current block.
   */
  private long count;

  private int h0;
  private int h1;
  private int h2;
  private int h3;
  private int h4;

  OHSH()
  {
    init();
  }

  final void engineUpdate(byte value)
  {
    engineUpdate((int) value);
  }

  private final void engineUpdate(int value)
  {
    // For count 5, word is 1 and shift is 16, so the byte lands in bits 16 to 23 of W[1], which is
    // the second byte of that word in big-endian order.
    int word = ((int)this.count & 0x3F) >>> 2;
    int shift = (~(int)this.count & 0x3) << 3;

    // The target byte is cleared before OR-ing because W still holds data from the previous block.
    W[word] = (W[word] & (255 << shift ^ 0xFFFFFFFF) | (value & 0xFF) << shift);

    // The byte at position 63 completes a block, so it is compressed before count moves on.
    if (((int)this.count & 0x3F) == 63) cb();

    this.count += 1L;
  }

  final void update(byte[] inbuf)
  {
    int i = 0;
    int j = inbuf.length;

    if ((i < 0) || (j < 0) || (i + j > inbuf.length))
    {
      throw new ArrayIndexOutOfBoundsException();
    }

    // Single bytes are absorbed until count is word-aligned, so the loop below can write whole
    // words.
    while ((j > 0) && ((int)this.count & 0x3) != 0) {
      engineUpdate(inbuf[i]); j--; i++;
    }

    while (j >= 4) {
      int k = ((int)this.count & 0x3F) >> 2;

      this.W[k] = ((inbuf[(i + 0)] & 0xFF) << 24 | (
        inbuf[(i + 1)] & 0xFF) << 16 | (
        inbuf[(i + 2)] & 0xFF) << 8 | 
        inbuf[(i + 3)] & 0xFF);

      this.count += 4L;

      // After adding four, a block boundary shows as zero in the low six bits.
      if (((int)this.count & 0x3F) == 0) cb();
      j -= 4; i += 4;
    }

    while (j > 0) {
      engineUpdate(inbuf[i]);
      j--; i++;
    }
  }

  final void init()
  {
    this.h0 = 1732584193;
    this.h1 = -271733879;
    this.h2 = -1732584194;
    this.h3 = 271733878;
    this.h4 = -1009589776;

    for (int i = 0; i < 80; i++) this.W[i] = 0;
    this.count = 0L;
  }

  final void reset()
  {
    init();
  }

  final int digest(byte[] buf, int offset, int len)
  {
    // There must be 20 bytes of room from offset; len is only checked.
    if (len < 20) throw new ArrayIndexOutOfBoundsException();
    if (buf.length - offset < 20) throw new ArrayIndexOutOfBoundsException();

    // Message length in bits, captured before padding changes count.
    long l = this.count << 3;

    engineUpdate(128);

    // Zeros are added until the position is 56 bytes into a block, leaving the last eight bytes
    // for the length in W[14] and W[15]. If the 128 byte landed past 56, this runs on into a fresh
    // block.
    while ((this.count & 63L) != 56L) {
      engineUpdate(0);
    }

    this.W[14] = ((int)(l >>> 32));
    this.W[15] = ((int)(l & 9223372036854775807L));

    this.count += 8L;

    cb();

    buf[(offset + 0)] = ((byte)(this.h0 >>> 24));
    buf[(offset + 1)] = ((byte)(this.h0 >>> 16));
    buf[(offset + 2)] = ((byte)(this.h0 >>> 8));
    buf[(offset + 3)] = ((byte)(this.h0 >>> 0));
    buf[(offset + 4)] = ((byte)(this.h1 >>> 24));
    buf[(offset + 5)] = ((byte)(this.h1 >>> 16));
    buf[(offset + 6)] = ((byte)(this.h1 >>> 8));
    buf[(offset + 7)] = ((byte)(this.h1 >>> 0));
    buf[(offset + 8)] = ((byte)(this.h2 >>> 24));
    buf[(offset + 9)] = ((byte)(this.h2 >>> 16));
    buf[(offset + 10)] = ((byte)(this.h2 >>> 8));
    buf[(offset + 11)] = ((byte)(this.h2 >>> 0));
    buf[(offset + 12)] = ((byte)(this.h3 >>> 24));
    buf[(offset + 13)] = ((byte)(this.h3 >>> 16));
    buf[(offset + 14)] = ((byte)(this.h3 >>> 8));
    buf[(offset + 15)] = ((byte)(this.h3 >>> 0));
    buf[(offset + 16)] = ((byte)(this.h4 >>> 24));
    buf[(offset + 17)] = ((byte)(this.h4 >>> 16));
    buf[(offset + 18)] = ((byte)(this.h4 >>> 8));
    buf[(offset + 19)] = ((byte)(this.h4 >>> 0));

    // Resetting means each digest call closes the current stream.
    reset();

    return 20;
  }

  private final void cb()
  {
    // Each schedule word is the one-bit left rotation of the XOR of four earlier words.
    for (int i = 16; i <= 79; i++) {
      int x = this.W[(i - 3)] ^ this.W[(i - 8)] ^ this.W[(i - 14)] ^ this.W[(i - 16)];

      this.W[i] = (x << 1 | x >>> 31);
    }

    int a = this.h0;
    int b = this.h1;
    int c = this.h2;
    int d = this.h3;
    int e = this.h4;

    // The four 20-round groups differ only in their mixing function and added constant. Each round
    // rotates a left by 5 and b left by 30 and shifts the five registers down.
    for (int i = 0; i < 20; i++)
    {
      int temp = (a << 5 | a >>> 27) + (b & c | (b ^ 0xFFFFFFFF) & d) + e + this.W[i] + 1518500249;

      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = temp;
    }

    for (int i = 20; i < 40; i++)
    {
      int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + this.W[i] + 1859775393;

      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = temp;
    }

    for (int i = 40; i < 60; i++)
    {
      int temp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + this.W[i] + -1894007588;

      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = temp;
    }

    for (int i = 60; i < 80; i++)
    {
      int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + this.W[i] + -899497514;

      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = temp;
    }

    // Adding the result to the prior state chains each block to all the blocks before it.
    this.h0 += a;
    this.h1 += b;
    this.h2 += c;
    this.h3 += d;
    this.h4 += e;
  }
}
