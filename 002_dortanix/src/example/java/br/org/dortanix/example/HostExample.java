package br.org.dortanix.example;

import br.org.dortanix.dtv.application.AppManagerListenerNotifierNative;
import br.org.dortanix.dtv.application.AppManagerNative;
import br.org.dortanix.dtv.application.AppProxyListenerNotifierNative;
import br.org.dortanix.dtv.application.ApplicationNative;
import br.org.dortanix.dtv.application.ApplicationProxyNative;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;

/**
 * Starts and queries an application, then makes the calls that the native middleware makes to
 * the Java side, printing what the listeners receive. The host's own lines start with "host:".
 */
public class HostExample
{
	public static void main(String[] args) throws Exception
	{
		ApplicationProxyNative proxy = new ApplicationProxyNative(10, 1);
		ApplicationNative app = new ApplicationNative(10, 1);
		proxy.start(new String[0]);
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

		AppManagerListenerNotifierNative.notify(10, 1, 0);
		AppProxyListenerNotifierNative.notify(10, 1, 6, 4, false);
		proxy.pause();
		AppProxyListenerNotifierNative.notify(10, 1, 4, proxy.getState(), false);
		AppManagerListenerNotifierNative.notify(10, 1, 2);
	}

	private static String id(Application a)
	{
		return AppManager.getInstance().makeApplicationId(a.getOrgId(), a.getAppId());
	}
}
