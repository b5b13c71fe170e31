/*
 * Keeps one AppProxyListener in a synchronized lazy singleton and forwards application state
 * changes to it. notify resolves the Application from the two ids via AppManager and translates
 * both state codes through ApplicationProxyNative.translateState. It calls appStateChange only
 * when the translated states differ and a listener is set. setListener registers natively only for
 * the first non-null listener and unregisters only when an existing one is cleared.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;

public class AppProxyListenerNotifierNative {

	private static AppProxyListenerNotifierNative instance  = null;
    private AppProxyListener listenerManager = null;

    private AppProxyListenerNotifierNative()
    {
    }


    public static synchronized AppProxyListenerNotifierNative getInstance( )
    {
        if (instance == null)
        {
            instance = new AppProxyListenerNotifierNative();
        }
        return instance;
    }

    public void setListener(AppProxyListener listener)
    {
    	// A second non-null listener while one is already held is ignored rather than swapped in,
    	// and null while none is held does nothing.
    	if (listener != null ) 
    		if (this.listenerManager == null) {
    			this.listenerManager = listener;
    			this.register();
    		}
    	if (listener == null && this.listenerManager != null){
    		this.listenerManager = listener;
    		this.unregister();
    	}
    	
    }

    public static void notify(int orgId, int appId, int oldState, int newState, boolean forced)
    {
        Application app;

        String idApp = AppManager.getInstance().makeApplicationId(orgId, appId);
        
        app = AppManager.getInstance().getApplication( idApp );

        if ( app == null )
            return;

        oldState = ApplicationProxyNative.translateState(oldState);
        newState = ApplicationProxyNative.translateState(newState);

        // The comparison uses translated codes, so a native change from 2 to 3 (both become 2)
        // produces no event.
        if ( oldState != newState) {
            AppProxyListener manager = getInstance().listenerManager;
            if ( manager != null ) {
                manager.appStateChange(app, oldState, newState, forced);
            }
        }

    }
    
    public boolean isListenerManagerNull() {
    	if (this.listenerManager == null)
    		return true;
    	return false;
    }
    
    public native static void register();
    public native static void unregister();
}
