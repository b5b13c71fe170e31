package br.org.dortanix.dtv;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Collects the lines that the host stand-in prints on System.err.
 */
public class HostLines
{
	/**
	 * Kept so stop can restore it. Without stop, System.err stays captured for later tests.
	 */
	private final PrintStream err = System.err;
	private final ByteArrayOutputStream lines = new ByteArrayOutputStream();

	public HostLines()
	{
		// Autoflush, so each line reaches the buffer at once.
		System.setErr(new PrintStream(lines, true));
	}

	public String stop()
	{
		System.setErr(err);
		return lines.toString();
	}
}
