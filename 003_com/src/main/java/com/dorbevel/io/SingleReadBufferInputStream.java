package com.dorbevel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream which caches data from the wrapped InputStream. In contrary to
 * BufferedInputStream, this class only ensures, that only block reads of the
 * wrapped InputStream are executed. Doing smaller block reads on the
 * BufferedInputStream can be slower, if the buffered stream does not take care
 * of the minimum block size of it's parents.
 */
public class SingleReadBufferInputStream extends FilterInputStream {
  /**
   * The bytes still to be delivered are buffer[pos, bufferLength).
   */
  protected byte[] buffer;

  protected int pos;

  /**
   * It starts at 0, so the first read always fetches a chunk. At end of input it is -1, so every
   * later read asks the wrapped stream again.
   */
  protected int bufferLength;

  public SingleReadBufferInputStream(InputStream in) {
    super(in);
    buffer = new byte[4096];
  }

  /**
   * The length of the given buffer is the block size of every read on the wrapped stream.
   */
  public SingleReadBufferInputStream(InputStream in, byte[] buffer) {
    super(in);
    pos = 0;
    this.buffer = buffer;
  }

  public int read() throws IOException {
    try {
      while (true) {
        if (pos < bufferLength)
          // mask so that negative byte values are returned as 0..255
          return (char) buffer[pos++] & 0xFF;
        else if (!readChunk())
          return -1;
      }
    } catch (ArrayIndexOutOfBoundsException exc) {
      throw new RuntimeException("Internal Error: "
          + "ArrayIndexOutOfBoundsException in SRBIS(4)");
    }
  }

  public int read(byte cbuf[]) throws IOException {
    return read(cbuf, 0, cbuf.length);
  }

  public int read(byte cbuf[], int offset, int bufSize) throws IOException {
    try {
      int resultCount = 0;

      outher: while (bufSize > resultCount) {
        inner: while (true) {
          if (pos < bufferLength) {
            // If more is wanted than is buffered, all buffered bytes are copied and a refill
            // follows. Otherwise only the missing bytes are copied and the method stops.
            if (bufSize - resultCount > bufferLength - pos) {
              try {
                System.arraycopy(buffer, pos, cbuf,
                        offset + resultCount, bufferLength - pos);
              } catch (ArrayIndexOutOfBoundsException exc) {
                throw new RuntimeException("Internal Error: "
                    + "ArrayIndexOutOfBoundsException in SRBIS(1)");
              }
              resultCount += bufferLength - pos;
              pos = bufferLength;
              break inner;
            } else {
              try {
                System.arraycopy(buffer, pos, cbuf, offset
                    + resultCount, bufSize - resultCount);
              } catch (ArrayIndexOutOfBoundsException exc) {
                throw new RuntimeException("Internal Error: "
                    + "ArrayIndexOutOfBoundsException in SRBIS(2)");
              }
              pos += bufSize - resultCount;
              break outher;
            }
          } else if (!readChunk()) {
            // At end of input the partial count is returned, or -1 if nothing was copied.
            if (resultCount > 0)
              return resultCount;
            else
              return -1;
          }
        }
      }

      // This is reached only when the request is filled. A bufSize of 0 returns 0 without reading.
      return bufSize;
    } catch (ArrayIndexOutOfBoundsException exc) {
      throw new RuntimeException("Internal Error: "
          + "ArrayIndexOutOfBoundsException in SRBIS(3)");
    }
  }

  protected boolean readChunk() throws IOException {
    pos = 0;
    // This is one read of the wrapped stream per refill, asking for a full buffer.
    bufferLength = in.read(buffer, 0, buffer.length);

    if (bufferLength >= 0)
      return true;
    else
      return false;
  }
}
