package br.org.dortanix.dtv;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import br.org.dortanix.dtv.application.ApplicationNative;

/**
 * Calls that go straight to the host: each must reach it and return.
 */
public class HostCallsTest
{
	@Test
	public void applicationAttributes()
	{
		ApplicationNative app = new ApplicationNative(3, 4);
		assertNotNull(app.getName());
		assertNotNull(app.getName("por"));
		app.getIconFlags();
		assertNotNull(app.getIconLocator());
		assertNotNull(app.getProfiles());
		assertNotNull(app.getNameLocales());
		app.getType();
		assertNotNull(app.getVersion("1"));
		app.isServiceBound();
		app.isActive();
		app.isVisible();
		app.isStartable();
		app.getPriority();
	}
}
