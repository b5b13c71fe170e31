/*
 * Checks the application bridge to the host in four parts. AppManagerListenerNotifierNative.notify
 * turns a type number into one of four listener calls. AppProxyListenerNotifierNative.notify
 * translates native states for the listener it keeps. AppManager looks applications up through the
 * host, and a proxy's lifecycle calls can be read back through getState. Both notifiers are
 * singletons, so each test sets its listener to null when done. An org id of -1 names no known
 * application, so its events are dropped.
 */
package br.org.dortanix.dtv.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;

/**
 * The host knows no application with a negative id.
 */
public class ApplicationTest
{
	/**
	 * Appends each call as text, so a single string comparison checks both which calls came and in
	 * what order.
	 */
	static class Recorder implements AppManagerListener, AppProxyListener
	{
		String events = "";

		private void record(String event, Application app)
		{
			events += event + " " + app.getOrgId() + "." + app.getAppId() + ";";
		}

		public void appAdded(Application app) { record("added", app); }
		public void appRemoved(Application app) { record("removed", app); }
		public void appChanged(Application app) { record("changed", app); }
		public void appRefresh() { events += "refresh;"; }

		public void appStateChange(Application app, int oldState, int newState, boolean forced)
		{
			record(oldState + "->" + newState + (forced ? " forced" : ""), app);
		}
	}

	@Test
	public void applicationListEventsReachTheListenerByType()
	{
		Recorder listener = new Recorder();
		AppManagerListenerNotifierNative notifier = AppManagerListenerNotifierNative.getInstance();
		notifier.setListener(listener);
		// Types 0 to 3 map to added, removed, refresh and changed. Type 7 is unknown and ignored,
		// and refresh carries no application.
		AppManagerListenerNotifierNative.notify(1, 2, 0);
		AppManagerListenerNotifierNative.notify(1, 3, 1);
		AppManagerListenerNotifierNative.notify(1, 4, 2);
		AppManagerListenerNotifierNative.notify(1, 5, 3);
		AppManagerListenerNotifierNative.notify(1, 6, 7);
		// Org id -1 is unknown to the host, so no event is recorded.
		AppManagerListenerNotifierNative.notify(-1, 2, 0);
		notifier.setListener(null);
		// With the listener set to null, this call reaches nobody.
		AppManagerListenerNotifierNative.notify(1, 2, 0);
		assertEquals("added 1.2;removed 1.3;refresh;changed 1.5;", listener.events);
	}

	@Test
	public void stateChangesReachTheFirstListenerTranslated()
	{
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		AppProxyListenerNotifierNative notifier = AppProxyListenerNotifierNative.getInstance();
		notifier.setListener(first);
		// The second setListener does not replace the first while one is held, so the forced
		// 6-to-4 event reaches first as "1->0 forced".
		notifier.setListener(second);
		AppProxyListenerNotifierNative.notify(1, 2, 6, 4, true);
		AppProxyListenerNotifierNative.notify(1, 2, 0, 1, false);
		// Org id -1 is dropped here as well.
		AppProxyListenerNotifierNative.notify(-1, 2, 6, 4, false);
		// Setting null clears the kept listener, so the next 4-to-5 event reaches nobody. The
		// later setListener(second) then takes effect, and second records 4->5 as 0->3.
		notifier.setListener(null);
		assertTrue(notifier.isListenerManagerNull());
		AppProxyListenerNotifierNative.notify(1, 2, 4, 5, false);
		notifier.setListener(second);
		AppProxyListenerNotifierNative.notify(1, 2, 4, 5, false);
		notifier.setListener(null);
		assertEquals("1->0 forced 1.2;", first.events);
		assertEquals("0->3 1.2;", second.events);
	}

	@Test
	public void applicationsAreLookedUpThroughTheHost()
	{
		AppManager manager = AppManager.getInstance();
		// makeApplicationId builds the key that getApplication takes. The host answers for 7.8 and
		// gives null for org -1.
		Application app = manager.getApplication(manager.makeApplicationId(7, 8));
		assertEquals(7, app.getOrgId());
		assertEquals(8, app.getAppId());
		assertNull(manager.getApplication(manager.makeApplicationId(-1, 8)));

		Vector known = new AppManagerNative().getApplications();
		boolean listed = false;
		for (int i = 0; i < known.size(); i++) {
			Application a = (Application) known.get(i);
			// |= lets a match anywhere in the list set the flag.
			listed |= a.getOrgId() == 7 && a.getAppId() == 8;
		}
		assertTrue(listed);
	}

	@Test
	public void lifecycleIsReadBackThroughGetState()
	{
		ApplicationProxyNative proxy = new ApplicationProxyNative(20, 21);
		ApplicationNative app = new ApplicationNative(20, 21);
		proxy.start(new String[0]);
		// After start, the state translates to 0 and isActive is true. Pause gives 2 and inactive,
		// resume gives 0 again, and stop gives 3.
		assertEquals(0, ApplicationProxyNative.translateState(proxy.getState()));
		assertTrue(app.isActive());
		proxy.pause();
		assertEquals(2, ApplicationProxyNative.translateState(proxy.getState()));
		assertFalse(app.isActive());
		proxy.resume();
		assertEquals(0, ApplicationProxyNative.translateState(proxy.getState()));
		proxy.stop();
		assertEquals(3, ApplicationProxyNative.translateState(proxy.getState()));
		assertFalse(app.isActive());
	}

	@Test
	public void nativeStatesTranslateAndUnknownOnesGiveFour()
	{
		// The index is the native state: 0 and 1 map to 4, 2 and 3 to 2, 4 to 0, 5 to 3, and 6 to
		// 1. Anything outside 0 to 6 gives 4.
		int[] expected = { 4, 4, 2, 2, 0, 3, 1 };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], ApplicationProxyNative.translateState(i));
		assertEquals(4, ApplicationProxyNative.translateState(-1));
		assertEquals(4, ApplicationProxyNative.translateState(7));
	}
}
