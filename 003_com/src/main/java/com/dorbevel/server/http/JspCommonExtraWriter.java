package com.dorbevel.server.http;

import java.io.IOException;

/**
 * A tiny interface to hold methods shared by BodyContent
 * and JspWriter for optimization purposes.
 */
public interface JspCommonExtraWriter {
    /**
     * Lets the Dorbevel writer types accept raw bytes without first converting them to characters.
     */
    public void write(byte[] bytes) throws IOException;
}
