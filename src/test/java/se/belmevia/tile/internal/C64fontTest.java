/*
 * Checks how C64font.load tells a 2048-byte font from a 2050-byte one that begins with a load
 * address. The temp files come from a helper that TileSetTest also uses.
 */
package se.belmevia.tile.internal;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class C64fontTest {

	@Test
	public void loadTakesTheLoadAddressOnlyFromA2050ByteFile() throws Exception {
		C64font font = C64font.getInstance();
		font.setLoadAddr("c000");
		byte[] plain = new byte[2048];
		// Index 8 is row 0 of char 1, since each char takes 8 bytes.
		plain[8] = 0x11;
		font.load(write(plain));
		// Without an address in the file, the earlier c000 stays.
		assertEquals("c000", font.getLoadAddr());
		assertEquals(0x11, font.getChar(1).getData()[0]);

		byte[] withAddr = new byte[2050];
		withAddr[0] = 0x01;
		// Low byte first: 0x0801, kept as hex without the leading zero.
		withAddr[1] = 0x08;
		withAddr[2 + 8] = 0x22;
		font.load(write(withAddr));
		assertEquals("801", font.getLoadAddr());
		assertEquals(0x22, font.getChar(1).getData()[0]);
	}

	/**
	 * Returns the path because load takes a path string.
	 */
	static String write(byte[] bytes) throws Exception {
		File f = File.createTempFile("c64", ".bin");
		f.deleteOnExit();
		Files.write(f.toPath(), bytes);
		return f.getPath();
	}
}
