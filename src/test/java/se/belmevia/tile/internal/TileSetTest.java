/*
 * Loads a file of 2 address bytes, then 3 lines of index bytes, then 3 lines of colour bytes, with
 * 100 extra bytes at the end.
 */
package se.belmevia.tile.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TileSetTest {

	@Test
	public void loadTakesTheHeightFromTheFileSizeAndUnsignedIndices() throws Exception {
		TileSet set = TileSet.getInstance();
		// 3 lines, and 100 leftover bytes that are ignored
		byte[] b = new byte[2 + 3 * 512 + 100];
		// This is the index of cell (4,1), which must be read unsigned.
		b[2 + 256 + 4] = (byte) 200;
		// The colour of the same cell, placed after the 3 index lines.
		b[2 + 3 * 256 + 256 + 4] = 7;
		set.load(C64fontTest.write(b));
		assertEquals(3, set.height);
		Tile t = set.getTile(4, 1);
		assertEquals(200, t.getIndex());
		assertSame(C64font.getInstance().getChar(200), t.c);
		assertEquals(7, t.color);
	}
}
