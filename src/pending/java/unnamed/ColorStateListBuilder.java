/*
 * Maps view state sets to RectScorer values, either from a single constant or from an XML selector
 * resource. fromAttributes chooses between the two: an xml resource is parsed item by item through
 * parseItems and addStateValue, and anything else becomes a one-entry list from AttributeValues.
 * Entries live in two parallel arrays in insertion order. getValueForState returns the value of
 * the first entry matching the given states, then of a wildcard match, then defaultValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ColorStateListBuilder {
    /**
     * Number of used slots in stateSets and values; both arrays always hold at least this many
     * entries.
     */
    int size;
    private RectScorer defaultValue;
    /**
     * Parallel to values: index i of each array belongs to the same entry. Capacity starts at 10.
     */
    int[][] stateSets = new int[10][];
    RectScorer[] values = new RectScorer[10];

    /**
     * The first entry, and any later entry with an empty spec, becomes defaultValue, so a later
     * catch-all item replaces an earlier default. Capacity grows by 10: adding the 11th entry at
     * size 10 grows both arrays to 20.
     */
    private void addStateValue(int[] stateSet, RectScorer value) {
        if (size == 0 || stateSet.length == 0) {
            defaultValue = value;
        }

        if (size >= stateSets.length) {
            int newSize = size + 10;
            grow(size, newSize);
        }

        stateSets[size] = stateSet;
        values[size] = value;
        size++;
    }

    public static ColorStateListBuilder constant(RectScorer value) {
        ColorStateListBuilder stateList = new ColorStateListBuilder();
        stateList.addStateValue(StateSet.WILD_CARD, value);
        return stateList;
    }

    /**
     * Only a resource whose type name is xml is parsed; an id of 0 or any other type goes through
     * AttributeValues with defaultRawValue. NotFoundException, IOException or
     * XmlPullParserException during parsing yields constant(defaultRawValue), and any other
     * throwable propagates.
     */
    public static ColorStateListBuilder fromAttributes(Context context, TypedArray array, int index, RectScorer defaultRawValue) {
        int resource = array.getResourceId(index, 0);
        if (resource != 0 && context.getResources().getResourceTypeName(resource).equals("xml")) {
            try {
                XmlResourceParser parser = context.getResources().getXml(resource);

                ColorStateListBuilder result;
                parsed:
                {
                    try {
                        ColorStateListBuilder stateList = new ColorStateListBuilder();
                        AttributeSet attributeSet = Xml.asAttributeSet(parser);

                        int type;
                        // Skips ahead to the first START_TAG (2) or to END_DOCUMENT (1), as
                        // XmlPullParser defines them.
                        do {
                            type = parser.next();
                        } while (type != 2 && type != 1);

                        if (type == 2) {
                            String name = parser.getName();
                            // A root tag other than selector still returns a builder, one with no
                            // entries and a null defaultValue.
                            if (name.equals("selector")) {
                                stateList.parseItems(context, parser, attributeSet, context.getTheme());
                            }

                            result = stateList;
                            break parsed;
                        }

                        // Reached only when the document ends before any start tag.
                        XmlPullParserException empty = new XmlPullParserException("No start tag found");
                        throw empty;
                    } catch (Throwable error) {
                        if (parser != null) {
                            try {
                                parser.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }

                        throw error;
                    }
                }

                // The success path closes the parser here, since the catch block closes it only on
                // failure.
                parser.close();
                return result;
            } catch (Resources.NotFoundException | IOException | XmlPullParserException e) {
                return constant(defaultRawValue);
            }
        } else {
            return constant(AttributeValues.getRectScorer(array, index, defaultRawValue));
        }
    }

    private void grow(int size, int length) {
        int[][] stateSets = this.stateSets;
        int[][] newStateSets = new int[length][];
        System.arraycopy(stateSets, 0, newStateSets, 0, size);
        this.stateSets = newStateSets;
        RectScorer[] values = this.values;
        RectScorer[] newValues = new RectScorer[length];
        System.arraycopy(values, 0, newValues, 0, size);
        this.values = newValues;
    }

    /**
     * A linear scan in insertion order, so the earliest matching entry wins even over more
     * specific entries added later.
     */
    private int indexOfState(int[] state) {
        int[][] stateSets = this.stateSets;

        for (int i = 0; i < size; ++i) {
            if (StateSet.stateSetMatches(stateSets[i], state)) {
                return i;
            }
        }

        return -1;
    }

    private void parseItems(Context context, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items count only at the selector's child depth; the loop ends at END_DOCUMENT or at the
        // END_TAG (3) that closes the selector itself.
        int depth = parser.getDepth() + 1;

        while (true) {
            int type = parser.next();
            if (type == 1) {
                return;
            }

            int d = parser.getDepth();
            if (d < depth && type == 3) {
                break;
            }

            // Tags deeper than the child depth are passed over, so item tags nested inside another
            // tag are not read.
            if (type == 2 && d <= depth && parser.getName().equals("item")) {
                Resources r = context.getResources();
                TypedArray a = null;
                // Without a theme, attributes resolve from resources alone; with one, themed
                // attribute values apply.
                if (theme == null) {
                    a = r.obtainAttributes(attrs, ResourceIds5.stateListItem);
                } else {
                    a = theme.obtainStyledAttributes(attrs, ResourceIds5.stateListItem, 0, 0);
                }

                // An item with no value attribute gets FixedRectScorer(0.0F).
                RectScorer value = AttributeValues.getRectScorer(a, ResourceIds5.stateListItemValue, new FixedRectScorer(0.0F));
                a.recycle();
                // states is sized for every attribute, the value attribute included, and is later
                // trimmed to the s state entries actually written.
                int attrCount = attrs.getAttributeCount();
                int[] states = new int[attrCount];
                int s = 0;

                for (int i = 0; i < attrCount; ++i) {
                    int attrResId = attrs.getAttributeNameResource(i);
                    if (attrResId != AttrIds.itemValue) {
                        int idx = s++;
                        boolean stateSet = attrs.getAttributeBooleanValue(i, false);
                        // A state attribute set to false is stored as the negated id, so the spec
                        // requires that state to be absent; e.g. a true attribute with id 5 stores
                        // 5, a false one stores -5.
                        if (!stateSet) {
                            attrResId = -attrResId;
                        }

                        states[idx] = attrResId;
                    }
                }

                states = StateSet.trimStateSet(states, s);
                addStateValue(states, value);
            }
        }
    }

    /**
     * Tries the given states first, then an entry matching the wildcard set, and only then
     * defaultValue, which is null for a builder with no entries.
     */
    public RectScorer getValueForState(int[] stateSet) {
        int idx = indexOfState(stateSet);
        if (idx < 0) {
            idx = indexOfState(StateSet.WILD_CARD);
        }

        return idx < 0 ? defaultValue : values[idx];
    }

    public RectScorer getDefaultValue() {
        return defaultValue;
    }

    /**
     * True once two or more entries exist; a builder made by constant has exactly one.
     */
    public boolean hasMultipleStates() {
        return size > 1;
    }
}
