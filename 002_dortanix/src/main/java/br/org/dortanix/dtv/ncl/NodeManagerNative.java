package br.org.dortanix.dtv.ncl;

import br.org.dortanix.dtv.xlet.AppContextHelper;
import br.org.sbtvd.bridge.ncl.NCLEvent;
import br.org.sbtvd.bridge.ncl.NCLEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter for manage the native synchronization for NCL Node Manager.
 */
public class NodeManagerNative
{
    private Map eventListeners = new HashMap();
    private static NodeManagerNative instance = null;
    
    private NodeManagerNative() {}

    /**
     * Called from native code to notify the listeners registered for an id.
     */
    public static void notify(int batl_id, int evt_id, String evt_args) {

    	// One event instance is shared by all listeners for this id.
    	NCLEvent nclEvent = new NCLEvent(getInstance(), evt_id, evt_args);
    	List listeners    = (List) getInstance().eventListeners.get(
    			new Integer(batl_id));
    	
    	// Enqueue an empty worker ahead of the event dispatchers
    	AppContextHelper.getInstance().enqueueWorker(new NoOpWorker());
    	
    	
    	// NCL Bridge; read under the lock that addListener and removeListener hold
    	if (listeners != null) synchronized (getInstance())
    	{
    	    Iterator it = listeners.iterator();
    	    
    	    while(it.hasNext())
    	    {
    	    	NCLEventListener listener = (NCLEventListener)it.next();
    	    	
    	    	// Use the worker mechanism to dispatch evt notifications
    	    	NclEventDispatcher nclEvtDispatcher = new NclEventDispatcher(listener, nclEvent);
    	    	AppContextHelper.getInstance().enqueueWorker(nclEvtDispatcher);
    	    }
    	}
    }

    /**
     * This Class is a singleton
     */
    public synchronized static NodeManagerNative getInstance( )
    {
        if (instance == null)
        {
            instance = new NodeManagerNative();
        }
        return instance;
    }

	/**
	 * Register and Unregister the listenerManager calls the native methods
	 **/
	public native static void register(int batl_id);

 	/**
 	 * 
 	 * @param batl_id
 	 */
    public native static void unregister(int batl_id);
    
    /**
     * Native registration happens once per id, when its list goes from empty to one listener.
     */
    public synchronized void addListener(Integer batl_id, NCLEventListener listener)
    {
    	if (batl_id == null || listener == null) return;
    	List listeners = (List) eventListeners.get(batl_id);

    	// It was not registered before
    	if (listeners == null) {
    		listeners = new ArrayList();
    		eventListeners.put(batl_id,listeners);
    	}

    	// Not have other listener register. Register the listener native
    	if (listeners.size() == 0)
    	{
    		register(batl_id.intValue());
    	}
    	// Add the listener into the current list of batl_id listeners
    	listeners.add(listener);
    }

    /**
     * Unknown ids and nulls are ignored. Removing an absent listener from an empty list calls
     * unregister again.
     */
    public synchronized void removeListener(Integer batl_id, NCLEventListener listener)
    {
    	if (batl_id == null || listener == null) return;
    	List listeners = (List) eventListeners.get(batl_id);
    	if (listeners == null) return;
    	
    	// Remove the listener
    	listeners.remove(listener);
    	
    	// If have not other listener register/instantiate. remove the native callback
    	if (listeners.size() == 0)
    	{
    		unregister(batl_id.intValue());
    	}
    }

    /**
     * Returns the live list, or null for an id never added. Not synchronized.
     */
    public List getEventListeners( Integer batl_id )
    {
    	return (List) eventListeners.get(batl_id);
    }

}
