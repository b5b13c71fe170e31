/*
 * Checks that with no instance handed in, SIManager.getInstance gives an SIManagerNative that asks
 * the host. Once an instance is handed in, every SIManager, even one with no overrides, forwards
 * to it.
 */
package br.org.dortanix.si;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SIManagerTest
{
	@Test
	public void defaultAsksTheHostAndEveryManagerForwardsToTheOneHandedIn()
	{
		// Reset so the default gets built; it is reset again at the end so that other tests also
		// get the default.
		SIManager.setInstance(null);
		assertTrue(SIManager.getInstance() instanceof SIManagerNative);
		SIManager.getInstance().getTransportStreamID();
		assertNull(SIManager.getInstance().getNetworkName());

		SIManager handedIn = new SIManager() {
			public int getTransportStreamID() { return 7; }
			public String getNetworkName() { return "network"; }
		};
		SIManager.setInstance(handedIn);
		SIManager other = new SIManager() {};
		assertSame(handedIn, SIManager.getInstance());
		// other overrides nothing, yet it returns 7 from the handed-in instance.
		assertEquals(7, other.getTransportStreamID());
		assertEquals("network", other.getNetworkName());
		SIManager.setInstance(null);
	}
}
