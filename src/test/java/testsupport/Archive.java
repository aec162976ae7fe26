package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A zip archive (EAR, WAR or JAR) built in memory from texts, bytes and the test's own classes. */
public final class Archive
{
   /**
    * Entries are built in memory; nothing is written out before toBytes.
    */
   private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
   private final ZipOutputStream zip = new ZipOutputStream(bytes);

   public Archive text(String name, String text) throws IOException
   {
      return bytes(name, text.getBytes(StandardCharsets.UTF_8));
   }

   public Archive bytes(String name, byte[] data) throws IOException
   {
      // Starting an entry ends the previous one. A name used twice makes ZipOutputStream throw.
      zip.putNextEntry(new ZipEntry(name));
      zip.write(data);
      return this;
   }

   /** Adds the class files of the classes under the folder ("" or e.g. "WEB-INF/classes/"). */
   public Archive classes(String folder, Class<?>... classes) throws IOException
   {
      for (Class<?> c : classes) {
         String name = c.getName().replace('.', '/') + ".class";
         // The class file is read as a resource of the class's own loader. The folder must be ""
         // or end in "/".
         try (InputStream in = c.getClassLoader().getResourceAsStream(name)) {
            bytes(folder + name, in.readAllBytes());
         }
      }
      return this;
   }

   public byte[] toBytes() throws IOException
   {
      // Closing writes the zip directory, so no entry can be added afterwards. A second call
      // returns the same bytes.
      zip.close();
      return bytes.toByteArray();
   }

   public File write(File file) throws IOException
   {
      Files.write(file.toPath(), toBytes());
      return file;
   }
}
