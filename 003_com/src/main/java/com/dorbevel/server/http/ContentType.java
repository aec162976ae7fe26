package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import java.io.Serializable;

/**
 * Maps a file extension to a content type name and the servlet
 * handling it.
 *
 * @see   MimeTable
 * @see   HttpConnection
 *
 **/

public class ContentType implements Serializable {

    public String name;

    public ByteString nameArray;

    public int expirationTime;

    public ByteString extension;

    public ByteString handlerName;

    /**
     * No field is transient, so default serialization writes them all, handler included.
     */
    public ServletInstanceInfo handler;
}
