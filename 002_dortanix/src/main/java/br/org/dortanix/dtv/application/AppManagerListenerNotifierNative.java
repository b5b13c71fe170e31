/*
 * Keeps one AppManagerListener in a lazily created singleton and forwards application-list events
 * to it. Events arrive through the static notify as an org id, an app id and an event code.
 * setListener switches native registration on for a non-null listener and off for null, then
 * stores the listener. notify drops every event while no listener is set. Code 2 calls appRefresh
 * without a lookup. Codes 0, 1 and 3 first resolve the Application through AppManager and are
 * dropped when it is not found.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;

public class AppManagerListenerNotifierNative {
    private static AppManagerListenerNotifierNative instance = null;
    private AppManagerListener appManagerListener = null;

    
    private AppManagerListenerNotifierNative() {
    }
    
    public static AppManagerListenerNotifierNative getInstance() {
        if (instance == null)
            instance = new AppManagerListenerNotifierNative();
        return instance;
    }
    
    public void setListener(AppManagerListener appManagerListener) {

        // Registration follows only the new argument, so each non-null call invokes register
        // again, and the field is replaced only after the native call.
        if (appManagerListener != null)
            register();
        else
            unregister();

        this.appManagerListener = appManagerListener;
    }

    // Event types: 0 added, 1 removed, 2 refresh, 3 changed
    public static void notify(int orgId, int appId, int eventType) {
        
        AppManagerListener listener =
            getInstance().appManagerListener;
        if (listener == null) return;
        
        if (eventType == 2) {
            listener.appRefresh();
        } else {
            AppManager mgr = AppManager.getInstance();
            // Both ids are combined into the string id that AppManager looks up; an application it
            // does not know gives null and ends the event with no callback.
            Application app = mgr.getApplication(mgr.makeApplicationId(orgId, appId));
            if (app != null) {
                // Codes other than 0, 1 and 3 match no case and are ignored, so eventType 5 with a
                // found application does nothing.
                switch (eventType)
                {
                
                case 0:       
                    listener.appAdded(app);
                    break;
                    
                case 1:
                    listener.appRemoved(app);
                    break;
                    
                case 3:
                        listener.appChanged(app);
                    break;
                }
            }
        }
    }
    
    public native static void register();
    public native static void unregister();
}
