/*
 * Starts the program: builds the launcher window, stores it in Frame.main, shows it.
 */
package net.welrovan.run;

import net.welrovan.components.Frame;

public class Launcher
{
	
	public static void main(String[] args)
	{
		Frame.main=new Frame();
		Frame.main.setVisible(true);
	}
	
}
