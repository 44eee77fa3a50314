package se.belmevia.tile;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import se.belmevia.tile.gui.MainFrame;

/**
 * Starts the editor: builds the main window on the Swing event thread and shows it.
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			MainFrame frame = new MainFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// The map asks for 2048 pixels and scrolls, so the frame is sized to fit a 1280x800 screen.
			frame.setSize(1200, 720);
			frame.setVisible(true);
		});
	}
}
