package sun.io;

import java.io.File;

/**
 * Stand-in for the receiver VM's file path hook, which is not part of OpenJDK: the VM's file
 * system asks the installed resolver how to read and resolve each path.
 */
public interface FilePathResolver
{
	public boolean isAbsolute(File f);

	public String resolve(File f);

	public String resolvePathIfNeeded(String fname);
}
