package br.org.dortanix.dtv.ncl;

/**
 * This worker is just what the name says.
 * 
 * It is enqueued on the worker queue and does nothing.
 */
final class NoOpWorker implements Runnable
{
   /**
    * Implements no op worker
    */
   public final void run()
   { 
   }
}
