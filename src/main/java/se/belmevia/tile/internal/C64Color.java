package se.belmevia.tile.internal;

import java.awt.Color;

public class C64Color {
	/**
	 * Indexed by a color number from 0 to 15 in the listed order. Any other index throws.
	 */
	public static final Color c[] = {
		new Color(0x0),    /* BLACK */
		new Color(0xffffff), /* WHITE */
		new Color(0x68372b),  /* RED */
		new Color(0x70a4b2),  /* CYAN */
		new Color(0x6f3d86), /* MAGENTA */
		new Color(0x588d43), /* GREEN */
		new Color(0x352879),  /* BLUE */
		new Color(0xb8c76f), /* YELLOW */
		new Color(0x6f4f25), /* ORANGE */
		new Color(0x434900), /* BROWN */
		new Color(0x9a6759), /* LIGHT RED */
		new Color(0x444444), /* DARK GREY (GREY1) */
		new Color(0x6c6c6c), /* GREY2 */
		new Color(0x9ad284), /* LIGHT GREEN */
		new Color(0x6c5eb5), /* LIGHT BLUE */
		new Color(0x959595), /* LIGHT GREY (GREY3) */
	};
}
