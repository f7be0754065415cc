/*
 * Holds fixed typography values, read straight from the object with no computation. In every style
 * the line height exceeds the size by 4 to 8 sp. Each Strong style keeps the font, size and line
 * height of the plain style with the same name and moves the weight one step up, from regular to
 * medium or from medium to bold. Tracking also matches, except in four styles noted below. The
 * fonts split by role: Display, Headline and TitleLarge use displayFont, and the rest use
 * textFont.
 */
package unnamed

/**
 * Text styles, each as font family, line height, size, letter spacing and weight.
 */
object SliderTokens {

    /**
     * Body sizes step down 16, 14, 12 sp, with line heights of 24, 20, 16, which leaves 8, 6 and 4
     * sp of leading.
     */
    val BodyLargeFont: TypeFamily = TypefaceTokens.textFont
    val BodyLargeLineHeight: TextSize = 24.0.sp
    val BodyLargeSize: TextSize = 16.sp
    /**
     * Tracking does not scale with size: BodyLarge uses 0.5, BodyMedium drops to 0.2, and
     * BodySmall rises again to 0.4.
     */
    val BodyLargeTracking: TextSize = 0.5.sp
    val BodyLargeWeight: TypeWeight = TypefaceTokens.regularWeight

    val BodyMediumFont: TypeFamily = TypefaceTokens.textFont
    val BodyMediumLineHeight: TextSize = 20.0.sp
    val BodyMediumSize: TextSize = 14.sp
    val BodyMediumTracking: TextSize = 0.2.sp
    val BodyMediumWeight: TypeWeight = TypefaceTokens.regularWeight

    val BodySmallFont: TypeFamily = TypefaceTokens.textFont
    val BodySmallLineHeight: TextSize = 16.0.sp
    val BodySmallSize: TextSize = 12.sp
    val BodySmallTracking: TextSize = 0.4.sp
    val BodySmallWeight: TypeWeight = TypefaceTokens.regularWeight

    /**
     * The Display styles are the largest here; 64 minus 57 gives 7 sp of leading.
     */
    val DisplayLargeFont: TypeFamily = TypefaceTokens.displayFont
    val DisplayLargeLineHeight: TextSize = 64.0.sp
    val DisplayLargeSize: TextSize = 57.sp
    /**
     * This is the only negative tracking among the plain styles.
     */
    val DisplayLargeTracking: TextSize = -0.2.sp
    val DisplayLargeWeight: TypeWeight = TypefaceTokens.regularWeight

    /**
     * DisplayMedium and DisplaySmall carry zero tracking, as every Headline style does.
     */
    val DisplayMediumFont: TypeFamily = TypefaceTokens.displayFont
    val DisplayMediumLineHeight: TextSize = 52.0.sp
    val DisplayMediumSize: TextSize = 45.sp
    val DisplayMediumTracking: TextSize = 0.0.sp
    val DisplayMediumWeight: TypeWeight = TypefaceTokens.regularWeight

    val DisplaySmallFont: TypeFamily = TypefaceTokens.displayFont
    val DisplaySmallLineHeight: TextSize = 44.0.sp
    val DisplaySmallSize: TextSize = 36.sp
    val DisplaySmallTracking: TextSize = 0.0.sp
    val DisplaySmallWeight: TypeWeight = TypefaceTokens.regularWeight

    /**
     * Headline sizes of 32, 28 and 24 sp each keep exactly 8 sp between size and line height.
     */
    val HeadlineLargeFont: TypeFamily = TypefaceTokens.displayFont
    val HeadlineLargeLineHeight: TextSize = 40.0.sp
    val HeadlineLargeSize: TextSize = 32.sp
    val HeadlineLargeTracking: TextSize = 0.0.sp
    val HeadlineLargeWeight: TypeWeight = TypefaceTokens.regularWeight

    val HeadlineMediumFont: TypeFamily = TypefaceTokens.displayFont
    val HeadlineMediumLineHeight: TextSize = 36.0.sp
    val HeadlineMediumSize: TextSize = 28.sp
    val HeadlineMediumTracking: TextSize = 0.0.sp
    val HeadlineMediumWeight: TypeWeight = TypefaceTokens.regularWeight

    val HeadlineSmallFont: TypeFamily = TypefaceTokens.displayFont
    val HeadlineSmallLineHeight: TextSize = 32.0.sp
    val HeadlineSmallSize: TextSize = 24.sp
    val HeadlineSmallTracking: TextSize = 0.0.sp
    val HeadlineSmallWeight: TypeWeight = TypefaceTokens.regularWeight

    /**
     * Labels are the only plain group with medium weight in all three sizes.
     */
    val LabelLargeFont: TypeFamily = TypefaceTokens.textFont
    val LabelLargeLineHeight: TextSize = 20.0.sp
    val LabelLargeSize: TextSize = 14.sp
    val LabelLargeTracking: TextSize = 0.1.sp
    val LabelLargeWeight: TypeWeight = TypefaceTokens.mediumWeight

    val LabelMediumFont: TypeFamily = TypefaceTokens.textFont
    val LabelMediumLineHeight: TextSize = 16.0.sp
    val LabelMediumSize: TextSize = 12.sp
    val LabelMediumTracking: TextSize = 0.5.sp
    val LabelMediumWeight: TypeWeight = TypefaceTokens.mediumWeight

    val LabelSmallFont: TypeFamily = TypefaceTokens.textFont
    val LabelSmallLineHeight: TextSize = 16.0.sp
    /**
     * At 11 sp this is the smallest size, yet it keeps LabelMedium's 16 sp line height, so its
     * leading is 5 sp rather than 4.
     */
    val LabelSmallSize: TextSize = 11.sp
    val LabelSmallTracking: TextSize = 0.5.sp
    val LabelSmallWeight: TypeWeight = TypefaceTokens.mediumWeight

    /**
     * TitleLarge is the only Title style on displayFont with regular weight, while TitleMedium and
     * TitleSmall use textFont and medium weight.
     */
    val TitleLargeFont: TypeFamily = TypefaceTokens.displayFont
    val TitleLargeLineHeight: TextSize = 28.0.sp
    val TitleLargeSize: TextSize = 22.sp
    val TitleLargeTracking: TextSize = 0.0.sp
    val TitleLargeWeight: TypeWeight = TypefaceTokens.regularWeight

    /**
     * TitleMedium shares BodyLarge's 16 sp size and 24 sp line height but differs in weight and in
     * tracking, 0.2 against 0.5.
     */
    val TitleMediumFont: TypeFamily = TypefaceTokens.textFont
    val TitleMediumLineHeight: TextSize = 24.0.sp
    val TitleMediumSize: TextSize = 16.sp
    val TitleMediumTracking: TextSize = 0.2.sp
    val TitleMediumWeight: TypeWeight = TypefaceTokens.mediumWeight

    /**
     * TitleSmall matches LabelLarge in every value: textFont, 20 sp line height, 14 sp size, 0.1
     * tracking and medium weight.
     */
    val TitleSmallFont: TypeFamily = TypefaceTokens.textFont
    val TitleSmallLineHeight: TextSize = 20.0.sp
    val TitleSmallSize: TextSize = 14.sp
    val TitleSmallTracking: TextSize = 0.1.sp
    val TitleSmallWeight: TypeWeight = TypefaceTokens.mediumWeight

    /**
     * The Strong styles start here, and each one is best compared with the plain style of the same
     * name.
     */
    val StrongBodyLargeFont: TypeFamily = TypefaceTokens.textFont
    val StrongBodyLargeLineHeight: TextSize = 24.0.sp
    val StrongBodyLargeSize: TextSize = 16.sp
    /**
     * Tracking differs from BodyLarge here, 0.15 against 0.5, alongside medium weight instead of
     * regular.
     */
    val StrongBodyLargeTracking: TextSize = 0.15.sp
    val StrongBodyLargeWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongBodyMediumFont: TypeFamily = TypefaceTokens.textFont
    val StrongBodyMediumLineHeight: TextSize = 20.0.sp
    val StrongBodyMediumSize: TextSize = 14.sp
    /**
     * Tracking is 0.25 against BodyMedium's 0.2, while StrongBodySmall keeps BodySmall's 0.4.
     */
    val StrongBodyMediumTracking: TextSize = 0.25.sp
    val StrongBodyMediumWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongBodySmallFont: TypeFamily = TypefaceTokens.textFont
    val StrongBodySmallLineHeight: TextSize = 16.0.sp
    val StrongBodySmallSize: TextSize = 12.sp
    val StrongBodySmallTracking: TextSize = 0.4.sp
    val StrongBodySmallWeight: TypeWeight = TypefaceTokens.mediumWeight

    /**
     * Every Strong Display and Headline style uses zero tracking, including this one, where the
     * plain DisplayLarge has -0.2.
     */
    val StrongDisplayLargeFont: TypeFamily = TypefaceTokens.displayFont
    val StrongDisplayLargeLineHeight: TextSize = 64.0.sp
    val StrongDisplayLargeSize: TextSize = 57.sp
    val StrongDisplayLargeTracking: TextSize = 0.sp
    val StrongDisplayLargeWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongDisplayMediumFont: TypeFamily = TypefaceTokens.displayFont
    val StrongDisplayMediumLineHeight: TextSize = 52.0.sp
    val StrongDisplayMediumSize: TextSize = 45.sp
    val StrongDisplayMediumTracking: TextSize = 0.sp
    val StrongDisplayMediumWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongDisplaySmallFont: TypeFamily = TypefaceTokens.displayFont
    val StrongDisplaySmallLineHeight: TextSize = 44.0.sp
    val StrongDisplaySmallSize: TextSize = 36.sp
    val StrongDisplaySmallTracking: TextSize = 0.sp
    val StrongDisplaySmallWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongHeadlineLargeFont: TypeFamily = TypefaceTokens.displayFont
    val StrongHeadlineLargeLineHeight: TextSize = 40.0.sp
    val StrongHeadlineLargeSize: TextSize = 32.sp
    val StrongHeadlineLargeTracking: TextSize = 0.sp
    val StrongHeadlineLargeWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongHeadlineMediumFont: TypeFamily = TypefaceTokens.displayFont
    val StrongHeadlineMediumLineHeight: TextSize = 36.0.sp
    val StrongHeadlineMediumSize: TextSize = 28.sp
    val StrongHeadlineMediumTracking: TextSize = 0.sp
    val StrongHeadlineMediumWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongHeadlineSmallFont: TypeFamily = TypefaceTokens.displayFont
    val StrongHeadlineSmallLineHeight: TextSize = 32.0.sp
    val StrongHeadlineSmallSize: TextSize = 24.sp
    val StrongHeadlineSmallTracking: TextSize = 0.sp
    val StrongHeadlineSmallWeight: TypeWeight = TypefaceTokens.mediumWeight

    /**
     * Strong labels move from medium to bold weight, while size, line height and tracking stay as
     * in the plain labels.
     */
    val StrongLabelLargeFont: TypeFamily = TypefaceTokens.textFont
    val StrongLabelLargeLineHeight: TextSize = 20.0.sp
    val StrongLabelLargeSize: TextSize = 14.sp
    val StrongLabelLargeTracking: TextSize = 0.1.sp
    val StrongLabelLargeWeight: TypeWeight = TypefaceTokens.boldWeight

    val StrongLabelMediumFont: TypeFamily = TypefaceTokens.textFont
    val StrongLabelMediumLineHeight: TextSize = 16.0.sp
    val StrongLabelMediumSize: TextSize = 12.sp
    val StrongLabelMediumTracking: TextSize = 0.5.sp
    val StrongLabelMediumWeight: TypeWeight = TypefaceTokens.boldWeight

    val StrongLabelSmallFont: TypeFamily = TypefaceTokens.textFont
    val StrongLabelSmallLineHeight: TextSize = 16.0.sp
    val StrongLabelSmallSize: TextSize = 11.sp
    val StrongLabelSmallTracking: TextSize = 0.5.sp
    val StrongLabelSmallWeight: TypeWeight = TypefaceTokens.boldWeight

    /**
     * StrongTitleLarge steps from regular to medium, while StrongTitleMedium and StrongTitleSmall
     * step from medium to bold.
     */
    val StrongTitleLargeFont: TypeFamily = TypefaceTokens.displayFont
    val StrongTitleLargeLineHeight: TextSize = 28.0.sp
    val StrongTitleLargeSize: TextSize = 22.sp
    val StrongTitleLargeTracking: TextSize = 0.sp
    val StrongTitleLargeWeight: TypeWeight = TypefaceTokens.mediumWeight

    val StrongTitleMediumFont: TypeFamily = TypefaceTokens.textFont
    val StrongTitleMediumLineHeight: TextSize = 24.0.sp
    val StrongTitleMediumSize: TextSize = 16.sp
    /**
     * Tracking is 0.15 against TitleMedium's 0.2, which makes this the fourth style whose tracking
     * changes in its Strong form; it now equals StrongBodyLarge in everything but weight.
     */
    val StrongTitleMediumTracking: TextSize = 0.15.sp
    val StrongTitleMediumWeight: TypeWeight = TypefaceTokens.boldWeight

    val StrongTitleSmallFont: TypeFamily = TypefaceTokens.textFont
    /**
     * StrongTitleSmall equals StrongLabelLarge in every value, mirroring the pairing of the plain
     * TitleSmall and LabelLarge.
     */
    val StrongTitleSmallLineHeight: TextSize = 20.0.sp
    val StrongTitleSmallSize: TextSize = 14.sp
    val StrongTitleSmallTracking: TextSize = 0.1.sp
    val StrongTitleSmallWeight: TypeWeight = TypefaceTokens.boldWeight
}
