/*
 * Paints one multicolour tile into an 8x8 image and checks which colour slot each 2-bit pair of
 * row 0 picks.
 */
package se.belmevia.tile.internal;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TileTest {

	@Test
	public void multicolourBitPairsPickSlots0To3() {
		C64font font = C64font.getInstance();
		font.setColor(0, (byte) 0);
		font.setColor(1, (byte) 1);
		font.setColor(2, (byte) 2);
		// pairs 00 01 10 11
		font.getChar(3).getData()[0] = 0x1b;
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		// colour 13 is above 7: multicolour, with slot 3 in the tile's own colour
		new Tile(3, (byte) 13, null).paintIcon(null, g, 0, 0);
		int[] slots = { 0, 1, 2, 13 };
		for (int pair = 0; pair < 4; pair++) {
			// Each pair is drawn as two image pixels, one double-wide pixel.
			assertEquals(C64Color.c[slots[pair]].getRGB(), img.getRGB(pair * 2, 0));
			assertEquals(C64Color.c[slots[pair]].getRGB(), img.getRGB(pair * 2 + 1, 0));
		}
	}
}
