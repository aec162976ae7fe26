/*
 * Rewrites every file under a root directory that the extension filter admits so that all its
 * lines end with one chosen terminator. main picks the terminator and finds the directory, clean
 * walks the files, and parseFile does the rewrite in memory.
 */
package com.dorbevel.client.textcleaner;

import com.dorbevel.io.ExtensionFileFilter;
import com.dorbevel.io.FileIterator;
import com.dorbevel.io.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

/**
 * This is a tool that scans over a source directory and rewrites each
 * file with the chosen line ending
 */
public class TextCleaner
{
  private boolean verbose;
  private String endLine;
  private File file;
  private List suffixes;

  public TextCleaner(File file, String endLine, boolean verbose, List suffixes)
  {
    this.file = file;
    this.verbose = verbose;
    this.endLine = endLine;
    this.suffixes = suffixes;
  }

  public static void main(String[] args)
    throws IOException
  {
    boolean verbose  = true;
    if (args.length < 2)
    {
      System.err.println("Usage: textcleaner [-n/-rn/-r] [-verbose] directory extension1 ... extensionN");
      return;
    }

    String endLine = "\r\n";
    // Any dash-prefixed first argument, even an unknown one, counts as an option and moves the
    // directory to args[1].
    int start = 1;
    if (args[0].equals("-n"))
    {
      endLine = "\n";
    }
    else if (args[0].equals("-r"))
    {
      endLine = "\r";
    }
    else if (args[0].equals("-rn"))
    {
      endLine = "\r\n";
    }
    else if (!args[0].startsWith("-"))
    {
      start = 0;
    }

    // Extensions start after the directory argument; an empty list makes the filter accept all files.
    List suffixes = Arrays.asList(args).subList(start + 1, args.length);
    // With "-n src" the suffix list is empty; with "src java" the directory is src and the only
    // suffix is java.
    new TextCleaner(new File(args[start]), endLine, verbose, suffixes).clean();
  }

  public void clean()
    throws IOException
  {
    FileIterator iterator = new FileIterator(file,
                                             new ExtensionFileFilter(
                                               suffixes.isEmpty() ? null : suffixes, false));
    while (iterator.hasNext())
    {
      File file = (File)iterator.next();
      if (verbose)
      {
        System.out.println("Parsing " + file + "...");
      }
      parseFile(file, endLine);
    }
  }

  public static void parseFile(File file, String endLine)
    throws IOException
  {
    // The content is read fully before the FileWriter opens, since opening it truncates the file
    // being rewritten.
    byte[] content = IOUtils.getContent(file);
    BufferedReader reader = new BufferedReader(new InputStreamReader(
      new ByteArrayInputStream(content)));

    Writer out = new FileWriter(file);
    PrintWriter writer = new PrintWriter(out);
    String line;
    // readLine drops LF, CR and CRLF alike, so mixed endings all become endLine and a last line
    // without a terminator gains one; bytes are decoded and re-encoded with the platform default
    // charset.
    while ((line = reader.readLine()) != null)
    {
      writer.print(line);
      writer.print(endLine);
    }
    writer.flush();
    out.close();
  }
}
