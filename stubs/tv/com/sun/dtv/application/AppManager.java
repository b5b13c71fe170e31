package com.sun.dtv.application;

import br.org.dortanix.dtv.application.AppManagerNative;
import br.org.dortanix.dtv.application.AppManagerProvider;

/**
 * Stand-in for the TV API's application manager: an application id is "org.app", and look-ups go
 * to the middleware's AppManagerProvider.
 */
public class AppManager
{
	private static AppManager instance = null;
	private AppManagerProvider provider = new AppManagerNative();

	public static synchronized AppManager getInstance()
	{
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public String makeApplicationId(int orgId, int appId)
	{
		return orgId + "." + appId;
	}

	public Application getApplication(String id)
	{
		int dot = id.indexOf('.');
		return provider.getApplication(Integer.parseInt(id.substring(0, dot)),
				Integer.parseInt(id.substring(dot + 1)));
	}
}
