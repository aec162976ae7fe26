/*
 * Maps a request path to a file of the web application and reads its bytes through a per-file
 * cache that is rebuilt when the file's modification time changes. It then looks on that cache for
 * an earlier transformed result for the same User-Agent whose stylesheet is still valid. On a miss
 * it finds the stylesheet the document associates with itself, compiles it through a second cache
 * keyed by system id, transforms the bytes and stores the output on the document's cache. A
 * document with no associated stylesheet is sent as raw XML. Each map is guarded by its own lock,
 * and each document's results by its cache object.
 */
package com.dorbevel.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import com.dorbevel.io.IOUtils;

/**
 * Serves XML files transformed by the stylesheet their xml-stylesheet processing instruction
 * names (for the requesting browser, by User-Agent). Parsed stylesheets and transformed results
 * are cached until the files change.
 */
public class XSLServlet extends HttpServlet
{
  private final TransformerFactory factory = TransformerFactory.newInstance();
  private final Map documents = new HashMap();
  private final Map stylesheets = new HashMap();

  private static class Document
  {
    XMLCache cache;
    long lastModified;
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // Servlet path /docs with path info /a.xml gives /docs/a.xml; getRealPath yields null when the
    // context cannot map the path to a file, which ends in 404.
    String path = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
    String real = getServletContext().getRealPath(path);
    File file = real == null ? null : new File(real);
    if (file == null || !file.isFile())
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, path);
      return;
    }
    String client = request.getHeader("User-Agent");
    try
    {
      XMLCache xml = getDocument(file);
      XSLResult result = null;
      synchronized (xml)
      {
        // Keeps the last matching result whose stylesheet is valid and drops results whose
        // stylesheet is no longer valid; i-- makes the loop look at the same index again after a
        // removal.
        for (int i = 0; i < xml.resultCount; i++)
          if (eq(xml.results[i].client, client) && xml.results[i].stylesheet.isValid()) result = xml.results[i];
          else if (!xml.results[i].stylesheet.isValid()) xml.removeResult(i--);
      }
      if (result == null)
      {
        // The file URI is passed as system id so a relative stylesheet reference resolves against
        // the file's location; the three nulls leave media, title and charset unconstrained.
        Source associated = factory.getAssociatedStylesheet(new StreamSource(new ByteArrayInputStream(xml.data),
                                                                             file.toURI().toString()), null, null, null);
        if (associated == null)
        {
          response.setContentType("text/xml");
          response.getOutputStream().write(xml.data);
          return;
        }
        StylesheetCache stylesheet = getStylesheet(associated);
        Transformer transformer = stylesheet.getTransformer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
          transformer.transform(new StreamSource(new ByteArrayInputStream(xml.data), file.toURI().toString()),
                                new StreamResult(out));
        }
        finally
        {
          // The transformer goes back to the stylesheet cache even when the transform throws.
          stylesheet.releaseTransformer(transformer);
        }
        // The output encoding the stylesheet declares becomes the response charset.
        result = new XSLResult(client, transformer.getOutputProperty("encoding"), stylesheet, out.toByteArray());
        xml.addResult(result);
      }
      String contentType = result.stylesheet.contentType == null ? "text/html" : result.stylesheet.contentType;
      response.setContentType(result.charset == null ? contentType : contentType + "; charset=" + result.charset);
      response.setContentLength(result.output.length);
      response.getOutputStream().write(result.output);
    }
    catch (TransformerException e)
    {
      throw new ServletException("Error transforming " + path + ": " + e.getMessage(), e);
    }
  }

  /**
   * Null-safe, so all requests without a User-Agent header share the same results.
   */
  private static boolean eq(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  private XMLCache getDocument(File file) throws IOException
  {
    synchronized (documents)
    {
      Document d = (Document) documents.get(file);
      // Any change of modification time, newer or older, replaces the entry.
      if (d == null || d.lastModified != file.lastModified())
      {
        d = new Document();
        d.lastModified = file.lastModified();
        d.cache = new XMLCache(IOUtils.getContent(file));
        documents.put(file, d);
      }
      return d.cache;
    }
  }

  private StylesheetCache getStylesheet(Source source) throws TransformerException
  {
    synchronized (stylesheets)
    {
      String id = source.getSystemId();
      StylesheetCache cache = (StylesheetCache) stylesheets.get(id);
      if (cache == null || !cache.isValid())
      {
        cache = new StylesheetCache();
        cache.source = source;
        // Only file: system ids get a file and timestamp recorded; other ids leave file unset.
        if (id != null && id.startsWith("file:"))
        {
          cache.file = new File(java.net.URI.create(id));
          cache.lastModified = cache.file.lastModified();
        }
        cache.templates = factory.newTemplates(source);
        // Media type comes from the stylesheet's media-type, else from its output method: xml
        // gives text/xml, text gives text/plain, anything else text/html.
        String method = cache.templates.getOutputProperties().getProperty("method");
        cache.contentType = cache.templates.getOutputProperties().getProperty("media-type",
          "xml".equals(method) ? "text/xml" : "text".equals(method) ? "text/plain" : "text/html");
        stylesheets.put(id, cache);
      }
      return cache;
    }
  }
}
