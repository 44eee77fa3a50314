/*
 * Chooses File menu items through TestWindow.menu, with each file chooser replaced by one that
 * approves a prepared temp file, and checks both the shared C64font and TileSet singletons and
 * what the window paints. The load tests show the window and capture it with Robot, so they need a
 * display. The save tests first clear the singleton's path by reflection, so that Save starts with
 * no file.
 */
package se.belmevia.tile.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static se.belmevia.tile.gui.TestWindow.approving;
import static se.belmevia.tile.gui.TestWindow.write;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.TileSet;

public class MyMenuTest {

	@Test
	public void loadFontShowsTheNewCharsAtOnce() throws Exception {
		TestWindow.blank();
		TestWindow w = new TestWindow();
		w.show();
		try {
			// This capture is discarded; it only waits until the blank font has been painted, so
			// the capture after the load shows the load's effect.
			TestWindow.screen(w.tiles);
			// every row of every char has its left half set
			w.menu.fcFont = approving(write(TestWindow.font(0xf0)));
			SwingUtilities.invokeAndWait(() -> w.menu("Load font"));
			BufferedImage tiles = TestWindow.screen(w.tiles), editor = TestWindow.screen(w.editor.editor), map = TestWindow.screen(w.frame.tm);
			// With 0xf0 rows, pixel columns 1 and 6 of a char fall in its set and clear halves.
			// The editor draws each pixel 8 wide, so 9 and 49 are pixels 1 and 6 there.
			assertNotEquals(tiles.getRGB(1, 1), tiles.getRGB(6, 1));
			assertNotEquals(editor.getRGB(9, 9), editor.getRGB(6 * 8 + 1, 9));
			assertNotEquals(map.getRGB(1, 1), map.getRGB(6, 1));
		} finally {
			w.frame.dispose();
		}
	}

	@Test
	public void loadTilesShowsItsLinesAtOnce() throws Exception {
		TestWindow.blank();
		// Only row 0 of char 1 is set, so each char 1 cell shows one white row on the black
		// background.
		C64font.getInstance().getChar(1).getData()[0] = (byte) 0xff;
		TestWindow w = new TestWindow();
		w.show();
		try {
			TestWindow.screen(w.frame.tm);
			w.menu.fcTiles = approving(write(TestWindow.map(8, 1, 1)));
			SwingUtilities.invokeAndWait(() -> w.menu("Load tiles"));
			BufferedImage map = TestWindow.screen(w.frame.tm);
			// row 0 of char 1 in white, and nothing drawn below the 8 lines
			assertEquals(0xffffff, map.getRGB(1, 0) & 0xffffff);
			assertEquals(w.frame.tm.getBackground().getRGB(), map.getRGB(1, 10 * 8 + 1));
		} finally {
			w.frame.dispose();
		}
	}

	@Test
	public void saveFontAsThenSaveFontWritesTheEditedFont() throws Exception {
		C64font font = C64font.getInstance();
		forget(font);
		TestWindow w = new TestWindow();
		// With the path cleared, Save font only prints this and writes nothing.
		assertEquals("No font loaded!?", errorOf(() -> w.menu("Save font")).trim());

		File file = write(new byte[0]);
		font.setLoadAddr("3000");
		font.getChar(5).getData()[0] = 0x55;
		w.menu.fcFont = approving(file);
		w.menu("Save font as...");
		byte[] saved = Files.readAllBytes(file.toPath());
		// 2050 bytes are a 2-byte load address, low byte first, followed by 256 chars of 8 rows.
		// This puts 0x3000's high byte at index 1 and row 0 of char 5 at index 42.
		assertEquals(2050, saved.length);
		assertEquals(0x30, saved[1]);
		assertEquals(0x55, saved[2 + 5 * 8]);

		// a failed save is reported and leaves Save on the last good file
		try {
			// Saving to the directory must throw. The Save below still writes to file, not to the
			// directory.
			font.save(file.getParent());
			fail();
		} catch (IOException expected) {
		}
		font.getChar(5).getData()[0] = 0x66;
		w.menu("Save font");
		assertEquals(0x66, Files.readAllBytes(file.toPath())[2 + 5 * 8]);
	}

	@Test
	public void saveTilesAsThenSaveTilesWritesWhatLoadTilesReads() throws Exception {
		TileSet map = TileSet.getInstance();
		forget(map);
		TestWindow w = new TestWindow();
		assertEquals("Error: No tileset loaded or saved before.", errorOf(() -> w.menu("Save tiles")).trim());

		File file = write(new byte[0]);
		map.setTile(3, 2, 200, (byte) 5);
		w.menu.fcTiles = approving(file);
		w.menu("Save tiles as...");
		byte[] saved = Files.readAllBytes(file.toPath());
		// Each line takes 256 index bytes and 256 colour bytes, with all index lines first. This
		// puts cell (3,2)'s index at 2 + 2 * 256 + 3, and its colour height lines further on.
		assertEquals(2 + map.height * 512, saved.length);
		// 200 does not fit a signed Java byte, so the expected value is cast the same way.
		assertEquals((byte) 200, saved[2 + 2 * 256 + 3]);
		assertEquals(5, saved[2 + (map.height + 2) * 256 + 3]);

		// fcTiles still approves the same file, so Load tiles reads back what was just saved.
		w.menu("Load tiles");
		assertEquals(200, map.getTile(3, 2).getIndex());
		// a failed load is reported and leaves Save on the last good file
		File missing = new File(file.getPath() + ".missing");
		try {
			map.load(missing.getPath());
			fail();
		} catch (IOException expected) {
		}
		w.menu("Save tiles");
		assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
		// Save tiles must not create the missing file.
		assertFalse(missing.exists());
	}

	@Test
	public void quitClosesTheWindowAsItsCloseButtonDoes() {
		TestWindow w = new TestWindow();
		// the start ends the program on close; here closing only disposes, to keep the test JVM
		w.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		w.frame.pack();
		assertTrue(w.frame.isDisplayable());
		w.menu("Quit");
		assertFalse(w.frame.isDisplayable());
	}

	/** Clears the file that Save writes to, as before any load or save. */
	private static void forget(Object fontOrTiles) throws Exception {
		// C64font and TileSet both declare a private field named path, so it is found on the
		// runtime class and opened for writing.
		Field path = fontOrTiles.getClass().getDeclaredField("path");
		path.setAccessible(true);
		path.set(fontOrTiles, null);
	}

	/**
	 * Runs r with System.err sent to a buffer and returns what was printed. The finally restores
	 * the real stream even if r throws.
	 */
	private static String errorOf(Runnable r) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			r.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}
}
