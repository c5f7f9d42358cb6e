package app.xmlrules.type;

/*
 * For different types of XML mapping
 */
public enum CardinalityType {
	/**
	 * SINGLE overwrites the field. ARRAY appends to a list held in it.
	 */
	SINGLE,
	ARRAY;
	
}
