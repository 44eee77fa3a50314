/*
 * Holds one character's bitmap bytes, keeping the array that load receives.
 */
package se.belmevia.tile.internal;

public class C64char {
    byte[] data = new byte[8];
    public C64char(byte[] c) {
        load(c);
    }

    public void load(byte[] c) {
        data = c;
    }
    
    public byte[] getData() {
        return data;
    }
    
}
