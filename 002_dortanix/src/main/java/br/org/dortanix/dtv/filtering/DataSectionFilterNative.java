/*
 * Bridges a DataSectionFilter facade to a native section filter identified by nativeHandle.
 * Setting the pid, table id or timeout stores the value and marks the filter invalid until
 * createFilter passes the settings to native code and gets ERROR_OK back. startFiltering,
 * stopFiltering and destroyFilter do nothing while the handle is not positive. onData stores the
 * buffer, sends each listener a DataSectionAvailableEvent and stops a one-shot filter. onFail
 * sends each listener a FilteringStoppedEvent carrying the error code.
 */
package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.DataSectionAvailableEvent;
import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEventListener;
import com.sun.dtv.filtering.FilteringStoppedEvent;

import java.util.Vector;

public class DataSectionFilterNative
{
	private boolean continuous  = true;
	
	private byte data[] = null;
	boolean isValid = true;
	
	private int  tid = -1;
	
	private int pid = -1;
	
	/**
	 * This default of 5000 is used when setTimeOut is never called, and it is passed unchanged to
	 * the native createFilter.
	 */
	private long timeOut = 5000;
	
	private Object objRef = null;
	
	// A reference to the Java facade filter object
	private DataSectionFilter filter = null;
	
	private Vector listeners = new Vector();
	

	// Handle of the native filter object
	protected int nativeHandle = -1;
	
	/**
	 * OK (the returned TS fragment is valid)
	 */
	public  static final int ERROR_OK = 0;
	
	public DataSectionFilterNative( DataSectionFilter filter) {
		this.filter = filter;
	}
	
	public synchronized void setTableId(int id) {
		tid = id;
		isValid = false;
	}
	
	public synchronized void setPid(int pid) {
		this.pid = pid;
		isValid = false;
	}	
	
	
	public synchronized void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
		isValid = false;
	}
	
	public synchronized void startFiltering(Object objRef, boolean continuous) {
	
		// With a zero or negative handle the call is dropped, and continuous and objRef keep their
		// previous values.
		if (nativeHandle <= 0)
			return;

		this.continuous = continuous;
		this.objRef = objRef;
		startFiltering();
	
	}
	
	public void createFilter() {

		// A result other than ERROR_OK leaves isValid unchanged, so a rejected setting stays
		// marked invalid.
		if (createFilter(pid, tid, timeOut, continuous) == ERROR_OK)
		{
			// no longer valid if filter changes
			isValid = true;	
		}
	
	}
	
	public void destroyFilter() {
		if (nativeHandle <= 0)
			return;

		dispose();
		
	}
	
	public synchronized void stopFiltering() {
		if (nativeHandle <= 0)
			return;
		stopFilteringNative();
	}
	
	public void addSectionFilterListener(FilterEventListener listener) {
		if (listener!=null)
			listeners.add(listener);
	}
	
	public void removeSectionFilterListener(FilterEventListener listener) {
		if (listener!=null)
			listeners.remove(listener);
	}
	

	// data available (called from native)
	public void onData( byte buffer[] )
	{
		this.data = buffer;
		notifyListeners(this.data);
		// For a one-shot filter the stop happens only after every listener has been called.
		if (!continuous)
			stopFiltering();
	}

	// filtering has stopped; called from native
	public void onFail( int errorCode )
	{
		notifyListeners(errorCode);
	}

    void notifyListeners(byte[] data)
    {
    	DataSectionAvailableEvent event;
    	
    	// A new event is created for each listener, read from a copy of the list.
    	Object[] current = listeners.toArray();
    	for (int i = 0; i < current.length; i++)
    	{    		
    		event = new DataSectionAvailableEvent(filter, objRef);
    		// Deliver event.
    		FilterEventListener listener =
    			(FilterEventListener)current[i];
    		listener.dataSectionFilterUpdate(event);
    	}    
    }

    void notifyListeners(int errorCode)
    {
    	FilteringStoppedEvent event;
    	
    	Object[] current = listeners.toArray();
    	for (int i = 0; i < current.length; i++)
    	{    		
    		event = new FilteringStoppedEvent(filter, objRef, errorCode);
    		// Deliver event.
    		FilterEventListener listener =
    			(FilterEventListener)current[i];
    		listener.dataSectionFilterUpdate(event);
    	}    
    }

	public byte[] getData() {
		return this.data;
	}

	
	/**
	 * Releases the native filter on garbage collection, without the positive-handle check that
	 * destroyFilter makes.
	 */
	public final void finalize()
	{
		dispose();
	}
	
	public boolean hasNativeHandle() {
		return (nativeHandle > 0);
	}
	

	/*
	 * initIDs is responsible for caching field and method ID
	 * 
	 */
	protected static native void initIDs();

	private native int startFiltering();

	private native int stopFilteringNative();

	private native void dispose();

	private native int createFilter( int pid, int tid, long  timeOut, boolean continuous);

}
