package se.belmevia.tile.gui;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;

import se.belmevia.tile.internal.C64Color;

/**
 * Button for c64 colors. Holds a color selector
 * panel with the 16 c64 colors.
 */
public class ColorButton extends JButton implements Action {

	private static final long serialVersionUID = 1L;
	int c = 0;
	
	ColorSelector cs;
	Action parent;
	
	String title;
	
	/**
	 * creates a new color button with a color
	 * selector box. One of the colors is selected
	 * and the id of the color pushed to the parent action. The id is
	 * in the range from 0 to 15 and has the color associated with the
	 * id-numbers returned by the ColorSelector actions.
	 * @param title
	 * @param color 
	 * @param parent Action that receives the resulting color id. The parent receives a name that is the value of title
	 * and a value that is the Integer chosen
	 */
	public ColorButton(String title, int color, Action parent) {
		super(title);
		this.parent = parent;
		this.title = title;
		this.c = color;
		
		setVisible(true);
		// The color is used as an index into C64Color.c, so it must lie within that array.
		this.setBackground(C64Color.c[c]);
		this.setForeground(C64Color.c[c]);
		this.setSize(16, 16);
		
		System.out.println("New button: "+title);
		cs = new ColorSelector(this);
		
		add(cs);
		// Because getValue returns null for every key, setAction clears this button's text and
		// action command. A click on the button itself then reports a null command and takes the
		// else branch below.
		setAction(this);
		
		/// register a default color at the parent action
		parent.putValue(title, color);
	}
	
	public Object getValue(String arg0) {
		return null;
	}
	
	public void putValue(String arg0, Object arg1) { 	
	}

	/**
	 * Push the event to the parent action
	 */
	public void actionPerformed(ActionEvent ev) {
		String nm = ev.getActionCommand();
		
		System.out.println("event: "+ev.getID()+" "+
				ev.getModifiers()+" name: "+ev.getActionCommand());
		
		/// user has selected a color
		if (nm!=null) {
			// The command is the color id "0" to "15" set by ColorSelector. It indexes C64Color.c,
			// so any other text throws.
			c = Integer.parseInt(nm);
			this.setBackground(C64Color.c[c]);
			
			// The title is the key, so buttons sharing one parent are told apart by their titles.
			parent.putValue(title, c);
			parent.actionPerformed(ev);
		} else {
			/// user has pressed this button so fire it up 
			parent.actionPerformed(ev);
		}
	}

}
