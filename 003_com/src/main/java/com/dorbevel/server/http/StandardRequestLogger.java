/*
 * Writes one access-log line per request: the client IPv4 address, the fixed " - - [" prefix, a
 * cached timestamp, the raw request line taken from the request's input buffer, the status, and
 * the bytes written. Each line is built in a private 512-byte array, which is enlarged for long
 * request lines. The line is then appended under lock to a shared 6000-byte buffer, which is
 * written out when it passes 3800 bytes, when autoFlush is set, or on flush. The timestamp text is
 * rebuilt only when HttpDateFormat's current time changes.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

class StandardRequestLogger implements RequestLogger
{
  OutputStream out;

  /**
   * The shared buffer is guarded by the synchronized writeLog and flush. pos is its fill level.
   */
  final byte[] buffer = new byte[6000];

  int pos;

  private static final byte[] DEFAULT_STATUS_LINE = "\" 200 ".getBytes();
  private static final byte[] NOT_MODIFIED_STATUS_LINE = "\" 304 ".getBytes();
  private static final String[] MONTH_NAME = { "Jan", "Feb", "Mar", "Apr",
                                               "May", "Jun", "Jul", "Aug",
                                               "Sep", "Oct", "Nov", "Dec" };

  private boolean autoFlush;

  public StandardRequestLogger(OutputStream out, boolean autoFlush)
  {
    this.autoFlush = autoFlush;
    this.out = out;

    // These are the fixed bytes around the timestamp. Indexes 0 to 5 hold " - - [", 6 to 35
    // receive the 30 characters from appendTime, and 36 to 38 hold "] \"".
    dateArray[0] = ' ';
    dateArray[1] = '-';
    dateArray[2] = ' ';
    dateArray[3] = '-';
    dateArray[4] = ' ';
    dateArray[5] = '[';
    dateArray[36] = ']';
    dateArray[37] = ' ';
    dateArray[38] = '"';
  }

  /**
   * This constructor leaves out null and the fixed dateArray bytes unset. flush tolerates a null
   * stream.
   */
  public StandardRequestLogger()
  {
  }

  public void setErrorLogger(Logger el)
  {
  }

  /**
   * The calendar is shared state, and log touches it only while holding the dateArray lock.
   */
  private GregorianCalendar calendar = new GregorianCalendar();
  private TimeZone timeZone = calendar.getTimeZone();

  public void log(DorbevelHttpServletRequest request,
                  DorbevelHttpServletResponse response) throws IOException
  {
    byte[] _buffer = new byte[512];
    int _pos = 0;

    // appendIP reads exactly the first four address bytes.
    _pos = appendIP(_buffer, _pos, request.socket.getInetAddress());

    synchronized (dateArray)
    {
      // The timestamp is reformatted only when the shared time has moved. The 39-byte copy happens
      // under the same lock, so no thread can rewrite the array mid-copy.
      if (currentTimeMillis != HttpDateFormat.currentTimeLong)
        currentTimeMillis = appendTime(dateArray, 6, HttpDateFormat.currentTimeLong);
      System.arraycopy(dateArray, 0, _buffer, _pos, 39);
      _pos += 39;
    }

    // When the real length differs, realLength minus 9 bytes are copied from the start of the
    // line. The 9 bytes ending at headerLineLength are then placed at the end of that realLength
    // span.
    if (request.headerLineLength != request.headerLineRealLength)
    {
      byte[] input = request.getInput();

      // This keeps 16 bytes of headroom past the request line for the status and byte count
      // appended afterwards.
      if (_pos + request.headerLineRealLength > 512 - 16)
      {
        byte[] _newBuffer = new byte[_pos + request.headerLineRealLength + 16];
        System.arraycopy(_buffer, 0, _newBuffer, 0, _pos);
        _buffer = _newBuffer;
      }

      System.arraycopy(input, request.headerStartPos,
                       _buffer, _pos,
                       request.headerLineRealLength - 9);
      _pos += request.headerLineRealLength;

      System.arraycopy(input, request.headerStartPos + request.headerLineLength - 9,
                       _buffer, _pos - 9,
                       9);

      // A last byte below 16, such as CR or LF, is treated as a two-byte line ending and trimmed.
      if (_buffer[_pos - 1] < 16)
        _pos -= 2;
    } else {
      // y is the number of request-line bytes copied. Methods outside the eight listed ones are
      // capped at 80 bytes, and the comparison is by String reference.
      int y = request.headerLineLength;
      byte[] input = request.getInput();

      // unknown methods are logged with at most 80 bytes of the request line
      if ((request.method != "GET") &&
          (request.method != "POST") &&
          (request.method != "DELETE") &&
          (request.method != "CONNECT") &&
          (request.method != "HEAD") &&
          (request.method != "OPTIONS") &&
          (request.method != "PUT") &&
          (request.method != "TRACE"))
        y = (request.headerLineLength > 80) ? 80 : request.headerLineLength;

      // The buffer is enlarged in the same way, but here the request line is copied straight into
      // the new array.
      if (_pos + y > 512 - 16)
      {
        byte[] _newBuffer = new byte[_pos + y + 16];
        System.arraycopy(_buffer, 0, _newBuffer, 0, _pos);
        System.arraycopy(input, request.headerStartPos, _newBuffer, _pos, y);
        _pos += y;
        _buffer = _newBuffer;
      } else {
        System.arraycopy(input, request.headerStartPos,
                         _buffer, _pos,
                         y);
        _pos += y;
      }

      if (_buffer[_pos-1] < 16)
        _pos -= 2;
    }

    // A status of 0 or 200 is logged as 200, and 304 uses its prebuilt bytes. Any other status is
    // written as digits, so 404 gives "\" 404 ".
    if (response.status != 0 && response.status != HttpServletResponse.SC_OK) {
        if (response.status == HttpServletResponse.SC_NOT_MODIFIED) {
            System.arraycopy(NOT_MODIFIED_STATUS_LINE, 0, _buffer, _pos, 
                             NOT_MODIFIED_STATUS_LINE.length);
            _pos += NOT_MODIFIED_STATUS_LINE.length;
        } else {
            _buffer[_pos++] = '"';
            _buffer[_pos++] = ' ';
            _pos = ArrayUtils.writeInt(_buffer, _pos, response.status);
            _buffer[_pos++] = ' ';
        }
    } else {
        System.arraycopy(DEFAULT_STATUS_LINE,
                         0, _buffer, _pos, DEFAULT_STATUS_LINE.length);
        _pos += DEFAULT_STATUS_LINE.length;
    }
    // The byte count is read from the response output stream, and the newline ends the line.
    _pos = ArrayUtils.writeInt(_buffer, _pos, response.out.bytesWritten);
    _buffer[_pos++] = '\n';

    writeLog(_buffer, _pos);
  }

  /**
   * The buffer is emptied past 3800; a line that would overrun the 6000 bytes flushes it first,
   * and a line larger than the buffer is written directly.
   */
  public synchronized void writeLog(byte[] buffer, int pos) throws IOException
  {
      // For example, with 3000 bytes held and a 3500-byte line, 6500 exceeds 6000. The 3000 bytes
      // are written first, then the 3500 bytes are kept because they do not pass 3800.
      if (this.pos + pos > this.buffer.length)
      {
          out.write(this.buffer, 0, this.pos);
          this.pos = 0;
          if (pos > this.buffer.length)
          {
              out.write(buffer, 0, pos);
              return;
          }
      }
      System.arraycopy(buffer, 0, this.buffer, this.pos, pos);
      this.pos += pos;
      if (this.pos > 3800 || autoFlush)
      {
          out.write(this.buffer, 0, this.pos);
          this.pos = 0;
      }
  }

  public synchronized void flush()
  {
    // An IOException is swallowed before pos is reset, so the held bytes stay for the next write.
    // With a null stream, the bytes are discarded.
    if (pos > 0)
    {
      try
      {
          if (out != null) {
              out.write(buffer, 0, pos);
          }
          pos = 0;
      } catch(IOException ie) {
          // ignore
      }
    }
  }

  protected final int appendIP(byte[] buffer, int pos, InetAddress i)
  {
    byte[] ip = i.getAddress();

    int ipPart = ip[0] & 0xff;
    if (ipPart >= 100)
      buffer[pos++] = (byte)((ipPart / 100) + '0');
    if (ipPart >= 10)
      buffer[pos++] = (byte)(((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte)((ipPart % 10) + '0');

    buffer[pos++] = '.';

    ipPart = ip[1] & 0xff;
    if (ipPart >= 100)
      buffer[pos++] = (byte)((ipPart / 100) + '0');
    if (ipPart >= 10)
      buffer[pos++] = (byte)(((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte)((ipPart % 10) + '0');

    buffer[pos++] = '.';

    ipPart = ip[2] & 0xff;
    if (ipPart >= 100)
      buffer[pos++] = (byte)((ipPart / 100) + '0');
    if (ipPart >= 10)
      buffer[pos++] = (byte)(((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte)((ipPart % 10) + '0');

    buffer[pos++] = '.';

    ipPart = ip[3] & 0xff;
    if (ipPart >= 100)
      buffer[pos++] = (byte)((ipPart / 100) + '0');
    if (ipPart >= 10)
      buffer[pos++] = (byte)(((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte)((ipPart % 10) + '0');

    return pos;
  }

  private byte[] dateArray = new byte[39];

  /**
   * This is the time last formatted into dateArray, compared against HttpDateFormat's current
   * time.
   */
  private long currentTimeMillis;

  /**
   * Writes exactly 30 bytes in the form dd/Mon/yyyy:hh:mm:ss.mmm +hhmm. Calendar months are
   * zero-based, which matches the MONTH_NAME index. The method returns time so the caller can
   * store it as the cached value.
   */
  protected final long appendTime(byte[] dateArray, int pos, long time)
  {
    calendar.setTime(new Date(time));

    int day = calendar.get(Calendar.DAY_OF_MONTH);
    dateArray[pos++] = (byte)((day / 10) + '0');
    dateArray[pos++] = (byte)((day % 10) + '0');
    dateArray[pos++] = '/';

    int month = calendar.get(Calendar.MONTH);
    dateArray[pos++] = (byte)(MONTH_NAME[month].charAt(0));
    dateArray[pos++] = (byte)(MONTH_NAME[month].charAt(1));
    dateArray[pos++] = (byte)(MONTH_NAME[month].charAt(2));
    dateArray[pos++] = '/';

    int year = calendar.get(Calendar.YEAR);
    dateArray[pos++] = (byte)(((year / 1000) % 10) + '0');
    dateArray[pos++] = (byte)(((year / 100) % 10) + '0');
    dateArray[pos++] = (byte)(((year / 10) % 10) + '0');
    dateArray[pos++] = (byte)((year % 10) + '0');
    dateArray[pos++] = ':';

    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    dateArray[pos++] = (byte)((hour / 10) + '0');
    dateArray[pos++] = (byte)((hour % 10) + '0');
    dateArray[pos++] = ':';

    int minutes = calendar.get(Calendar.MINUTE);
    dateArray[pos++] = (byte)((minutes / 10) + '0');
    dateArray[pos++] = (byte)((minutes % 10) + '0');
    dateArray[pos++] = ':';

    int seconds = calendar.get(Calendar.SECOND);
    dateArray[pos++] = (byte)((seconds / 10) + '0');
    dateArray[pos++] = (byte)((seconds % 10) + '0');

    int milliseconds = calendar.get(Calendar.MILLISECOND);
    dateArray[pos++] = '.';
    dateArray[pos++] = (byte)(((milliseconds / 100) % 10) + '0');
    dateArray[pos++] = (byte)(((milliseconds / 10) % 10) + '0');
    dateArray[pos++] = (byte)((milliseconds % 10) + '0');

    dateArray[pos++] = ' ';

    // The raw offset ignores daylight saving. For +5:30 (19800000 ms): hours 19800000/3600000 = 5
    // gives "05", tens of minutes 33 % 6 = 3, and minutes 330 % 10 = 0, producing "+0530".
    int offset = timeZone.getRawOffset();
    if (offset >= 0)
      dateArray[pos++] = '+';
    else {
      offset = -offset;
      dateArray[pos++] = '-';
    }

    dateArray[pos++] = (byte)(((offset / 3600000 / 10) % 10) + '0');
    dateArray[pos++] = (byte)(((offset / 3600000) % 10) + '0');
    dateArray[pos++] = (byte)(((offset / 600000) % 6) + '0');
    dateArray[pos++] = (byte)(((offset / 60000) % 10) + '0');

    return time;
  }
}
