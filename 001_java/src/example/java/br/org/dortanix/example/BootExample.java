package br.org.dortanix.example;

import br.org.dortanix.file.PathResolver;

import java.io.File;
import java.net.CERTISocketImpl;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

/**
 * Does the receiver VM's part: installs the socket factory, resolves the paths given on the
 * command line in the main AppContext and in an application's, looks up a host name and
 * connects to a local listener.
 */
public class BootExample
{
	public static void main(final String[] args) throws Exception
	{
		// The factory can be set only once per VM, and a second call throws SocketException. Set
		// it before any Socket is made, because a socket keeps the impl it was created with.
		Socket.setSocketImplFactory(new SocketImplFactory() {
			public SocketImpl createSocketImpl() {
				return new CERTISocketImpl();
			}
		});

		final PathResolver resolver = new PathResolver();
		for (int i = 0; i < args.length; i++)
			System.out.println("main context: " + args[i] + " -> " + resolver.resolve(new File(args[i])));

		// An application's AppContext, made as the xlet manager does
		Thread xlet = new Thread(new ThreadGroup("xlet"), new Runnable() {
			public void run() {
				// An AppContext belongs to the current thread's ThreadGroup. That is why this runs
				// in a thread of its own group, and why the keys put below are seen only here.
				AppContext context = SunToolkit.createNewAppContext();
				context.put("applicationPath", "/app/xlet");
				context.put("sandboxPath", "/sandbox/xlet");
				for (int i = 0; i < args.length; i++)
					System.out.println("application context: " + args[i] + " -> " + resolver.resolve(new File(args[i])));
			}
		});
		xlet.start();
		// Joining keeps the application-context lines ahead of the socket lines.
		xlet.join();

		InetAddress address = InetAddress.getByName("localhost");
		// Port 0 takes any free port. The backlog is 1.
		ServerSocket listener = new ServerSocket(0, 1, address);
		Socket socket = new Socket();
		// Timeout 0 means no limit in java.net. CertiNetTest shows CERTISocketImpl bounding it by
		// certi.connection_timeout_millis, or 25000 ms.
		socket.connect(listener.getLocalSocketAddress(), 0);
		System.out.println("connected to " + socket.getRemoteSocketAddress());
		socket.close();
		listener.close();
	}
}
