package br.org.dortanix.dtv.ncl;

import br.org.sbtvd.bridge.ncl.NCLEvent;
import br.org.sbtvd.bridge.ncl.NCLEventListener;

/**
 * Auxiliary class that must dispatch the ncl evt.
 */
final class NclEventDispatcher implements Runnable
{
   private NCLEventListener listener;
   private NCLEvent event;

   /**
    * Store data in the worker
    */
   public NclEventDispatcher (NCLEventListener evtListener, NCLEvent evt)
   {
	  this.listener = evtListener;
	  this.event = evt;
   }

   /**
    * Implements the dispatch of native event.
    */
   public final void run()
   {
      this.listener.NCLPlayerEventDispatched(event);
   }
}
