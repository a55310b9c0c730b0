/*
 * Tests building and parsing underscore-joined ids: a user id of product, scope and user, a chat
 * id of product, id and restore key, and thread chat ids that append -T- and a thread id.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class IdsTest
{
	@Test
	public void userIdsBuildAndParse()
	{
		UserId id = new UserId("chat", "7", "bob");
		assertEquals("chat_7_bob", id.get());
		// Only the first two underscores split fields, so the user part keeps its own underscore
		// as bob_smith.
		UserId parsed = UserId.valueOf("chat_7_bob_smith");
		assertEquals("chat", parsed.getPrd());
		assertEquals("7", parsed.getScopeId());
		assertEquals("bob_smith", parsed.getUserId());
		assertEquals("7", UserId.parseScopeId("chat_7_bob"));
		assertNull(UserId.parsePrd("bob"));
		assertEquals("bob", UserId.parseUserId("bob"));
		assertTrue(UserId.isValid("bob"));
		assertFalse(UserId.isValid("chat_bob"));
	}

	@Test
	public void chatIdsBuildAndParseWithThreads()
	{
		ChatId chat = new ChatId("chat", "1234", "rk_9");
		assertEquals("chat_1234_rk_9", chat.get());
		ChatId parsed = ChatId.valueOf(chat.get());
		assertEquals("chat", parsed.getPrd());
		assertEquals("1234", parsed.getWmsChid());
		assertEquals("rk_9", parsed.getRestoreKey());
		assertEquals("55", new ChatId(55).getWmsChid());

		ChatId thread = new ChatId(chat.get(), "77");
		assertEquals("chat_1234_rk_9-T-77", thread.get());
		// Parsing a thread id gives the thread number as the chat id, while product and restore
		// key still come from the part before -T-.
		ChatId threadParsed = new ChatId(thread.get());
		assertEquals("77", threadParsed.getWmsChid());
		assertEquals("chat", threadParsed.getPrd());
		assertEquals("rk_9", threadParsed.getRestoreKey());
		assertEquals("chat", ChatId.parsePrd(thread.get()));
		assertEquals("rk_9", ChatId.parseRestoreKey(thread.get()));
		assertEquals("77", ChatId.parseUniqueId(thread.get()));
		assertEquals("1234", ChatId.parseUniqueId("chat_1234_rk"));
		assertEquals("chat_1234_rk_9", ChatId.getRoutingChid(thread.get()));
		assertTrue(ChatId.isThreadChat(thread.get()));
		// A -T- with nothing before it is not taken as a thread chat.
		assertFalse(ChatId.isThreadChat("-T-77"));
		assertNull(ChatId.getThreadId("chat_1234_rk"));
		assertTrue(ChatId.isValid("1234"));
		assertFalse(ChatId.isValid("chat_1234"));
	}
}
