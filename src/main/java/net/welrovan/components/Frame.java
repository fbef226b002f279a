/*
 * Builds the borderless launcher window from theme styles: a title label, optional minimize and
 * close image buttons, and a panel that drags the window. Children are placed by absolute bounds;
 * the window takes the drag panel's size and is then centred. The drag listener stores the
 * pointer's offset from the window corner on press and reapplies it on each drag.
 */
package net.welrovan.components;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.welrovan.run.Settings;
import net.welrovan.theme.DraggerTheme;

// The launcher window; only building it reads DraggerTheme
public class Frame extends JFrame
{
	public static Frame	main;
	
	public Frame()
	{
		super(Settings.title);
		this.setUndecorated(true);
		this.setLayout(null);
		TitleStyle t=DraggerTheme.title;
		JLabel title=new JLabel(Settings.title);
		title.setBounds(t.bounds);
		title.setFont(t.font.font);
		title.setForeground(t.font.color);
		this.add(title);
		DragbuttonStyle b=DraggerTheme.dbuttons;
		if(b.visible)
		{
			this.button(b.minimize,b.texture,e -> this.setState(ICONIFIED));
			this.button(b.close,b.texture,e -> this.dispose());
		}
		JPanel dragger=new JPanel();
		dragger.setBounds(DraggerTheme.dragger.bounds);
		MouseAdapter drag=new MouseAdapter()
		{
			private Point	offset;
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				Point p=e.getLocationOnScreen();
				// E.g. a press at screen (500,300) on a window at (400,250) stores (100,50);
				// dragging to (520,310) then moves the window to (420,260).
				this.offset=new Point(p.x-Frame.this.getX(),p.y-Frame.this.getY());
			}
			
			@Override
			public void mouseDragged(MouseEvent e)
			{
				Point p=e.getLocationOnScreen();
				Frame.this.setLocation(p.x-this.offset.x,p.y-this.offset.y);
			}
		};
		dragger.addMouseListener(drag);
		// Press events and drag events go to separate listener kinds, so the adapter must be
		// registered as both.
		dragger.addMouseMotionListener(drag);
		this.add(dragger);
		this.setSize(DraggerTheme.dragger.bounds.getSize());
		this.setLocationRelativeTo(null);
	}
	
	private void button(Rectangle bounds, String texture, ActionListener action)
	{
		JButton button=new JButton(new ImageIcon(texture));
		button.setBounds(bounds);
		button.addActionListener(action);
		this.add(button);
	}
	
}
