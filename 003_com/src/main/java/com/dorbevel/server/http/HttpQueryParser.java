/*
 * Decodes URL-encoded name=value pairs from a byte range into a ParameterMap, and merges parameter
 * maps. The instance method parseQueryString does the decoding. The static parseQueryString and
 * parsePostBody find the bytes to decode: a query ByteString, or a form-encoded POST body that is
 * either already in the request's input buffer or must be read from its servlet input stream. They
 * pass those bytes to the application's query parser with the request's internal character
 * encoding. addQueryParameters folds one map of String or String[] values into another.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.ByteString;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;

public class HttpQueryParser
{
  /**
   * @param charset null = ISO-8859-1
   *
   * ?a=b&cdef%53=hello+world
   */
  public ParameterMap parseQueryString(byte[] query,
				       int tunI,
				       int tunEnd,
				       String charset,
				       ParameterMap map)
    throws java.io.UnsupportedEncodingException
  {
    // Bytes collect in buf and become a String only once a name or value is complete, so
    // percent-escapes forming multi-byte characters decode correctly in the charset.
    if (charset == null)
      charset = "ISO-8859-1";

    if (map == null)
      throw new IllegalArgumentException("ParameterMap is null");
    
    // name is null while a name is being read and holds it while the value is read. A pair is
    // added only when a name exists, so "flag" in "flag&a=b" is dropped.
    String name = null;

    int bufSize = 0;
    byte[] buf = new byte[4096];
    int bufLen = buf.length;

    Map myCharsetsCache = null;
    ByteString convertStuff = new ByteString();

    while (tunI < tunEnd)
    {
      if (bufSize >= bufLen)
      {
        byte[] newBuf = new byte[buf.length*2];
        System.arraycopy(buf, 0,
                         newBuf, 0,
                         bufSize);
        buf = newBuf;
        bufLen = buf.length;
      }

      byte b = query[tunI++];
      switch (b)
      {
      case '&':
        if (name != null)
        {
          String stuff = new String(buf, 0, bufSize, charset);

          map.add(name, stuff);
          name = null;
        }
        bufSize = 0;
        break;

      case '+':
        buf[bufSize++] = ' ';
        break;

      // Only the first '=' of a pair splits the name from the value, so "a=b=c" gives a -> "b=c".
      case '=':
        if (name != null)
          buf[bufSize++] = b;
        else
        {
          name = new String(buf, 0, bufSize, charset);
          bufSize = 0;
        }
        break;

      case '%':
        // A '%' followed by fewer than two bytes in the range is dropped, and the byte after it is
        // kept literally, so "x=a%4" yields "a4".
        if (tunI >= tunEnd - 1)
          break;

        int hi = query[tunI++];
        // For "%u" the '%' is kept and the index steps back, so 'u' is read again as a plain byte
        // and "%uXXXX" stays undecoded.
        if (hi == 'u')
        {
          buf[bufSize++] = b;
          tunI--;
          break;
        }

        int lo = query[tunI++];
        // Hex digits of either case form the byte, e.g. "%41" is 4*16+1 = 65; a non-hex digit adds
        // nothing to rb.
        int rb = 0;
        if (hi >= '0' && hi <= '9')
          rb += (hi - '0') * 16;
        else if (hi >= 'a' && hi <= 'f')
          rb += (hi - 'a' + 10) * 16;
        else if (hi >= 'A' && hi <= 'F')
          rb += (hi - 'A' + 10) * 16;

        if (lo >= '0' && lo <= '9')
          rb += lo - '0';
        else if (lo >= 'a' && lo <= 'f')
          rb += lo - 'a' + 10;
        else if (lo >= 'A' && lo <= 'F')
          rb += lo - 'A' + 10;

        buf[bufSize++] = (byte) rb;
        break;

      default:
        buf[bufSize++] = b;
      }
    }

    // The last pair has no trailing '&', so it is added here; a trailing "f=" yields f -> "".
    if (name != null)
    {
      String stuff = new String(buf, 0, bufSize, charset);

      map.add(name, stuff);
      name = null;
      bufSize = 0;
    }

    return map;
  }
  
  static public void main(String[] args)
    throws java.io.UnsupportedEncodingException
  {
    HttpQueryParser test = new HttpQueryParser();
    ByteString qs = new ByteString("a=b&cdef%20=hoho+");
    ByteString q = new ByteString("ahotdog=50kr&meatballs=25kr&d=e&f=");
    ByteString con = new ByteString(args[0]);
  }
  

  /**
   * Copies each entry of values into map. A key not yet present keeps its value as given. For an
   * existing key, a new String[] holds the old values first, then the new ones, e.g. old "1" and
   * new {"2","3"} give {"1","2","3"}. Values must be String or String[], or the casts throw
   * ClassCastException. A null values map changes nothing.
   */
  public static void addQueryParameters(Map map, Map values)
  {
    if (values == null)
      return;

    Iterator iterator = values.entrySet().iterator();

    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      Object key = entry.getKey();
      Object value = entry.getValue();
      Object oldValue = map.get(key);

      if (oldValue == null)
      {
        map.put(key, value);
        continue;
      }

      boolean oldValueIsArray = oldValue.getClass().isArray();
      boolean valueIsArray = value.getClass().isArray();
      Object putValue;

      if (oldValueIsArray)
      {
        String[] oldStringArray = (String[]) oldValue;
        int oldStringLength = oldStringArray.length;

        if (valueIsArray)
        {
          String[] stringArray = (String[]) value;
          int stringLength = stringArray.length;
          putValue = new String[oldStringLength + stringLength];
          System.arraycopy(oldStringArray, 0, putValue, 0, oldStringLength);
          System.arraycopy(stringArray, 0, putValue, oldStringLength, stringLength);
        }
        else
        {
          putValue = new String[oldStringLength + 1];
          System.arraycopy(oldStringArray, 0, putValue, 0, oldStringLength);
          ((String[]) putValue)[oldStringLength] = (String) value;
        }
      }
      else if (valueIsArray)
      {
        String[] stringArray = (String[]) value;
        int stringLength = stringArray.length;
        putValue = new String[stringLength + 1];
        ((String[]) putValue)[0] = (String) oldValue;
        System.arraycopy(stringArray, 0, putValue, 1, stringLength);
      }
      else
      {
        putValue = new String[2];
        ((String[]) putValue)[0] = (String) oldValue;
        ((String[]) putValue)[1] = (String) value;
      }

      map.put(key, putValue);
    }
  }
  

  /**
   * Parses a POST body only when its Content-Type contains application/x-www-form-urlencoded; any
   * other request gets the map back untouched. When the length is known, servletIn.bytesRead keeps
   * a body already read from being parsed again.
   */
  static ParameterMap parsePostBody(ParameterMap parameters,
                                    DorbevelHttpServletRequest request)
    throws java.io.IOException
  {
    boolean doit = request.method == "POST";

    // check content type
    if (doit)
    {
      String ct = request.getHeader(DorbevelHttpServletRequest.CONTENT_TYPE_HEADER);
      if (ct == null
          || ct.indexOf("application/x-www-form-urlencoded") < 0)
        doit = false;
    }

    if (doit)
    {
      if (parameters == null)
        throw new IllegalArgumentException("ParameterMap is null");

      if (request.servletIn == null)
        request.createServletInputStream();

      int cl = request.getContentLength();

      if (cl > 0
          && request.servletIn.bytesRead == cl)
        return parameters;

      // the whole body is already in the request's input buffer
      if (cl >= 0
          && request.inputStartPos + cl <= request.inputEndPos
          && request.servletIn.bytesRead == 0)
      {
        // The buffered bytes are counted as read and inputStartPos moves past them; then they are
        // parsed in place without copying.
        request.servletIn.bytesRead += cl;
        int p = request.inputStartPos;
        request.inputStartPos += cl;
        request.application.getQueryParser()
          .parseQueryString(request.input,
                            p,
                            p + cl,
			    request.getInternalCharacterEncoding(),
                            parameters);
	
        return parameters;
      }

      // With a known length, exactly cl bytes are read in chunks of at most 4096; if the stream
      // ends early, HttpIOException is thrown.
      if (cl >= 0)
      {
        ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(cl, 4096));
        byte[] chunk = new byte[4096];
        int len = 0;
        while (len < cl)
        {
          int i = request.servletIn.read(chunk, 0, Math.min(chunk.length, cl - len));
          if (i < 0)
            throw new HttpIOException("Premature end of POST data");
          body.write(chunk, 0, i);
          len += i;
        }
        byte[] content = body.toByteArray();
        request.application.getQueryParser()
          .parseQueryString(content, 0, content.length, 
	  		    request.getInternalCharacterEncoding(),
			    parameters);
	
        return parameters;
      }

      // A negative length means none was declared, so the body is read until the stream ends.
      byte[] content = IOUtils.getContent(request.servletIn);
      request.application.getQueryParser()
	.parseQueryString(content,
			  0,
			  content.length, 
			  request.getInternalCharacterEncoding(),
			  parameters);

      return parameters;
    }

    return parameters;
  }


  /**
   * Parses data from offset to offset + length of qString into parameters. A null qString leaves
   * the map unchanged; a null map throws IllegalArgumentException.
   */
  static ParameterMap parseQueryString(ParameterMap parameters,
                                       DorbevelHttpServletRequest request,
                                       ByteString qString)
    throws java.io.UnsupportedEncodingException
  {
    if (parameters == null)
      throw new IllegalArgumentException("map is null");

    if (qString != null)
    {
      request.application.getQueryParser()
        .parseQueryString(qString.data,
                          qString.offset,
                          qString.offset + qString.length,
			  request.getInternalCharacterEncoding(),
			  parameters);
    }
    return parameters;
  }
}
