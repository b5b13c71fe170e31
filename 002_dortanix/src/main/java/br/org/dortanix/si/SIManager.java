package br.org.dortanix.si;

import java.util.Date;

import javax.tv.service.SIRetrievable;

import unnamed.YzxwZy;

/**
 * 
 * Service Information manager.
 * 
 */
public class SIManager implements SIRetrievable
{
	/**
	 * The instance is lazily defaulted to SIManagerNative, and setInstance can replace it.
	 */
	private static SIManager	instance = null;
	
	protected SIManager()
	{
	}
	
	public static SIManager getInstance()
	{
		if ( instance == null )
		{
			instance = new SIManagerNative();
		}
		return instance;
	}
	
	/**
	 * Passing null makes the next getInstance call create a new SIManagerNative.
	 */
	public static void setInstance( SIManager _instance )
	{
		instance = _instance;
	}

	/**
	 * These accessors forward to instance. If instance is this same object and the method is not
	 * overridden, the call recurses without end.
	 */
	public YzxwZy getCurrentService()
	{
		return instance.getCurrentService();
	}

	public YzxwZy[] getAvailableServiceList()
	{
		return instance.getAvailableServiceList();
	}

	public String getNetworkName()
	{
		return instance.getNetworkName();
	}

	public int getNetworkId()
	{
		return instance.getNetworkId();
	}

	public void addListener( YzxwZy listener )
	{
		instance.addListener( listener );
	}

	public void removeListener( YzxwZy listener )
	{
		instance.removeListener( listener );
	}

	public long getCurrentTimeMillis()
	{
		return instance.getCurrentTimeMillis();
	}

	public long getUpdateTimeInMillis()
	{
		return instance.getUpdateTimeInMillis();
	}

	/**
	 * SIManagerNative overrides this method, so the call ends in native code.
	 */
	public int getTransportStreamID()
	{
		return instance.getTransportStreamID();
	}
	
	@Override
	public Date getUpdateTime()
	{
		return instance.getUpdateTime();
	}
}
