/*
 * Sets a fixed text position for the error view when the class loads: stringsX is 0x3D^0x1B = 38
 * and stringsY is 260.
 */
package net.welrovan.theme;

public class ErrorTheme
{
	private static int[] intConsts;
	public static int stringsX;
	public static int stringsY;
	
	private static void initIntConsts()
	{
		ErrorTheme.intConsts=new int[2];
		ErrorTheme.intConsts[0]=0x3D^0x1B;
		ErrorTheme.intConsts[1]=260;
	}
	
	static
	{
		ErrorTheme.initIntConsts();
		ErrorTheme.stringsX=ErrorTheme.intConsts[0];
		ErrorTheme.stringsY=ErrorTheme.intConsts[1];
	}
}
