/*
 * Wraps one application's org and app ids for native lifecycle calls (start, stop, pause, resume
 * and state query), and maps native state codes for the state-change notifier.
 */
package br.org.dortanix.dtv.application;

public class ApplicationProxyNative {

	private int orgId = -1;
	private int appId = -1;

	static {
		initIDs();
	}

	// Maps a native state code to an application state code; unknown codes map to 4
	static public int translateState(int nativeState)
	{
		// Native code 4 gives 0 and 6 gives 1; 7 or -1 fall outside the table, throw, and give 4.
		int[] translate = {4, 4, 2, 2, 0, 3, 1};

		try {
			return(translate[nativeState]);
		}
		catch (IndexOutOfBoundsException e)
		{
			return 4;	
		}
	}

	public ApplicationProxyNative(int orgId, int appId) {
		this.orgId = orgId;
		this.appId = appId;
	}
	
	public int getOrgId() {
		return this.orgId;
	}
	
	public int getAppId() {
		return this.appId;
	}

	public native void start(String[] args);

	public native void stop();

	public native void pause();

	public native void resume();

	public native int getState();
	
	
    public native static void initIDs();
    public native static void register();
    public native static void unregister();
}
