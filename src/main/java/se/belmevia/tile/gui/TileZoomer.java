package se.belmevia.tile.gui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

/**
 * Abstract panel that implements zooming using mouse wheel
 */
public abstract class TileZoomer extends JPanel implements MouseWheelListener {
	int zoomLevel = 1;

	public TileZoomer() {
		addMouseWheelListener(this);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		// Rolling the wheel toward the user gives a negative rotation and zooms in. The level
		// stays within 1 to 16, but setZoom applies no such limit.
		zoomLevel -= e.getWheelRotation();
		if(zoomLevel < 1) zoomLevel = 1;
		if(zoomLevel > 16) zoomLevel = 16;
		System.out.println("zoomlevel=" + zoomLevel);
		// The view follows the new level at once.
		revalidate();
		repaint();
	}

	public void setZoom(int newZoom) {
	    zoomLevel = newZoom;
	}
	
	public int getZoom() {
		return zoomLevel;
	}
}
