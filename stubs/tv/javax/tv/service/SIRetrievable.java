package javax.tv.service;

import java.util.Date;

/**
 * Stand-in for the TV API's retrievable service information.
 */
public interface SIRetrievable
{
	public Date getUpdateTime();
}
