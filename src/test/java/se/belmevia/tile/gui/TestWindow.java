package se.belmevia.tile.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.TileSet;

/**
 * Test helper: the main window's parts as MainFrame joins them, and the user's hand on them.
 */
class TestWindow {
	final MainFrame frame;
	final TileSelector selector;
	final TilesPanel tiles;
	final TileEditor editor;
	final MyMenu menu;

	TestWindow() {
		this(new MainFrame());
	}

	TestWindow(MainFrame frame) {
		this.frame = frame;
		selector = (TileSelector) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		tiles = (TilesPanel) selector.getComponent(1);
		editor = selector.tileEditor;
		menu = (MyMenu) frame.getJMenuBar();
	}

	/** Chooses the menu item with this label. */
	void menu(String label) {
		for (int i = 0; i < menu.getMenuCount(); i++) {
			JMenu m = menu.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && label.equals(m.getItem(j).getText()))
					m.getItem(j).doClick(0);
		}
	}

	/** Picks a colour in the strip of the colour button with this title. */
	void pickColor(String title, int color) {
		for (Component c : selector.colorsPanel.getComponents()) {
			ColorButton b = (ColorButton) c;
			if (b.title.equals(title))
				((JButton) b.cs.getComponent(color)).doClick(0);
		}
	}

	static void mouse(Component c, int id, int x, int y, int button) {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, 0, mask, x, y, 1, false, button));
	}

	/** What the component draws, painted off screen. */
	static BufferedImage paint(JComponent c) {
		c.setSize(c.getPreferredSize());
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	/** What the screen shows of the component once Swing is idle. */
	static BufferedImage screen(Component c) throws Exception {
		Robot robot = new Robot();
		robot.waitForIdle();
		robot.delay(300);
		robot.waitForIdle();
		return robot.createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
	}

	void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.setSize(1200, 720);
			frame.setVisible(true);
		});
	}

	/** A file chooser that approves this file at once, as the user would. */
	static JFileChooser approving(File file) {
		return new JFileChooser() {
			private static final long serialVersionUID = 1L;

			public int showOpenDialog(Component parent) {
				setSelectedFile(file);
				return APPROVE_OPTION;
			}

			public int showSaveDialog(Component parent) {
				return showOpenDialog(parent);
			}
		};
	}

	static File write(byte[] bytes) throws IOException {
		File f = File.createTempFile("c64", ".bin");
		f.deleteOnExit();
		Files.write(f.toPath(), bytes);
		return f;
	}

	/** A font file with a load address whose chars all have every row set to this byte. */
	static byte[] font(int row) {
		byte[] b = new byte[2050];
		Arrays.fill(b, (byte) row);
		return b;
	}

	/** A tile map file of this many lines, every cell with this index and colour. */
	static byte[] map(int lines, int index, int color) {
		byte[] b = new byte[2 + lines * 512];
		Arrays.fill(b, 2, 2 + lines * 256, (byte) index);
		Arrays.fill(b, 2 + lines * 256, b.length, (byte) color);
		return b;
	}

	/** Loads a blank font, a 16-line map of char 0 in white, and sets black background, white fg. */
	static void blank() throws IOException {
		C64font font = C64font.getInstance();
		font.load(write(font(0)).getPath());
		TileSet.getInstance().load(write(map(16, 0, 1)).getPath());
		font.setColor(0, (byte) 0);
		font.setColor(3, (byte) 1);
	}
}
