/*
 * Checks editing on the map by sending mouse and wheel events straight to the components of a
 * window that is never shown. One test picks a tile and the fg colour, drags a rectangle on the
 * map, and then checks that a right click resets the preferred size. The other zooms the tiles
 * panel and the map by one wheel step and checks that the clicks and the painting use the same
 * scale.
 */
package se.belmevia.tile.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static se.belmevia.tile.gui.TestWindow.mouse;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import se.belmevia.tile.internal.C64Color;
import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.TileSet;

public class TileMapTest {

	@Test
	public void dragFillsTheRectangleWithTheCurrentTileInFg() throws Exception {
		TestWindow.blank();
		TestWindow w = new TestWindow();
		TileMap tm = w.frame.tm;
		w.pickColor("fg", 5);
		// x 73 is cell 9 of row 0, which holds char 9.
		mouse(w.tiles, MouseEvent.MOUSE_PRESSED, 9 * 8 + 1, 1, MouseEvent.BUTTON1);
		mouse(w.tiles, MouseEvent.MOUSE_RELEASED, 9 * 8 + 1, 1, MouseEvent.BUTTON1);
		// With 8-pixel cells, the press at (17,9) is cell (2,1) and the drag ends at (33,25), cell
		// (4,3).
		mouse(tm, MouseEvent.MOUSE_PRESSED, 2 * 8 + 1, 8 + 1, MouseEvent.BUTTON1);
		mouse(tm, MouseEvent.MOUSE_DRAGGED, 4 * 8 + 1, 3 * 8 + 1, MouseEvent.BUTTON1);
		mouse(tm, MouseEvent.MOUSE_RELEASED, 4 * 8 + 1, 3 * 8 + 1, MouseEvent.BUTTON1);
		TileSet map = TileSet.getInstance();
		// This range covers a ring of one cell around the rectangle. Those cells must keep the
		// blank map's char 0 in white, colour 1.
		for (int y = 0; y < 5; y++)
			for (int x = 1; x < 6; x++) {
				boolean in = y >= 1 && y <= 3 && x >= 2 && x <= 4;
				assertEquals(in ? 9 : 0, map.getTile(x, y).getIndex());
				assertEquals(C64Color.c[in ? 5 : 1], map.getTile(x, y).getCColor(3));
			}

		// The size is set wrongly on purpose, so the check below shows that the right click
		// recomputes it: 256 columns and the 16 blank lines at 8 pixels each give 2048 by 128.
		tm.setPreferredSize(new Dimension(10, 10));
		mouse(tm, MouseEvent.MOUSE_CLICKED, 1, 1, MouseEvent.BUTTON3);
		assertEquals(new Dimension(2048, 128), tm.getPreferredSize());
	}

	@Test
	public void atZoom2AClickHitsWhatIsDrawnUnderThePointer() throws Exception {
		TestWindow.blank();
		Arrays.fill(C64font.getInstance().getChar(37).getData(), (byte) 0xff);
		TestWindow w = new TestWindow();
		TileMap tm = w.frame.tm;
		// Both zoomers get one wheel step with rotation -1. The sizes checked below show that this
		// takes them to zoom 2.
		for (TileZoomer z : new TileZoomer[] { w.tiles, tm })
			z.dispatchEvent(new MouseWheelEvent(z, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));

		// the first white pixel in the tiles panel belongs to char 37, the only one with pixels set
		BufferedImage tiles = TestWindow.paint(w.tiles);
		// at counts pixels row by row, so its x is at % width and its y is at / width.
		int at = 0;
		while ((tiles.getRGB(at % tiles.getWidth(), at / tiles.getWidth()) & 0xffffff) != 0xffffff)
			at++;
		mouse(w.tiles, MouseEvent.MOUSE_PRESSED, at % tiles.getWidth(), at / tiles.getWidth(), MouseEvent.BUTTON1);
		mouse(w.tiles, MouseEvent.MOUSE_RELEASED, at % tiles.getWidth(), at / tiles.getWidth(), MouseEvent.BUTTON1);
		// 25 is 37 in hex, so the pixel that was hit belongs to char 37.
		assertEquals("Tile #25", w.editor.label.getText());

		// a click on cell (3,2) as drawn at zoom 2 paints char 37 there, and it shows under the pointer
		mouse(tm, MouseEvent.MOUSE_CLICKED, 3 * 16 + 5, 2 * 16 + 5, MouseEvent.BUTTON1);
		assertEquals(37, TileSet.getInstance().getTile(3, 2).getIndex());
		// Zoom 1's 2048 by 128, doubled.
		assertEquals(new Dimension(4096, 256), tm.getPreferredSize());
		BufferedImage map = TestWindow.paint(tm);
		int fg = C64font.getInstance().getCColor(3).getRGB();
		assertEquals(fg, map.getRGB(3 * 16 + 5, 2 * 16 + 5));
		// At 16 pixels per cell, x 47 is the last column of cell 2, which still holds the blank
		// char 0.
		assertNotEquals(fg, map.getRGB(3 * 16 - 1, 2 * 16 + 5));
	}
}
