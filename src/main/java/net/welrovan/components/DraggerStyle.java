package net.welrovan.components;

import java.awt.Rectangle;

public class DraggerStyle
{
	// The area that moves the window when dragged; the window takes its size
	public Rectangle	bounds;
	
	/**
	 * Frame uses the position to place the drag panel and takes the window's size from the size
	 * alone.
	 */
	public DraggerStyle(int x, int y, int w, int h)
	{
		this.bounds=new Rectangle(x,y,w,h);
	}
	
}
