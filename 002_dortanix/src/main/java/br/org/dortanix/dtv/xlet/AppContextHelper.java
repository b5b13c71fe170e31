package br.org.dortanix.dtv.xlet;

import java.util.Vector;

/**
 * Queue of workers run in order on one worker thread, so that a native callback returns at once.
 */
public class AppContextHelper implements Runnable
{
	/**
	 * Created lazily, under the class lock in getInstance.
	 */
	private static AppContextHelper instance = null;

	private Vector workers = new Vector();

	private AppContextHelper()
	{
		Thread worker = new Thread(this, "AppContextHelper");
		// Daemon, so a pending queue never keeps the VM alive. Workers still queued at exit may
		// never run.
		worker.setDaemon(true);
		worker.start();
	}

	public static synchronized AppContextHelper getInstance()
	{
		if (instance == null)
		{
			instance = new AppContextHelper();
		}
		return instance;
	}

	public synchronized void enqueueWorker(Runnable worker)
	{
		workers.add(worker);
		notify();
	}

	public void run()
	{
		while (true)
		{
			Runnable worker;
			synchronized (this)
			{
				while (workers.isEmpty())
				{
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt ends the thread, and no worker runs after that.
						return;
					}
				}
				// Removed under the lock and run outside it, so enqueueWorker never waits for a
				// running worker.
				worker = (Runnable) workers.remove(0);
			}
			// A failing worker must not stop the ones queued after it
			try {
				worker.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
