package app.xmlrules.type;

/**
 * Distinguishes between different XmlParser events
 */
public enum TagType{
	TAG,
	ATTRIBUTE,
	/**
	 * TEXT is the text of an unmapped child, reported to its parent. TEXT_SELF is an element's own
	 * text.
	 */
	TEXT,
	TEXT_SELF
}
