/*
 * Checks the Content-Type the server sends for static files of the default web application, chosen
 * by file extension. The .txt and .css files are written into the home before start, and the .html
 * case uses the index page the home already has.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import testsupport.TestServer;

/** Static files of the default web application are served with the MIME type of the shipped mappings. */
public class StaticFileTypesTest
{
   @Test
   public void staticFilesHaveTheContentTypeOfTheirExtension() throws Exception
   {
      TestServer server = new TestServer();
      Files.write(new File(server.home, "default-web-app/notes.txt").toPath(), "notes".getBytes());
      Files.write(new File(server.home, "default-web-app/site.css").toPath(), "body {}".getBytes());
      server.start();
      try {
         assertEquals("text/html", server.get("/index.html").getContentType());
         assertEquals("text/plain", server.get("/notes.txt").getContentType());
         assertEquals("text/css", server.get("/site.css").getContentType());
      } finally {
         // Stopped in finally so a failed assertion still stops the server.
         server.stop();
      }
   }
}
