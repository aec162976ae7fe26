/*
 * Servlet output stream that discards every byte written; its response argument is ignored.
 */
package com.dorbevel.server.http;

class VoidServletOutputStream extends DorbevelServletOutputStream {

  public VoidServletOutputStream(DorbevelHttpServletResponse response) {
  }

  public void write(int b) {

  }

  public void write(byte[] buffer, int offset, int size) {
  }
}
