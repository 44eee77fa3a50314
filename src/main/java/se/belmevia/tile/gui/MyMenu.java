package se.belmevia.tile.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import se.belmevia.tile.internal.C64font;
import se.belmevia.tile.internal.TileSet;

/**
 * Swing menu bar application.
 * Has menu Entries
 * File
 *  Load font
 *  Load a c64 font from file  
 *  
 *  Save font
 *  Save font to current filename
 *  
 *  Save font as
 *  Save c64 font to file 
 *   
 *  <separator>
 *  
 *  Load tiles
 *  Load tile set from file
 *  
 *  Save tiles
 *  Save tile set to current name
 *  
 *  Save tiles as
 *  Save tile set to file
 *  
 *  <separator>
 *  
 *  Quit
 *  
 *  Help
 */
public class MyMenu extends JMenuBar implements ActionListener {

	JFileChooser fcFont;
	JFileChooser fcTiles;
	private static final long serialVersionUID = 1L;

	public MyMenu() {
		// call the superclass initializer
		super();

		// create the menus
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		
		JMenu helpMenu = new JMenu("Help");
		
		JMenuItem m;

		m = new JMenuItem("Load font");
		m.addActionListener(this);
		fileMenu.add(m);
		
		m = new JMenuItem("Save font");
		m.addActionListener(this);
		fileMenu.add(m);

		m = new JMenuItem("Save font as...");
		m.addActionListener(this);
		fileMenu.add(m);

		fileMenu.add(new JSeparator());
		
		m = new JMenuItem("Load tiles");
		m.addActionListener(this);
		fileMenu.add(m);
		

		m = new JMenuItem("Save tiles");
		m.addActionListener(this);
		fileMenu.add(m);
		
		m = new JMenuItem("Save tiles as...");
		m.addActionListener(this);
		fileMenu.add(m);
		
		fileMenu.add(new JSeparator());
		
		m = new JMenuItem("Quit", KeyEvent.VK_Q);
		m.addActionListener(this);
		fileMenu.add(m);
		
		// This item has no listener, so choosing it does nothing.
		helpMenu.add("Sorry kid...");

		// add the menus to the menu bar
		add(fileMenu);
		add(helpMenu);

	}
	
	/**
	 * Menu events handler
	 */
	public void actionPerformed(ActionEvent e) {
		System.out.println("MenuBar action "+e.paramString());
		// Commands are matched against the item labels ignoring case, so a renamed item needs the
		// same change here. The checks are separate ifs, and a command that matches none does
		// nothing.
		if ("Load font".equalsIgnoreCase(e.getActionCommand())) {
			// Each chooser is created on first use and then kept, so the next dialog opens where
			// the last one left off. Fonts and tiles keep separate choosers.
			if (fcFont==null)
				fcFont = new JFileChooser();
			if (fcFont.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
				File file = fcFont.getSelectedFile();
				System.out.println("file="+file.getAbsolutePath());
				try {
					C64font.getInstance().load(file.getAbsolutePath());
				} catch (IOException ex) {
					failed(ex);
				}
				MainFrame.getInstance().repaint();
			}
		}
		if ("Save font as...".equalsIgnoreCase(e.getActionCommand())) {
			if (fcFont==null)
				fcFont = new JFileChooser();
			
			if (fcFont.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
				File file = fcFont.getSelectedFile();
				System.out.println("file="+file.getAbsolutePath());
				try {
					C64font.getInstance().save(file.getAbsolutePath());
				} catch (IOException ex) {
					failed(ex);
				}
			}
		}
		if ("Save font".equalsIgnoreCase(e.getActionCommand())) {
			// This saves with no dialog. Which file is written is left to C64font.save().
			try {
				C64font.getInstance().save();
			} catch (IOException ex) {
				failed(ex);
			}
		}
		if ("Load tiles".equalsIgnoreCase(e.getActionCommand())) {
			if (fcTiles==null)
				fcTiles = new JFileChooser();
			if (fcTiles.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
				File file = fcTiles.getSelectedFile();
				System.out.println("file="+file.getAbsolutePath());
				try {
					TileSet.getInstance().load(file.getAbsolutePath());
				} catch (IOException ex) {
					failed(ex);
				}
				MainFrame.getInstance().repaint();
			}
		}
		if ("Save tiles as...".equalsIgnoreCase(e.getActionCommand())) {
			if (fcTiles==null)
				fcTiles = new JFileChooser();
					
			if (fcTiles.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
				File file = fcTiles.getSelectedFile();
				System.out.println("file="+file.getAbsolutePath());
				try {
					TileSet.getInstance().save(file.getAbsolutePath());
				} catch (IOException ex) {
					failed(ex);
				}
			}
		}
		if ("Save tiles".equalsIgnoreCase(e.getActionCommand())) {
			// This also saves with no dialog. The target is left to TileSet.save().
			try {
				TileSet.getInstance().save();
			} catch (IOException ex) {
				failed(ex);
			}
		}
		if ("Quit".equalsIgnoreCase(e.getActionCommand())) {
			// Closes the main window, which ends the program as its close button does.
			MainFrame.getInstance().dispatchEvent(new WindowEvent(MainFrame.getInstance(), WindowEvent.WINDOW_CLOSING));
		}
		
	}

	/**
	 * Tells the user that a file could not be read or written.
	 */
	private void failed(IOException e) {
		JOptionPane.showMessageDialog(this, e.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
	}

}
