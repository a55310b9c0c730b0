/*
 * Writes three chunks with ProgressiveJSONOutputStream, one of them with null data, and checks
 * that ProgressiveJSONInputStream reads the named chunks back in order. It also checks that EOF is
 * reported only after the last chunk, that pipe copies the payloads, and that a truncated stream
 * throws IOException.
 */
package com.adventnet.wms.common.pex.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Test;

public class ProgressiveJSONTest
{
	private static byte[] written() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ProgressiveJSONOutputStream out = new ProgressiveJSONOutputStream(bytes);
		Hashtable first = new Hashtable();
		first.put("msg", "héllo");
		// writeChunk returns a positive count for data and 0 for null data; the null chunk is
		// never read back.
		assertTrue(out.writeChunk("one", first) > 0);
		assertEquals(0, out.writeChunk("none", null));
		out.writeChunk("two", new ArrayList(Arrays.asList("a", "b")));
		out.close();
		return bytes.toByteArray();
	}

	@Test
	public void chunksAreReadBackUntilEOF() throws IOException
	{
		ProgressiveJSONInputStream in = new ProgressiveJSONInputStream(new ByteArrayInputStream(written()));
		Hashtable one = (Hashtable) in.readObject();
		assertEquals("one", one.get("chunk"));
		assertEquals("héllo", ((Hashtable) one.get("data")).get("msg"));
		assertFalse(in.isEOF());
		// The second read gives chunk two, which shows that the null chunk left nothing in the
		// stream.
		assertEquals(Arrays.asList("a", "b"), ((Hashtable) in.readObject()).get("data"));
		assertNull(in.readObject());
		assertTrue(in.isEOF());
	}

	@Test
	public void pipeCopiesThePayloadsAndACutStreamFails() throws IOException
	{
		ByteArrayOutputStream piped = new ByteArrayOutputStream();
		new ProgressiveJSONInputStream(new ByteArrayInputStream(written())).pipe(piped);
		String text = piped.toString(StandardCharsets.UTF_8);
		// Each piped payload ends with a comma, so the text starts with { and ends with },.
		assertTrue(text, text.startsWith("{") && text.endsWith("},") && text.contains("\"two\""));

		byte[] whole = written();
		// Only the first 20 bytes are kept, which cuts the first chunk short.
		ProgressiveJSONInputStream cut = new ProgressiveJSONInputStream(new ByteArrayInputStream(Arrays.copyOf(whole, 20)));
		try
		{
			cut.readObject();
			fail();
		}
		catch (IOException expected)
		{
		}
	}
}
