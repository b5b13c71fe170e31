/*
 * Checks that createListener asks the host only while no handle is held, and that destroyListener
 * asks the host on each call and resets the handle to -1.
 */
package br.org.dortanix.dtv.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.org.dortanix.dtv.HostLines;

public class UserPropertyListenerTest
{
	@Test
	public void listenerIsCreatedOnceAndDestroyAlwaysAsksTheHost()
	{
		UserPropertyListenerNative listener = UserPropertyListenerNative.getInstance();
		HostLines host = new HostLines();
		assertTrue(listener.createListener());
		int handle = listener.nativeHandle;
		// A second create while a handle is held returns true without another host call.
		assertTrue(listener.createListener());
		listener.destroyListener();
		// Per the count below, this second destroy still reaches the host.
		listener.destroyListener();
		String printed = host.stop();

		assertTrue(handle > 0);
		assertEquals(1, printed.split("create\\(\\)").length - 1);
		assertEquals(2, printed.split("destroy\\(\\)").length - 1);
		assertEquals(-1, listener.nativeHandle);
	}
}
