/*
 * Builds the main window: a scrolling tile map in the center, a tile selector below it, and the
 * menu bar. The frame also acts as the selector's Action, passing its "current" value on to the
 * map. The constructor stores the frame in a static field so that menu handlers can reach it.
 */
package se.belmevia.tile.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import se.belmevia.tile.internal.C64font;

/**
 * Application main window
 */
public class MainFrame extends JFrame implements Action {
	
	TileMap tm;
	JScrollPane map;
	C64font font = C64font.getInstance();
	
	private static final long serialVersionUID = 1L;
	
	private static MainFrame instance;
	
	public MainFrame() throws HeadlessException {
		super ("c64 Tile and Map editor");
		// getInstance returns null until this constructor has run.
		instance = this;
		
		this.setLayout(new BorderLayout());
		
		Container c = this.getContentPane();
				
		/// Create map panel and put in middle
		tm = new TileMap(font);
		map = new JScrollPane(tm);
		map.setOpaque(true);
		c.add(map, BorderLayout.CENTER);
		
		/// tile selector in south
		c.add(new TileSelector(this), BorderLayout.SOUTH);
		
		MyMenu menu = new MyMenu();
		this.setJMenuBar(menu);
	}
	
	/**
	 * Action listener
	 * @see javax.swing.Action#putValue(String, Object)
	 */
	public void putValue(String key, Object value) {
		if ("current".compareTo(key)==0) {
			System.out.println("Mainframe, new current");
			// The value must be an Integer, or the cast throws ClassCastException.
			tm.setCurrent(((Integer)value).byteValue());
		}
	}
	
	public Object getValue(String key) {
		return null;
	}
	
	/**
	 * Main window listen. Does nothing.
	 */
	public void actionPerformed(ActionEvent ev) {
		return;
	}
	
	/**
	 * Singleton returns mainframe instance
	 * @return
	 */
	public static MainFrame getInstance() {
		return instance;
	}

	public void repaint() {
		super.repaint();
		// Repaints the map's scroll pane too, so tiles redraw after a menu load.
		map.repaint();
	}

	
}
