package se.belmevia.tile.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belmevia.tile.internal.C64Color;
import se.belmevia.tile.internal.C64font;

public class TileEditor extends JPanel implements Action {
	
	TileEditorPanel editor;
	JButton [] buttons = new JButton[4];
	Label label;
	
	
	Label loadLabel = new Label("Load addr");
	
	JTextField loadAddr = new JTextField("undef");
	
	
	private static final long serialVersionUID = 1L;
	
	public TileEditor(Action parent) {
		super(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		editor = new TileEditorPanel(parent);
		
		/// first row label, editor panel, colorbuttons in second
		c.gridy = 0;
		label = new Label("Tile #00");
		add(label, c);
		
		c.gridy = 1;
		// The tall cell lets the editor span the rows of the color buttons beside it.
		c.gridheight = 30;
		add(editor, c);
		c.gridy = 1;
		c.gridx = 1;
		c.gridheight = 1;
		for (int i=0 ; i<4 ; i++) {
			buttons[i] = new JButton();
			buttons[i].setBackground(C64font.getInstance().getCColor(i));
			buttons[i].setAction(this);
			// This is set after setAction, which would otherwise replace the command with the one
			// this action returns, which is null.
			buttons[i].setActionCommand(Integer.toString(i));
			add(buttons[i], c);
			c.gridy += 1;
		}
		
		///// load address label and field below
		c.gridx = 0;
		c.gridy = 50;
		c.gridheight = 30;
		
		add(loadLabel, c);
		c.gridx+=1;
		loadAddr.setText(C64font.getInstance().getLoadAddr());
		loadAddr.setAction(this);
		add(loadAddr, c);
	}

	/**
	 * Tell the editor that the current tile has changed
	 * @param current
	 */
	public void setCurrent(Integer current) {
		editor.setCurrent(current.intValue());
		// The number is shown in hex without padding: tile 10 shows as "Tile #a".
		label.setText("Tile #"+Integer.toHexString(current.intValue()));
	}

	/**
	 * Set a new color to a color button. 
	 * @param index
	 * @param c
	 */
	public void setColor(int index, int c) {
		
		buttons[index].setBackground(C64Color.c[c]);
		// This also makes the slot the paint color and lets the panel recheck the mode.
		editor.setPaintColor(index);
		
		/// buttons 1 and 2 are only shown in multi color mode
		if (index==3) {
			// Colors 8 to 15 in slot 3 mean multicolor mode, the same test TileEditorPanel uses.
			// Buttons 1 and 2 only matter in that mode.
			if (c > 7) {
				buttons[2].setVisible(true);
				buttons[1].setVisible(true);
			} else {
				buttons[2].setVisible(false);
				buttons[1].setVisible(false);			
			}
		}
	}
	
	public Object getValue(String n) {
		return null;
	}
	
	public void putValue(String key, Object val) {
		
	}

	/**
	 * An action from the tileEditor is either new color or change load addr
	 */
	public void actionPerformed(ActionEvent e) {
		// The buttons send 0 to 3, and the load field sends its text, a hex address. Text that is
		// not hex leaves the address as it was, and the field shows that again.
		System.out.println("tileEditor action "+e.getActionCommand());
		System.out.println("tileEditor action.paramString()="+e.paramString());
		if (e.getSource() != loadAddr)
			editor.setPaintColor(Integer.parseInt(e.getActionCommand()));
		else {
			try {
				C64font.getInstance().setLoadAddr(e.getActionCommand());
			} catch (NumberFormatException ex) {
				System.out.println("bad load addr "+e.getActionCommand());
			}
		}
		loadAddr.setText(C64font.getInstance().getLoadAddr());
	}
	
	
}
