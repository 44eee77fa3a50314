package se.belmevia.tile.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.Tile;

/**
 * Shows the currently available tiles in the current font.
 */
public class TilesPanel extends TileZoomer implements MouseListener, MouseMotionListener {
    C64font font;
    Dimension area = new Dimension(128, 128);
    Action parent;
    int mouseX, mouseY;
    int current;
    int metaX = 1, metaY = 1;

    private static final long serialVersionUID = 1L;

    public TilesPanel(Action p) {
        font = C64font.getInstance();
        parent = p;
        setBounds(new Rectangle(128, 128));
        setBackground(Color.BLACK);
        setEnabled(true);
        setForeground(Color.BLUE);
        setVisible(true);
        setPreferredSize(area);
        setSize(area);
        setName("Tiles");
        revalidate();
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * A 16x16 grid of 8-pixel tiles fills the 128x128 area at zoom 1. The tiles, the rectangles
     * and the mouse mapping all use zoomLevel, so each cell is 8*zoomLevel pixels.
     */
    protected void paintComponent(Graphics g) {
        int i = 0;
        int cX = 0, cY = 0;
        Graphics2D zoomed = (Graphics2D) g.create();
        zoomed.scale(zoomLevel, zoomLevel);
        
        for(int y = 0 ; y < 16 ; y++) {
            for(int x = 0 ; x < 16 ; x++) {
                if(i == current) {
                    cX = x;
                    cY = y;
                }
                // A fresh Tile on every paint, with no action, drawn in the font's slot 3 color.
                Tile t = new Tile(i++, 
                        // tiles are drawn in the foreground color
                        font.getColor(3),
                        null);
                t.paintIcon(this, zoomed, x*8, y*8);
            }
        }
        zoomed.dispose();
        // draw a yellow rectangle around the selected current tile
        g.setColor(Color.yellow);
        // The -1 and +1 place the outline just outside the cells. At zoom 2, cell (3,1) with a 1x1
        // meta gives x=47, y=15 and size 17x17.
        g.drawRect((cX*zoomLevel*8)-1, (cY*zoomLevel*8)-1, 8*zoomLevel*metaX+1, 8*zoomLevel*metaY+1);
        // and a rect where the mouse points
        g.drawRect((mouseX*zoomLevel*8)-1, (mouseY*zoomLevel*8)-1, 8*zoomLevel+1, 8*zoomLevel+1);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Pixel to cell: at zoom 1, x=45 gives column 5. Index is column+row*16, so (5,2) gives
        // 37. There is no upper clamp, so column 17 in row 0 yields 17.
        mouseX = e.getX() / (8*zoomLevel);
        mouseY = e.getY() / (8*zoomLevel);
        if(mouseX < 0) mouseX = 0;
        if(mouseY < 0) mouseY = 0;
        Integer index = mouseX+mouseY*16;
        System.out.println("new index: " + index);
        parent.putValue("current", index);
        current = index;
    }

    @Override
    public void mouseEntered(MouseEvent event) {

    }

    @Override
    public void mouseExited(MouseEvent event) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Selecting on press lets mouseReleased measure the drag from this cell.
        mouseClicked(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Drag-select of multiple tiles
        // for use as a MetaTile.
        metaX = (e.getX() / (8*zoomLevel)) - mouseX +1;
        metaY = (e.getY() / (8*zoomLevel)) -mouseY +1;
        // A release above or left of the press keeps the pressed tile alone.
        if(metaX < 1) metaX = 1;
        if(metaY < 1) metaY = 1;
        System.out.println("new meta: " + metaX + "," + metaY);
        TileMap.setMetaSize(metaX, metaY);
    }

    @Override
    public void mouseDragged(MouseEvent event) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        mouseX = e.getX()/(zoomLevel*8);
        mouseY = e.getY()/(zoomLevel*8);
        repaint();
    }
}
