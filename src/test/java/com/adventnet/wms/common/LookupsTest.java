/*
 * Checks lookup helpers that turn numeric codes or short strings into names, types or messages,
 * and the checks UserData.Builder makes in build(). Most cases pair a known code with its result
 * and an unknown one with its fallback, which differs by helper: null, OTHERS, Unknown, -1,
 * UN_SUPPORTED or Common Error.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import com.adventnet.wms.common.constants.MPMTelegramConstants;
import com.adventnet.wms.common.constants.SessionTypes;
import com.adventnet.wms.common.constants.UserStatus;
import com.adventnet.wms.common.constants.WmsApiResponseCodes;
import com.adventnet.wms.common.pex.PEXErrorCodes;
import com.adventnet.wms.common.pex.PEXTypes;

import org.junit.Test;

public class LookupsTest
{
	@Test
	public void codesMapToNamesAndUnknownCodesFallBack()
	{
		assertEquals("REQUEST GOT BLOCKED", WmsApiResponseCodes.getResponseString(WmsApiResponseCodes.REQUEST_BLOCKED));
		assertNull(WmsApiResponseCodes.getResponseString(42));
		assertEquals("THREAD_CHAT", ChatConstants.getName(ChatConstants.THREAD_CHAT));
		assertEquals("OTHERS", ChatConstants.getName(3));
		assertEquals("Busy", new UserStatus(3).getStatusMsg());
		assertEquals("Unknown", new UserStatus(99).getStatusMsg());
		assertEquals(0, SessionTypes.getEngine(SessionTypes.DMS));
		assertEquals(3, SessionTypes.getEngine(SessionTypes.LIVE_HTTP));
		// Two session types combined with | match no single engine and give -1.
		assertEquals(-1, SessionTypes.getEngine(SessionTypes.DMS | SessionTypes.BROWSER));
		assertEquals(PEXTypes.TASK_ENGINE, PEXTypes.getCode("teg"));
		assertEquals(PEXTypes.UN_SUPPORTED, PEXTypes.getCode("tegx"));
		// preq.GET is expected to map to PROG_REQUEST despite its .GET suffix, whereas tegx gets
		// no match with teg.
		assertEquals(PEXTypes.PROG_REQUEST, PEXTypes.getCode("preq.GET"));
		assertEquals("Invalid State", PEXErrorCodes.getMessage(PEXErrorCodes.INVALID_STATE));
		assertEquals("Common Error", PEXErrorCodes.getMessage(-5));
	}

	@Test
	public void telegramTypesParseTheirStrings()
	{
		assertEquals(MPMTelegramConstants.ResponseType.INLINE_BUTTON, MPMTelegramConstants.ResponseType.getType(MPMTelegramConstants.INLINE));
		assertEquals(MPMTelegramConstants.ResponseType.TEXT, MPMTelegramConstants.ResponseType.getType(MPMTelegramConstants.TEXT));
		assertEquals(MPMTelegramConstants.MessageType.EDIT_MESSAGE, MPMTelegramConstants.MessageType.getType(MPMTelegramConstants.EDIT));
		assertEquals(MPMTelegramConstants.InlineType.CALLBACK, MPMTelegramConstants.InlineType.getType(MPMTelegramConstants.CALLBACK));
		assertEquals(MPMTelegramConstants.ActionType.SUPPORT, MPMTelegramConstants.ActionType.getType(MPMTelegramConstants.SUPPORT));
		assertEquals(MPMTelegramConstants.URL, MPMTelegramConstants.ActionType.URL.getString());
		assertEquals(MPMTelegramConstants.ButtonResponseType.DEFAULT, MPMTelegramConstants.ButtonResponseType.getType(MPMTelegramConstants.DEFAULT));
		// ButtonResponseType has no entry for the TEXT string, so it gives null just as an unknown
		// string does for MessageType.
		assertNull(MPMTelegramConstants.ButtonResponseType.getType(MPMTelegramConstants.TEXT));
		assertNull(MPMTelegramConstants.MessageType.getType("nope"));
	}

	@Test
	public void userDataNeedsAnIdAndSomeData()
	{
		UserData user = new UserData.Builder("chat_7_bob").setDname("Bob").build();
		assertEquals("Bob", user.getDname());
		// Setting the email id, even to an empty string, counts as data, so this build passes and
		// keeps the empty value.
		assertEquals("", new UserData.Builder("x").setEmailid("").build().getEmailid());
		// Each builder lacks something build() needs (a non-empty id, a non-null id, or any data)
		// and must throw IllegalArgumentException.
		for (UserData.Builder invalid : new UserData.Builder[] { new UserData.Builder("").setDname("Bob"), new UserData.Builder(null).setDname("Bob"), new UserData.Builder("chat_7_bob") })
		{
			try
			{
				invalid.build();
				fail();
			}
			catch (IllegalArgumentException expected)
			{
			}
		}
	}
}
