package com.sun.dtv.application;

/**
 * Stand-in for the TV API's application, made by the host for an (organisation, application) pair.
 */
public class Application
{
	private int orgId;
	private int appId;

	public Application(int orgId, int appId)
	{
		this.orgId = orgId;
		this.appId = appId;
	}

	public int getOrgId()
	{
		return orgId;
	}

	public int getAppId()
	{
		return appId;
	}
}
