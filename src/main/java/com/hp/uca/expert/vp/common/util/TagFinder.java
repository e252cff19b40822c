package com.hp.uca.expert.vp.common.util;

import com.hp.uca.expert.annotations.ParamTag;
import com.hp.uca.expert.annotations.ParamTags;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup of {@link ParamTag} annotations on classes, fields and methods
 */
public class TagFinder {

	private TagFinder() { }

    /**
     * Find the param tag by name and convert its value to a string
     * @param obj the object whose class hierarchy is searched
     * @param superType the class at which the search stops (excluded)
     * @param tagName Lookup parameter tag
     * @return the value of the tag, or null if not found
     */
    public static String getParamTagValueFromInheritedClass(Object obj, Class<?> superType, String tagName) {
        // superType must be the object's class or one of its superclasses, or null. Any other
        // class lets the walk pass Object, after which c is null and the next lookup throws
        // NullPointerException.
        Class<?> c = obj.getClass();
        while (c != superType) {
            // Per class, the order is: ParamTags containers, class-level ParamTag, fields, then
            // methods, with subclasses before superclasses; the first name match wins.
            ParamTags[] annotats = c.getAnnotationsByType(ParamTags.class);
            for(ParamTags t : annotats){
            	for (ParamTag a : t.value())
            		if (tagName.equals(a.name()))
                        return a.defaultValue();
            }
            ParamTag[] annots = c.getAnnotationsByType(ParamTag.class);
            for (ParamTag a : annots)
                if (tagName.equals(a.name()))
                    return a.defaultValue();

            Field[] fields = c.getDeclaredFields();
            for (Field f : fields) {
                if (f.isAnnotationPresent(ParamTag.class)) {
                    ParamTag a = f.getAnnotation(ParamTag.class);
                    if (tagName.equals(a.name())) {
                        Object v;
                        try {
                            // setAccessible lets private fields be read. Any failure while reading
                            // falls back to the annotation's default value, as does a null field
                            // value.
                            f.setAccessible(true);
                            v = f.get(obj);
                        } catch (Exception e) {
                            v = null;
                        }
                        return v == null ? a.defaultValue() : v.toString();
                    }
                }
            }

            Method[] methods = c.getDeclaredMethods();
            for (Method m : methods) {
                if (m.isAnnotationPresent(ParamTag.class)) {
                    ParamTag a = m.getAnnotation(ParamTag.class);
                    if (tagName.equals(a.name())) {
                        Object v;
                        try {
                            m.setAccessible(true);
                            // Annotated methods are invoked with no arguments, running their side
                            // effects on every lookup. A method needing arguments throws, and the
                            // default value is used.
                            v = m.invoke(obj);
                        } catch (Exception e) {
                            v = null;
                        }
                        return v == null ? a.defaultValue() : v.toString();
                    }
                }
            }

            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * Return all param tags found in the class hierarchy of the given object.
     * @param obj the context object
     * @param superType the class at which the search stops (excluded)
     * @return a map of tag names to values, the first found value of each tag being kept
     */
    public static Map<String, String> getParamTagsFromInheritedClass(Object obj, Class<?> superType) {
    	// putIfAbsent keeps the first value seen, giving the same precedence as
    	// getParamTagValueFromInheritedClass: subclass over superclass, class annotations over
    	// fields over methods.
    	Map<String, String> ret = new HashMap<>();
    	
        Class<?> c = obj.getClass();
        while (c != superType) {
            ParamTags[] annotats = c.getAnnotationsByType(ParamTags.class);
            for(ParamTags t : annotats){
            	for (ParamTag a : t.value())
            		ret.putIfAbsent(a.name(), a.defaultValue());
            }
            ParamTag[] annots = c.getAnnotationsByType(ParamTag.class);
            for (ParamTag a : annots)
            	ret.putIfAbsent(a.name(), a.defaultValue());

            Field[] fields = c.getDeclaredFields();
            for (Field f : fields) {
                if (f.isAnnotationPresent(ParamTag.class)) {
                    ParamTag a = f.getAnnotation(ParamTag.class);
                    Object v;
                    try {
                        f.setAccessible(true);
                        v = f.get(obj);
                    } catch (Exception e) {
                        v = null;
                    }
                    // A null field value, or one that could not be read, stores the default rather
                    // than null.
                    ret.putIfAbsent(a.name(), v == null ? a.defaultValue() : v.toString());
                }
            }

            Method[] methods = c.getDeclaredMethods();
            for (Method m : methods) {
                if (m.isAnnotationPresent(ParamTag.class)) {
                    ParamTag a = m.getAnnotation(ParamTag.class);
                    Object v;
                    try {
                        m.setAccessible(true);
                        v = m.invoke(obj);
                    } catch (Exception e) {
                        v = null;
                    }
                    ret.putIfAbsent(a.name(), v == null ? a.defaultValue() : v.toString());
                }
            }
            c = c.getSuperclass();
        }
        
       return ret;
    }
}
