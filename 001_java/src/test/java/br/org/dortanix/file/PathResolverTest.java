/*
 * Checks how PathResolver maps files. In the main AppContext absolute paths stay as they are and
 * relative ones are joined to user.dir. In an application AppContext with both applicationPath and
 * sandboxPath set, absolute paths outside those roots and outside java.home get the application
 * path in front. Application contexts are made on a separate thread in a ThreadGroup of its own,
 * and results are read only after join. The static two-string resolve joins a parent and a child
 * with one slash.
 */
package br.org.dortanix.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

public class PathResolverTest
{
	// Made in the test thread, so the main AppContext is the one PathResolver keeps
	private final PathResolver resolver = new PathResolver();
	/**
	 * Relative paths are expected to resolve against this directory in every context, the
	 * application one included (see got[4]).
	 */
	private final String userDir = System.getProperty("user.dir");

	@Test
	public void mainContextKeepsAbsolutePathsAndResolvesRelativeOnes()
	{
		assertTrue(resolver.isAbsolute(new File("/data/a")));
		assertFalse(resolver.isAbsolute(new File("data/a")));
		assertEquals("/data/a", resolver.resolve(new File("/data/a")));
		assertEquals(userDir + "/data/a", resolver.resolve(new File("data/a")));
	}

	@Test
	public void applicationContextPrefixesPathsOutsideItsRoots() throws Exception
	{
		String javaHome = System.getProperty("java.home");
		// Each path resolves inside the new application context, and got has one extra slot for
		// the isAbsolute check.
		String[] got = inApplicationContext("/app", "/sandbox",
				new String[] { "/data/a", "/app/a", "/sandbox/a", javaHome + "/lib/a", "data/a" });
		// "/data/a" lies outside both roots, so it gets "/app" in front. "/app/a" and "/sandbox/a"
		// are already inside a root and stay unchanged.
		assertEquals("/app/data/a", got[0]);
		assertEquals("/app/a", got[1]);
		assertEquals("/sandbox/a", got[2]);
		// Paths under java.home stay unchanged, so the runtime's own files remain reachable.
		assertEquals(javaHome + "/lib/a", got[3]);
		assertEquals(userDir + "/data/a", got[4]);
		// In the application context "/data/a" is not counted as absolute, which matches the
		// prefixing above.
		assertEquals("false", got[5]);
	}

	@Test
	public void applicationContextMissingAKeyLeavesPaths() throws Exception
	{
		// With either key missing, the context acts like the main one and paths are left as they
		// are.
		assertEquals("/data/a", inApplicationContext("/app", null, new String[] { "/data/a" })[0]);
		assertEquals("/data/a", inApplicationContext(null, "/sandbox", new String[] { "/data/a" })[0]);
	}

	@Test
	public void joinPutsOneSlashBetweenParentAndChild()
	{
		// Whether or not the child starts with a slash, and even when the parent is "/", exactly
		// one slash ends up between them. An empty child gives back the parent.
		assertEquals("/x", PathResolver.resolve("/", "/x"));
		assertEquals("/a/x", PathResolver.resolve("/a", "/x"));
		assertEquals("/x", PathResolver.resolve("/", "x"));
		assertEquals("/a/x", PathResolver.resolve("/a", "x"));
		assertEquals("/a", PathResolver.resolve("/a", ""));
	}

	/**
	 * Resolves the paths in a new application AppContext, as the xlet manager makes one; the last
	 * element tells whether "/data/a" is absolute there.
	 */
	private String[] inApplicationContext(final String applicationPath, final String sandboxPath,
			final String[] paths) throws InterruptedException
	{
		// The extra last slot holds isAbsolute's answer as a string.
		final String[] got = new String[paths.length + 1];
		// A fresh ThreadGroup makes createNewAppContext build a context for this thread's group,
		// apart from the main one.
		Thread xlet = new Thread(new ThreadGroup("xlet"), new Runnable() {
			public void run() {
				AppContext context = SunToolkit.createNewAppContext();
				if (applicationPath != null)
					context.put("applicationPath", applicationPath);
				if (sandboxPath != null)
					context.put("sandboxPath", sandboxPath);
				for (int i = 0; i < paths.length; i++)
					got[i] = resolver.resolve(new File(paths[i]));
				got[paths.length] = String.valueOf(resolver.isAbsolute(new File("/data/a")));
			}
		});
		xlet.start();
		// join waits for the thread, so got is fully filled before it is returned.
		xlet.join();
		return got;
	}
}
