package com.sun.dtv.media.audio;

/**
 * Stand-in for the TV API's audio listener; the middleware hands it to the host only.
 */
public interface AudioListener
{
}
