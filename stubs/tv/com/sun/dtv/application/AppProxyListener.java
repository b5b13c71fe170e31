package com.sun.dtv.application;

/**
 * Stand-in for the TV API's listener to application state changes.
 */
public interface AppProxyListener
{
	public void appStateChange(Application app, int oldState, int newState, boolean forced);
}
