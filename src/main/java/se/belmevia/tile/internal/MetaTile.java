package se.belmevia.tile.internal;

import javax.swing.Action;

/**
 * This class represents the actual meta-tiles that are used in the game engine.
 * A meta-tile is a number of smaller tiles from the tileset that are stored together
 * in the game tile map.
 */
public class MetaTile extends Tile {
    private static final long serialVersionUID = 1L;
    
    /**
     * Size counted in tiles, one by one unless set. The setters accept any value.
     */
    int xTiles = 1, yTiles = 1;

    public MetaTile(int index, byte color, Action action) {
        super(index, color, action);
    }

    /**
     * Set the number of tiles to consist of in the x dimension
     * @param w
     */
    public void setWidth(int w) {
        xTiles = w;
    }

    /**
     * Set the number of tiles to consist of in the y dimension
     * @param h
     */
    public void setHeight(int h) {
        yTiles = h;        
    }

    public int getXtiles() {
        return xTiles;
    }
    
    public int getYtiles() {
        return yTiles;
    }
}
