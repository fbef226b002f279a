/*
 * Pairs a font, loaded through BaseUtils.getFont from a file name and size, with a color for text
 * drawing.
 */
package net.welrovan.theme;

import java.awt.Color;
import java.awt.Font;

import net.welrovan.utils.BaseUtils;

public class FontBundle
{
	public Color color;
	public Font font;
	
	public FontBundle(String ttfFile, float ttfSize, Color ttfColor)
	{
		this.font=BaseUtils.getFont(ttfFile,ttfSize);
		this.color=ttfColor;
	}
	
}
