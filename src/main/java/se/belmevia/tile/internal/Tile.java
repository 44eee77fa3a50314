package se.belmevia.tile.internal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class represents the normal smallest tiles in the game engine 
 * and character set. A tile is 8x8 pixels.
 */
public class Tile extends JButton implements Icon, ListCellRenderer {
    private static final long serialVersionUID = 1L;

    /**
     * The font's own char object, so edits to it show in every tile with that index.
     */
    C64char c;
    int index;
    C64font font = C64font.getInstance();
    byte color;
    Action action;

    /**
     * Create a new Tile instance. This tile will be painted using its own
     * paintIcon method
     * @param index Positional index in the tileset
     * @param color Default color
     * @param action Action to take on selection
     */
    public Tile(int index, byte color, Action action) {
        this.action = action;
        setAction(action);
        // TileSelector parses this back into the index.
        setActionCommand("t"+index);
        setBorder(null);
        this.index = index;
        // getChar masks with 0xff, so a negative index from a signed byte, for example -1, maps to
        // char 255.
        c = font.getChar(index);
        this.color = color;
        setVisible(true);
        setOpaque(true);
        setIcon(this);
        setSize(8, 8);
    }

    public void setChar(byte newIndex) {
        // Unsigned, as the char it draws: (byte)-1 is index 255.
        index = newIndex & 0xff;
        c = font.getChar(newIndex);
    }

    /**
     * Static color, also set as the font's foreground color
     * @param c
     */
    public void setColor(byte c) {
        color = c;
        // Changes the shared font's foreground slot for all tiles, not just this one.
        font.color[3] = c;
    }

    public C64font get64Font() {
        return font;
    }

    /**
     * Tiles internal index in the C64Font
     * @return tiles position in the font
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set the tiles index in the C64Font
     * @param newIndex
     */
    public void setIndex(int newIndex) {
        index = newIndex;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        return null;
    }

    public int getIconHeight() {
        return 8;
    }

    public int getIconWidth() {
        return 8;
    }

    // This paints only in the C64 colors
    public void paintIcon(Component c,
                          Graphics g, int x, int y) {
        // Paints a single bitmap tile at the offset x,y in the component. Pixels are filled, not
        // stroked, so a scaled Graphics keeps each one inside its own cell.
        int cx, cy;

        
        g.setColor(C64Color.c[font.color[0]]);
        g.fillRect(x, y, 8, 8);
        // color must be 0 to 15, and a negative byte throws.
        g.setColor(C64Color.c[color]);
        
        byte data[] = this.c.getData();

        // Below 8, each set bit is one pixel in the tile color. From 8 up, bit pairs pick a slot
        // and are drawn 2 pixels wide.
        if(color < 8) {
            for(cy = 0 ; cy < 8 ; cy++) {
                int bit = 128;
                for(cx = 0 ; cx < 8 ; cx++) {
                    if((data[cy] & bit) != 0)
                        g.fillRect(x+cx, y+cy, 1, 1);
                    bit >>= 1;
                }
            }
        } else {
            // the color RAM bit is turned ON
            int color = 0;
            for(cy = 0 ; cy < 8 ; cy++) {
                int bit = 128;
                for(cx = 0 ; cx < 8 ; cx+=2) {
                    color = 0;
                    // Left bit adds 2 and right bit adds 1, as the pair value the tile editor
                    // paints: "01" gives slot 1, "10" slot 2, "11" slot 3 and "00" slot 0.
                    if((data[cy] & bit) != 0)
                        color = 2;
                    bit >>= 1;
                    if((data[cy] & bit) != 0)
                        color += 1;
                    g.setColor(getCColor(color));
                    g.fillRect(x+cx, y+cy, 2, 1);
                    bit >>= 1;
                }
            }
        }
    }

    public Color getCColor(int i) {
        // Slot 3 is this tile's own color, and the others come from the font.
        if(i == 3) 
            return C64Color.c[color];
        else
            return font.getCColor(i);        
    } 
}
