package com.dorbevel.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream which delivers the data of one file part of a POST request
 * and stops at the part boundary. The boundary can only be detected while the
 * data are read, so the end of the part is only known after reading up to it.
 */
public class PostFileInputStream extends InputStream {
  /**
   * The parser owns the buffer and the read position; this stream only advances parser.pos and
   * never copies the data.
   */
  private FilePostParser parser;

  private String name;

  private String filename;

  /**
   * The boundary is "\r\n" plus contentType, so the line break before the delimiter is never
   * handed out as file data.
   */
  byte[] boundary;

  /**
   * Index in parser.buffer where the boundary starts, or -1 while no boundary has been found in
   * the current page.
   */
  int endPos = -1;

  boolean eof = false;

  PostFileInputStream(FilePostParser parser, String contentType,
      String name, String filename)
      throws IOException {
    this.parser = parser;
    this.name = name;
    this.filename = filename;
    boundary = new StringBuffer().append("\r\n").append(contentType)
            .toString().getBytes();
    // Searching at once means a boundary already in the first page is known before the first read.
    findEndPos();
  }

  public String getName() {
    return name;
  }

  public String getFileName() {
    return filename;
  }

  public int read() throws IOException {
    if (eof)
      return -1;
    // The part also ends when parser.length is 0 and only the tail that is too short to hold a
    // boundary is left.
    if ((endPos >= 0 && parser.pos >= endPos)
        || (parser.length == 0 && parser.pos > parser.buffer.length
            - boundary.length)) {
      eof = true;
      return -1;
    } else {
      // The last boundary.length bytes stay unread until the next page, since a boundary may start
      // there and be cut off. With a 7-byte boundary and a 4096-byte buffer, indices 0 to 4088 are
      // delivered first.
      if (parser.pos >= parser.buffer.length - boundary.length) {
        nextPage();
        if (endPos >= 0 && parser.pos >= endPos) {
          eof = true;
          return -1;
        }
      }
      // The mask returns the byte as 0..255, so a 0xFF byte is not mistaken for -1.
      return (char) parser.buffer[parser.pos++] & 0xff;
    }
  }

  public int read(byte[] cbuf, int offset, int len) throws IOException {
    if (offset < 0 || len < 0 || offset + len > cbuf.length)
      throw new IndexOutOfBoundsException();

    if (eof)
      return -1;

    int readCount = 0;

    // Easy way, if we have known the pos of the first boundary

    if (endPos >= 0) {
      int bytesAvailableInBuffer = endPos - parser.pos;
      int bytesToRead = Math.min(bytesAvailableInBuffer, len);
      System.arraycopy(parser.buffer, parser.pos, cbuf, offset,
              bytesToRead);

      readCount = bytesToRead;
      parser.pos += bytesToRead;

      if (parser.pos == endPos) {
        eof = true;

        // parser.pos too high, but a new block
        // will start at least with a boundary
        // therefore, it's not an error

        parser.pos += boundary.length;
      }

      return readCount;
    }

    // Read those parts of the buffer, lying before the
    // possible boundary

    while (len > parser.buffer.length - boundary.length - parser.pos
        && endPos < 0) {
      // Read bytes in the buffer before the first possible boundary
      // -> Copy the bytes to the result buffer
      System.arraycopy(parser.buffer, parser.pos, cbuf, offset,
          parser.buffer.length - boundary.length - parser.pos);

      int readNow = parser.buffer.length - boundary.length - parser.pos;
      readCount += readNow;
      parser.pos += readNow;

      len -= readNow;
      offset += readNow;

      // Paging runs findEndPos again, which ends this loop once a boundary is found.
      nextPage();
    }

    // If we already know the next boundary, we don't have to search for
    // it here. We can just read until the end of the stream.

    if (endPos >= 0) {
      int bytesAvailableInBuffer = endPos - parser.pos;
      if (len > bytesAvailableInBuffer) {
        eof = true;
        len = bytesAvailableInBuffer;
      }

      System.arraycopy(parser.buffer, parser.pos, cbuf, offset, len);

      readCount += len;
      parser.pos += len;

      return readCount;
    }

    // We don't know the end of the stream YET.
    // -> Read the rest of the bytes to the result buffer

    System.arraycopy(parser.buffer, parser.pos, cbuf, offset, len);
    readCount += len;
    parser.pos += len;
    len -= len;
    offset += len;

    return readCount;
  }

  /**
   * Moves to the next block on the stream, copying as many bytes as necessary
   * to the beginning of the buffer.
   * 
   * @throws IOException
   */
  private void nextPage() throws IOException {
    parser.nextPage(boundary.length);
    findEndPos();
  }

  /**
   * Scanning stops boundary.length bytes before the buffer end, so a match never reads past the
   * buffer. contentType must not be empty, because boundary[2] is read.
   */
  private void findEndPos() {
    byte[] boundary = this.boundary;
    byte[] buffer = this.parser.buffer;

    int boundaryStart = buffer.length - boundary.length;

    byte b0 = boundary[0];
    byte b1 = boundary[1];
    byte b2 = boundary[2];

    if (parser.pos >= boundaryStart)
      return;

    for (int x = parser.pos; x < boundaryStart; x++) {
      // Comparing the first three bytes is a cheap check before the full compare.
      if (buffer[x] == b0 && buffer[x + 1] == b1 && buffer[x + 2] == b2) {
        int y = 1;

        while (buffer[x + y] == boundary[y]) {
          y++;
          if (y == boundary.length) {
            endPos = x;
            return;
          }
        }

      }
    }

    // With no match and parser.length at 0, the part runs to the end of the buffer.
    if (parser.length == 0) {
      endPos = buffer.length;
    } else {
      endPos = -1;
    }
  }
}
