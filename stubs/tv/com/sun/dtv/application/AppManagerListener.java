package com.sun.dtv.application;

/**
 * Stand-in for the TV API's listener to the application list.
 */
public interface AppManagerListener
{
	public void appAdded(Application app);

	public void appRemoved(Application app);

	public void appRefresh();

	public void appChanged(Application app);
}
