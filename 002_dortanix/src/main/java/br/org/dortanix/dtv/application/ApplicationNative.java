package br.org.dortanix.dtv.application;

/**
 * <P>
 * This class is responsible for implementation of native methods 
 * of interest of Application class.
 * <P>
 * It is a go-between the Java and the C++ implementations of the 
 * Application methods
 */

public class ApplicationNative
{
	/**
	 * -1 means the object was built without ids. The constructor always overwrites both.
	 */
	private int orgId = -1;
	private int appId = -1;
	
	
    /**
     * ApplicationNative calls the <I>InitIDs</I> method to preserve 
     * references to the information between the native method IDs 
     * between calls
     * 
     */	 	
	static 
	{
		// Runs once when the class loads, before any native accessor can be called on an instance.
		initIDs();
	}
	
	/**
	 * The pair identifies which application the native getters describe. Every native method here
	 * relies on these two fields.
	 */
	public ApplicationNative(int orgId, int appId) {
		this.orgId = orgId;
		this.appId = appId;
	}
	
	public int getOrgId() {
		return this.orgId;
	}
	
	public int getAppId() {
		return this.appId;
	}

	 /**
     * 
     * Returns the application name.
     * 
     * @return Application name
     */	 	
	public native String   getName();
	
 /**
  * 
  * Returns the application name in the given language.
  * 
  * @param language
  * @return Application name
  */	 	
	public native String    getName(String language); //Ex: "pt"
	
	/**
	 * Flags and locator are returned as the native layer reports them, with no Java-side check.
	 */
	public native int    getIconFlags();
	
	public native String   getIconLocator();
	
	/**
	 * May return whatever array native code builds. Callers should not assume it is non-empty.
	 */
	public native String[] getProfiles();
	

 /**
  * 
  * Returns the language of application names. 
  * 
  * @return array of languages.
  */	 	
	public native String[] getNameLocales();

 /**
   * 
   * Returns the type of the application.
   * 
   * @return type of the application.
   */	 	
	public native int      getType();
	
 /**
  * 
  * Returns the version number of the application
  * 
  * @param aDVBProfile
  * @return version of application.
  */	 	
	public native short[] getVersion(String aDVBProfile);

 /**
  * 
  * Checks if this application is service bound. 
  * 
  *  @return true if application is service bound, and false if it's not
  *  
  */	 	
	public native boolean  isServiceBound();

 /**
   * 
   * If the application is active or not 
   * 
   * @return true if application is active, and false if it's not
   */	 	
	public native boolean  isActive();
	
 /**
   * 
   * Checks if the application has been identified as visible by the receiver. 
   * 
   * @return true if application is visible, and false if it's not
   */	 	
	public native boolean  isVisible();
	
 /**
  *  Checks if the application has been identified as startable by the receiver
  *  
  *  @return true if application is startable, and false if it's not
  */	 	
	public native boolean  isStartable();
	
 /**
   * Gets the priority of the application
   * 
   * @return priority of application.
   */	 	
	public native int      getPriority();

	public native static void initIDs();

}
