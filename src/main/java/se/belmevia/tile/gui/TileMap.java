package se.belmevia.tile.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.MetaTile;
import se.belmevia.tile.internal.TileSet;

/***
 * Map that shows the tile map. Its preferred size is
 * 256 by 16 characters, times the zoom level.
 */
public class TileMap extends TileZoomer implements MouseListener, MouseMotionListener {

	TileSet map;
	
	/// minimum size of map area
	private Dimension area = new Dimension(2048, 128);
	
	private static final long serialVersionUID = 1L;

	int current = 0; // default to first tile
	
	int startx, stopx, starty, stopy;
	int dragx = 0, dragy = 0;

	C64font font;

	/**
	 * This is static, so setMetaSize and setCurrent on any TileMap change the same metatile.
	 */
	static MetaTile currentTile = new MetaTile(0, (byte)0, null);

	public TileMap(C64font font) {
		map = TileSet.getInstance();
		
		this.font = font;
		
		setBounds(new Rectangle(128, 128));

		/// setup mouse listener
		setEnabled(true);
		setVisible(true);
		setPreferredSize(area);
		setName("Map");
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	/**
	 * Sets the current tile id.
	 * @param index
	 */
	public void setCurrent(byte index) {
		current = index;
		currentTile.setIndex(index);
	}
	
	/**
	 * Change the size of the current tile.
	 * @param x
	 * @param y
	 */
	public static void setMetaSize(int x, int y) {
		currentTile.setWidth(x);
		currentTile.setHeight(y);
	}


	public void mouseClicked(MouseEvent e) {
		boolean changed=false;
		
		/// right button is not used for painting
		if (!SwingUtilities.isRightMouseButton(e)) {

			int x = e.getX()/zoomLevel;
			int y = e.getY()/zoomLevel;
			if (x<0) x = 0;
			if (y<0) y = 0;
			
			/// keep within bounds
			if (x >= map.width*8) {
				// The click is clamped to the last cell: with width 256, a click past the edge
				// lands at x 2040, which is cell 255.
				x = (map.width-1)*8;
			}
			if (y >= map.height*8) {
				y = (map.height -1)*8;
			}
			System.out.println("click at "+(x/8)+","+(y/8));
			
			/// change underlying tile indices for all the tiles of the
			/// current metatile in 2D.
			for (int ty = 0 ; ty<currentTile.getYtiles() ; ty++) {
				for (int tx = 0 ; tx<currentTile.getXtiles() ; tx++) {
					// Tiles sit 16 per row in the set. With current 5, a 2 by 2 metatile paints 5,
					// 6, 21 and 22.
					map.setTile(x/8+tx, y/8+ty, current+tx+ty*16, font.getColor(3));
				}
			}
		} else {
			// A right-click only resets the preferred size to area and revalidates the scroll
			// pane.
			changed = true;
		}
			
		// if changed, reset map preferred size
		if (changed) {
			setPreferredSize(area);
			revalidate();
		}
		
		repaint();
	}
	
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.width*zoomLevel, size.height*zoomLevel);
	}

	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	
	public void mousePressed(MouseEvent e) {
		startx = e.getX()/(8*zoomLevel);
		starty = e.getY()/(8*zoomLevel);
	
		System.out.println("press "+startx+","+starty);
	}
	
	
	public void mouseReleased(MouseEvent e) {
		/// right button is not used for painting
		if (SwingUtilities.isRightMouseButton(e)) return;

		stopx = e.getX()/(8*zoomLevel);
		stopy = e.getY()/(8*zoomLevel);

		// Swing sends mouseReleased before mouseClicked, so a plain click sets this one cell and
		// mouseClicked then paints the metatile over it. A release above or left of the press
		// fills nothing.
		for (int y=starty ; y <= stopy ; y++) {
			for (int x=startx ; x <= stopx ; x++) {
				map.setTile(x, y, current, font.getColor(3));
			}
		}
		
		// Zero hides the selection box. paintComponent draws it only while dragx or dragy is above
		// 0, so a drag within cell 0,0 shows none.
		dragx = 0;
		dragy = 0;
		repaint();
	}
	
	/**
	 * Paint the tile map in the graphics area. Each character
	 * is 8 by 8 times the zoom level on screen.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		g = g.create();
		((Graphics2D) g).scale(zoomLevel, zoomLevel);
		/// draw tiles into map
		for (int y=0 ; y<map.height ; y++) {
			for (int i=0 ; i<map.width ; i++) {
				map.getTile(i, y).paintIcon(this, g, i*8, y*8);
			}
		}
		/// draw dragged selection rect
		if (dragx>0 || dragy > 0) {
			g.setColor(Color.yellow);
			// The +1 includes the end cell: a start of 2 and a drag to 4 gives 24 pixels.
			g.drawRect(startx*8, starty*8, (1+dragx-startx)*8, (1+dragy-starty)*8);
		}
		g.dispose();
	}
	
	public void mouseDragged(MouseEvent e) {
		/// Draw a selection box to indicate an area
		dragx = e.getX()/(8*zoomLevel);
		dragy = e.getY()/(8*zoomLevel);
		repaint();
	}
	public void mouseMoved(MouseEvent e) {
	}	
}
