/*
 * Exposes integer id arrays, and fixed positions into them, as public static fields with no
 * methods or logic. A caller reads an id by subscripting an array with its matching index field:
 * layoutAttrs[layoutAttrsIndex18], for example, yields 16843556. Index fields are declared
 * interleaved across arrays rather than grouped, and fields without an initializer take Java's
 * default of 0. Each index field's value is below the length of the array its name prefix matches,
 * and a field pairs only with that array, because arrays that share values often hold them at
 * different positions. No field is final, so none is a compile-time constant: readers fetch the
 * current value at run time, and any reassignment or element write is seen by every reader.
 */
package unnamed;

/**
 * Styleable attribute id arrays, together with the indices of their entries.
 * Each {@code <array>IndexN} field holds position N within the array of that name.
 */
@SuppressWarnings("ALL")
public final class ResourceIds {
    /**
     * Traced through layoutAttrs: its first source line holds positions 0 to 8 and its second
     * holds positions 9 to 18, so this field selects the last value on the second line, 16843556.
     * The values carry no position of their own, so counting them line by line like this is how to
     * check a position after an array is edited.
     */
    public static int layoutAttrsIndex18 = 18;
    public static int layoutAttrsIndex90 = 90;
    /**
     * The same number picks unrelated ids in different arrays. viewAttrs[32] is 2130968814 while
     * layoutAttrs[32] is 2130968772, because viewAttrs already departs from layoutAttrs at
     * position 1 (16842965 against 16842960).
     */
    public static int viewAttrsIndex32 = 32;
    public static int viewAttrsIndex84 = 84;
    public static int contentAttrsIndex16 = 16;
    public static int contentAttrsIndex94 = 94;
    /**
     * No buttonAttrsIndex1 is declared, so buttonAttrs[1], 2130968708, has no named position. This
     * field selects 2130968732, and button fields exist only for positions 0 and 2 to 13.
     */
    public static int buttonAttrsIndex2 = 2;
    /**
     * imageAttrs holds 21 values at positions 0 to 20, so this field names its last entry,
     * 2130970055. If a field held 21 or more, the throw would come from the subscript at the read
     * site (ArrayIndexOutOfBoundsException), not from this declaration.
     */
    public static int imageAttrsIndex20 = 20;
    public static int scrollAttrsIndex3 = 3;
    public static int scrollAttrsIndex61 = 61;
    public static int toolbarAttrsIndex13 = 13;
    /**
     * iconAttrs has five values, so 4 is its last valid position. It selects 2130970045, the same
     * value layoutAttrs keeps at position 123.
     */
    public static int iconAttrsIndex4 = 4;
    /**
     * Selects the last of rangeAttrs' 15 values, 2130970041.
     */
    public static int rangeAttrsIndex14 = 14;
    public static int layoutAttrsIndex19 = 19;
    public static int layoutAttrsIndex91 = 91;
    public static int viewAttrsIndex33 = 33;
    public static int viewAttrsIndex85 = 85;
    public static int contentAttrsIndex17 = 17;
    public static int contentAttrsIndex95 = 95;
    public static int buttonAttrsIndex3 = 3;
    public static int scrollAttrsIndex4 = 4;
    public static int scrollAttrsIndex62 = 62;
    public static int toolbarAttrsIndex14 = 14;
    public static int layoutAttrsIndex20 = 20;
    public static int layoutAttrsIndex92 = 92;
    public static int viewAttrsIndex34 = 34;
    public static int viewAttrsIndex86 = 86;
    public static int contentAttrsIndex18 = 18;
    public static int contentAttrsIndex96 = 96;
    public static int buttonAttrsIndex4 = 4;
    /**
     * With no initializer, menuAttrsIndex0 takes Java's default int value 0 when the class is
     * initialized, which is position 0 of menuAttrs (2130968979). Every Index0 field below relies
     * on this same default.
     */
    public static int menuAttrsIndex0;
    public static int scrollAttrsIndex5 = 5;
    public static int scrollAttrsIndex64 = 64;
    public static int toolbarAttrsIndex15 = 15;
    /**
     * bannerAttrs[0] is 16842960, the value navigationAttrs and rangeAttrs also hold at position
     * 0. The second value of bannerAttrs, 2130968919, reappears as splitAttrs[0].
     */
    public static int bannerAttrsIndex0;
    /**
     * frameAttrs holds a single value, 2130968914, so 0 is its only valid position. viewAttrs
     * carries the same value at position 34, which is reached through viewAttrsIndex34, not
     * through this field.
     */
    public static int frameAttrsIndex0;
    public static int layoutAttrsIndex21 = 21;
    public static int layoutAttrsIndex93 = 93;
    public static int viewAttrsIndex35 = 35;
    public static int viewAttrsIndex87 = 87;
    public static int contentAttrsIndex19 = 19;
    public static int contentAttrsIndex97 = 97;
    public static int buttonAttrsIndex5 = 5;
    public static int menuAttrsIndex1 = 1;
    public static int scrollAttrsIndex6 = 6;
    public static int scrollAttrsIndex65 = 65;
    public static int toolbarAttrsIndex16 = 16;
    public static int bannerAttrsIndex1 = 1;
    public static int layoutAttrsIndex22 = 22;
    public static int layoutAttrsIndex94 = 94;
    public static int viewAttrsIndex36 = 36;
    public static int viewAttrsIndex88 = 88;
    public static int contentAttrsIndex20 = 20;
    public static int contentAttrsIndex98 = 98;
    public static int buttonAttrsIndex6 = 6;
    public static int menuAttrsIndex2 = 2;
    public static int scrollAttrsIndex7 = 7;
    public static int scrollAttrsIndex66 = 66;
    public static int toolbarAttrsIndex17 = 17;
    public static int layoutAttrsIndex23 = 23;
    public static int layoutAttrsIndex95 = 95;
    public static int viewAttrsIndex37 = 37;
    public static int viewAttrsIndex89 = 89;
    public static int contentAttrsIndex21 = 21;
    public static int contentAttrsIndex100 = 100;
    public static int buttonAttrsIndex7 = 7;
    public static int menuAttrsIndex3 = 3;
    public static int scrollAttrsIndex8 = 8;
    public static int scrollAttrsIndex67 = 67;
    public static int toolbarAttrsIndex18 = 18;
    /**
     * footerAttrs also has just one entry, 2130968999, so this default-0 field is the only
     * position that can be used with it.
     */
    public static int footerAttrsIndex0;
    public static int layoutAttrsIndex24 = 24;
    public static int layoutAttrsIndex96 = 96;
    public static int viewAttrsIndex38 = 38;
    public static int viewAttrsIndex90 = 90;
    public static int contentAttrsIndex22 = 22;
    public static int contentAttrsIndex101 = 101;
    public static int buttonAttrsIndex8 = 8;
    public static int menuAttrsIndex4 = 4;
    public static int scrollAttrsIndex9 = 9;
    public static int scrollAttrsIndex68 = 68;
    public static int toolbarAttrsIndex19 = 19;
    public static int layoutAttrsIndex25 = 25;
    public static int layoutAttrsIndex97 = 97;
    public static int viewAttrsIndex39 = 39;
    public static int viewAttrsIndex91 = 91;
    public static int contentAttrsIndex23 = 23;
    public static int contentAttrsIndex102 = 102;
    public static int buttonAttrsIndex9 = 9;
    public static int menuAttrsIndex5 = 5;
    public static int scrollAttrsIndex10 = 10;
    public static int scrollAttrsIndex69 = 69;
    public static int toolbarAttrsIndex20 = 20;
    /**
     * For its first eleven values, headerAttrs is textAttrs shifted by one: headerAttrs[n] equals
     * textAttrs[n + 1] for n from 0 to 10, so both headerAttrs[0] and textAttrs[1] are 16843552.
     * Position 11 breaks the pattern (2130970022 against textAttrs[12], which is 2130968979), so
     * text fields cannot stand in for header ones.
     */
    public static int headerAttrsIndex0;
    public static int layoutAttrsIndex26 = 26;
    public static int layoutAttrsIndex98 = 98;
    public static int viewAttrsIndex40 = 40;
    public static int viewAttrsIndex92 = 92;
    public static int contentAttrsIndex24 = 24;
    public static int contentAttrsIndex103 = 103;
    public static int buttonAttrsIndex10 = 10;
    public static int menuAttrsIndex6 = 6;
    public static int scrollAttrsIndex11 = 11;
    public static int scrollAttrsIndex71 = 71;
    public static int toolbarAttrsIndex22 = 22;
    public static int headerAttrsIndex1 = 1;
    public static int layoutAttrsIndex28 = 28;
    public static int layoutAttrsIndex99 = 99;
    public static int viewAttrsIndex41 = 41;
    public static int viewAttrsIndex93 = 93;
    public static int contentAttrsIndex25 = 25;
    public static int contentAttrsIndex104 = 104;
    public static int buttonAttrsIndex11 = 11;
    public static int menuAttrsIndex7 = 7;
    public static int scrollAttrsIndex12 = 12;
    public static int toolbarAttrsIndex23 = 23;
    public static int headerAttrsIndex2 = 2;
    public static int layoutAttrsIndex29 = 29;
    public static int layoutAttrsIndex100 = 100;
    public static int viewAttrsIndex42 = 42;
    public static int viewAttrsIndex94 = 94;
    public static int contentAttrsIndex26 = 26;
    public static int contentAttrsIndex105 = 105;
    public static int buttonAttrsIndex12 = 12;
    public static int menuAttrsIndex8 = 8;
    public static int scrollAttrsIndex13 = 13;
    /**
     * spinnerAttrs holds six consecutive values, 2130969519 to 2130969524, so spinnerAttrs[k]
     * equals 2130969519 + k. A field exists for each position from 0 to 5.
     */
    public static int spinnerAttrsIndex0;
    public static int toolbarAttrsIndex24 = 24;
    public static int headerAttrsIndex3 = 3;
    public static int layoutAttrsIndex30 = 30;
    public static int layoutAttrsIndex101 = 101;
    public static int viewAttrsIndex43 = 43;
    public static int viewAttrsIndex95 = 95;
    public static int contentAttrsIndex28 = 28;
    public static int contentAttrsIndex106 = 106;
    public static int buttonAttrsIndex13 = 13;
    public static int menuAttrsIndex9 = 9;
    public static int scrollAttrsIndex15 = 15;
    public static int spinnerAttrsIndex1 = 1;
    public static int headerAttrsIndex4 = 4;
    public static int layoutAttrsIndex31 = 31;
    public static int layoutAttrsIndex102 = 102;
    public static int viewAttrsIndex44 = 44;
    public static int viewAttrsIndex96 = 96;
    public static int contentAttrsIndex29 = 29;
    public static int contentAttrsIndex107 = 107;
    public static int menuAttrsIndex10 = 10;
    public static int scrollAttrsIndex16 = 16;
    public static int spinnerAttrsIndex2 = 2;
    /**
     * cardAttrs has six values, with a field for each position from 0 to 5. cardAttrs[2],
     * 2130969311, also appears in viewAttrs at position 56.
     */
    public static int cardAttrsIndex0;
    public static int headerAttrsIndex5 = 5;
    public static int layoutAttrsIndex32 = 32;
    public static int layoutAttrsIndex104 = 104;
    public static int viewAttrsIndex45 = 45;
    public static int viewAttrsIndex97 = 97;
    public static int contentAttrsIndex30 = 30;
    /**
     * textAttrs has 19 values, with fields for positions 0 to 15, 17 and 18. Position 16, which
     * holds 2130970022, has no named index.
     */
    public static int textAttrsIndex0;
    public static int menuAttrsIndex11 = 11;
    public static int scrollAttrsIndex17 = 17;
    public static int spinnerAttrsIndex3 = 3;
    public static int cardAttrsIndex1 = 1;
    public static int headerAttrsIndex6 = 6;
    public static int layoutAttrsIndex33 = 33;
    public static int layoutAttrsIndex105 = 105;
    public static int viewAttrsIndex46 = 46;
    public static int viewAttrsIndex98 = 98;
    public static int contentAttrsIndex31 = 31;
    /**
     * widgetAttrs[15] is 16843551, a value layoutAttrs holds at position 13. widgetAttrs inserts
     * 16843189 and 16843190 at positions 13 and 14, so at this point its positions sit two past
     * the layout ones.
     */
    public static int widgetAttrsIndex15 = 15;
    public static int textAttrsIndex1 = 1;
    public static int scrollAttrsIndex18 = 18;
    public static int spinnerAttrsIndex4 = 4;
    public static int cardAttrsIndex2 = 2;
    public static int headerAttrsIndex7 = 7;
    public static int layoutAttrsIndex35 = 35;
    public static int layoutAttrsIndex106 = 106;
    public static int viewAttrsIndex47 = 47;
    public static int viewAttrsIndex99 = 99;
    public static int contentAttrsIndex32 = 32;
    public static int widgetAttrsIndex16 = 16;
    public static int textAttrsIndex2 = 2;
    /**
     * editAttrs and imageAttrs agree on positions 0 to 15 and part at 16, where editAttrs has
     * 2130970049 and imageAttrs has 2130970050. Edit fields skip positions 16 and 19.
     */
    public static int editAttrsIndex0;
    public static int scrollAttrsIndex19 = 19;
    public static int spinnerAttrsIndex5 = 5;
    public static int cardAttrsIndex3 = 3;
    public static int headerAttrsIndex8 = 8;
    public static int layoutAttrsIndex54 = 54;
    public static int layoutAttrsIndex107 = 107;
    public static int viewAttrsIndex48 = 48;
    public static int viewAttrsIndex100 = 100;
    public static int contentAttrsIndex33 = 33;
    public static int widgetAttrsIndex17 = 17;
    public static int textAttrsIndex3 = 3;
    public static int editAttrsIndex1 = 1;
    public static int scrollAttrsIndex22 = 22;
    public static int cardAttrsIndex4 = 4;
    public static int headerAttrsIndex9 = 9;
    public static int layoutAttrsIndex55 = 55;
    public static int layoutAttrsIndex108 = 108;
    public static int viewAttrsIndex49 = 49;
    public static int viewAttrsIndex101 = 101;
    public static int contentAttrsIndex34 = 34;
    public static int widgetAttrsIndex18 = 18;
    public static int textAttrsIndex4 = 4;
    public static int editAttrsIndex2 = 2;
    public static int scrollAttrsIndex23 = 23;
    /**
     * tabAttrs has ten values, with fields 0 to 9. Its first two values, 2130968639 and
     * 2130968642, are the ones layoutAttrs and contentAttrs hold at positions 27 and 28.
     */
    public static int tabAttrsIndex0;
    public static int cardAttrsIndex5 = 5;
    public static int headerAttrsIndex10 = 10;
    public static int layoutAttrsIndex56 = 56;
    public static int layoutAttrsIndex109 = 109;
    public static int viewAttrsIndex50 = 50;
    public static int viewAttrsIndex102 = 102;
    public static int contentAttrsIndex54 = 54;
    public static int widgetAttrsIndex19 = 19;
    public static int textAttrsIndex5 = 5;
    public static int editAttrsIndex3 = 3;
    public static int scrollAttrsIndex24 = 24;
    public static int tabAttrsIndex1 = 1;
    public static int headerAttrsIndex11 = 11;
    public static int layoutAttrsIndex57 = 57;
    public static int layoutAttrsIndex111 = 111;
    public static int viewAttrsIndex51 = 51;
    public static int viewAttrsIndex103 = 103;
    public static int contentAttrsIndex55 = 55;
    public static int widgetAttrsIndex20 = 20;
    public static int textAttrsIndex6 = 6;
    public static int editAttrsIndex4 = 4;
    public static int scrollAttrsIndex25 = 25;
    public static int tabAttrsIndex2 = 2;
    /**
     * chipAttrs[1], 2130969312, is also navigationAttrs[5]. So a chip field and a navigation field
     * can name the same id while holding different numbers (1 against 5).
     */
    public static int chipAttrsIndex0;
    public static int layoutAttrsIndex58 = 58;
    public static int layoutAttrsIndex112 = 112;
    public static int viewAttrsIndex52 = 52;
    public static int viewAttrsIndex104 = 104;
    public static int contentAttrsIndex56 = 56;
    public static int widgetAttrsIndex21 = 21;
    public static int textAttrsIndex7 = 7;
    public static int editAttrsIndex5 = 5;
    public static int scrollAttrsIndex26 = 26;
    public static int tabAttrsIndex3 = 3;
    public static int chipAttrsIndex1 = 1;
    /**
     * navigationAttrs and rangeAttrs share several ids, mostly at different positions. 2130969038
     * sits at 4 in both, but 2130969562 sits at 6 in navigationAttrs and 7 in rangeAttrs, and
     * 2130969617 sits at 7 against 10.
     */
    public static int navigationAttrsIndex0;
    public static int layoutAttrsIndex59 = 59;
    public static int layoutAttrsIndex113 = 113;
    public static int viewAttrsIndex53 = 53;
    public static int viewAttrsIndex105 = 105;
    public static int contentAttrsIndex57 = 57;
    public static int widgetAttrsIndex22 = 22;
    public static int textAttrsIndex8 = 8;
    public static int editAttrsIndex6 = 6;
    public static int scrollAttrsIndex27 = 27;
    public static int tabAttrsIndex4 = 4;
    public static int navigationAttrsIndex1 = 1;
    public static int layoutAttrsIndex60 = 60;
    public static int layoutAttrsIndex114 = 114;
    public static int viewAttrsIndex54 = 54;
    public static int viewAttrsIndex106 = 106;
    public static int contentAttrsIndex58 = 58;
    public static int widgetAttrsIndex23 = 23;
    public static int textAttrsIndex9 = 9;
    public static int editAttrsIndex7 = 7;
    public static int scrollAttrsIndex28 = 28;
    public static int tabAttrsIndex5 = 5;
    /**
     * badgeAttrs holds three consecutive values, 2130969853 to 2130969855, with fields for
     * positions 0, 1 and 2.
     */
    public static int badgeAttrsIndex0;
    public static int navigationAttrsIndex2 = 2;
    public static int layoutAttrsIndex61 = 61;
    public static int layoutAttrsIndex116 = 116;
    public static int viewAttrsIndex55 = 55;
    public static int viewAttrsIndex107 = 107;
    public static int contentAttrsIndex59 = 59;
    public static int widgetAttrsIndex24 = 24;
    public static int textAttrsIndex10 = 10;
    public static int editAttrsIndex8 = 8;
    public static int scrollAttrsIndex29 = 29;
    public static int tabAttrsIndex6 = 6;
    public static int badgeAttrsIndex1 = 1;
    public static int navigationAttrsIndex3 = 3;
    public static int layoutAttrsIndex62 = 62;
    public static int layoutAttrsIndex117 = 117;
    public static int viewAttrsIndex56 = 56;
    public static int viewAttrsIndex108 = 108;
    public static int contentAttrsIndex60 = 60;
    public static int widgetAttrsIndex27 = 27;
    public static int textAttrsIndex11 = 11;
    public static int editAttrsIndex9 = 9;
    public static int scrollAttrsIndex30 = 30;
    public static int tabAttrsIndex7 = 7;
    public static int badgeAttrsIndex2 = 2;
    public static int navigationAttrsIndex4 = 4;
    public static int layoutAttrsIndex63 = 63;
    public static int layoutAttrsIndex118 = 118;
    public static int viewAttrsIndex57 = 57;
    public static int viewAttrsIndex109 = 109;
    public static int contentAttrsIndex64 = 64;
    public static int widgetAttrsIndex28 = 28;
    public static int textAttrsIndex12 = 12;
    public static int editAttrsIndex10 = 10;
    public static int scrollAttrsIndex31 = 31;
    public static int tabAttrsIndex8 = 8;
    public static int navigationAttrsIndex5 = 5;
    public static int layoutAttrsIndex64 = 64;
    public static int layoutAttrsIndex119 = 119;
    public static int viewAttrsIndex58 = 58;
    public static int viewAttrsIndex110 = 110;
    public static int contentAttrsIndex65 = 65;
    public static int textAttrsIndex13 = 13;
    public static int editAttrsIndex11 = 11;
    public static int scrollAttrsIndex32 = 32;
    public static int tabAttrsIndex9 = 9;
    /**
     * tooltipAttrs has two values, 2130968818 and 2130969852, so this field and tooltipAttrsIndex1
     * cover it completely.
     */
    public static int tooltipAttrsIndex0;
    public static int navigationAttrsIndex6 = 6;
    /**
     * No attrs0Index0 is declared, so attrs0[0], 2130968759, has no named position. attrs0 holds
     * eleven consecutive values, so attrs0[k] is 2130968759 + k. This field selects 2130968760,
     * and attrs0Index10 selects the last value, 2130968769.
     */
    public static int attrs0Index1 = 1;
    public static int layoutAttrsIndex65 = 65;
    public static int layoutAttrsIndex120 = 120;
    public static int viewAttrsIndex59 = 59;
    public static int viewAttrsIndex111 = 111;
    public static int contentAttrsIndex66 = 66;
    /**
     * dialogAttrs has eleven values, with a field for each position from 0 to 10. Its values
     * ascend but are not consecutive, jumping from 2130968650 to 2130968980 between positions 0
     * and 1.
     */
    public static int dialogAttrsIndex0;
    public static int textAttrsIndex14 = 14;
    public static int editAttrsIndex12 = 12;
    public static int scrollAttrsIndex33 = 33;
    public static int tooltipAttrsIndex1 = 1;
    public static int navigationAttrsIndex7 = 7;
    public static int attrs0Index2 = 2;
    public static int layoutAttrsIndex66 = 66;
    public static int layoutAttrsIndex121 = 121;
    public static int viewAttrsIndex60 = 60;
    public static int viewAttrsIndex112 = 112;
    public static int contentAttrsIndex67 = 67;
    public static int dialogAttrsIndex1 = 1;
    public static int textAttrsIndex15 = 15;
    public static int editAttrsIndex13 = 13;
    public static int scrollAttrsIndex34 = 34;
    /**
     * sliderAttrs holds eight consecutive values, 2130969554 to 2130969561, so sliderAttrs[k]
     * equals 2130969554 + k for fields 0 to 7.
     */
    public static int sliderAttrsIndex0;
    public static int navigationAttrsIndex8 = 8;
    public static int attrs0Index3 = 3;
    public static int layoutAttrsIndex67 = 67;
    public static int layoutAttrsIndex122 = 122;
    public static int viewAttrsIndex61 = 61;
    public static int viewAttrsIndex113 = 113;
    public static int contentAttrsIndex68 = 68;
    public static int dialogAttrsIndex2 = 2;
    public static int textAttrsIndex17 = 17;
    public static int editAttrsIndex14 = 14;
    public static int scrollAttrsIndex37 = 37;
    public static int sliderAttrsIndex1 = 1;
    /**
     * drawerAttrs has 19 values and a field for every position from 0 to 18, so drawerAttrsIndex18
     * selects the last one, 2130969997.
     */
    public static int drawerAttrsIndex0;
    public static int navigationAttrsIndex9 = 9;
    public static int attrs0Index4 = 4;
    public static int layoutAttrsIndex68 = 68;
    public static int layoutAttrsIndex123 = 123;
    public static int viewAttrsIndex62 = 62;
    public static int viewAttrsIndex114 = 114;
    public static int contentAttrsIndex69 = 69;
    public static int dialogAttrsIndex3 = 3;
    public static int textAttrsIndex18 = 18;
    public static int editAttrsIndex15 = 15;
    public static int scrollAttrsIndex38 = 38;
    public static int sliderAttrsIndex2 = 2;
    public static int drawerAttrsIndex1 = 1;
    public static int navigationAttrsIndex10 = 10;
    public static int attrs0Index5 = 5;
    public static int layoutAttrsIndex69 = 69;
    public static int viewAttrsIndex63 = 63;
    public static int contentAttrsIndex70 = 70;
    public static int dialogAttrsIndex4 = 4;
    public static int editAttrsIndex17 = 17;
    public static int scrollAttrsIndex39 = 39;
    public static int sliderAttrsIndex3 = 3;
    public static int drawerAttrsIndex2 = 2;
    public static int attrs0Index6 = 6;
    public static int layoutAttrsIndex70 = 70;
    /**
     * viewAttrs fields run from 0 to 6 and then resume at 14, so positions 7 to 13 (16842996
     * through 16843002) have no named index. Further unnamed positions include 20, 21, 23, 24 and
     * 28.
     */
    public static int viewAttrsIndex0;
    public static int viewAttrsIndex64 = 64;
    /**
     * groupAttrs holds four consecutive values, 2130969654 to 2130969657, with a field for each
     * position from 0 to 3.
     */
    public static int groupAttrsIndex0;
    public static int contentAttrsIndex71 = 71;
    public static int dialogAttrsIndex5 = 5;
    public static int imageAttrsIndex0;
    public static int editAttrsIndex18 = 18;
    public static int scrollAttrsIndex40 = 40;
    public static int sliderAttrsIndex4 = 4;
    public static int drawerAttrsIndex3 = 3;
    public static int splitAttrsIndex0;
    public static int attrs0Index7 = 7;
    public static int layoutAttrsIndex71 = 71;
    public static int viewAttrsIndex1 = 1;
    public static int viewAttrsIndex65 = 65;
    public static int groupAttrsIndex1 = 1;
    public static int contentAttrsIndex72 = 72;
    public static int dialogAttrsIndex6 = 6;
    public static int imageAttrsIndex1 = 1;
    public static int editAttrsIndex20 = 20;
    public static int scrollAttrsIndex41 = 41;
    public static int sliderAttrsIndex5 = 5;
    public static int drawerAttrsIndex4 = 4;
    public static int splitAttrsIndex1 = 1;
    public static int attrs0Index8 = 8;
    public static int layoutAttrsIndex72 = 72;
    public static int viewAttrsIndex2 = 2;
    public static int viewAttrsIndex66 = 66;
    public static int groupAttrsIndex2 = 2;
    public static int contentAttrsIndex73 = 73;
    public static int dialogAttrsIndex7 = 7;
    public static int imageAttrsIndex2 = 2;
    public static int scrollAttrsIndex42 = 42;
    public static int sliderAttrsIndex6 = 6;
    public static int drawerAttrsIndex5 = 5;
    public static int splitAttrsIndex2 = 2;
    public static int attrs0Index9 = 9;
    public static int layoutAttrsIndex73 = 73;
    public static int viewAttrsIndex3 = 3;
    public static int viewAttrsIndex67 = 67;
    public static int groupAttrsIndex3 = 3;
    public static int contentAttrsIndex74 = 74;
    public static int dialogAttrsIndex8 = 8;
    public static int imageAttrsIndex3 = 3;
    /**
     * progressAttrs has 13 values, with a field for each position from 0 to 12.
     */
    public static int progressAttrsIndex0;
    public static int scrollAttrsIndex43 = 43;
    public static int sliderAttrsIndex7 = 7;
    public static int drawerAttrsIndex6 = 6;
    public static int splitAttrsIndex3 = 3;
    public static int attrs0Index10 = 10;
    public static int layoutAttrsIndex74 = 74;
    public static int viewAttrsIndex4 = 4;
    public static int viewAttrsIndex68 = 68;
    public static int contentAttrsIndex75 = 75;
    public static int dialogAttrsIndex9 = 9;
    public static int imageAttrsIndex4 = 4;
    public static int progressAttrsIndex1 = 1;
    public static int scrollAttrsIndex44 = 44;
    public static int drawerAttrsIndex7 = 7;
    public static int splitAttrsIndex4 = 4;
    public static int layoutAttrsIndex75 = 75;
    public static int viewAttrsIndex5 = 5;
    public static int viewAttrsIndex69 = 69;
    /**
     * pairAttrs holds two values, 2130968937 and 2130969629, so its only positions are 0 and 1.
     */
    public static int pairAttrsIndex0;
    public static int contentAttrsIndex76 = 76;
    public static int dialogAttrsIndex10 = 10;
    public static int imageAttrsIndex5 = 5;
    public static int progressAttrsIndex2 = 2;
    public static int scrollAttrsIndex45 = 45;
    /**
     * switchAttrs has two non-consecutive values, 2130969591 and 2130969594. This field and
     * switchAttrsIndex1 cover both.
     */
    public static int switchAttrsIndex0;
    public static int drawerAttrsIndex8 = 8;
    /**
     * Selects 16842948, which viewAttrs, contentAttrs, widgetAttrs and scrollAttrs also hold at
     * position 0. For this one position only, the index agrees across all five arrays.
     */
    public static int layoutAttrsIndex0;
    public static int layoutAttrsIndex76 = 76;
    public static int viewAttrsIndex6 = 6;
    public static int viewAttrsIndex70 = 70;
    public static int pairAttrsIndex1 = 1;
    public static int contentAttrsIndex77 = 77;
    public static int imageAttrsIndex6 = 6;
    public static int progressAttrsIndex3 = 3;
    public static int scrollAttrsIndex46 = 46;
    public static int switchAttrsIndex1 = 1;
    public static int drawerAttrsIndex9 = 9;
    /**
     * rangeAttrs has 15 values and a field for every position from 0 to 14.
     */
    public static int rangeAttrsIndex0;
    public static int layoutAttrsIndex1 = 1;
    public static int layoutAttrsIndex77 = 77;
    public static int viewAttrsIndex14 = 14;
    public static int viewAttrsIndex71 = 71;
    public static int contentAttrsIndex78 = 78;
    /**
     * listAttrs holds eleven consecutive values, 2130969185 to 2130969195, so listAttrs[k] equals
     * 2130969185 + k across fields 0 to 10.
     */
    public static int listAttrsIndex0;
    public static int imageAttrsIndex7 = 7;
    public static int progressAttrsIndex4 = 4;
    public static int scrollAttrsIndex47 = 47;
    public static int drawerAttrsIndex10 = 10;
    public static int rangeAttrsIndex1 = 1;
    public static int layoutAttrsIndex2 = 2;
    public static int layoutAttrsIndex78 = 78;
    public static int viewAttrsIndex15 = 15;
    public static int viewAttrsIndex72 = 72;
    /**
     * contentAttrs matches layoutAttrs through position 33 and differs at 34, where layoutAttrs
     * has 2130968918 and contentAttrs has 2130969022. A content index and a layout index of the
     * same number therefore agree only below 34.
     */
    public static int contentAttrsIndex0;
    public static int contentAttrsIndex79 = 79;
    public static int listAttrsIndex1 = 1;
    public static int imageAttrsIndex8 = 8;
    public static int progressAttrsIndex5 = 5;
    public static int scrollAttrsIndex48 = 48;
    /**
     * toolbarAttrs has 25 values. Its fields cover positions 0 to 24 except 6 and 21, and
     * toolbarAttrsIndex24 selects the last value, 2130969936.
     */
    public static int toolbarAttrsIndex0;
    public static int drawerAttrsIndex11 = 11;
    public static int rangeAttrsIndex2 = 2;
    public static int layoutAttrsIndex3 = 3;
    public static int layoutAttrsIndex79 = 79;
    public static int viewAttrsIndex16 = 16;
    public static int viewAttrsIndex73 = 73;
    public static int contentAttrsIndex1 = 1;
    public static int contentAttrsIndex80 = 80;
    public static int listAttrsIndex2 = 2;
    public static int imageAttrsIndex9 = 9;
    public static int progressAttrsIndex6 = 6;
    public static int scrollAttrsIndex49 = 49;
    public static int toolbarAttrsIndex1 = 1;
    public static int drawerAttrsIndex12 = 12;
    public static int rangeAttrsIndex3 = 3;
    public static int layoutAttrsIndex4 = 4;
    public static int layoutAttrsIndex80 = 80;
    public static int viewAttrsIndex17 = 17;
    public static int viewAttrsIndex74 = 74;
    public static int contentAttrsIndex2 = 2;
    public static int contentAttrsIndex81 = 81;
    public static int listAttrsIndex3 = 3;
    public static int imageAttrsIndex10 = 10;
    public static int progressAttrsIndex7 = 7;
    public static int scrollAttrsIndex50 = 50;
    public static int toolbarAttrsIndex2 = 2;
    public static int drawerAttrsIndex13 = 13;
    public static int rangeAttrsIndex4 = 4;
    public static int layoutAttrsIndex5 = 5;
    public static int layoutAttrsIndex81 = 81;
    public static int viewAttrsIndex18 = 18;
    public static int viewAttrsIndex75 = 75;
    public static int contentAttrsIndex3 = 3;
    public static int contentAttrsIndex82 = 82;
    public static int listAttrsIndex4 = 4;
    public static int imageAttrsIndex11 = 11;
    public static int progressAttrsIndex8 = 8;
    public static int scrollAttrsIndex51 = 51;
    public static int toolbarAttrsIndex3 = 3;
    public static int drawerAttrsIndex14 = 14;
    public static int rangeAttrsIndex5 = 5;
    public static int layoutAttrsIndex6 = 6;
    public static int layoutAttrsIndex82 = 82;
    public static int viewAttrsIndex19 = 19;
    public static int viewAttrsIndex76 = 76;
    public static int contentAttrsIndex4 = 4;
    public static int contentAttrsIndex83 = 83;
    public static int listAttrsIndex5 = 5;
    public static int imageAttrsIndex12 = 12;
    public static int progressAttrsIndex9 = 9;
    public static int scrollAttrsIndex52 = 52;
    public static int toolbarAttrsIndex4 = 4;
    public static int drawerAttrsIndex15 = 15;
    public static int rangeAttrsIndex6 = 6;
    public static int layoutAttrsIndex7 = 7;
    public static int layoutAttrsIndex83 = 83;
    public static int viewAttrsIndex22 = 22;
    public static int viewAttrsIndex77 = 77;
    public static int contentAttrsIndex5 = 5;
    public static int contentAttrsIndex85 = 85;
    public static int listAttrsIndex6 = 6;
    public static int imageAttrsIndex13 = 13;
    public static int progressAttrsIndex10 = 10;
    public static int scrollAttrsIndex53 = 53;
    public static int toolbarAttrsIndex5 = 5;
    public static int drawerAttrsIndex16 = 16;
    public static int rangeAttrsIndex7 = 7;
    public static int layoutAttrsIndex8 = 8;
    public static int layoutAttrsIndex84 = 84;
    public static int viewAttrsIndex25 = 25;
    public static int viewAttrsIndex78 = 78;
    public static int contentAttrsIndex6 = 6;
    public static int contentAttrsIndex87 = 87;
    public static int listAttrsIndex7 = 7;
    public static int imageAttrsIndex14 = 14;
    public static int progressAttrsIndex11 = 11;
    public static int scrollAttrsIndex54 = 54;
    public static int toolbarAttrsIndex7 = 7;
    public static int drawerAttrsIndex17 = 17;
    public static int rangeAttrsIndex8 = 8;
    public static int layoutAttrsIndex13 = 13;
    public static int layoutAttrsIndex85 = 85;
    public static int viewAttrsIndex26 = 26;
    public static int viewAttrsIndex79 = 79;
    public static int contentAttrsIndex7 = 7;
    public static int contentAttrsIndex88 = 88;
    public static int listAttrsIndex8 = 8;
    public static int imageAttrsIndex15 = 15;
    public static int progressAttrsIndex12 = 12;
    public static int scrollAttrsIndex55 = 55;
    public static int toolbarAttrsIndex8 = 8;
    public static int drawerAttrsIndex18 = 18;
    public static int rangeAttrsIndex9 = 9;
    public static int layoutAttrsIndex14 = 14;
    public static int layoutAttrsIndex86 = 86;
    public static int viewAttrsIndex27 = 27;
    public static int viewAttrsIndex80 = 80;
    public static int contentAttrsIndex8 = 8;
    public static int contentAttrsIndex89 = 89;
    public static int listAttrsIndex9 = 9;
    public static int imageAttrsIndex16 = 16;
    public static int scrollAttrsIndex56 = 56;
    public static int toolbarAttrsIndex9 = 9;
    public static int rangeAttrsIndex10 = 10;
    public static int layoutAttrsIndex15 = 15;
    public static int layoutAttrsIndex87 = 87;
    public static int viewAttrsIndex29 = 29;
    public static int viewAttrsIndex81 = 81;
    public static int contentAttrsIndex13 = 13;
    public static int contentAttrsIndex90 = 90;
    public static int listAttrsIndex10 = 10;
    public static int imageAttrsIndex17 = 17;
    /**
     * scrollAttrs has 76 values, but its fields stop at 71, so positions 72 to 75 (2130969499
     * through 2130969518) have no named index. Its positions also run ahead of layoutAttrs early
     * on: scrollAttrs[1] is 16842996, which layoutAttrs keeps at position 3.
     */
    public static int scrollAttrsIndex0;
    public static int scrollAttrsIndex58 = 58;
    public static int toolbarAttrsIndex10 = 10;
    /**
     * iconAttrs[0] is 16842972, the value layoutAttrs keeps at position 2.
     */
    public static int iconAttrsIndex0;
    public static int rangeAttrsIndex11 = 11;
    public static int layoutAttrsIndex16 = 16;
    public static int layoutAttrsIndex88 = 88;
    public static int viewAttrsIndex30 = 30;
    public static int viewAttrsIndex82 = 82;
    public static int contentAttrsIndex14 = 14;
    public static int contentAttrsIndex91 = 91;
    public static int imageAttrsIndex18 = 18;
    public static int scrollAttrsIndex1 = 1;
    public static int scrollAttrsIndex59 = 59;
    public static int toolbarAttrsIndex11 = 11;
    public static int iconAttrsIndex1 = 1;
    public static int rangeAttrsIndex12 = 12;
    public static int layoutAttrsIndex17 = 17;
    public static int layoutAttrsIndex89 = 89;
    public static int viewAttrsIndex31 = 31;
    public static int viewAttrsIndex83 = 83;
    public static int contentAttrsIndex15 = 15;
    public static int contentAttrsIndex92 = 92;
    public static int buttonAttrsIndex0;
    public static int imageAttrsIndex19 = 19;
    public static int scrollAttrsIndex2 = 2;
    public static int scrollAttrsIndex60 = 60;
    public static int toolbarAttrsIndex12 = 12;
    /**
     * Icon fields are 0, 1, 3 and 4. No iconAttrsIndex2 exists, so iconAttrs[2], 2130969353, has
     * no named position.
     */
    public static int iconAttrsIndex3 = 3;
    public static int rangeAttrsIndex13 = 13;

    /**
     * Every array below lists its values in ascending order. Inserting or removing a value shifts
     * every later position, so each index field for that array beyond the edit must change with
     * it. Appending at the end moves no existing position.
     */
    public static int[] attrs0 = {2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765,
            2130968766, 2130968767, 2130968768, 2130968769};

    /**
     * layoutAttrs holds 124 values at positions 0 to 123, and layoutAttrsIndex123 selects the last
     * one, 2130970045. The trio 2130970022, 2130970024 and 2130970026 sits at positions 120 to
     * 122.
     */
    public static int[] layoutAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642,
            2130968692, 2130968693, 2130968694, 2130968772, 2130968917, 2130968918, 2130969022, 2130969146, 2130969147,
            2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
            2130969157, 2130969158, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969196, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
            2130969377, 2130969382, 2130969565, 2130969572, 2130969617, 2130969624, 2130969630, 2130969643, 2130969644,
            2130969645, 2130970022, 2130970024, 2130970026, 2130970045};
    /**
     * viewAttrs holds 115 values at positions 0 to 114, and viewAttrsIndex114 selects the last
     * one, 2130969382.
     */
    public static int[] viewAttrs = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968692, 2130968693, 2130968694, 2130968772,
            2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968914, 2130968917, 2130968918, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969196,
            2130969311, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969374, 2130969377, 2130969378, 2130969382};

    public static int[] groupAttrs = {2130969654, 2130969655, 2130969656, 2130969657};

    public static int[] pairAttrs = {2130968937, 2130969629};

    /**
     * contentAttrs holds 108 values at positions 0 to 107. contentAttrsIndex107 selects
     * 2130970045, the same final value as layoutAttrs, where it sits at position 123.
     */
    public static int[] contentAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642,
            2130968692, 2130968693, 2130968694, 2130968772, 2130968917, 2130969022, 2130969146, 2130969147, 2130969148,
            2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969196, 2130969319, 2130969320,
            2130969321, 2130969325, 2130969329, 2130969330, 2130969331, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969348,
            2130969353, 2130969354, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969374, 2130969377, 2130969382, 2130969565, 2130969572, 2130969573, 2130969617, 2130969624, 2130969630,
            2130969643, 2130969644, 2130969645, 2130970022, 2130970024, 2130970026, 2130970045};

    /**
     * widgetAttrs holds 123 values, yet its declared fields reach only positions 15 to 24, 27 and
     * 28. Unlike layoutAttrs and contentAttrs, it ends with 2130970026 rather than 2130970045.
     */
    public static int[] widgetAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968639, 2130968642, 2130968692, 2130968693, 2130968694, 2130968772, 2130968913, 2130968917, 2130968918,
            2130969002, 2130969022, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969196, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969374, 2130969377, 2130969382, 2130969565, 2130969572, 2130969617, 2130969624, 2130969630,
            2130969645, 2130969783, 2130970024, 2130970026};

    /**
     * The last value, 2130969513, lies far above the run before it. That run, 2130968980 to
     * 2130968989, itself skips 2130968986, so dialogAttrs[k] cannot be computed from a base plus
     * k.
     */
    public static int[] dialogAttrs = {2130968650, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
            2130968987, 2130968988, 2130968989, 2130969513};

    public static int[] listAttrs = {2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195};

    /**
     * buttonAttrs holds 14 values at positions 0 to 13.
     */
    public static int[] buttonAttrs = {2130968637, 2130968708, 2130968732, 2130968954, 2130968975, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969599, 2130969679, 2130969680, 2130969681, 2130970047};

    /**
     * textAttrs ends with 2130970022, 2130970024 and 2130970026 at positions 16 to 18. This is the
     * same trio layoutAttrs keeps at positions 120 to 122.
     */
    public static int[] textAttrs = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968979, 2130969181, 2130969565, 2130969573, 2130970022, 2130970024,
            2130970026};

    /**
     * The tail of imageAttrs runs 2130970050 to 2130970053 consecutively at positions 16 to 19,
     * then skips 2130970054 and ends with 2130970055 at position 20.
     */
    public static int[] imageAttrs = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968979, 2130969181, 2130969565, 2130969573, 2130970024, 2130970026, 2130970050, 2130970051,
            2130970052, 2130970053, 2130970055};

    /**
     * menuAttrs holds 12 values, with fields for positions 0 to 11. menuAttrs[11] is 2130970024.
     */
    public static int[] menuAttrs = {2130968979, 2130969022, 2130969181, 2130969297, 2130969573, 2130969617, 2130969619,
            2130969620, 2130969621, 2130969622, 2130969747, 2130970024};

    /**
     * editAttrs holds 21 values, and its last, 2130970053, is a value imageAttrs keeps at position
     * 19 rather than 20.
     */
    public static int[] editAttrs = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968979, 2130969181, 2130969565, 2130969573, 2130970024, 2130970026, 2130970049, 2130970050,
            2130970051, 2130970052, 2130970053};

    /**
     * progressAttrs holds 13 values at positions 0 to 12.
     */
    public static int[] progressAttrs = {2130969181, 2130969573, 2130969574, 2130969575, 2130969590, 2130969592, 2130969593,
            2130970028, 2130970029, 2130970030, 2130970042, 2130970043, 2130970044};

    /**
     * scrollAttrs holds 76 values at positions 0 to 75, and only positions up to 71 have fields.
     */
    public static int[] scrollAttrs = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968692, 2130968693, 2130968694, 2130968772, 2130968917, 2130968918, 2130969196, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969377, 2130969382,
            2130969499, 2130969506, 2130969514, 2130969518};

    public static int[] spinnerAttrs = {2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524};

    public static int[] tabAttrs = {2130968639, 2130968642, 2130969022, 2130969564, 2130969572, 2130969617, 2130969643,
            2130969644, 2130969645, 2130970024};

    public static int[] sliderAttrs = {2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560,
            2130969561};

    public static int[] switchAttrs = {2130969591, 2130969594};

    /**
     * toolbarAttrs has 25 values: nine from 16842901 to 16844085 at positions 0 to 8, then sixteen
     * starting at 2130968709 at positions 9 to 24.
     */
    public static int[] toolbarAttrs = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
            2130968709, 2130968710, 2130969683, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969928,
            2130969929, 2130969930, 2130969931, 2130969933, 2130969934, 2130969935, 2130969936};

    public static int[] cardAttrs = {2130968646, 2130968976, 2130969311, 2130969525, 2130969565, 2130969732};

    public static int[] chipAttrs = {2130968995, 2130969312};

    public static int[] badgeAttrs = {2130969853, 2130969854, 2130969855};

    public static int[] tooltipAttrs = {2130968818, 2130969852};

    /**
     * drawerAttrs holds 19 values and ends with three consecutive values, 2130969995 to
     * 2130969997, at positions 16 to 18.
     */
    public static int[] drawerAttrs = {2130968652, 2130969017, 2130969020, 2130969021, 2130969386, 2130969495, 2130969505,
            2130969576, 2130969584, 2130969596, 2130969678, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771,
            2130969995, 2130969996, 2130969997};

    /**
     * Every value in iconAttrs also occurs in layoutAttrs, at positions 2, 13, 89, 112 and 123
     * respectively. So icon position k and layout position k name different ids for every k here.
     */
    public static int[] iconAttrs = {16842972, 16843551, 2130969353, 2130969565, 2130970045};

    public static int[] bannerAttrs = {16842960, 2130968919};

    public static int[] footerAttrs = {2130968999};

    /**
     * headerAttrs holds 12 values, with fields for positions 0 to 11.
     */
    public static int[] headerAttrs = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970022};

    /**
     * navigationAttrs holds 11 values, with fields for positions 0 to 10.
     */
    public static int[] navigationAttrs = {16842960, 2130968660, 2130968915, 2130968916, 2130969038, 2130969312, 2130969562,
            2130969617, 2130969774, 2130970023, 2130970025};

    /**
     * splitAttrs holds 2130968919 at position 0, then four consecutive values, 2130969659 to
     * 2130969662, at positions 1 to 4.
     */
    public static int[] splitAttrs = {2130968919, 2130969659, 2130969660, 2130969661, 2130969662};

    public static int[] rangeAttrs = {16842960, 2130968579, 2130968580, 2130968817, 2130969038, 2130969234, 2130969235,
            2130969562, 2130969573, 2130969595, 2130969617, 2130969700, 2130970023, 2130970033, 2130970041};

    public static int[] frameAttrs = {2130968914};

    // Joined from ResourceIds.2.java: Android resource ids held as mutable static fields.
    public static int resource7f08027e = 2131231358;
    /**
     * The five resource values ascend with uneven gaps (2131231358, 2131231359, 2131231364,
     * 2131231368, 2131231373), so no value can be derived from its neighbour by a fixed step. Each
     * one must be read from its own field.
     */
    public static int resource7f08027f = 2131231359;
    public static int resource7f080284 = 2131231364;
    public static int resource7f080288 = 2131231368;
    public static int resource7f08028d = 2131231373;
}
