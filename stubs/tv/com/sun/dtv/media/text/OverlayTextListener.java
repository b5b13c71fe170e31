package com.sun.dtv.media.text;

/**
 * Stand-in for the TV API's overlay text listener; the middleware hands it to the host only.
 */
public interface OverlayTextListener
{
}
