/*
 * Marks a class as bound to the XML tag tagName; textType sets how the element's own text is
 * converted.
 */
package app.xmlrules.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement {
	Class<?> textType() default  String.class;
	String tagName();
}
