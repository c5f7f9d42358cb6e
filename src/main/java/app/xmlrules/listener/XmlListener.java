package app.xmlrules.listener;

import app.xmlrules.type.TagType;

/**
 * Implemented by classes that receive the values found by the XmlParser.
 */
public interface XmlListener {
	/**
	 * Called each time a value is parsed for this object.
	 * @param tagType Kind of XML item the value comes from
	 * @param fieldName Tag or attribute name
	 * @param value Object created or converted for the field  
	 */
	public void onValue(TagType tagType, String fieldName, Object value);
}
