/*
 * Holds the title label's bounds and the font bundle built from a TrueType file, point size and
 * colour.
 */
package net.welrovan.components;

import java.awt.Color;
import java.awt.Rectangle;

import net.welrovan.theme.FontBundle;

public class TitleStyle
{
	public Rectangle	bounds;
	public FontBundle	font;
	
	public TitleStyle(int x, int y, int w, int h, String ttfFile, float ttfSize, Color ttfColor)
	{
		this.bounds=new Rectangle(x,y,w,h);
		this.font=new FontBundle(ttfFile,ttfSize,ttfColor);
	}
	
}
