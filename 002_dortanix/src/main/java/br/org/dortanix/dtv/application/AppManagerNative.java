/*
 * Implements AppManagerProvider by handing both lookups, one application by its id pair or all
 * applications as a Vector, to native code.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.Application;

import java.util.Vector;

public class AppManagerNative implements AppManagerProvider {

    public AppManagerNative() {
    }
        
    public native Application getApplication(int orgId, int appId);
    
    public native Vector getApplications();
    
}
