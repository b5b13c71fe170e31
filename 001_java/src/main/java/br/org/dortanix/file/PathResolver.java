package br.org.dortanix.file;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;

import sun.awt.AppContext;
import sun.io.FilePathResolver;

public class PathResolver implements FilePathResolver	{

	private final static boolean logEnabled=false;
	
	private static void log(String log)	{
		if(logEnabled)	{
			System.err.println(log);
		}
	}
	// AppContext in which this class was loaded
	final static AppContext mainContext = ((AppContext)AccessController.doPrivileged(new PrivilegedAction()	{
		public Object run()	{
			return AppContext.getAppContext();
		}
	} ));
	

	/**
	 * Joins parent and child with exactly one "/" between them, assuming parent has no trailing
	 * slash unless it is the root "/". An empty child returns parent unchanged.
	 */
	static String resolve(String parent, String child) {
		log("resolve("+parent+","+child+")");
		
		if (child.equals(""))	{
			return parent;
		}
		
	    // A child starting with "/" is appended as is, so ("/a", "/x") gives "/a/x" while ("/",
	    // "/x") gives "/x", with no doubled slash.
	    if (child.charAt(0) == '/') {
		    if (parent.equals("/"))	{
				return child;
			}
			else	{
				return parent+child;
				
			}
	    }
	    
		// Plain relative child: ("/", "x") gives "/x" and ("/home/u", "x") gives "/home/u/x".
		if (parent.equals("/"))	{
			return parent+child;	
		}
		else	{
			return parent+'/'+child;
		}
	}
	
	
	/**
	 * Tells whether or not a file is absolute.
	 *
	 * In the main context a path is absolute if it starts with @"/@".
	 * In any other AppContext no path is considered absolute.
	 */
	public boolean isAbsolute(File f)	{
	    // Outside the main context this always answers false, so callers there never treat a path
	    // as absolute.
	    if(AppContext.getAppContext()==mainContext) {
			return f.getPath().startsWith("/");
	    }        
		else	{
			return false;
		}
	}
	
	/**
	 * Resolving file path.
	 *
	 * <ul>
	 * <li>If we are in the main AppContext, absolute paths are kept and
	 * relative ones are resolved against the actual user directory.</li>
	 * <li>If we are under another AppContext:
	 * <ul>
	 * <li>if the file path starts with @"/@", it may be prefixed with the
	 * application path (see {@link #resolvePathIfNeeded(String)})</li>
	 * <li>otherwise it is resolved against the actual user directory.</li>
	 * </ul>
	 * </ul>
	 */
	public String resolve(File f)	{
		String s;
		
		log("resolving file "+f+" TG is "+Thread.currentThread().getThreadGroup());
		
		
		AppContext c = AppContext.getAppContext();

		if(c == mainContext) {
		    if(isAbsolute(f))
	        s = f.getPath();
		    else
	        s = resolve(System.getProperty("user.dir"), f.getPath());
		} else {
            // If the file path doesn't start with "/", then append it to the user
            // directory. If it starts with "/", prefix it with the application
            // path when needed.
            if(f.getPath().startsWith("/")) {
                // A null result means the path is left untouched, either because the context paths
                // are missing or because the path already lies under a known root.
                String s2 = resolvePathIfNeeded(f.getPath());
                if(s2 == null)
                    s = f.getPath();
                else
                    s = s2;
                
            } else {
                s = resolve(System.getProperty("user.dir"), f.getPath());
            }
		    
		}
		
		log("Resolved as "+s);
		return s;
	}
	
	public String resolvePathIfNeeded(String fname) {
		log("resolveIfNeeded: "+fname);
		
	    String sandboxPath = getSandboxPath();
	    String applicationPath = getApplicationPath();
	    
	    log("applicationPath: "+applicationPath);
	    log("    sandboxPath: "+sandboxPath);
	    
	    // Both keys must be present in the current AppContext; if either is missing, no prefixing
	    // is done.
	    if (sandboxPath==null || applicationPath==null)	{
			log( "PATHS ARE NULL! "+ AppContext.getAppContext() );
			return null;
	    }
	    
	    // If the file path starts with applicationPath, sandboxPath or java.home,
	    // then don't change the path (null is returned).
	    // Otherwise add the applicationPath in front of the file path.
		if (fname.startsWith(applicationPath))	{
			return null;
		}
		if (fname.startsWith(sandboxPath))	{
			return null;
		}
		if (fname.startsWith(System.getProperty( "java.home" )))	{
			return null;
		}
	    
	    // Example: applicationPath "/app" and fname "/data/f" give "/app/data/f", so no separator
	    // is added.
	    return applicationPath + fname;
	}
	
	private String getApplicationPath()	{
		return (String)AppContext.getAppContext().get("applicationPath");
	}
	private String getSandboxPath()	{
		return (String)AppContext.getAppContext().get("sandboxPath");
	}

}
