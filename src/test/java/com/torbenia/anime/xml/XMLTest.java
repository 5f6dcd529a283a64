/*
 * Tests XML.readConfig by feeding it UTF-8 strings through an in-memory stream and checking the
 * DataNode list it returns. The cases cover config-level defaults that each later item inherits
 * and may override, text split by entities that must be kept whole, and malformed input that
 * yields an empty list.
 */
package com.torbenia.anime.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class XMLTest {

	/**
	 * Wraps the string in a stream, so each test can state its config inline.
	 */
	static List<DataNode> read(String xml) {
		return XML.readConfig(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void itemsTakeTheDefaultsBeforeThemAndTheirOwnTags() {
		List<DataNode> list = read("<config><type>1</type><preurl>up.xml</preurl><tips>10</tips><edit>true</edit>"
				+ "<item><log>a.png</log><icon>a1.png,a2.png</icon></item>"
				+ "<item><log>b.png</log><nexturl>sub.xml</nexturl><preurl>other.xml</preurl></item>"
				+ "<item><delete>true</delete></item></config>");
		assertEquals(3, list.size());
		DataNode first = list.get(0);
		assertEquals(1, first.getType());
		assertEquals(10, first.getTips());
		assertTrue(first.getEdit());
		assertEquals("up.xml", first.getPreUrl());
		assertEquals("a1.png,a2.png", first.getIcon());
		assertFalse(first.getDelete());
		assertNull(first.getNextUrl());
		// The second item's own nexturl and preurl override the config values given before it.
		assertEquals("sub.xml", list.get(1).getNextUrl());
		assertEquals("other.xml", list.get(1).getPreUrl());
		assertTrue(list.get(2).getDelete());
	}

	@Test
	public void aValueTheParserDeliversInPiecesIsKeptWhole() {
		// An entity such as &amp; can split text across several parser callbacks, so the value has
		// to be joined.
		List<DataNode> list = read("<config><preurl>up&amp;down.xml</preurl><item><log>icon/a&amp;b.png</log></item></config>");
		assertEquals("up&down.xml", list.get(0).getPreUrl());
		assertEquals("icon/a&b.png", list.get(0).getLog());
	}

	@Test
	public void badInputGivesAnEmptyList() {
		// A non-numeric type and an unclosed item each empty the whole result rather than leaving
		// a partial list.
		assertTrue(read("<config><type>x</type><item><log>a.png</log></item></config>").isEmpty());
		assertTrue(read("<config><item><log>a.png</log></config>").isEmpty());
	}
}
