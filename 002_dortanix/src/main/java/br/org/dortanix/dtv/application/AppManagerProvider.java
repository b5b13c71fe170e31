/*
 * Contract for finding one application by its org and app ids, or listing all applications.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.Application;

import java.util.Vector;

public interface AppManagerProvider {

	public Application getApplication(int orgId, int appId);
	
	public Vector getApplications();
}
