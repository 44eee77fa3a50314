package se.belmevia.tile.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

/**
 * This component handles when files are dropped
 */

public class FileDropHandler extends TransferHandler {
	
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see javax.swing.TransferHandler#importData(javax.swing.JComponent, java.awt.datatransfer.Transferable)
	 */
	public boolean importData(JComponent comp, Transferable t) {
		System.out.println("importData");

		// A drop is taken only on a JPanel and only as a file list. The dropped files themselves
		// are not read here.
		if (!(comp instanceof JPanel)) {
			return false;
		}

		if (!t.isDataFlavorSupported(
				DataFlavor.javaFileListFlavor))
			return false;

		return true;
	}

	/**
	 * Can handle java.io.File list as JPanel
	 */
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
	{
		System.out.println("canImport() comp="+comp.getName());

		if (comp instanceof JPanel) {
			System.out.println("is JPanel");
		} else
			return false;

		// we only import Files
		for (int i = 0; i < transferFlavors.length; i++) {
			// A drag is taken when one of its flavors is the file list; file managers offer others
			// beside it.
			if (transferFlavors[i].equals(DataFlavor.javaFileListFlavor)) {
				return true;
			}
			System.out.println("bad transferFlavor "+transferFlavors[i].getPrimaryType());
		}
		return false;
	}

}
