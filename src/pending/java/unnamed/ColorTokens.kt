package unnamed

/**
 * Groups the search bar and docked tokens. The docked trailing content and icon colors chain back
 * to the docked leading color.
 */
object ColorTokens {

    public val SearchBarContainerColor = yf1.SurfaceContainer

    public val SearchBarContainerHeight = kk3.c()

    public val SearchBarShape = hwa.CornerExtraSmall

    public val SearchBarDividerColor = yf1.Secondary

    public val DockedContainerColor = yf1.SecondaryContainer

    public val DockedLeadingContentColor = yf1.OnSecondaryContainer

    public val DockedTrailingContentColor = DockedLeadingContentColor

    public val DockedIconColor = DockedTrailingContentColor
}
