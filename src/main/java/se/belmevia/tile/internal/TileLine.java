package se.belmevia.tile.internal;

/**
 * This class contains one line of tiles in a tile set.
 *
 */
public class TileLine{
    /**
     * Always 256 slots, null until filled.
     */
    public Tile[] tiles = new Tile[256];
}
