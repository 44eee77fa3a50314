package se.belmevia.tile.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lines of tiles with their indices and colors, stored with a load address.
 *
 */
public class TileSet {
    public int height = 16;
    public int width = 256;
    TileLine[] data;
    C64font font;
    /**
     * Low byte first: 0x2000.
     */
    byte[] loadaddr = {0x00, 0x20};
    String path;

    private static TileSet instance = new TileSet();

    public static TileSet getInstance() {
        return instance;
    }

    private TileSet() {
        font = C64font.getInstance();
        data = new TileLine[height];
        for(int y = 0 ; y < height ; y++)
        {
            data[y] = new TileLine(); // width = 256 by definition

            for(int x = 0 ; x < width ; x++) {
                // Placeholders until load or setTile, all index 0 and color 1.
                data[y].tiles[x] = new Tile(0, (byte) 1, null);
            }
        }
    }

    public void setTile(int x, int y, int ai, byte ac) {
        // Only upper bounds are checked, so negative x or y throws.
        if(y >= data.length) return; 
        if(x >= data[y].tiles.length) return;
        Tile nt = new Tile(ai, ac, null);        
        data[y].tiles[x] = nt;
    }

    public Tile getTile(int x, int y) {
        return data[y].tiles[x];
    }

    public void load(String path) throws IOException {
        try (InputStream is = new FileInputStream(path)) {
            is.read(loadaddr);
            // Layout is 2 address bytes, then height lines of 256 indices, then height lines of
            // 256 colors, 512 bytes per line. An 8194-byte file gives 8192/512 = 16 lines, and
            // leftover bytes are ignored.
            // The lines are built in locals and taken only once all are read.
            int height = is.available() / 512;
            TileLine[] data = new TileLine[height]; 
            byte[] bline = new byte[256];  
            for(int y = 0 ; y < height ; y++) {
                data[y] = new TileLine();
                data[y].tiles = new Tile[256]; // width = 256 by definition
                is.read(bline);
                for(int x = 0 ; x < 256 ; x++) {
                    // Unsigned, so bytes above 127 are chars 128 to 255.
                    data[y].tiles[x] = new Tile(bline[x] & 0xff, (byte) 0, null);
                }
            }
            // colors follow the indices, one line at a time
            for(int y = 0 ; y < height ; y++) {
                is.read(bline);
                for(int x = 0 ; x < 256 ; x++) {
                    // Each call also overwrites the font's foreground slot, which ends up holding
                    // the last tile's color.
                    data[y].tiles[x].setColor(bline[x]);
                }
            }
            this.height = height;
            this.data = data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            System.err.println("Tileset load failed.");
            e.printStackTrace();
            throw e;
        }
        // Set only after a full read, so Save never writes to a file that failed to load.
        this.path = path;
    }

    public void save(String path) throws IOException {

        try (OutputStream os = new FileOutputStream(path)) {
            // Always 256 per line, whatever width holds, in the same order load() reads.
            os.write(loadaddr);
            byte[] b = new byte[256];

            for(int y = 0 ; y < height ; y++) {
                for(int x = 0 ; x < 256 ; x++)
                    b[x] = (byte)data[y].tiles[x].index;
                os.write(b);
            }
            for(int y = 0 ; y < height ; y++) {
                for(int x = 0 ; x < 256 ; x++)
                    b[x] = data[y].tiles[x].color;
                os.write(b);                    
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            System.err.println("Tileset save failed.");
            e.printStackTrace();
            throw e;
        }       
        this.path = path;
    }

    public void save() throws IOException {
        if(path == null) {
            System.err.println("Error: No tileset loaded or saved before.");
            return;
        } 
        save(path);
    }
}
