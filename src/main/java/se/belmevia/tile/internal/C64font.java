/*
 * Keeps one shared font of 256 eight-byte characters, four colour slots and a two-byte load
 * address. load fills the characters from a file, and save writes the address followed by every
 * bitmap. The path is remembered only after a successful load or save, and save() reuses it.
 */
package se.belmevia.tile.internal;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class abstracts the c64 font to be represented as bitmaps
 */
public class C64font {
    String path;
    C64char[] data = new C64char[256];
    /**
     * Holds palette indices into C64Color.c for slots 0 to 3; Tile.setColor also writes slot 3.
     */
    byte[] color = { 2, 3, 4, 0 };
    /**
     * Stores the address low byte first, so {0x00, 0x20} is 0x2000.
     */
    byte[] loadaddr = {0x00, 0x20 };

    private static C64font font = new C64font();

    public static C64font getInstance() {
        return font;
    }

    private C64font() {
        for(int i = 0 ; i < 256 ; i++) {
            data[i] = new C64char(new byte[8]);
        }
    }

    public String getLoadAddr() {
        // With the default bytes this gives 0x20*256 + 0x00 = 8192, returned as "2000" with no
        // prefix.
        int loadint = ((loadaddr[1]&0xff)*256)+(loadaddr[0]&0xff);
        return Integer.toHexString(loadint);
    }

    public void setLoadAddr(String addr) {
        // Expects bare hex digits, because a "0x" prefix makes parseInt throw. For example, "c000"
        // becomes the bytes 0x00 and 0xc0.
        int newaddr = Integer.parseInt(addr, 16);
        loadaddr[0] = (byte)(newaddr&0xff);
        loadaddr[1] = (byte)((newaddr-(newaddr&0xff))/256);
    }

    public void load(String path) throws IOException {
        System.out.println("New font");
        try (InputStream fis = new FileInputStream(path)) {
            System.out.println("Font size: " + fis.available());
            // A 2050-byte file gives 2050 % 8 = 2, so the address is read first; a 2048-byte file
            // keeps the previous address.
            if((fis.available()%8) == 2) {
                System.out.println("load load addr...");
                System.out.println(fis.read(loadaddr) + " bytes.");
            } 
            for(int i = 0 ; i < 256 ; i++) {
                byte[] tmp = new byte[8];
                // If the file is short, the rest of each fresh array stays zero.
                fis.read(tmp);
                data[i].load(tmp);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // Set only after a full read, so Save never writes to a file that failed to load.
        this.path = path;
    }

    public void save(String path) throws IOException {
        System.out.println("font.save(" + path +")");      
        try (OutputStream os = new FileOutputStream(path)) {
            // save with load addr included...
            os.write(loadaddr);
            // Writes 2 + 256*8 = 2050 bytes, a size that load reads back with its address.
            for(int i = 0 ; i < 256 ; i++) {
                os.write(data[i].getData());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            System.err.println("And the save failed, because of"); 
            e.printStackTrace();
            throw e;
        }  
        this.path = path;
    }
    
    public void save() throws IOException {
        if(path == null) {
            System.err.println("No font loaded!?");
            return;
        }
        save(path);
    }

    /**
     * Masking wraps byte indices, so -1 gives character 255.
     */
    public C64char getChar(int i) {
        return data[i&0xff];
    }
    
    public void setColor(int i, byte c) {
        color[i] = c;
    }

    public Color getCColor(int i) {
        return C64Color.c[color[i]];
    } 
    
    public byte getColor(int i) {
        return color[i];
    } 
}
