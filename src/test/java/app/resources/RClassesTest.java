/*
 * Reads R classes by reflection: staticFields loads each nested class by its binary name and
 * collects its static fields into a sorted name-to-value map. The first test checks that each of
 * the twelve listed types has an equal map in all seven packages, using PACKAGES[0] as the
 * reference. The second test walks each package's int styleable fields and uses longestArrayPrefix
 * to find the int[] array that field indexes. It then checks that the index lies within that array
 * and that the entry there equals the matching attr id.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** Both jobs of the seven R classes: the same resource ids everywhere, and styleable indices that pick their attrs. */
public class RClassesTest {

    private static final String[] PACKAGES = {"android.support.v4", "android.support.v7.cardview",
            "android.support.v7.recyclerview", "com.google.android.gms", "com.google.android.gms.base",
            "com.google.android.gms.gcm", "com.google.android.gms.measurement"};

    private static final String[] TYPES = {"anim", "attr", "bool", "color", "dimen", "drawable", "id", "integer",
            "layout", "string", "style", "xml"};

    @Test
    public void everyRClassHasTheSameIds() throws Exception {
        for (String type : TYPES) {
            Map<String, Object> first = staticFields(PACKAGES[0], type);
            // Requiring a non-empty reference stops the comparison from passing when a type has no
            // fields in any package.
            assertTrue(type + " is empty in " + PACKAGES[0], !first.isEmpty());
            for (String pkg : PACKAGES) {
                // TreeMap equality compares every name and value, and PACKAGES[0] compared with
                // itself is harmless.
                assertEquals(pkg + ".R." + type, first, staticFields(pkg, type));
            }
        }
    }

    @Test
    public void styleableIndicesPickTheirAttrs() throws Exception {
        Map<String, Object> platformAttrs = staticFields("android", "attr");
        for (String pkg : PACKAGES) {
            Map<String, Object> attrs = staticFields(pkg, "attr");
            Map<String, Object> styleable = staticFields(pkg, "styleable");
            for (Map.Entry<String, Object> entry : styleable.entrySet()) {
                // Only the int index fields are checked here; each int[] array is reached through
                // its indices.
                if (!(entry.getValue() instanceof Integer)) {
                    continue;
                }
                String field = pkg + ".R.styleable." + entry.getKey();
                // The longest match decides the owner: with arrays A and A_B, the field A_B_c
                // belongs to A_B, not to A with an attr named B_c.
                String arrayName = longestArrayPrefix(styleable, entry.getKey());
                assertNotNull(field + " has no array", arrayName);
                int[] array = (int[]) styleable.get(arrayName);
                int index = (Integer) entry.getValue();
                assertTrue(field + " = " + index + " is outside " + arrayName, index >= 0 && index < array.length);
                // CardView_cardCornerRadius with array CardView gives the attr name
                // cardCornerRadius.
                String attr = entry.getKey().substring(arrayName.length() + 1);
                if (!attr.startsWith("android_")) {
                    assertEquals(field, attrs.get(attr), array[index]);
                } else {
                    // Names with the android_ prefix refer to platform attrs, so the prefix is
                    // dropped and the name is looked up in android.R.attr.
                    assertEquals(field, platformAttrs.get(attr.substring("android_".length())), array[index]);
                }
            }
        }
    }

    /**
     * Returns null when no int[] field's name, followed by an underscore, begins the given name.
     */
    private static String longestArrayPrefix(Map<String, Object> styleable, String name) {
        String found = null;
        for (Map.Entry<String, Object> entry : styleable.entrySet()) {
            String candidate = entry.getKey();
            if (entry.getValue() instanceof int[] && name.startsWith(candidate + "_")
                    && (found == null || candidate.length() > found.length())) {
                found = candidate;
            }
        }
        return found;
    }

    private static Map<String, Object> staticFields(String pkg, String type) throws Exception {
        Map<String, Object> values = new TreeMap<>();
        // The nested class is loaded by its binary name, for example android.support.v4.R$dimen; a
        // missing class throws and fails the test.
        for (Field field : Class.forName(pkg + ".R$" + type).getDeclaredFields()) {
            // Only static fields are collected, since get(null) reads them without an instance.
            if (Modifier.isStatic(field.getModifiers())) {
                values.put(field.getName(), field.get(null));
            }
        }
        return values;
    }
}
