/*
 * Checks the bottom panel: the colour buttons, the tiles panel, the char editor, the load address
 * field and the panel's drop handler, all driven through TestWindow on a window that is never
 * shown. Most tests call TestWindow.blank first, so that the shared C64font and TileSet singletons
 * hold a known font and map. The metatile test resets TileMap's static metatile size in finally,
 * because that size would otherwise change later map clicks.
 */
package se.belmevia.tile.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.belmevia.tile.gui.TestWindow.mouse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.TransferHandler;
import javax.swing.TransferHandler.TransferSupport;

import org.junit.Test;

import se.belmevia.tile.internal.C64Color;
import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.TileSet;

public class TileSelectorTest {
	/**
	 * This is the singleton the window edits, so changes made through the GUI are read back
	 * through this field.
	 */
	C64font font = C64font.getInstance();

	@Test
	public void colourPickSetsTheSlotInFontEditorAndTiles() throws Exception {
		TestWindow.blank();
		// Row 0 of char 0 is fully set, so pixel (0,0) of the tiles panel shows the fg colour.
		font.getChar(0).getData()[0] = (byte) 0xff;
		TestWindow w = new TestWindow();
		w.pickColor("bg1", 7);
		w.pickColor("fg", 5);
		// bg1 is slot 1 of the font's colours and fg is slot 3.
		assertEquals(7, font.getColor(1));
		assertEquals(5, font.getColor(3));
		assertEquals(C64Color.c[5], w.editor.buttons[3].getBackground());
		assertEquals(C64Color.c[5].getRGB(), TestWindow.paint(w.tiles).getRGB(0, 0));
		// fg colour 5 is at most 7, which hides the multicolour slot buttons. Colour 9 is above 7
		// and shows them.
		assertFalse(w.editor.buttons[1].isVisible());
		w.pickColor("fg", 9);
		assertTrue(w.editor.buttons[1].isVisible() && w.editor.buttons[2].isVisible());
	}

	@Test
	public void tileClickMakesItCurrentAndADragSetsTheMetatile() throws Exception {
		TestWindow.blank();
		TestWindow w = new TestWindow();
		// press on cell (5,2), char 37, and release on (6,3): a 2x2 metatile
		mouse(w.tiles, MouseEvent.MOUSE_PRESSED, 45, 21, MouseEvent.BUTTON1);
		// The release is at (53,29), cell (6,3).
		mouse(w.tiles, MouseEvent.MOUSE_RELEASED, 53, 29, MouseEvent.BUTTON1);
		// 25 is 37 in hex.
		assertEquals("Tile #25", w.editor.label.getText());
		try {
			// (1,1) is map cell (0,0). The 2x2 block takes 37 and 38, and below them 53 and 54,
			// one 16-char row further on.
			mouse(w.frame.tm, MouseEvent.MOUSE_CLICKED, 1, 1, MouseEvent.BUTTON1);
			TileSet map = TileSet.getInstance();
			assertEquals(37, map.getTile(0, 0).getIndex());
			assertEquals(38, map.getTile(1, 0).getIndex());
			assertEquals(53, map.getTile(0, 1).getIndex());
			assertEquals(54, map.getTile(1, 1).getIndex());
		} finally {
			// The metatile size is static, so later tests would paint 2x2 blocks without this
			// reset.
			TileMap.setMetaSize(1, 1);
		}
	}

	@Test
	public void editorLeftClickSetsAndRightClickClearsAPixelOrPair() throws Exception {
		TestWindow.blank();
		TestWindow w = new TestWindow();
		// This click makes char 7 current in the editor. rows is read after each edit, so the
		// edits must land in this array.
		mouse(w.tiles, MouseEvent.MOUSE_PRESSED, 7 * 8 + 1, 1, MouseEvent.BUTTON1);
		byte[] rows = font.getChar(7).getData();
		TileEditorPanel p = w.editor.editor;
		w.pickColor("fg", 1);
		// With 8-pixel editor cells, (19,11) is pixel 2 of row 1. Counted from the left that is
		// bit 5, 0x20.
		mouse(p, MouseEvent.MOUSE_CLICKED, 2 * 8 + 3, 8 + 3, MouseEvent.BUTTON1);
		assertEquals(0x20, rows[1]);
		mouse(p, MouseEvent.MOUSE_CLICKED, 2 * 8 + 3, 8 + 3, MouseEvent.BUTTON3);
		assertEquals(0, rows[1]);

		// multicolour: pixels 2 and 3 are pair 1, bits 5-4, which takes the slot number
		w.pickColor("fg", 9);
		// Slot 1 is chosen, so the left click writes 01 into pair 1, giving 0x10. The right click
		// on pixel 3 hits the same pair.
		w.editor.buttons[1].doClick(0);
		mouse(p, MouseEvent.MOUSE_CLICKED, 2 * 8 + 3, 8 + 3, MouseEvent.BUTTON1);
		assertEquals(0x10, rows[1]);
		mouse(p, MouseEvent.MOUSE_CLICKED, 3 * 8 + 3, 8 + 3, MouseEvent.BUTTON3);
		assertEquals(0, rows[1]);
	}

	@Test
	public void loadAddrEnterSetsTheAddressThatSaveWrites() throws Exception {
		TestWindow w = new TestWindow();
		w.editor.loadAddr.setText("4000");
		w.editor.loadAddr.postActionEvent();
		File file = TestWindow.write(new byte[0]);
		font.save(file.getPath());
		byte[] saved = Files.readAllBytes(file.toPath());
		assertEquals(0x00, saved[0]);
		// Hex 4000 is saved low byte first: 0x00, then 0x40.
		assertEquals(0x40, saved[1]);

		// hex as the field shows it, a small address, and text that is no address
		for (String typed : new String[] { "c000", "10", "$c000" }) {
			w.editor.loadAddr.setText(typed);
			w.editor.loadAddr.postActionEvent();
		}
		// "$c000" is not taken: the font keeps "10" and the field is set back to it.
		assertEquals("10", font.getLoadAddr());
		assertEquals("10", w.editor.loadAddr.getText());
	}

	@Test
	public void bottomPanelTakesOnlyAFileListDrop() {
		TestWindow w = new TestWindow();
		TransferHandler h = w.selector.getTransferHandler();
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return Arrays.asList(getTransferDataFlavors()).contains(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				// An empty list is enough here, since the test only looks at the flavour and the
				// result.
				return Collections.emptyList();
			}
		};
		Transferable text = new StringSelection("x");
		assertTrue(h.canImport(new TransferSupport(w.selector, files)));
		assertTrue(h.importData(new TransferSupport(w.selector, files)));
		assertFalse(h.canImport(new TransferSupport(w.selector, text)));
		assertFalse(h.importData(new TransferSupport(w.selector, text)));
		// With the load address field as target, the same file list is refused.
		assertFalse(h.canImport(new TransferSupport(w.editor.loadAddr, files)));
	}
}
