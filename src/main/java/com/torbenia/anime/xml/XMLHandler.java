/*
 * Builds a list of DataNode from SAX events. Text of the type, preurl, nexturl, tips and edit tags
 * read before the first item element is kept as defaults. Each item start creates a DataNode
 * seeded with those defaults, its log, icon, preurl, nexturl and delete children fill it in, and
 * its end tag appends it. getDataList returns that list, so read it after parsing finishes.
 */
package com.torbenia.anime.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler {

	ArrayList<DataNode> listNode = new ArrayList<DataNode>();
	DataNode data;
	/**
	 * Becomes true at the first item and is never reset, so default tags after that point are
	 * ignored.
	 */
	Boolean isStartNode = false;
	String item = "item";
	/**
	 * Each tag's index picks the matching switch case in characters, so reordering either array
	 * changes which field gets the value.
	 */
	String[] defaultTags = { "type", "preurl", "nexturl", "tips", "edit" };
	String[] itemTags={"log","icon","preurl","nexturl","delete"};
	int type;
    String preurl;
    String nexturl;
    int tips;
    Boolean edit;
	private String tagName = null;
	/**
	 * The current element's text so far: SAX may split it over several characters calls.
	 */
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node over several calls; each call stores all of it read so far.
		String value = text.append(ch, start, length).toString().trim();
		if (tagName != null) {
			if (!isStartNode) {
				for (int i = 0; i < defaultTags.length; i++) {
				    
					if (tagName.equals(defaultTags[i])) {
					    
						switch (i) {
						case 0:
							// Non-numeric text throws NumberFormatException, which ends the parse.
							type= Integer.parseInt(value);
							break;
						case 1:
							preurl=value;
							break;
						case 2:
							nexturl=value;
							break;
						case 3:
							tips= Integer.parseInt(value);
							break;
						case 4:
							edit=Boolean.parseBoolean(value);
							break;
						}
					}
				}
			} else {
				for (int i = 0; i < itemTags.length; i++) {
					if (tagName.equals(itemTags[i])) {
						switch (i) {
						case 0:
							data.setLog(value);
							break;
						case 1:
							data.setIcon(value);
							break;
						case 2:
							data.setPreUrl(value);
							break;
						case 3:
							data.setNextUrl(value);
							break;
						case 4:
							data.setDelete(Boolean.parseBoolean(value));
							break;
						}
					}
				}
			}
		}
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Matches on qName: the factory is not namespace-aware, so localName is empty.
		if (qName.equals(item)) {
		    // A fresh node per item, so an item's own preurl overrides the default for that item
		    // only.
		    data = new DataNode();
		    data.setType(type);
		    data.setPreUrl(preurl);
		    data.setNextUrl(nexturl);
		    data.setTips(tips);
		    data.setEdit(edit);
			isStartNode = true;
		}
		tagName = qName;
		text.setLength(0);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (name.equals(item)) {
			listNode.add(data);
		}
		// Cleared so whitespace after a closing tag is not stored into that tag's field.
		tagName = null;
	}

	public ArrayList<DataNode> getDataList() {
		return listNode;
	}
}
