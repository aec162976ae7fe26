/*
 * Reads a request body for the servlet API. Bytes come first from the request's pre-read window
 * (`inputStartPos` to `inputEndPos` of `getInput()`), then from a private 4096-byte buffer, then
 * from the underlying stream. `bytesRead` counts every byte handed out or skipped and is checked
 * against `contentLength`. A negative `contentLength` means the length is unknown, so reading
 * stops only at end of stream.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

class DorbevelServletInputStream extends ServletInputStream {
	private DorbevelHttpServletRequest request;
	private InputStream in;
	/**
	 * Bytes consumed so far from all three sources.
	 */
	long bytesRead;
	long contentLength;

	/**
	 * Buffer filled only by the single-byte `read`; `bufferPos` to `bufferLength` is its unread
	 * window.
	 */
	private byte[] buffer;
	private int bufferPos;
	private int bufferLength;

	public DorbevelServletInputStream( DorbevelHttpServletRequest request,
									   InputStream in,
									   int contentLength ) {
		this.request = request;
		this.in = in;
		this.contentLength = contentLength;
	}

        @Override
	public int read()
		throws HttpIOException
	{
		// With a known length, the end of the body is reported once that many bytes were
		// delivered, even if the stream holds more.
		if( bytesRead >= contentLength && contentLength >= 0 ) {
			return -1;
		}

		if( request.inputStartPos < request.inputEndPos ) {
			bytesRead++;
			// Masking with `0xff` maps each byte to 0–255, so -1 stays reserved for end of stream.
			return ((char)request.getInput()[request.inputStartPos++]) & 0xff;
		}

		if( buffer == null ) {
			buffer = new byte[4096];
		}

		while( bufferPos >= bufferLength ) {
			bufferPos = 0;
			if( contentLength < 0 ) {
				// With an unknown length, a negative `bufferLength` records that end of stream was
				// already seen, so later calls keep returning -1.
				if( bufferLength < 0 ) {
					return -1;
				}
				bufferLength = 0;
				while( bufferPos >= bufferLength ) {
					bufferPos = 0;
					try {
						bufferLength = in.read( buffer, 0, buffer.length );
					} catch (IOException e) {
						throw new HttpIOException( e.getMessage() );
					}
					if( bufferLength < 0 ) {
						return -1;
					}
				}
			} else {
				// Never asks for more than the bytes left in the body, so data after it stays in
				// the stream. Zero-byte reads are retried, and end of stream before the full
				// length raises an error.
				long lengthLeft = contentLength - bytesRead;
				try {
					do {
						bufferLength = in.read(buffer, 0,
							buffer.length > lengthLeft ? (int) lengthLeft : buffer.length);
					} while (bufferLength == 0);
				} catch (IOException e) {
					throw new HttpIOException(e.getMessage());
				}

				if (bufferLength < 0) {
					bufferLength = 0;
					throw new HttpIOException("Premature end of stream reached");
				}
			}
		}
		bytesRead++;
		return ((char)buffer[bufferPos++]) & 0xff;
	}

        @Override
	public int read( byte[] ba, int offset, int length ) throws HttpIOException {
		if( offset < 0 ) {
			throw new IndexOutOfBoundsException ("The supplied offset was below zero ("+offset+")");
		}
		if( length < 0 ) {
			throw new IndexOutOfBoundsException ("The supplied length was below zero ("+length+")");
		}
		if( offset+length > ba.length ) {
			throw new IndexOutOfBoundsException(
				"The supplied offset + length did not fit into the supplied byte[] ("+
				"offset + length = "+offset+" + "+length+" = "+(offset+length)+
				" vs byte[].length = "+ba.length+")"
			);
		}

		if( bytesRead >= contentLength && contentLength >= 0 ) {
			return -1;
		}

		int readLength;

		// Clamps the request to the bytes remaining. With `contentLength` 100, `bytesRead` 90 and
		// length 50, `readLength` becomes 10.
		if( bytesRead+length >= contentLength ) {
			if( contentLength >= 0 ) {
				readLength = (int)(contentLength - bytesRead);
			} else {
				if( bytesRead < 0 ) {
					return -1;
				}
				readLength = length;
			}
		} else {
			readLength = length;
		}
		int totalRead = 0;

		if( request.inputStartPos < request.inputEndPos ) {
			if( readLength <= (request.inputEndPos - request.inputStartPos)) {
				bytesRead += readLength;
				System.arraycopy( request.getInput(), request.inputStartPos, ba, offset, readLength );
				request.inputStartPos += readLength;
				return readLength;
			}
			// When the window holds fewer bytes than requested, only those bytes are returned now
			// and the next call reads further.
			bytesRead += request.inputEndPos - request.inputStartPos;
			System.arraycopy( request.getInput(), request.inputStartPos, ba, offset, request.inputEndPos - request.inputStartPos );
			readLength -= (totalRead = request.inputEndPos - request.inputStartPos);
			totalRead = request.inputEndPos - request.inputStartPos;
			request.inputStartPos = request.inputEndPos;
			return totalRead;
		}

		// Leftover bytes from single-byte reads are served before the stream is touched.
		if( buffer != null ) {
			if( bufferPos < bufferLength ) {
				if( readLength <= (bufferLength - bufferPos )) {
					bytesRead += readLength;
					System.arraycopy( buffer, bufferPos, ba, offset, readLength );
					bufferPos += readLength;
					return totalRead + readLength;
				}
				System.arraycopy( buffer, bufferPos, ba, offset, bufferLength - bufferPos );
				totalRead += bufferLength - bufferPos;
				bytesRead += bufferLength - bufferPos;
				readLength -= bufferLength - bufferPos;
				bufferPos = bufferLength;
				return totalRead;
			}
		}
		try {
			// Reads straight into the caller's array from the stream.
			int read = in.read( ba, offset + totalRead, readLength );
			if( read < 0 ) {
				if( contentLength >= 0 ) {
					throw new HttpIOException("Premature end of stream reached");
				}
				if( (bytesRead = contentLength) < 0 &&
					bufferLength == 0 &&
					totalRead == 0 ) {
					return -1;
				}
			} else {
				totalRead += read;
			}
			bytesRead += totalRead;
			return totalRead;
		} catch (IOException e) {
			throw new HttpIOException( e.getMessage() );
		}
	}

	/**
	 * Reads all content that is in the stream.
	 * Use to empty the InputStream.
	 */
	public void empty() throws HttpIOException {
		long x;
		int countDown = 0;

		if( contentLength < 0 ) {
			if( buffer == null ) {
				buffer = new byte[4096];
			}
			try {
				while( in.read(buffer) >= 0 );
			} catch (IOException e) {
				throw new HttpIOException( e.getMessage() );
			}
		} else {
			while( bytesRead < contentLength ) {
				if( (x = skip( contentLength-bytesRead )) < 0 ) {
					throw new HttpIOException("premature POST end");
				}
				if( x == 0 ) {
					if( ++countDown >= 10 ) {
						throw new HttpIOException("premature POST end");
					}
				}
			}
		}
	}

	/**
	 * Repeats stream reads into `ba` until `readLength` is used up or the stream ends, and returns
	 * the number of bytes stored.
	 */
	private int reliableSocketRead( byte[] ba, int offset, int readLength )
		throws HttpIOException
	{
		int totalRead=0, read;
		try {
			while( (read = in.read(ba, offset, readLength)) >= 0 && readLength > 0 ) {
				totalRead += read;
				offset += read;
				readLength -= read;
			}

		} catch (IOException e) {
			throw new HttpIOException( e.getMessage() );
		}

		return totalRead;
        
	}

        @Override
	public long skip(long count) throws HttpIOException
	{
		int totalRead;
		int readChunk;

		// With an unknown length, only the buffer and then the stream are skipped. With a known
		// length, `count` is clamped to the bytes left in the body.
		if( count > contentLength-bytesRead ) {
			if( contentLength < 0 ) {
				if( bufferPos < bufferLength ) {
					if( count > (bufferLength - bufferPos) ) {
						int read = bufferLength - bufferPos;
						count -= bufferLength - bufferPos;
						bufferPos = bufferLength;
						try {
							return read + in.skip(count);
						} catch (IOException e) {
							throw new HttpIOException( e.getMessage() );
						}
					}
					bufferPos += count;
					return count;
				}
			} else {
				count = contentLength - bytesRead;
			}
		}

		totalRead = 0;

		// Skips the pre-read window first, then the buffer, then the stream, and adds each part to
		// both `totalRead` and `bytesRead`.
		if( request.inputStartPos < request.inputEndPos ) {
			if( (readChunk = request.inputEndPos - request.inputStartPos) >= count ) {
				request.inputStartPos += count;
				bytesRead += count;
				return count;
			}
			totalRead = readChunk;
			bytesRead += readChunk;
			count -= readChunk;

			request.inputStartPos = request.inputEndPos;
		}

		if( bufferPos < bufferLength ) {
			if( (readChunk = bufferLength - bufferPos) >= count ) {
				bufferPos += count;
				bytesRead += count;
				return count;
			}
			bufferPos += readChunk;
			totalRead += readChunk;
			bytesRead += readChunk;
			count -= readChunk;
		}
		try {
			// The stream may skip fewer bytes than asked, so the return value can be below
			// `count`.
			if( count > 0 && (readChunk = (int)in.skip( count )) > 0 ) {
				totalRead += readChunk;
				bytesRead += readChunk;
			}

		} catch (IOException e) {
			throw new HttpIOException( e.getMessage() );
		}

		return totalRead;
	}

}
