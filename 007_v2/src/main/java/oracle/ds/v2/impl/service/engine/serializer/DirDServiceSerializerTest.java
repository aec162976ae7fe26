/*
 * Round-trips a DService package: reads it from the source directory, builds an EngineDService
 * from it, and writes it into the destination directory through DirDServiceSerializer.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.io.File;

import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * A simple testcase for a file serializer to directory tree.
 */
public class DirDServiceSerializerTest
{

	public DirDServiceSerializerTest()
	{
	}

	public static void main (String args[])
	{
		try
		{
			// Both paths are required; otherwise usage is printed and the process exits with
			// status 0.
			if (args.length != 2)
			{
				System.err.println (
          "Usage: oracle.ds.v2.registry.serializer.DirDServiceSerializer dir_src dir_dest");
				System.exit (0);
			}

			String srcPath = args[0];
			String dstPath = args[1];

			DServicePkg pkg = DirDServicePkg.createDServicePkg (new File (args[0]));

			EngineDService engineService = EngineDServiceFactory.createDService (pkg);

			// The one-argument constructor turns manifest creation on, so a MANIFEST file is
			// written as well.
			DirDServiceSerializer serializer = new DirDServiceSerializer (args[1]);
			serializer.write (engineService);
		} catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

}
