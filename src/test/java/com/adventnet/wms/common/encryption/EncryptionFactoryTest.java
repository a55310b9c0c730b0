/*
 * Round-trips text with non-ASCII characters through encrypt and decrypt, with and without a salt,
 * and runs the class's main in a separate JVM.
 */
package com.adventnet.wms.common.encryption;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class EncryptionFactoryTest
{
	@Test
	public void roundTripsWithAndWithoutSalt() throws Exception
	{
		EncryptionFactory factory = EncryptionFactory.getInstance("keyphrase1");
		String plain = "héllo wörld, 1+1=2";
		String encrypted = factory.encrypt(plain);
		assertFalse(encrypted.contains("+"));
		assertEquals(plain, EncryptionFactory.getInstance("keyphrase1").decrypt(encrypted));
		String salted = factory.encrypt("salt5678", plain);
		// A salt must change the ciphertext and must be given again to decrypt.
		assertNotEquals(encrypted, salted);
		assertEquals(plain, factory.decrypt("salt5678", salted));
		try
		{
			// A different key may throw or return other text; either way the plain text must not
			// come back.
			assertNotEquals(plain, EncryptionFactory.getInstance("otherkey9").decrypt(encrypted));
		}
		catch (Exception wrongKey)
		{
		}
	}

	@Test
	public void mainRunFromTheShellPrintsSuccess() throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child reuses this JVM's java binary and class path, and merges stderr into stdout
		// for the output check.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), EncryptionFactory.class.getName(), "secret data", "keyphrase1", "salt5678")
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		assertTrue(output, output.contains("Success"));
	}
}
