package se.belmevia.tile.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JPanel;

import se.belmevia.tile.internal.C64char;
import se.belmevia.tile.internal.C64font;

/**
 * Editor panel for tile will draw current tile (8x8)
 * with the size 64x64. In multi color mode two pixels
 * are drawn at a time.
 */
public class TileEditorPanel extends JPanel implements MouseListener {

	Dimension area = new Dimension(64,64);
	
	Action parent;

	C64font font;
	
	int current; // current char to show
	byte paintColor = 1;
	boolean isMulti = false; // paint two pixels at a time 
	
	private static final long serialVersionUID = 1L;

	public TileEditorPanel(Action parent) {
		this.parent = parent;
		
		font = C64font.getInstance(); 
		
		setVisible(true);
		setOpaque(true);
		setPreferredSize(area);
		setBackground(font.getCColor(0));
		setForeground(font.getCColor(3));
		
		this.addMouseListener(this);
	}
	
	
	/**
	 * Need a new char data 0-255 from user.
	 * @param i
	 */
	public void setCurrent(int i) {
		current = i;
		System.out.println("TileEditor.setCurrent("+i);
		repaint();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g) {
		System.out.println("TileEditor.paintComponent");
		
		g.setColor(C64font.getInstance().getCColor(0));
		g.fillRect(0, 0, 63, 63);

		g.setColor(font.getCColor(3));
		
		byte data[] = font.getChar(current).getData();
		
		/// simulate 8 times larger than actual c64 char widget
		if (font.getColor(3) < 8) {
			// If color 3 is below 8 the tile is drawn in hi-res; 8 or more means multicolor, the
			// same test setPaintColor uses.
			for (int cy=0; cy<8 ; cy++) {
				int bits = 0x80;
				for (int cx=0; cx<8 ; cx++) {
					if ((data[cy] & bits ) != 0) {
						// 7 by 7 leaves a one-pixel background gap as a grid.
						g.fillRect(cx*8, cy*8, 7, 7);
					}
					bits >>= 1;
				}
			}
		} else {
			int color=0;
			for (int cy=0; cy<8 ; cy++) {
				int bits = 0x80;
				for (int cx=0; cx<8 ; cx+=2) {
					color=0;
					// The left bit of a pair adds 2 and the right bit adds 1, as mouseClicked
					// stores the paint color. So pair 01 draws color 1 and pair 10 draws color 2.
					if ((data[cy] & bits ) != 0) color = 2;
					bits >>= 1;
					if ((data[cy] & bits ) != 0) color += 1;
					g.setColor(C64font.getInstance().getCColor(color));
					// 15 wide covers two cells minus the gap.
					g.fillRect(cx*8, cy*8, 15, 7);
					bits >>= 1;
				}
			}						
		}
	}
	
	/**
	 * User has pressed a mouse button somewhere in the editor panel.<br>
	 * Left will set the chosen paint color but right erases to color 0.    
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		int x = e.getX()/8;
		int y = e.getY()/8;
		
		// A local copy is used so a right-click erase leaves the chosen paint color unchanged.
		byte paintColor = this.paintColor;
		
		if (e.getButton()==MouseEvent.BUTTON3) {
			paintColor = 0;
		}
		
		System.out.println("TileEditor.click "+x+","+y+" button "+e.getButton());
		C64char c = C64font.getInstance().getChar(current);
		
		/// this will change the char data for the c64 char
		byte b = c.getData()[y];
		// x is the cell 0 to 7. In hi-res, x=0 is bit 7 and any nonzero paint color sets the bit.
		System.out.println("old b="+b);
		/// draw in multi color so use two bits at a time
		if (isMulti) {
			x = x/2;
			System.out.println("from right x="+((3-x) * 2));
			// Pair 0 is the leftmost, in bits 7-6. For x=1 the shift is 4, so the mask below is
			// 0xff - 0x30 = 0xCF. paintColor must be 0 to 3, or it spills into the next pair.
			int bits = paintColor << ((3-x) * 2);
			
			System.out.println("bits="+bits+" "+Integer.toHexString(bits));
			

			/// remove any previous color for the two pixels
			b &= (0xff - (0x03 << ((3-x) * 2)));

			/// and finally put the new 2 in place
			b |= (paintColor << ((3-x) * 2));
		} else {	
			/// simple hi-res mode
			if (paintColor==0)
				b &= (0xff - (0x01 << (7-x)));
			else	
				b |= (0x01 << (7-x));
		}

		/// store the value back into the chardata
		System.out.println("new b="+b);
		c.getData()[y] = b;
		
		repaint();
		System.out.println("color="+paintColor+" multi="+isMulti);
	}
	/**
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {


	}

	/**
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {


	}

	/**
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {

	}
	/**
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}
	/**
	 * Called when user has chosen a paint color 
	 * @param c
	 */
	public void setPaintColor(int c) {
		System.out.println("tileEditorPanel.setPaintColor "+c);
		paintColor = (byte) c;
		// isMulti is only recomputed here. A change of color 3 affects clicks only after the next
		// setPaintColor call.
		if (font.getColor(3)>0x07) {
			isMulti = true;
		} else {
			isMulti = false;
		}
		
		
	}


}
