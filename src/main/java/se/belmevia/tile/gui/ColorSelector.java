package se.belmevia.tile.gui;

import java.awt.GridBagLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import se.belmevia.tile.internal.C64Color;

/**
 * Panel that shows the c64 colors. User can select one and
 * an action event with the color is pushed to the listener.
 * 
 * The buttons are labelled f0 - f15.
 *
 */
public class ColorSelector extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new color selector that pushes a new color to
	 * the listener. The event action command contains the new
	 * color.
	 * @param color_listener
	 */
	public ColorSelector(Action color_listener) {
		super(new GridBagLayout());
		setVisible(true);
		
		JButton b;
		
		// Ids 0 to 15 match the indices of C64Color.c.
		for (int i=0 ; i<16 ; i++) {
			b = new JButton("f"+i);
			b.setAction(color_listener);
			// This must follow setAction, which copies the action command from the action and
			// would overwrite this id. ColorButton parses the id back as a decimal number.
			b.setActionCommand(""+i);
			b.setForeground(C64Color.c[i]);
			b.setBackground(C64Color.c[i]);
			add(b);
		}
	}
}
