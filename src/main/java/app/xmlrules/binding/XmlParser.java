/*
 * Builds objects from an XML stream by walking pull-parser events while values holds the object
 * open at each element depth. A start tag becomes a rootClass instance, a field value created for
 * the enclosing bound object, or an XmlNode placeholder. Nested tags, attributes and text are
 * matched to XmlField-annotated fields, converted or created by reflection, and passed to the
 * owning object's XmlListener.onValue. parse calls handleEvent once per event and returns the
 * first bound object, or null.
 */
package app.xmlrules.binding;

import android.util.Xml;

import app.network.util.AdLog;
import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.node.XmlNode;
import app.xmlrules.type.TagType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser<RootClass extends XmlListener> {

    /**
     * Its XmlElement tagName identifies the root element. It is tried for every element whose
     * parent is missing or not annotated.
     */
    private final Class rootClass;

    public XmlParser(Class rootClass) {
        this.rootClass = rootClass;
    }

    public RootClass parse(final InputStream xmlStream) throws IOException, XmlPullParserException {

        XmlPullParser parser;

        XmlListener object = null; //Set only once, from the first bound object found

        try {

            parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(xmlStream, null);
            int evt = parser.getEventType();

            // The index is the element depth. Slot 0 stays empty because the outermost element has
            // depth 1, so values[depth-1] exists on every start tag.
            Object values[] = new Object[100];

            // The test uses the event handled in the previous pass, not the one next() moved to,
            // so the END_DOCUMENT event also goes once through handleEvent, where no branch
            // matches.
            while (evt != XmlPullParser.END_DOCUMENT) {
                evt = parser.getEventType();
                if (evt == XmlPullParser.START_DOCUMENT){
                    parser.next();
                    continue;
                }

                // handleEvent may return a larger array, so the reference is reassigned.
                values = handleEvent(rootClass, values, parser);

                // Non-placeholder objects first appear through createByTag on rootClass, and
                // others only appear below an already bound object. So the first one found is the
                // root instance.
                if (object == null){
                    object = (XmlListener)findRootObject(values);
                }

                parser.next();
            }

        } finally {
            // The stream is closed even when a parse error is thrown; the error still propagates.
            xmlStream.close();
        }

        return (RootClass) object;
    }

    /**
     * Only String, Integer, Long, Float, Boolean and Short are handled. Any other type, a null
     * input or a number that fails to parse (which is logged) gives null. Boolean never fails:
     * anything but "true" in any case becomes false, so "yes" gives false.
     */
    Object convert(Class type, String value){
        if (value == null) return null;
        if (type == null) return null;

        try {
            if (type == String.class) {
                return value;
            }

            if (type == Integer.class) {
                return Integer.parseInt(value);
            }

            if (type == Long.class) {
                return Long.parseLong(value);
            }

            if (type == Float.class) {
                return Float.parseFloat(value);
            }

            if (type == Boolean.class) {
                return Boolean.parseBoolean(value);
            }

            if (type == Short.class){
                return Short.parseShort(value);
            }
        }
        catch (NumberFormatException ex){
            AdLog.logErrorWithCaller("Error parsing format of the variable " + value + ". Trying to parse into " + type.getName() + ".");
        }
        return null;
    }

    Object[] handleEvent(Class mainType, Object[] values, XmlPullParser parser) throws XmlPullParserException{
        int event = parser.getEventType();
        int depth = parser.getDepth();

        if (depth >= values.length){
            // The array doubles or grows to depth+1, whichever is larger: 100 slots at depth 100
            // become 200.
            Object[] grown = new Object[Math.max(values.length * 2, depth + 1)];
            System.arraycopy(values, 0, grown, 0, values.length);
            values = grown;
        }

        if (event == XmlPullParser.START_TAG){
            Object parent = values[depth-1];
            boolean isAnnotatedParent = (parent != null && isAnnotated(values[depth-1].getClass()));

            // Lowercasing sets the stored XmlNode name; field matching ignores case anyway.
            String tagName = parser.getName().toLowerCase();
            Object value;

            // END_TAG clears the slot, so each element gets a fresh object. Under a missing or
            // unannotated parent, only rootClass is tried; under an annotated parent, the parent's
            // TAG field with this name is used.
            if (values[depth] == null){
                if (!isAnnotatedParent){
                    value = createByTag(mainType, tagName);
                }
                else {
                    value = findFieldValue(values[depth-1].getClass(), TagType.TAG, tagName, null);
                }

                if (value != null){
                    values[depth] = value;
                }else{
                    // A placeholder lets the element's text still resolve against the parent, and
                    // gives its children a non-null parent.
                    values[depth] = new XmlNode(tagName);
                }
            }

            value = values[depth];

            // The parent receives the child before its attributes and text are processed, so it
            // holds a reference that is filled in afterwards. Placeholders are not reported.
            if (isAnnotatedParent && values[depth-1] instanceof XmlListener){
                if (!(values[depth] instanceof XmlNode)){
                    ((XmlListener)values[depth-1]).onValue(TagType.TAG, tagName, value);
                }
            }

            for (int attrCount = 0; attrCount < parser.getAttributeCount(); attrCount++){
                // Attributes are matched against the current element's own class. The value is
                // null when no field matches or conversion fails, and that null is still passed to
                // onValue.
                value = findFieldValue(values[depth].getClass(), TagType.ATTRIBUTE, parser.getAttributeName(attrCount), parser.getAttributeValue(attrCount));

                if (values[depth] instanceof XmlListener && !(value instanceof XmlNode)){
                    ((XmlListener)values[depth]).onValue(TagType.ATTRIBUTE, parser.getAttributeName(attrCount), value);
                }
            }
        }

        else if (event == XmlPullParser.END_TAG){
            // Clearing the slot lets the next sibling at this depth build a new object.
            values[depth] = null;
        }

        else if (event == XmlPullParser.TEXT){
            // A bound element's text goes to the element itself, converted with its XmlElement
            // textType. Whitespace between child tags trims to "", which a String textType still
            // reports.
            if (!(values[depth] instanceof XmlNode)){
                if (isAnnotated(values[depth].getClass())){
                    XmlElement anno =  values[depth].getClass().getAnnotation(XmlElement.class);
                    Class type = anno.textType();

                    Object textObj = convert(type, parser.getText() != null ? parser.getText().trim() : parser.getText());

                    if (textObj != null){
                        if (values[depth] instanceof XmlListener){
                            ((XmlListener)values[depth]).onValue(TagType.TEXT_SELF,"__self-text", textObj);
                        }
                    }
                }
            }
            else {
                // Placeholder text fills a simple field of the parent. For <count> 5 </count>
                // under a parent with an Integer TEXT field named count, "5" becomes 5 and
                // replaces the placeholder, and the parent gets onValue(TEXT, "count", 5). With no
                // matching field, the parent gets the XmlNode itself.
                if (values[depth] != null && values[depth-1] != null){
                    String name = ((XmlNode)values[depth]).getName();
                    String textValue = parser.getText() != null ? parser.getText().trim() : parser.getText();
                    Object textobj = findFieldValue(values[depth-1].getClass(), TagType.TEXT, name, textValue);

                    if (textobj != null){
                        values[depth] = textobj;
                    }

                    if (values[depth-1] instanceof XmlListener){
                        ((XmlListener)values[depth-1]).onValue(TagType.TEXT, name, values[depth]);
                    }
                }
            }
        }
        return values;
    }

    boolean isAnnotated(Class type){
        return (type.getAnnotation(XmlElement.class) != null);
    }

    /**
     * Only fields declared on type itself are scanned, not inherited ones. The first field whose
     * tagType and tagName match (ignoring case) decides the result; no match gives null.
     */
    Object findFieldValue(Class type, TagType tagType, String tagName, String value){
        if (tagType == null) return null;
        for (Field f:type.getDeclaredFields()){
            XmlField annot = f.getAnnotation(XmlField.class);
            if (annot == null){
                continue;
            }

            if (annot.tagType() == tagType && annot.tagName().equalsIgnoreCase(tagName)){
                // Handle TAG tag retrieval
                if (tagType == TagType.TAG){
                    // The field's class must also carry this same tag name. Otherwise createByTag
                    // returns null and the element becomes a placeholder.
                    if (annot.classType().getAnnotation(XmlElement.class) != null){
                        return createByTag(annot.classType(), tagName);
                    }
                    else {
                        return createInstance(annot.classType());
                    }
                }
                // Handle attributes or text tag retrieval
                else {
                    if (value == null) return null;
                    return convert(annot.classType(), value);
                }
            }
        }
        return null;
    }

    /**
     * Needs a public no-argument constructor. Any reflective failure is printed and yields null.
     */
    Object createInstance(Class type){
        Object instance = null;

        try {
            instance = type.getConstructor().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Returns null unless type carries XmlElement with a tagName equal to tagName ignoring case.
     * Otherwise it constructs the type through its public no-argument constructor, printing
     * failures.
     */
    Object createByTag(Class type, String tagName){
        Object instance = null;
        if (tagName == null) return null;
        if (type == null) return null;

        try {
            XmlElement tag = (XmlElement) type.getAnnotation(XmlElement.class);
            if (tag == null) return null;
            String name = tag.tagName();
            if (!name.equalsIgnoreCase(tagName)) return null;
            instance = type.getConstructor().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return instance;
    }

    Object findRootObject(Object[] objects){
        if (objects == null) return null;
        // Scans from the deepest slot down, stopping before slot 0, and returns the innermost
        // non-placeholder object.
        for (int i=objects.length-1; i > 0; i--){
            if (objects[i] != null && !(objects[i] instanceof XmlNode)){
                return objects[i];
            }
        }
        return null;
    }

    /**
     * A null input gives null. Every Java platform must support UTF-8, so the catch is not
     * expected to run.
     */
    public static InputStream toStream(final String xmlString){
        if (xmlString == null){
            return null;
        }

        try {
            return new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {}

        return null;
    }
}
