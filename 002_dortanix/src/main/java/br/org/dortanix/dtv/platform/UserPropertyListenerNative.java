package br.org.dortanix.dtv.platform;

/**
 * The native listener class for user property tables.
 */
public class UserPropertyListenerNative
{
	/**
	 * The instance is created lazily without locking, so concurrent first calls can each build
	 * one.
	 */
	private static UserPropertyListenerNative instance = null;
	
	int 						nativeHandle = -1;
	boolean 					created = false;

	/**
	 * The JNI IDs are initialised before any native method on this class runs.
	 */
	static
	{
		initIDs();
	}

	public static UserPropertyListenerNative getInstance()
	{
		if (instance == null)
			instance = new UserPropertyListenerNative();
		return instance;
	}

	/**
	 * Called to create the listener and register with the native side.
	 */
	public boolean createListener()
	{
		synchronized( this )
		{
			// The created flag makes repeated calls register with the native side only once.
			if ( !created )
			{
				created = true;
				create();
			}
		}
		// The result is always true once this method has run.
		return created;
	}

	/**
	 * Called to destroy the listener and unregister with the native side.
	 */
	public void destroyListener()
	{
		synchronized( this )
		{
			// The native destroy runs even when no listener was created.
			destroy();
			created = false;
		}
	}
	
	native void create();
	
	native void destroy();

	/**
	 * Called once at class load to initialize the JNI context.
	 */
	private static native void initIDs();
}
