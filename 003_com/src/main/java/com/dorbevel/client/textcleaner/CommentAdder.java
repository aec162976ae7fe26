/*
 * Walks the files under a root that match the given extensions and rewrites each, inserting a
 * Javadoc header above any line that looks like a class or interface declaration with no comment
 * end just before it. main picks the line ending, directory and extensions, act iterates the
 * files, and parseFile rewrites them line by line.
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
 * This is a tool that scans over a source directory, and adds comments to
 * classes, as long as there's no JavaDoc available
 */
public class CommentAdder
{
  private boolean verbose;
  private String endLine;
  private File file;
  private List suffixes;
  private String author = "Alex Sample";

  public CommentAdder(File file, String endLine, boolean verbose, List suffixes)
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

    // Defaults to CRLF; an optional first argument selects the line ending, and the directory
    // follows it.
    String endLine = "\r\n";
    if (args.length < 2)
    {
      System.err.println("Usage: CommentAdder [-n/-rn/-r] [-verbose] directory extension1 ... extensionN");
      return;
    }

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
    // Any first argument starting with a dash, including -verbose, moves the directory to the
    // second position, and an unknown dash option keeps CRLF; for "-n src java xml" this gives LF,
    // directory src and suffixes java and xml.
    int first = args[0].startsWith("-") ? 1 : 0;

    // Extensions follow the directory; with none given, only java files are processed.
    List suffixes = args.length >= first + 2
                    ? Arrays.asList(args).subList(first + 1, args.length)
                    : Arrays.asList(new String[] {"java"});

    new CommentAdder(new File(args[first]), endLine, verbose, suffixes).act();
  }

  public void act()
    throws IOException
  {
    System.out.println("Starting with root " + file);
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
      parseFile(file, endLine, author);
    }
  }

  public static void parseFile(File file, String endLine, String author)
    throws IOException
  {
    // Blank lines leave this flag alone, so a comment followed by a blank line still suppresses
    // the header.
    boolean lastWasComment = false;
    byte[] content = IOUtils.getContent(file);
    BufferedReader reader = new BufferedReader(new InputStreamReader(
      new ByteArrayInputStream(content)));

    // The whole file is read into memory before the FileWriter is opened, because opening it
    // truncates the same file.
    Writer out = new FileWriter(file);
    PrintWriter writer = new PrintWriter(out);
    String line;
    while ((line = reader.readLine()) != null)
    {
      //.. check if this is a class without a preceding comment
      if ((line.indexOf("\"") < 0)
          && (((line.indexOf("*") < 0) && (line.indexOf("//") < 0)))
          && ((line.indexOf("class ") == 0)
              || (line.indexOf(" class ") >= 0)
              || (line.indexOf("interface ") == 0)
              || (line.indexOf(" interface ") >= 0))
          && !lastWasComment)
      {
        // Reached only for a line with no quote, asterisk or //, holding "class " or "interface "
        // at its start or after a space, with no comment end just before; the line itself is still
        // written after the header.
        writer.print("/**");
        writer.print(endLine);
        // The header names the file without its extension, so Foo.java gives " * Foo".
        writer.print(" * " + (file.getName().substring(0, file.getName().lastIndexOf('.'))));
        writer.print(endLine);
        writer.print(" * ");
        writer.print(endLine);
        if (author != null)
        {
          writer.print(" * @author " + author);
        }
        writer.print(endLine);
        writer.print(" */");
        writer.print(endLine);
      }
      else
      {
        if (line.trim().length() > 0)
        {
          lastWasComment = line.indexOf("*/") >= 0;
        }
      }
      writer.print(line);
      writer.print(endLine);
    }
    writer.flush();
    out.close();
  }

}
