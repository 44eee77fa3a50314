/*
 * Checks the main window as the program's start builds it, and the Help menu of a frame built
 * directly. The first test runs Main.main, waits for the queued construction to run, and then
 * reads the window's parts through TestWindow: title, close operation, layout, the File menu's
 * labels and a tile click. The second test builds its own MainFrame, which is never shown.
 */
package se.belmevia.tile.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import se.belmevia.tile.Main;

public class MainFrameTest {

	@Test
	public void startOpensTheWindowWithAllItsParts() throws Exception {
		Main.main(new String[0]);
		// Main.main only queues the frame's construction with invokeLater, and this empty task
		// runs after it on the same event queue, so the frame exists before getInstance is called.
		SwingUtilities.invokeAndWait(() -> { });
		TestWindow w = new TestWindow(MainFrame.getInstance());
		try {
			assertEquals("c64 Tile and Map editor", w.frame.getTitle());
			assertTrue(w.frame.isShowing());
			assertEquals(JFrame.EXIT_ON_CLOSE, w.frame.getDefaultCloseOperation());
			assertSame(w.frame.tm, w.frame.map.getViewport().getView());
			assertEquals(4, w.selector.colorsPanel.getComponentCount());
			// the whole bottom row, up to the Load addr field, lies inside the window on a 1280x800 screen
			assertTrue(w.frame.getWidth() <= 1280 && w.frame.getHeight() <= 800);
			Rectangle field = SwingUtilities.convertRectangle(w.editor, w.editor.loadAddr.getBounds(), w.frame.getContentPane());
			assertTrue(w.frame.getContentPane().getBounds().contains(field));
			JMenu file = w.menu.getMenu(0);
			assertEquals("File", file.getText());
			// The null entries are separators, which JMenu.getItem returns as null.
			String[] items = { "Load font", "Save font", "Save font as...", null, "Load tiles", "Save tiles", "Save tiles as...", null, "Quit" };
			for (int i = 0; i < items.length; i++)
				assertEquals(items[i], file.getItem(i) == null ? null : file.getItem(i).getText());

			// a click on cell (5,2) of the tiles panel makes char 37 the map's tile
			SwingUtilities.invokeAndWait(() -> TestWindow.mouse(w.tiles, MouseEvent.MOUSE_PRESSED, 45, 21, MouseEvent.BUTTON1));
			// Panel cells are 8 pixels, so (45,21) is cell (5,2), and 37 is 2 * 16 + 5, which
			// means the chars are laid out 16 to a row.
			assertEquals(37, w.frame.tm.current);
		} finally {
			// The window is disposed in finally, so a failed assertion still takes it off the
			// screen.
			w.frame.dispose();
		}
	}

	@Test
	public void helpMenuShowsItsOneItem() {
		// The menu's structure is all that is read here, so the window is never shown.
		JMenu help = new TestWindow().menu.getMenu(1);
		assertEquals("Help", help.getText());
		assertEquals(1, help.getItemCount());
		assertEquals("Sorry kid...", help.getItem(0).getText());
	}
}
