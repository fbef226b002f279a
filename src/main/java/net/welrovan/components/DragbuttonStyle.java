/*
 * Holds the bounds of the minimize and close buttons, the one image file both use, and whether
 * Frame adds them at all.
 */
package net.welrovan.components;

import java.awt.Rectangle;

public class DragbuttonStyle
{
	public Rectangle	minimize;
	public Rectangle	close;
	// The buttons' image file
	public String		texture;
	public boolean		visible;
	
	public DragbuttonStyle(int mx, int my, int mw, int mh, int cx, int cy, int cw, int ch, String texture, boolean visible)
	{
		this.minimize=new Rectangle(mx,my,mw,mh);
		this.close=new Rectangle(cx,cy,cw,ch);
		this.texture=texture;
		this.visible=visible;
	}
	
}
