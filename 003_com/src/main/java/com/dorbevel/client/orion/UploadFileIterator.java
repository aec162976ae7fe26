package com.dorbevel.client.orion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used to look ahead when uploading an archive to the server
 */
public class UploadFileIterator
{
  /**
   * Default and minimum buffer size; the system property can only raise it.
   */
  private int _maxBufLen = 1024000;
  private InputStream _iStream;
  private byte[] _buf;
  private int _bufLen;

  public UploadFileIterator(File file)
    throws IOException
  {
    _iStream = new FileInputStream(file);
    // Files longer than an int can hold fall back to the maximum buffer size.
    long fileLen = file.length();

    // casting to an int can cause data loss
    int tmplen = (int)fileLen;
    if (tmplen != fileLen)
    {
      // can not support files this big
      init(-1);
    }
    else
    {
      init((int)fileLen);
    }
  }

  public UploadFileIterator(InputStream iStream)
    throws IOException
  {
    _iStream = iStream;
    init(-1);
  }

  public boolean hasMoreBytes()
    throws IOException
  {
    // Relies on available() to detect the end, which a stream may report as zero before it is
    // exhausted.
    return ((_iStream != null) && (_iStream.available() > 0));
  }

  public byte[] getBytes()
    throws IOException
  {
    int bytes = _iStream.read(_buf);

    // A short read returns a trimmed copy, which then replaces the buffer for all later reads; a
    // read of -1 would make the copy size negative.
    if (bytes < _bufLen)
    {
      byte[] newbuf = new byte[bytes];
      for (int i=0; i<bytes; i++)
      {
        newbuf[i] = _buf[i];
      }

      _buf = newbuf;
    }
    return _buf;
  }


  /**
   * Sets the buffer length to use when reading data from the InputStream.
   *
   * It will only be set if the length is greater than the maximum buffer length.
   *
   * @param len
   */
  public void setUploadBufLen(int len)
  {
    // Only lengths above the current maximum take effect; smaller ones are ignored.
    if (len > _maxBufLen)
    {
      _bufLen = len;
      _buf = new byte[_bufLen];
    }
  }

  private void init(int fileLen)
  {
    // allow the max buffer length to be set via a system property.
    String bufstr = System.getProperty("upload.buflen");
    if (bufstr != null)
    {
      // A non-numeric property value throws NumberFormatException from the constructor.
      int buflen = Integer.parseInt(bufstr);
      if (buflen > _maxBufLen)
      {
        _maxBufLen = buflen;
      }
    }

    // Example: a 2000-byte file with the default maximum gets a 2000-byte buffer; an empty or
    // oversized file gets the maximum.
    if ((fileLen > 0) && (_maxBufLen > fileLen))
    {
      // if the file is small enough, then set small buffers to read it
      _bufLen = fileLen;
    }
    else
    {
      // alrighty then... can't support small buffers
      _bufLen = _maxBufLen;
    }

    _buf= new byte[_bufLen];
  }

  /** Closes the stream the bytes are read from; a failure to close is not reported. */
  public void close()
  {
    if (_iStream != null)
    {
      try
      {
        _iStream.close();
      }
      catch (IOException e)
      {
        // the iterator is done with the stream either way; nothing is left to read
      }
      _iStream = null;
    }
  }
}
