package com.torbenia.anime.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 
 * XML操作
 * 类文件名: XML.java
 */
public class XML {

	/**
	 * Never throws: any parse or I/O failure is printed and yields an empty list, so callers
	 * cannot tell a failure from an empty config.
	 */
	public static ArrayList<DataNode> readConfig(InputStream inStream) {
		ArrayList<DataNode> dataList;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				// Turning off external entities stops the parser fetching outside resources; a
				// parser without these features still parses.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features
			}
			SAXParser saxParser = spf.newSAXParser();
			XMLHandler handler = new XMLHandler();
			saxParser.parse(inStream, handler);
			// Only reached on success; the catch below closes the stream when parsing throws.
			inStream.close();
			dataList = handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
			dataList = new ArrayList<DataNode>();
			try {
				inStream.close();
			} catch (IOException ignored) {
			}
		}
		return dataList;
	}
}
