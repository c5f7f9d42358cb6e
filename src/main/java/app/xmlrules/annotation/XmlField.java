/*
 * Marks a field for XML binding: tagType and tagName choose the tag, attribute or text that fills
 * it, and classType is the type created or converted to.
 */
package app.xmlrules.annotation;

import app.xmlrules.type.CardinalityType;
import app.xmlrules.type.TagType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlField {
	Class<?> classType();
	CardinalityType objType() default CardinalityType.SINGLE;
	String tagName();
	TagType tagType();
	/**
	 * When false, XmlBinder skips the field. XmlParser does not read this flag or objType.
	 */
	boolean useDynamicBind() default true;	
	
}
