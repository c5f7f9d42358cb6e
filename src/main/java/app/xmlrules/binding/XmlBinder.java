/*
 * Assigns a value to fields of target that are declared on its own class, whose XmlField tagName
 * matches tagName ignoring case and whose useDynamicBind is true. The loop never stops early, so
 * every such field gets the value. SINGLE fields are overwritten, and ARRAY fields have the value
 * appended to their list.
 */
package app.xmlrules.binding;

import app.xmlrules.annotation.XmlField;
import app.xmlrules.type.CardinalityType;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class XmlBinder {
	public static void bind(final Object target, String tagName, Object value){
		for (Field f:target.getClass().getDeclaredFields()){
			XmlField fAnnotation = f.getAnnotation(XmlField.class);
			if (fAnnotation == null) continue;
			if (fAnnotation.tagName().equalsIgnoreCase(tagName) && fAnnotation.useDynamicBind()){
				try {
					f.setAccessible(true);
					switch (fAnnotation.objType()){
						case SINGLE:
							f.set(target, value);
							break;
						case ARRAY:
							ArrayList<Object> array = (ArrayList<Object>)f.get(target);
							if (array == null){
								// The field's declared type must be a concrete class with a
								// no-argument constructor, such as ArrayList. Otherwise the
								// printed exception leaves the field unchanged.
								array = (ArrayList<Object>) f.getType().newInstance();
							}
							array.add(value);
							f.set(target, array);
							break;
					}
					f.setAccessible(false);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
