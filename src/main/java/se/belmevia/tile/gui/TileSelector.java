/*
 * Ties the four colour buttons, the 256-tile grid and the tile editor together by serving as the
 * Action each of them reports to. A tile choice arrives either as putValue("current", n) or as a
 * "t"+index command, and both go through setCurrent. The colour buttons store values under bg0,
 * bg1, bg2 and fg, and a later non-tile event pushes them into the font, the editor and every
 * tile. Every event ends with a repaint and is then forwarded to the parent.
 */
package se.belmevia.tile.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.Tile;

public class TileSelector extends JPanel implements Action {
    C64font font;
    /**
     * Holds one Tile per font character, with index i at slot i; each tile's action command "t"+i
     * comes back to actionPerformed.
     */
    Tile[] tiles = new Tile[256];
    Tile current;
    /**
     * Receives every forwarded event, as well as the new index from setCurrent.
     */
    Action parent;
    JPanel colorsPanel;
    JTextField loadAddr = new JTextField("0x2000");

    private static final long serialVersionUID = 1L;

    public TileSelector(Action ap) {
        super(new FlowLayout());
        parent = ap;
        font = C64font.getInstance();
        setTransferHandler(new FileDropHandler());
        ColorButton cb0 = new ColorButton("bg0", 0, this);
        ColorButton cb1 = new ColorButton("bg1", 1, this);
        ColorButton cb2 = new ColorButton("bg2", 2, this);
        ColorButton cb3 = new ColorButton("fg", 3, this);
        TilesPanel tsp = new TilesPanel(this);

        for(int i = 0 ; i < 256 ; i++) {
            tiles[i] = new Tile(i, (byte)0, this);
        }
        current = tiles[0];
        tsp.setVisible(true);
        tsp.setOpaque(true);
        colorsPanel = new JPanel(new GridLayout(4, 1));
        colorsPanel.add(cb3);
        colorsPanel.add(cb0);
        colorsPanel.add(cb1);
        colorsPanel.add(cb2);
        tileEditor = new TileEditor(this);
        add(colorsPanel);
        add(tsp);
        add(tileEditor);
    }

    @Override
    public Object getValue(String key) {
        return colors.get(key);
    }

    /**
     * Holds colour values keyed by the button names; a lookup returns null until that button has
     * stored its key.
     */
    Map<String, Object> colors = new HashMap<String, Object>();

    @Override
    public void putValue(String key, Object value) {
        // The key "current" is not stored but selects a tile, which is how clicks in TilesPanel
        // reach setCurrent.
        if("current".compareTo(key) == 0) {
            setCurrent( (Integer) value);
        } else {
            colors.put(key, value);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        String command = ev.getActionCommand();
        System.out.println("TileSelector event: " +  ev.getActionCommand());
        if(command != null) {
            // For a command such as "t42", the digits after the t give index 42.
            if(command.startsWith("t")) {
                setCurrent(Integer.parseInt(command.substring(1)));

            } else { 
                Integer fg = (Integer) getValue("fg");
                Integer bg0 = (Integer) getValue("bg0");
                Integer bg1 = (Integer) getValue("bg1");
                Integer bg2 = (Integer) getValue("bg2");
                System.out.println("Color=" + bg0 + "," + fg + "," + bg1 + "," + bg2);
                // Colours are applied only when all four keys exist, so an event that arrives
                // before every button has stored a value changes nothing.
                if(fg != null && bg0 != null && bg1 != null && bg2 != null) {
                    font.setColor(0, bg0.byteValue());
                    font.setColor(1, bg1.byteValue());
                    font.setColor(2, bg2.byteValue());
                    font.setColor(3, fg.byteValue());
                    tileEditor.setColor(0, bg0);
                    tileEditor.setColor(1, bg1);
                    tileEditor.setColor(2, bg2);
                    tileEditor.setColor(3, fg);
                    // Tile.setColor also writes font slot 3, so each call leaves fg there, just as
                    // the line above did.
                    for(int i = 0 ; i < 256 ; i++) {
                        // Need to flip colors in tiles too
                        tiles[i].setColor(fg.byteValue());
                    }
                }

            }
        }
        repaint();
        // The event is forwarded after the repaint, even when its command is null.
        parent.actionPerformed(ev);
    }

    public void setCurrent(int icur) {
        // icur must be 0 to 255, the length of tiles.
        current = tiles[icur];
        System.out.println("New current: " + current.getIndex());
        parent.putValue("current", icur);

        tileEditor.setCurrent(icur);
        // All four colour keys must already be stored, or the Integer unboxing throws
        // NullPointerException.
        font.setColor(0, ((Integer)colors.get("bg0")).byteValue());
        font.setColor(1, ((Integer)colors.get("bg1")).byteValue());
        font.setColor(2, ((Integer)colors.get("bg2")).byteValue());
        font.setColor(3, ((Integer)colors.get("fg")).byteValue());
    }
    
    TileEditor tileEditor;

    /**
     * Together with the next two methods, this only logs, reporting null data, null flavours and
     * no supported flavour.
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        System.out.println("getTransferData");
        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        System.out.println("getTransferDataFlavors");
        return null;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        System.out.println("isDataFlavorSupported");
        return false;
    }
}
