/*
 * Drives the Java side against the host from a main method. It starts an application through its
 * proxy and prints its state, then installs one listener for application-list events and one for
 * proxy state changes, and calls the static notify methods the middleware would call. Next it
 * creates and starts a section filter on PID 0x100, table 0x74, and hands it one section, whose
 * header the listener parses. Finally it registers an NCL listener for id 3 and waits on a latch,
 * because that listener is called on another thread.
 */
package br.org.dortanix.example;

import br.org.dortanix.dtv.application.AppManagerListenerNotifierNative;
import br.org.dortanix.dtv.application.AppManagerNative;
import br.org.dortanix.dtv.application.AppProxyListenerNotifierNative;
import br.org.dortanix.dtv.application.ApplicationNative;
import br.org.dortanix.dtv.application.ApplicationProxyNative;
import br.org.dortanix.dtv.filtering.DataSectionFilterNative;
import br.org.dortanix.dtv.filtering.DataSectionNative;
import br.org.dortanix.dtv.ncl.NodeManagerNative;
import br.org.sbtvd.bridge.ncl.NCLEvent;
import br.org.sbtvd.bridge.ncl.NCLEventListener;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;
import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEvent;
import com.sun.dtv.filtering.FilterEventListener;

import java.util.concurrent.CountDownLatch;

/**
 * Starts and queries an application and a section filter, then makes the calls that the native
 * middleware makes to the Java side, printing what the listeners receive. The host's own lines start with "host:".
 */
public class HostExample
{
	public static void main(String[] args) throws Exception
	{
		// Proxy and application are two views of the same org 10, app 1.
		ApplicationProxyNative proxy = new ApplicationProxyNative(10, 1);
		ApplicationNative app = new ApplicationNative(10, 1);
		proxy.start(new String[0]);
		// translateState maps the host's state number onto the Application state values; for
		// example, native 4 becomes 0.
		System.out.println(app.getName() + ": state " + ApplicationProxyNative.translateState(proxy.getState())
				+ ", active " + app.isActive() + ", " + new AppManagerNative().getApplications().size() + " known");

		AppManagerListenerNotifierNative.getInstance().setListener(new AppManagerListener() {
			public void appAdded(Application a) { System.out.println("listener: added " + id(a)); }
			public void appRemoved(Application a) { System.out.println("listener: removed " + id(a)); }
			public void appRefresh() { System.out.println("listener: refresh"); }
			public void appChanged(Application a) { System.out.println("listener: changed " + id(a)); }
		});
		AppProxyListenerNotifierNative.getInstance().setListener(new AppProxyListener() {
			public void appStateChange(Application a, int oldState, int newState, boolean forced) {
				System.out.println("listener: " + id(a) + " went from state " + oldState + " to " + newState);
			}
		});

		// Type 0 reaches the listener as appAdded and type 2 as appRefresh, so these lines print
		// "added" and then "refresh".
		AppManagerListenerNotifierNative.notify(10, 1, 0);
		// Native states 6 and 4 reach the listener translated, as 1 and 0.
		AppProxyListenerNotifierNative.notify(10, 1, 6, 4, false);
		proxy.pause();
		// The state after pause is read back from the host rather than written out by hand.
		AppProxyListenerNotifierNative.notify(10, 1, 4, proxy.getState(), false);
		AppManagerListenerNotifierNative.notify(10, 1, 2);

		final DataSectionFilterNative filter = new DataSectionFilterNative(new DataSectionFilter());
		filter.addSectionFilterListener(new FilterEventListener() {
			public void dataSectionFilterUpdate(FilterEvent e) {
				// The header is parsed from the bytes the filter kept from its last onData call.
				DataSectionNative header = new DataSectionNative(filter.getData());
				System.out.println("listener: section of table 0x" + Integer.toHexString(header.getTableId())
						+ ", version " + header.getVersionNumber() + ", " + header.getSectionLength() + " bytes long");
			}
		});
		// Pid and table id are set before createFilter, and createFilter comes before
		// startFiltering so that a native handle exists to start.
		filter.setPid(0x100);
		filter.setTableId(0x74);
		filter.createFilter();
		filter.startFiltering(null, false);
		// Byte 0 is table 0x74. 0xB0 sets the syntax bit, and its low four bits with 0x0D give
		// length 0x00D = 13. 0xC5 shifted right once and masked with 0x1F gives version 2, and its
		// low bit marks it current.
		filter.onData(new byte[] { 0x74, (byte) 0xB0, 0x0D, 0, 1, (byte) 0xC5, 0, 0 });

		// The NCL listener runs on a worker thread, so main waits on this latch. Without it, main
		// could return before the line prints.
		final CountDownLatch dispatched = new CountDownLatch(1);
		NodeManagerNative.getInstance().addListener(new Integer(3), new NCLEventListener() {
			public void NCLPlayerEventDispatched(NCLEvent e) {
				System.out.println("listener: NCL event " + e.getEventId() + " (" + e.getEventArgs() + ")");
				dispatched.countDown();
			}
		});
		// Event id 1 and its argument string go to the listeners registered for id 3.
		NodeManagerNative.notify(3, 1, "video1 started");
		dispatched.await();
	}

	private static String id(Application a)
	{
		// Builds the printed id from the org and app ids the same way AppManager builds lookup
		// keys.
		return AppManager.getInstance().makeApplicationId(a.getOrgId(), a.getAppId());
	}
}
