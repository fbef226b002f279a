package net.welrovan.run;

/**
 * Frame reads title both for the window and for the title label.
 */
public class Settings
{
	// The launcher's name, shown as the window's title
	public static final String	title			="Launcher";
	// Memory in MB for the launcher's JVM when none is set
	public static final int		defaultmemory	=512;
}
