/*
 * Maps view state sets to ShapeModel values, read from an XML selector resource or built in code.
 * Up to four ColorStateListBuilder modifiers override the corners of the chosen model.
 * fromAttribute resolves the resource, and StateColorListBuilder parses its item tags through
 * parseItems into parallel arrays of state sets and values. build then yields the list, or null
 * when nothing was added. resolveForState picks the first entry whose state set matches, then
 * replaces each corner that has a modifier with that modifier's value for the same state.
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
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StateColorList {
    /**
     * Only the first stateCount slots of stateSets and stateValues hold entries; the arrays can be
     * longer because the builder grows them in steps of ten.
     */
    final int stateCount;
    final ShapeModel defaultValue;
    final int[][] stateSets;
    final ShapeModel[] stateValues;
    /**
     * modifier1 to modifier4 override the top-left, top-right, bottom-left and bottom-right
     * corners, in that order, and each may be null.
     */
    final ColorStateListBuilder modifier1;
    final ColorStateListBuilder modifier2;
    final ColorStateListBuilder modifier3;
    final ColorStateListBuilder modifier4;

    private StateColorList(StateColorListBuilder stateColorListBuilder) {
        this.stateCount = stateColorListBuilder.stateCount;
        this.defaultValue = stateColorListBuilder.defaultValue;
        this.stateSets = stateColorListBuilder.stateSets;
        this.stateValues = stateColorListBuilder.stateValues;
        this.modifier1 = stateColorListBuilder.modifier1;
        this.modifier2 = stateColorListBuilder.modifier2;
        this.modifier3 = stateColorListBuilder.modifier3;
        this.modifier4 = stateColorListBuilder.modifier4;
    }

    /**
     * Returns null when the attribute has no resource, when the resource is not of type xml, or
     * when parsing added no items.
     */
    public static StateColorList fromAttribute(Context context, TypedArray typedArray, int attrId) {
        int resId = typedArray.getResourceId(attrId, 0);
        if (resId == 0) {
            return null;
        }
        String typeName = context.getResources().getResourceTypeName(resId);
        if (!Objects.equals(typeName, "xml")) {
            return null;
        }

        StateColorListBuilder builder = new StateColorListBuilder(context, resId);
        return builder.build();
    }

    private int findStateIndex(int[] state) {
        int[][] stateSets = this.stateSets;
        int count = this.stateCount;

        // Entries are tried in the order they were added and the first match wins, so a less
        // specific set placed earlier hides the sets after it.
        for (int i = 0; i < count; i++) {
            if (StateSet.stateSetMatches(stateSets[i], state)) {
                return i;
            }
        }

        return -1;
    }

    private static void parseItems(
            StateColorListBuilder stateColorListBuilder,
            Context context,
            XmlPullParser xmlPullParser,
            AttributeSet attributeSet,
            Resources.Theme theme
    ) throws XmlPullParserException, IOException {
        int depth = xmlPullParser.getDepth() + 1;
        int type;

        // 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG. The loop ends at the
        // end of the document or at an end tag shallower than the items, which is the selector's
        // own closing tag.
        while((type = xmlPullParser.next()) != 1) {
            int depth2 = xmlPullParser.getDepth();
            if (depth2 < depth && type == 3) {
                return;
            }

            if (type == 2 && depth2 <= depth && xmlPullParser.getName().equals("item")) {
                Resources resources = context.getResources();
                TypedArray typedArray;
                if (theme == null) {
                    typedArray = resources.obtainAttributes(attributeSet, Styleables.ShapeStateItem);
                } else {
                    typedArray = theme.obtainStyledAttributes(attributeSet, Styleables.ShapeStateItem, 0, 0);
                }

                ShapeModel value = ShapeModel.builder(context,
                        typedArray.getResourceId(Styleables.ShapeStateItem_style, 0),
                        typedArray.getResourceId(Styleables.ShapeStateItem_overlay, 0)).build();
                typedArray.recycle();

                // Every attribute other than shapeStyle and shapeOverlay is taken as a state: its
                // resource id when its boolean value is true, and the negated id otherwise. For
                // example, pressed=true and enabled=false give {pressed, -enabled}.
                int attrCount = attributeSet.getAttributeCount();
                int[] states = new int[attrCount];
                int stateIndex = 0;
                for (int i = 0; i < attrCount; i++) {
                    int attrResId = attributeSet.getAttributeNameResource(i);
                    if (attrResId == Attrs.shapeStyle || attrResId == Attrs.shapeOverlay) {
                        continue;
                    }
                    int stateAttr = attributeSet.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
                    states[stateIndex++] = stateAttr;
                }

                // trimStateSet cuts the array to the stateIndex entries that were filled. An item
                // with no state attributes ends up with an empty set, which addState treats as the
                // default.
                states = StateSet.trimStateSet(states, stateIndex);
                stateColorListBuilder.addState(states, value);
            }
        }
    }

    /**
     * Swaps each pair of adjacent bits in the low four bits and drops all higher bits: 1 (0001)
     * becomes 2 (0010), and 6 (0110) becomes 1 | 8 = 9 (1001).
     */
    public static int swapStateBits(int value) {
        return (value & 0xa) >> 1 | (value & 5) << 1;
    }

    public ShapeModel resolveWithModifiers(boolean modifiersIfStateful) {
        // When there are no modifiers, or when the caller passes false, the default value is
        // returned as is.
        if (!modifiersIfStateful || this.modifier1 == null && this.modifier2 == null && this.modifier3 == null && this.modifier4 == null) {
            return this.defaultValue;
        }

        // Each corner that has a modifier takes that modifier's default value, set on a copy of
        // the default model.
        ShapeModel.Builder b = this.defaultValue.toBuilder();
        ColorStateListBuilder colorStateListBuilder = this.modifier1;
        if (colorStateListBuilder != null) {
            b.setTopLeftCorner(colorStateListBuilder.getDefaultValue());
        }

        colorStateListBuilder = this.modifier2;
        if (colorStateListBuilder != null) {
            b.setTopRightCorner(colorStateListBuilder.getDefaultValue());
        }

        colorStateListBuilder = this.modifier3;
        if (colorStateListBuilder != null) {
            b.setBottomLeftCorner(colorStateListBuilder.getDefaultValue());
        }

        colorStateListBuilder = this.modifier4;
        if (colorStateListBuilder != null) {
            b.setBottomRightCorner(colorStateListBuilder.getDefaultValue());
        }

        return b.build();
    }

    protected ShapeModel resolveForState(int[] state) {
        int idx = findStateIndex(state);
        // When nothing matches, the lookup is repeated with StateSet.WILD_CARD as the state, so an
        // entry with an empty state set can serve as the fallback.
        if (idx < 0) {
            idx = findStateIndex(StateSet.WILD_CARD);
        }

        if (this.modifier1 == null && this.modifier2 == null && this.modifier3 == null && this.modifier4 == null) {
            return this.stateValues[idx];
        }

        // With modifiers, each present corner takes its modifier's value for the same state, set
        // on a copy of the matched model.
        ShapeModel.Builder b = this.stateValues[idx].toBuilder();
        ColorStateListBuilder colorStateListBuilder = this.modifier1;
        if (colorStateListBuilder != null) {
            b.setTopLeftCorner(colorStateListBuilder.getValueForState(state));
        }

        colorStateListBuilder = this.modifier2;
        if (colorStateListBuilder != null) {
            b.setTopRightCorner(colorStateListBuilder.getValueForState(state));
        }

        colorStateListBuilder = this.modifier3;
        if (colorStateListBuilder != null) {
            b.setBottomLeftCorner(colorStateListBuilder.getValueForState(state));
        }

        colorStateListBuilder = this.modifier4;
        if (colorStateListBuilder != null) {
            b.setBottomRightCorner(colorStateListBuilder.getValueForState(state));
        }

        return b.build();
    }

    /**
     * The list is stateful when it has more than one entry or when any present modifier has more
     * than one state itself.
     */
    public boolean isStateful() {
        if (this.stateCount > 1) {
            return true;
        }

        ColorStateListBuilder colorStateListBuilder = this.modifier1;
        if (colorStateListBuilder != null && colorStateListBuilder.hasMultipleStates()) {
            return true;
        }

        colorStateListBuilder = this.modifier2;
        if (colorStateListBuilder != null && colorStateListBuilder.hasMultipleStates()) {
            return true;
        }

        colorStateListBuilder = this.modifier3;
        if (colorStateListBuilder != null && colorStateListBuilder.hasMultipleStates()) {
            return true;
        }

        colorStateListBuilder = this.modifier4;
        if (colorStateListBuilder != null) {
            return colorStateListBuilder.hasMultipleStates();
        }

        return false;
    }

    public StateColorListBuilder toBuilder() {
        return new StateColorListBuilder(this);
    }

    /**
     * Collects state sets and values in growing parallel arrays, sets the default and the corner
     * modifiers, and builds the list.
     */
    public static final class StateColorListBuilder {
        private int stateCount;
        private ShapeModel defaultValue;
        private int[][] stateSets;
        private ShapeModel[] stateValues;
        private ColorStateListBuilder modifier1;
        private ColorStateListBuilder modifier2;
        private ColorStateListBuilder modifier3;
        private ColorStateListBuilder modifier4;

        private StateColorListBuilder(Context context, int resId) {
            reset();
            try (XmlResourceParser xmlResourceParser = context.getResources().getXml(resId)) {
                AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
                int type;
                // Skips to the first start tag. If the document ends first, the exception below is
                // caught and the builder is reset.
                while(((type = xmlResourceParser.next()) != 2) && type != 1) {
                    // skip to the first start tag
                }

                if (type != 2) {
                    throw new XmlPullParserException("No start tag found");
                }

                String name = xmlResourceParser.getName();
                // Only a selector root is parsed; any other root leaves the builder empty, so
                // build returns null.
                if (name.equals("selector")) {
                    parseItems(this, context, xmlResourceParser, attributeSet, context.getTheme());
                }
            } catch (XmlPullParserException | IOException | Resources.NotFoundException ignored) {
                // Any parse or lookup failure discards the entries added so far, so a partly read
                // selector makes build return null rather than a partial list.
                reset();
            }
        }

        private boolean hasFlag(int flag, int mask) {
            // True only when every bit of mask is set in flag: for a flag of 5, masks 1 and 4 pass
            // and masks 2 and 8 fail.
            return (flag | mask) == flag;
        }

        /**
         * Copies the first currCapacity entries into new arrays of newCapacity; callers pass
         * stateCount, so only filled slots are copied.
         */
        private void growCapacity(int currCapacity, int newCapacity) {
            int[][] statesArray = new int[newCapacity][];
            System.arraycopy(stateSets, 0, statesArray, 0, currCapacity);
            stateSets = statesArray;
            ShapeModel[] valueArray = new ShapeModel[newCapacity];
            System.arraycopy(stateValues, 0, valueArray, 0, currCapacity);
            this.stateValues = valueArray;
        }

        private void reset() {
            stateCount = 0;
            defaultValue = new ShapeModel();
            stateSets = new int[10][];
            stateValues = new ShapeModel[10];
        }

        public StateColorListBuilder addState(int[] stateSet, ShapeModel value) {
            // The first value added, and any later value with an empty state set, becomes the
            // default: adding {pressed} and then {} makes the second value the default.
            if (stateCount == 0 || stateSet.length == 0) {
                defaultValue = value;
            }

            // A full array grows by ten slots, so an eleventh entry raises the capacity from 10 to
            // 20.
            if (stateCount >= stateSets.length) {
                int currCapacity = stateCount;
                growCapacity(currCapacity, currCapacity + 10);
            }

            stateSets[stateCount] = stateSet;
            stateValues[stateCount++] = value;
            return this;
        }

        public StateColorList build() {
            return stateCount == 0 ? null : new StateColorList(this);
        }

        /**
         * flags picks the corners to set, with bits 1, 2, 4 and 8 for modifier1 to modifier4. A
         * value of 15 sets all four, and any corner whose bit is clear keeps its current modifier.
         */
        public StateColorListBuilder setModifier(ColorStateListBuilder colorStateListBuilder, int flags) {
            if (hasFlag(flags, 1)) {
                modifier1 = colorStateListBuilder;
            }

            if (hasFlag(flags, 2)) {
                modifier2 = colorStateListBuilder;
            }

            if (hasFlag(flags, 4)) {
                modifier3 = colorStateListBuilder;
            }

            if (hasFlag(flags, 8)) {
                modifier4 = colorStateListBuilder;
            }

            return this;
        }

        /**
         * New outer arrays of the same length are filled with the first stateCount entries; the
         * inner state arrays, the values and the modifiers are shared with the source list.
         */
        public StateColorListBuilder(StateColorList from) {
            stateCount = from.stateCount;
            defaultValue = from.defaultValue;
            stateSets = new int[from.stateSets.length][];
            stateValues = new ShapeModel[from.stateValues.length];
            System.arraycopy(from.stateSets, 0, this.stateSets, 0, stateCount);
            System.arraycopy(from.stateValues, 0, this.stateValues, 0, stateCount);
            modifier1 = from.modifier1;
            modifier2 = from.modifier2;
            modifier3 = from.modifier3;
            modifier4 = from.modifier4;
        }

        /**
         * Adds a single wildcard entry that also becomes the default, so build returns a list with
         * that value for every state.
         */
        public StateColorListBuilder(ShapeModel defaultColor) {
            reset();
            addState(StateSet.WILD_CARD, defaultColor);
        }
    }
}
