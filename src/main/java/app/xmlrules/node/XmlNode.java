/*
 * Placeholder for an element with no bound class. It keeps the lowercased tag name, and as an
 * XmlListener it appends each reported value to children.
 */
package app.xmlrules.node;

import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlNode implements XmlListener{
	
	ArrayList<XmlNode> children = new ArrayList<XmlNode>();
	HashMap<String, String> attributes = new HashMap<String, String>();
	String name;
	
	public XmlNode(String name){
		super();
		this.name = name;
	}

	@Override
	public void onValue(TagType tagType, String fieldName, Object value) {
		// The value must be an XmlNode or null, since it is cast before being added.
		children.add((XmlNode)value);
	}

	public String getName(){
		return name;
	}
}
