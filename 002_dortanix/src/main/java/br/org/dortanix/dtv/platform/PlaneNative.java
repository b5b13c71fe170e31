/*
 * Declares native screen plane operations: adding switch areas, adding or removing still pictures
 * at a corner position, setting still and switch plane background colours from RGB components, and
 * painting.
 */
package br.org.dortanix.dtv.platform;

/**
 * 
 * This class contains the native operations related to plane support.
 * 
 */
public class PlaneNative
{
	public native void	addSwitchArea( int upperLeftCornerX, int upperLeftCornerY, int width, int height, boolean immediateRefresh );
	
	public native void	addStillPicture( String picture, int upperLeftCornerX, int upperLeftCornerY );
	
	public native void	removeStillPicture( String picture, int upperLeftCornerX, int upperLeftCornerY );

	public native void	setStillPlaneBackgroundColor( int r, int g, int b );
	
	public native void	setSwitchPlaneBackgroundColor( int r, int g, int b );
	
	public native void	paint();
}
