/*
 * Builds a page view made of a title bar and a details block, and ties both to the life of an
 * attached Page. initViews looks up the title bar, title, album art and details containers, and
 * every other method does nothing on a null container, so it must run first. The add*Button
 * methods place buttons in the title bar and register edge listeners, whose reported positions
 * become extra padding on the title. updateDetails fills the details block from a Media: art, a
 * leading icon, then styled text lines, plus a format and quality summary when the layout is
 * vertical. onAttach shows a page, onDetach strips drawables and backgrounds that onAttach later
 * reapplies, and onCancel removes buttons and drops view references.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.Unit;

import unnamed.AppContext;
import unnamed.BrowseMode;
import unnamed.DisplayMetricsHelper;
import unnamed.FeatureFlags2;
import unnamed.ImageLoader;
import unnamed.ImageUtil;
import unnamed.Logger;
import unnamed.MediaImageProvider;
import unnamed.Navigation;
import unnamed.NavigationRequest;
import unnamed.BaseFragmentPage;
import unnamed.Page;
import unnamed.PageView;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;

/**
 * Subclasses change behaviour through the protected hooks that return null, zero or false by
 * default: leading icon, current media, click listener, vertical layout, wrapping and soft input
 * mode.
 */
public abstract class BaseDataView extends LinearLayout implements PageView
{
    /**
     * Set to the elapsed-realtime timestamp in onAttach and reset to zero in onDetach;
     * getAttachTime returns it.
     */
    private long attachTime;
    /**
     * The title bar found by initViews. It is null before that and after onCancel, and every
     * button method then returns without adding anything.
     */
    private RelativeLayoutEdgeFinder controlLayout;
    private ExtraTextView titleView;
    private String titleText = "";
    private ImageView secondaryIcon;
    /**
     * Ids of the title bar children added by addLeftButton, addRightButton and addTextButton.
     * removeViewById drops an entry, and onCancel removes every view still listed.
     */
    private ArrayList<Integer> viewIds = new ArrayList<>();
    /**
     * Loads art asynchronously for loadAlbumArt and hands the resolved URI to onArtLoaded.
     */
    private final MediaImageProvider artLoader = new MediaImageProvider();

    private ImageView overlayView;
    /**
     * Remembered so onAttach can restore the overlay image after onDetach has cleared drawables;
     * clearOverlay resets it to zero.
     */
    private int imageResId;
    /**
     * artUrl and artMedia form a one-entry cache: the URL stays valid only while loadAlbumArt is
     * asked for media equal to artMedia.
     */
    private String artUrl;
    private Media artMedia;

    /**
     * The attached page. isAttached tests it for null, getSourceId falls back to -1 without it,
     * and the format helpers read its media when getCurrentMedia returns null.
     */
    private Page playable;

    private View detailsView;
    protected LinearLayout textContainer;
    protected LinearLayout iconContainer;

    /**
     * horizontalOffset holds the last edge position from a right-aligned title bar button, and
     * verticalOffset the last from a left-aligned one. Both go to the title's setExtraPadding,
     * verticalOffset first.
     */
    protected int horizontalOffset = 0;
    protected int verticalOffset = 0;
    /**
     * Set when showLeadingIcon places any icon. computeLineHeight then takes the icon width off
     * the space left for a wrapped title.
     */
    private boolean hasLeadingView;

    private ImageView albumArtView;

    /**
     * On gaining focus the host is told that this view consumes touch; losing focus does nothing.
     * Subclasses get it through getFocusListener.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
            {
                ViewHandlerProvider.hostConsumesTouch(true, v);
            }
        }
    };

    public BaseDataView(Context context)
    {
        super(context);
    }

    /**
     * Used for XML inflation; the view fields stay null until initViews runs.
     */
    public BaseDataView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Picks one leading icon in priority order: the subclass view from createLeadingIcon, then a
     * details arrow when a click listener exists, then the drawable from getLeadingIconRes if it
     * is above zero. With none of these the container is hidden. iconContainer must have been
     * found by initViews.
     */
    private void showLeadingIcon(View.OnClickListener click)
    {
        // Cleared first so repeated updateDetails calls replace the icon rather than stacking a
        // new one each time.
        iconContainer.removeAllViews();
        final View view = createLeadingIcon();
        if (view != null)
        {
            // The subclass view and the arrow fill the container height and are centred. The
            // resource icon below instead wraps its content and sits at fixed top and start
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            view.setLayoutParams(params);
            iconContainer.addView(view);
            iconContainer.setVisibility(View.VISIBLE);
            hasLeadingView = true;
        }
        else if (click != null)
        {
            final Context context = AppContext.getContext();
            final ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImageResource(AppResources.DrawableIds.ic_details_arrow);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            icon.setLayoutParams(params);
            iconContainer.addView(icon);
            iconContainer.setVisibility(View.VISIBLE);
            hasLeadingView = true;
        }
        else
        {
            // Any value of zero or below counts as no icon.
            final int res = getLeadingIconRes();
            if (res > 0)
            {
                final Context context = AppContext.getContext();
                final ImageView icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.setImageResource(res);

                final int top = getResources().getDimensionPixelSize(AppResources.DimenIds.leading_icon_margin_top);
                final int left = getResources().getDimensionPixelSize(AppResources.DimenIds.leading_icon_margin_start);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(left, top, 0, 0);

                icon.setLayoutParams(params);
                iconContainer.addView(icon);
                iconContainer.setVisibility(View.VISIBLE);
                hasLeadingView = true;
            }
            else
                iconContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Reads the field at call time, so an edge listener always reaches the title view that
     * setTitle2 or initViews found last.
     */
    static ExtraTextView getTitleViewOf(BaseDataView view)
    {
        return view.titleView;
    }

    /**
     * Nulls among the three TextInfo lines are dropped, but empty strings are kept. In vertical
     * layout, addFormatLine appends the gap marker and the format lines. The first non-empty line
     * is styled as a bold title, the marker becomes an empty spacer, and every other non-empty
     * line becomes a smaller single-line subtitle. A source icon, if any, is added after all text.
     */
    private void populateTextLines(TextInfo textLines)
    {
        // A null icon resource is treated like zero, and no source icon is added.
        Integer iconRes = textLines.getIconRes();
        int sourceId = 0;
        if (iconRes != null)
        {
            sourceId = iconRes;
        }

        String[] lines = Stream.of(textLines.getFirstLine(), textLines.getSecondLine(), textLines.getThirdLine()).filter(Objects::nonNull).toArray(String[]::new);

        // Becomes true once the title line is placed, so only the first non-empty line gets title
        // styling.
        boolean stop = false;

        if (isVerticalLayout())
        {
            lines = addFormatLine(lines);
        }

        if (textContainer != null)
        {
            // Marker line that is rendered as an empty spacer
            String padLine = "5DP-GAP";
            // Counts empty strings and the gap marker as well, because only nulls were filtered
            // out. They shrink the text size even though empty strings add no view.
            int totalLines = lines.length;
            textContainer.removeAllViews();

            for (String line : lines)
            {
                if (!StringUtils.isEmpty(line))
                {
                    final AutoFitTextView text = new AutoFitTextView(AppContext.getContext());
                    text.setText(line);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    TextViewCompat.setTextAppearance(text, AppResources.Styles.details_text);

                    // Example: art width 300px gives (int)(300 × 0.85) / 3 = 85 for three lines,
                    // capped at the maximum dimension, say 40. At a scaled density of 3, subHeight
                    // is then 40 − 6 = 34px.
                    int height = computeTextSize(totalLines);
                    int subHeight = computeTextSize(totalLines) - (int) (DisplayMetricsHelper.getScaledDensity() * 2);


                    if (!stop)
                    {
                        stop = true;
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
                        text.setTextColor(StringResources.getColor(AppResources.ColorIds.details_title_text));
                        text.setTypeface(ResourcesCompat.getFont(getContext(), AppResources.FontIds.app_font), Typeface.BOLD);
                        // A wrapping title gets an explicit height sized to its measured width. In
                        // vertical layout, or when the subclass disallows wrapping, the title is
                        // kept to one line.
                        if (allowsWrap() && !isVerticalLayout())
                        {
                            int textHeight = computeLineHeight(line, totalLines, height);
                            text.setHeight(textHeight);
                        }
                        else
                        {
                            text.setSingleLine();
                        }
                    }
                    else
                    {
                        // The exact-match check only applies to lines after the title, so the
                        // marker appended by addFormatLine becomes a blank view of gap_height.
                        if (StringUtils.equalsExact(line, padLine))
                        {
                            text.setText("");
                            text.setHeight(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.gap_height));
                        }
                        else
                        {
                            text.setSingleLine();
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, subHeight);
                            text.setTextColor(StringResources.getColor(AppResources.ColorIds.details_subtitle_text));
                            text.setTypeface(ResourcesCompat.getFont(getContext(), AppResources.FontIds.app_font), Typeface.NORMAL);
                        }
                    }
                    textContainer.addView(text);
                }
            }

            // Only a positive resource id adds the icon; the default of zero adds nothing.
            if (sourceId > 0)
            {
                ImageView icon = createIconView(sourceId);
                textContainer.addView(icon);
            }
        }
    }

    /**
     * Returns a new array: the given lines, the gap marker, the format label filled with
     * getAudioFormat, and the summary if it is non-empty. Example: two lines with a summary give
     * five entries, and without one give four. An empty summary comes from buildFormatSummary for
     * unrecognised formats.
     */
    private String[] addFormatLine(String[] lines)
    {
        final int length = lines.length;
        final String summary = buildFormatSummary();
        final boolean hasNoSummary = StringUtils.isEmpty(summary);
        // Two slots are always added, for the marker and the format line, and a third only for a
        // non-empty summary.
        final String quality[] = new String[length + 2 + (hasNoSummary ? 0 : 1)];
        System.arraycopy(lines, 0, quality, 0, length);
        quality[length] = "5DP-GAP";
        quality[length + 1] = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.format_label), getAudioFormat());
        if (!hasNoSummary)
        {
            quality[length + 2] = summary;
        }
        return quality;
    }

    /**
     * The text's pixel width at the given size is compared with the screen width minus reserved
     * space: details_height, plus the leading icon width if one is shown, plus 2.5 ×
     * details_padding. The number of wrapped lines is rounded up and capped at 5 − totalLines, and
     * each line is details_height / 5. Example: screen 1080, details_height 300, padding 16 and no
     * icon leave 1080 − 340 = 740. Text 1600px wide needs ceil(2.16) = 3 lines, and with
     * totalLines 2 the cap is 3, giving (300 / 5) × 3 = 180.
     */
    private int computeLineHeight(String text, int totalLines, int height)
    {
        int textHeight = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.details_height);
        int mediaSize = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.details_height);
        int iconWidth = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.leading_icon_width);
        int p = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.details_padding);
        // Example: 16px padding becomes (int)(16 × 2.5) = 40.
        p = (int) (p * 2.5);

        if (hasLeadingView)
        {
            mediaSize += iconWidth;
        }
        mediaSize = mediaSize + p;
        int lineWidth = DisplayMetricsHelper.getWidthPixels() - mediaSize;

        //calculate length of text
        String nextLine = text;
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(height);
        paint.getTextBounds(nextLine, 0, nextLine.length(), bounds);
        // Text no wider than the available width still takes one line slot.
        int numSpan = 1;
        if (bounds.width() > lineWidth)
        {
            float res = (float) bounds.width() / lineWidth;
            numSpan = (int) Math.ceil(res);
        }
        // The five slots of details_height are shared by all lines, so the title can only use the
        // slots the other lines leave free.
        int maxSpan = 5 - totalLines;
        if (numSpan <= maxSpan)
        {
            textHeight = (textHeight / 5) * numSpan;
        }
        else
        {
            textHeight = (textHeight / 5) * maxSpan;
        }
        return textHeight;
    }

    /**
     * The preferred browse art width, scaled by 0.85, is divided among the lines and capped at
     * details_max_text_size. length is at least one here because it is only called inside the loop
     * over lines.
     */
    private int computeTextSize(int length)
    {
        int artSize = DisplayMetricsHelper.getPreferredWidth(BrowseMode.RequestType.BROWSE);
        final int maxSize = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.details_max_text_size);
        int textSize = (int) (artSize * .85) / length;
        if (textSize > maxSize)
        {
            textSize = maxSize;
        }
        return textSize;
    }

    /**
     * Classifies the audio format into three groups. Lossless PCM, ALAC and FLAC show "sample rate
     * / bit size" in the sample rate label. AIFF, DSD and DFF show the sample rate alone, and the
     * compressed formats show the bit rate. Any other format yields an empty string, which
     * addFormatLine treats as no summary. With no media at all, the result is the not_available
     * string.
     */
    private String buildFormatSummary()
    {

        // Media from the getCurrentMedia hook wins. Otherwise the attached page's media is used,
        // so a page must be attached when the hook returns null.
        Media currentMedia = getCurrentMedia() == null ? playable.getMedia() : getCurrentMedia();
        String summary = StringResources.getString(AppResources.StringIds.not_available);
        if (currentMedia != null)
        {
            String bitRate = currentMedia.getMetadata(Media.MetadataKey.MD_BITRATE);
            String sampleRate = currentMedia.getMetadata(Media.MetadataKey.MD_SAMPLE_RATE);
            String bitSize = currentMedia.getMetadata(Media.MetadataKey.MD_SAMPLE_BIT_SIZE);
            String format = getAudioFormat();

            boolean isPcm = StringUtils.equalsIgnoreCase(format, "PCM");
            boolean isLossLess = isPcm || StringUtils.equalsIgnoreCase(format, "ALAC") || StringUtils.equalsIgnoreCase(format, "FLAC");
            boolean isAiff = StringUtils.equalsIgnoreCase(format, "AIFF") || StringUtils.equalsIgnoreCase(format, "DSD") || StringUtils.equalsIgnoreCase(format, "DFF");
            // Format names are matched ignoring case. OPUS alone matches by containment, so any
            // format name containing it counts as compressed.
            boolean isCompressed = StringUtils.equalsIgnoreCase(format, "AAC") || StringUtils.equalsIgnoreCase(format, "HE-AAC") || StringUtils.equalsIgnoreCase(format, "MP3") || StringUtils.equalsIgnoreCase(format, "WMA") || StringUtils.equalsIgnoreCase(format, "OGG") || StringUtils.containsIgnoreCase(format, "OPUS");

            Logger.debug("Data", "Format : " + format + "  Bit Rate: " + bitRate + "  SampleRate:" + sampleRate + "  BitSize: " + bitSize);
            if (isLossLess)
            {
                // Both values must be present. If either is empty, the label shows not_available
                // rather than half a pair.
                if (!StringUtils.isEmpty(sampleRate) && !StringUtils.isEmpty(bitSize))
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.sample_rate_label), String.format(Locale.getDefault(), "%s / %s", sampleRate, bitSize));
                else
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.sample_rate_label), StringResources.getString(AppResources.StringIds.not_available));
            }
            else if (isAiff)
            {
                if (!StringUtils.isEmpty(sampleRate))
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.sample_rate_label), sampleRate);
                else
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.sample_rate_label), StringResources.getString(AppResources.StringIds.not_available));
            }
            else if (isCompressed)
            {
                if (!StringUtils.isEmpty(bitRate))
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.bit_rate_label), bitRate);
                else
                    summary = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.bit_rate_label), StringResources.getString(AppResources.StringIds.not_available));
            }
            else
            {
                summary = "";
            }
        }
        return summary;
    }

    /**
     * The baseline mode. onAttach and onDetach only touch the host window when the subclass's
     * getSoftInputMode differs from it.
     */
    private int getDefaultSoftInputMode()
    {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /**
     * A wrap-content icon with a top margin, created from the application context;
     * populateTextLines adds it after the text lines.
     */
    private static ImageView createIconView(int sourceRes2)
    {
        final Context context = AppContext.getAppContext();
        final ImageView icon = new ImageView(context);
        icon.setImageResource(sourceRes2);
        final Resources r = StringResources.getResources();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, r.getDimensionPixelSize(AppResources.DimenIds.source_icon_margin_top), 0, 0);
        icon.setLayoutParams(params);
        return icon;
    }

    /**
     * Picks media the same way as buildFormatSummary, so the format line and the summary describe
     * the same item.
     */
    private String getAudioFormat()
    {
        Media currentMedia = getCurrentMedia() == null ? playable.getMedia() : getCurrentMedia();
        return getFormatName(currentMedia);
    }

    /**
     * The signal format is preferred to the audio format. A null media, or both values empty,
     * gives the not_available string.
     */
    public static String getFormatName(Media currentMedia)
    {
        String name = StringResources.getString(AppResources.StringIds.not_available);
        if (currentMedia != null)
        {
            String signalFormat = currentMedia.getMetadata(Media.MetadataKey.MD_SIGNAL_FORMAT);
            String audioFormat = currentMedia.getMetadata(Media.MetadataKey.MD_AUDIO_FORMAT);
            if (!StringUtils.isEmpty(signalFormat))
                name = signalFormat;
            else if (!StringUtils.isEmpty(audioFormat))
                name = audioFormat;
        }
        return name;
    }

    /**
     * Caches the resolved URI so a later loadAlbumArt call for the same media loads it directly
     * instead of requesting it again.
     */
    private Unit onArtLoaded(String artUri, Media media)
    {
        // artUrl is also the value getArtUrl returns.
        this.artUrl = artUri;
        this.artMedia = media;
        ImageLoader.loadInto(albumArtView, Uri.parse(artUri), null, null);
        return null;
    }

    /**
     * Does nothing unless both the title bar and an overlay exist. Resetting imageResId stops
     * onAttach from restoring the overlay image.
     */
    protected void clearOverlay()
    {
        if (controlLayout != null && overlayView != null)
        {
            controlLayout.removeView(overlayView);
            overlayView.setImageDrawable(null);
            overlayView.setImageResource(0);
            overlayView = null;
            imageResId = 0;
        }
    }

    /**
     * Does nothing without a title view. Callers have already checked controlLayout. Listeners
     * added here stay until onDetach clears every edge listener, and each call adds a new one.
     */
    protected void registerOffsetListener(final boolean alignRight, final int viewId)
    {
        if (titleView == null)
        {
            return;
        }
        controlLayout.addEdgeListener(new RelativeLayoutEdgeFinder.EdgeListener()
        {
            @Override
            public boolean isRightAligned()
            {
                return alignRight;
            }

            @Override
            public void setEdgePosition(int position)
            {
                // Right-aligned buttons set the right offset and left-aligned ones the left. Both
                // current offsets are reapplied together so one side does not reset the other.
                if (alignRight)
                {
                    horizontalOffset = position;
                }
                else
                {
                    verticalOffset = position;
                }
                getTitleViewOf(BaseDataView.this).setExtraPadding(verticalOffset, horizontalOffset);
            }

            @Override
            public int getViewId()
            {
                return viewId;
            }
        });
    }

    /**
     * The first call makes the title bar visible, adds a centred overlay covering the bar, and
     * blanks the title text. Later calls only swap the image. The id is kept so onAttach can
     * reapply it.
     */
    public void setOverlayImage(int imageResId)
    {
        if (controlLayout != null)
        {
            controlLayout.setVisibility(VISIBLE);
            if (overlayView == null)
            {

                overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                overlayView.setLayoutParams(params);
                overlayView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                controlLayout.addView(overlayView);
                setTitle2("");
            }
            overlayView.setImageResource(imageResId);
            this.imageResId = imageResId;
        }
    }

    /**
     * Looks the title view up again on every call, so it still works after onCancel has dropped
     * the field, as long as the view is still in the tree.
     */
    protected void setTitle2(String title)
    {
        this.titleText = title;
        titleView = findViewById(AppResources.ViewIds.title);

        if (titleView != null)
        {
            titleView.setText(titleText);
            titleView.setExtraPadding(verticalOffset, horizontalOffset);
        }
    }

    /**
     * Inflates a title image button, sets its click listener and image, and picks a content
     * description from the icon, with the back description for any unlisted icon. With relativeId
     * zero or below it is pinned to the parent's left with outer padding on that side. Otherwise
     * it sits right of relativeId with inner padding on both sides. It returns null when there is
     * no title bar.
     */
    protected ImageView addLeftButton(int resId, OnClickListener listener, int viewId, int relativeId)
    {
        ImageView icon = null;

        if (controlLayout != null)
        {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            View view = inflater.inflate(AppResources.LayoutIds.title_image_button, null);
            icon = view.findViewById(AppResources.ViewIds.title_image);
            icon.setOnClickListener(listener);
            icon.setImageResource(resId);
            if (resId == AppResources.DrawableIds.ic_close)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.close_description));
            }
            else if (resId == AppResources.DrawableIds.ic_settings)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.settings_left_description));
            }
            else if (resId == AppResources.DrawableIds.ic_done)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.done_description));
            }
            else
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.back_description));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (relativeId <= 0)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                icon.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_outer), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            else
            {
                params.addRule(RelativeLayout.RIGHT_OF, relativeId);
                icon.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            icon.setLayoutParams(params);
            icon.setId(viewId);
            // Registered as left-aligned, so this button's edge position feeds verticalOffset.
            registerOffsetListener(false, viewId);
            controlLayout.addView(icon);
            viewIds.add(viewId);
        }
        return icon;
    }

    /**
     * Mirrors addLeftButton on the right side and feeds horizontalOffset. Icons other than the
     * four listed get no content description from here.
     */
    protected ImageView addRightButton(int resId, OnClickListener listener, int viewId, int relativeId)
    {
        ImageView icon = null;

        if (controlLayout != null)
        {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            View view = inflater.inflate(AppResources.LayoutIds.title_image_button, null);

            icon = view.findViewById(AppResources.ViewIds.title_image);
            icon.setOnClickListener(listener);
            icon.setImageResource(resId);
            if (resId == AppResources.DrawableIds.ic_add)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.add_description));
            }
            else if (resId == AppResources.DrawableIds.ic_settings)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.settings_description));
            }
            else if (resId == AppResources.DrawableIds.ic_edit)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.edit_description));
            }
            else if (resId == AppResources.DrawableIds.ic_search)
            {
                icon.setContentDescription(StringResources.getString(AppResources.StringIds.search_description));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (relativeId <= 0)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                icon.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_outer), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            else
            {
                params.addRule(RelativeLayout.LEFT_OF, relativeId);
                icon.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            icon.setLayoutParams(params);
            icon.setId(viewId);
            registerOffsetListener(true, viewId);

            controlLayout.addView(icon);
            viewIds.add(viewId);
        }
        return icon;
    }

    /**
     * A text button on the right. When pinned to the parent, it also gets an end margin as well as
     * outer end padding.
     */
    protected TextView addTextButton(String text, OnClickListener listener, int viewId, int relativeId)
    {
        TextView item = null;

        if (controlLayout != null)
        {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            View view = inflater.inflate(AppResources.LayoutIds.title_text_button, null);
            item = view.findViewById(AppResources.ViewIds.title_label);
            item.setOnClickListener(listener);
            item.setText(text);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (relativeId <= 0)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(params.leftMargin, params.topMargin, StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_text_button_margin_end), params.bottomMargin);
                item.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_outer), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            else
            {
                params.addRule(RelativeLayout.LEFT_OF, relativeId);
                item.setPadding(StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_top), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_inner), StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.title_button_padding_bottom));
            }
            item.setLayoutParams(params);
            item.setId(viewId);
            registerOffsetListener(true, viewId);

            controlLayout.addView(item);
            viewIds.add(viewId);
        }
        return item;
    }

    /**
     * Any existing back button is removed first, so repeated calls leave one. The button runs
     * navigateBack.
     */
    protected ImageView addMenuButton()
    {
        removeViewById(AppResources.ViewIds.back_button);
        final ImageView icon = addLeftButton(AppResources.DrawableIds.ic_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                navigateBack();
            }
        }, AppResources.ViewIds.back_button, 0);

        return icon;
    }

    /**
     * When true, populateTextLines appends the format lines and keeps the title to a single line.
     */
    protected boolean isVerticalLayout()
    {
        return false;
    }

    /**
     * Removes any previous settings button and adds a fresh one at the right edge. The result is
     * kept as secondaryIcon, which onAttach checks to decide whether to recreate it.
     */
    protected ImageView addSettingsButton()
    {
        removeViewById(AppResources.ViewIds.settings_button);
        final ImageView icon = addRightButton(AppResources.DrawableIds.ic_settings, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openSettings();
            }
        }, AppResources.ViewIds.settings_button, 0);
        secondaryIcon = icon;

        return secondaryIcon;
    }

    /**
     * A cached art URL for the same media is loaded directly. Otherwise art is requested by size in
     * density-independent units. Example: 480px at density 3.0 requests size 160.
     */
    protected void loadAlbumArt(Media currentMedia)
    {
        // A cache hit needs a non-empty URL and media equal to the media the URL was loaded for.
        if (artUrl != null && !artUrl.isEmpty() && Objects.equals(artMedia, currentMedia))
        {
            ImageLoader.loadInto(albumArtView, Uri.parse(artUrl), null, null);
        }
        else
        {
            final int size = Math.round(DisplayMetricsHelper.getPreferredWidth(BrowseMode.RequestType.BROWSE) / DisplayMetricsHelper.getDensity());
            Logger.info("BaseDataView", "Loading album art with size: " + size);

            // The result comes back through onArtLoaded, which fills the cache for the next call
            // with the same media.
            artLoader.launchLoadImageWithSize(currentMedia, size, this::onArtLoaded);

        }
    }

    /**
     * Does nothing when initViews found no text container.
     */
    protected void setTextLines(TextInfo textLines)
    {
        if (textContainer != null)
        {
            textContainer.removeAllViews();
            populateTextLines(textLines);
        }
    }

    /**
     * Highest priority in showLeadingIcon. A non-null view replaces both the arrow and the
     * resource icon.
     */
    protected ImageButton createLeadingIcon()
    {
        return null;
    }

    /**
     * Used only when createLeadingIcon returns null and there is no item click listener.
     */
    protected int getLeadingIconRes()
    {
        return 0;
    }

    /**
     * Wrapping applies only outside vertical layout, as populateTextLines checks both.
     */
    protected boolean allowsWrap()
    {
        return false;
    }

    /**
     * Applied as this view's background on every onAttach.
     */
    public int getBackgroundRes()
    {
        return AppResources.ColorIds.page_background;
    }

    /**
     * With the feature flag active, back is allowed on screens ordered before Settings. Otherwise
     * it is allowed when getSourceId is -1 or less, as it is with no page attached.
     */
    @Override
    public boolean canGoBack()
    {
        if (FeatureFlags2.isActive())
            return Navigation.getInstance().getCurrentScreen().ordinal() < Navigation.NavigationScreen.Settings.ordinal();
        else
            return getSourceId() <= -1;
    }

    /**
     * Whether the page may be closed now (SourcesView says no while its toggle waits for a
     * result); no caller asks it.
     */
    public boolean canClose()
    {
        return true;
    }

    protected ExtraTextView getTitleView()
    {
        return titleView;
    }

    protected ImageView getSecondaryIcon()
    {
        return secondaryIcon;
    }

    @Override
    public boolean isAttached()
    {
        return playable != null;
    }

    /**
     * Returns an empty string rather than null before any art has loaded.
     */
    public String getArtUrl()
    {
        return artUrl != null ? artUrl : "";
    }

    /**
     * Expects an attached page, since seekTo is called on it first. It then drops the page and
     * edge listeners and strips drawables and backgrounds from the whole tree. Last, it restores
     * the default soft input mode if the subclass changed it.
     */
    @Override
    public void onDetach()
    {
        Logger.debug("Data", String.format("%s.onDetach()", this.getClass().getName()));

        // Pairs with the seekTo(timestamp) call in onAttach.
        playable.seekTo(0L);
        attachTime = 0;
        playable = null;
        if (controlLayout != null)
        {
            controlLayout.clearEdgeListeners();
        }

        // Backgrounds and image drawables removed here are why onAttach sets the backgrounds,
        // overlay image and settings button again.
        recycleView(this);

        // Restore soft input mode.
        if (getSoftInputMode() != getDefaultSoftInputMode())
        {
            // Also requests the keyboard hidden while restoring the default mode.
            ViewHandlerProvider.getHostWindow().setSoftInputMode(getDefaultSoftInputMode() | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public long getAttachTime()
    {
        return attachTime;
    }

    protected View.OnFocusChangeListener getFocusListener()
    {
        return focusListener;
    }

    @Override
    public boolean isCacheable()
    {
        return true;
    }

    /**
     * Subclass hook. The default equals getDefaultSoftInputMode, so the window is left untouched.
     */
    protected int getSoftInputMode()
    {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /**
     * Albums show title, artist and release date; tracks show title, album and artist. Playlists
     * show title and author, anything else just the title, and null media yields empty text.
     */
    protected TextInfo createTextInfo(Media currentMedia)
    {
        if (currentMedia != null)
        {
            if (currentMedia.isAlbum() || currentMedia.isMusicAlbum())
                return TextInfo.ofTrack(currentMedia.getTitle(), currentMedia.getArtistName(), currentMedia.getMetadata(Media.MetadataKey.MD_RELEASE_DATE));
            else if (currentMedia.isMusicTrack())
                return TextInfo.ofTrack(currentMedia.getTitle(), currentMedia.getAlbumName(), currentMedia.getArtistName());
            else if (currentMedia instanceof Playlist)
                return TextInfo.ofPlaylist(currentMedia.getTitle(), currentMedia.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR));
            else
                return TextInfo.ofTitle(currentMedia.getTitle());
        }
        return TextInfo.empty();
    }

    @Override
    public void onHide()
    {
        Logger.debug("Data", String.format("%s.onHide()", this.getClass().getName()));

    }

    /**
     * Returning null makes the format helpers fall back to the attached page's media.
     */
    protected Media getCurrentMedia()
    {
        return null;
    }

    public int getSourceId()
    {
        return playable != null ? playable.getIndex() : -1;
    }

    /**
     * A null listener means no details arrow, and the details block gets no click handler.
     */
    protected OnClickListener getItemClickListener()
    {
        return null;
    }

    /**
     * Removes every registered title bar button and drops references to the title bar, title,
     * settings icon, overlay and details views. After this, the button methods do nothing until
     * initViews runs again.
     */
    @Override
    public void onCancel()
    {
        Logger.debug("Data", String.format("%s.cancel()", this.getClass().getName()));
        // Walks backwards because each removal also deletes that id from viewIds, and the indices
        // still to visit stay valid.
        for (int cnt = viewIds.size() - 1; cnt >= 0; cnt--)
        {
            removeViewById(viewIds.get(cnt));
        }

        if (secondaryIcon != null)
        {
            secondaryIcon.setOnClickListener(null);
        }
        secondaryIcon = null;
        controlLayout = null;
        titleView = null;

        if (overlayView != null)
        {
            overlayView.setImageResource(0);
        }
        overlayView = null;

        // The text container, icon container and art view are cleared only when the details view
        // was found, and are expected to exist alongside it.
        if (detailsView != null)
        {
            detailsView.setOnClickListener(null);
            detailsView = null;

            textContainer.removeAllViews();
            textContainer = null;

            iconContainer.removeAllViews();
            iconContainer = null;

            albumArtView.setImageResource(0);
            albumArtView = null;
        }
    }

    /**
     * The container id of the page shown (BaseFragmentPage's); the pages this view opens are given
     * it, so they open in the same container.
     */
    public int getContainerId()
    {
        return playable instanceof BaseFragmentPage ? ((BaseFragmentPage) playable).getContainerId() : 0;
    }

    public Page getPlayable()
    {
        return playable;
    }

    /**
     * The page must be non-null, because seekTo is called on it before the null check. A page that
     * is not ready hides the title bar; otherwise its title is shown. The settings button, overlay
     * image and backgrounds are then restored, and the details are drawn.
     */
    @Override
    public void onAttach(Page playable)
    {
        Logger.debug("Data", String.format("%s.onAttach(%s)", this.getClass().getName(), playable == null ? "null" : playable.getClass().getName()));

        this.playable = playable;
        long ts = SystemClock.elapsedRealtime();
        playable.seekTo(ts);
        attachTime = ts;

        if (this.playable != null)
        {
            // When the title bar is null, the title path runs instead, and setTitle2 finds the
            // title view itself.
            if (!this.playable.isReady() && controlLayout != null)
            {
                controlLayout.setVisibility(GONE);
            }
            else
            {
                setTitle2(this.playable.getTitle());
            }

            // The settings button is skipped while the now-playing sheet has an active page. An
            // existing one is recreated, since onDetach clears its drawables.
            if (this.playable.isVisible() && secondaryIcon == null && !NowPlayingBottomSheet.hasActivePage())
            {
                addSettingsButton();
            }
            else if (secondaryIcon != null)
            {
                addSettingsButton();
            }
        }
        // Reapplies the overlay image that onDetach's recycleView removed.
        if (imageResId > 0 && overlayView != null)
        {
            overlayView.setImageResource(imageResId);
        }

        // Both backgrounds are set on every attach because recycleView removes them on detach.
        setBackgroundResource(getBackgroundRes());
        if (controlLayout != null)
        {
            controlLayout.setBackgroundResource(AppResources.DrawableIds.title_bar_background);
        }

        // Set the soft input mode.
        if (getSoftInputMode() != getDefaultSoftInputMode())
        {
            ViewHandlerProvider.getHostWindow().setSoftInputMode(getSoftInputMode() | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // The page's isHidden() result is passed as the visibility flag of updateDetails.
        updateDetails(this.playable.getMedia(), this.playable.isHidden());
    }

    /**
     * Redraws the details block from the attached page, as onAttach draws it; nothing before a
     * page is attached.
     */
    public void refresh()
    {
        if (playable != null)
        {
            updateDetails(playable.getMedia(), playable.isHidden());
        }
    }

    /**
     * Must run before the button and details methods. Each lookup searches this view's own tree
     * and may yield null, which the other methods check for.
     */
    public void initViews(int listId)
    {
        Logger.debug("Data", String.format("%s.init()", this.getClass().getName()));

        controlLayout = findViewById(AppResources.ViewIds.title_bar);
        titleView = findViewById(AppResources.ViewIds.title);
        albumArtView = findViewById(AppResources.ViewIds.album_art);
        detailsView = findViewById(AppResources.ViewIds.details);
        textContainer = findViewById(AppResources.ViewIds.details_text);
        iconContainer = findViewById(AppResources.ViewIds.details_icon);
    }

    /**
     * Order matters: showLeadingIcon sets hasLeadingView before populateTextLines uses it to size
     * a wrapped title. The click listener from getItemClickListener drives both the arrow and the
     * click handler on the details block. When not visible, the block is only hidden.
     */
    public void updateDetails(Media currentMedia, boolean isVisible)
    {
        if (detailsView != null)
        {
            detailsView.setVisibility(isVisible ? VISIBLE : GONE);
            if (isVisible)
            {
                loadArt(currentMedia);
                final View.OnClickListener click = getItemClickListener();
                showLeadingIcon(click);
                TextInfo textInfo = createTextInfo(currentMedia);
                populateTextLines(textInfo);
                detailsView.setOnClickListener(click);
                detailsView.requestLayout();
            }
        }
    }

    /**
     * A linear scan of the ids added by the button methods.
     */
    protected boolean hasViewId(int viewId)
    {
        int size = viewIds.size();
        for (int cnt = 0; cnt < size; cnt++)
        {
            if (viewIds.get(cnt) == viewId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The drawable from the source's AirPlay URI is applied first. Tuner sources then get fixed
     * tuner art, and every other source starts an album art load. Null media leaves the art
     * unchanged.
     */
    protected void loadArt(Media currentMedia)
    {
        if (currentMedia != null)
        {
            final int size = DisplayMetricsHelper.getPreferredWidth(BrowseMode.RequestType.BROWSE);
            ImageUtil.applyDrawable(albumArtView, size, SourceType.getAirplayUri(currentMedia));

            final SourceType sourceType = SourceType.getSource(currentMedia);
            if (sourceType == SourceType.HIFI_TUNER)
            {
                albumArtView.setImageResource(AppResources.DrawableIds.ic_tuner_art);
            }
            else
            {
                loadAlbumArt(currentMedia);
            }
        }
    }

    @Override
    public void onShow()
    {
        Logger.debug("Data", String.format("%s.onShow()", this.getClass().getName()));
    }

    /**
     * Default back action, used by the button from addMenuButton: show the host's default view.
     */
    protected void navigateBack()
    {
        ViewHandlerProvider.showDefaultView();
    }

    /**
     * Installs a navigation filter and reselects the current tab. The filter remembers the mode of
     * the first page it sees; its priority is 0 when that mode is Settings or later in order, and
     * 1 before it. getPriority relies on onPageSelected having run first, since the screen field
     * starts null.
     */
    protected void openSettings()
    {
        NavigationRequest request = new NavigationRequest()
        {
            private Navigation.NavigationScreen screen;

            @Override
            public void onPageSelected(Page page)
            {
                if (screen == null)
                {
                    screen = page.getMode();
                }
                super.onPageSelected(page);
            }

            @Override
            protected int getPriority()
            {
                if (screen.ordinal() >= Navigation.NavigationScreen.Settings.ordinal())
                {
                    return 0;
                }
                return 1;
            }
        };
        Navigation.getInstance().setFilter(request);

        ViewHandlerProvider.reselectCurrentTab();
    }

    /**
     * Recursively detaches callbacks from bitmap drawables and removes image drawables and
     * backgrounds from a view tree. A SwipeRefreshLayout and everything under it is skipped
     * entirely, background included. A null view is ignored.
     */
    protected void recycleView(View view)
    {
        if (view != null)
        {
            if (view instanceof SwipeRefreshLayout)
            {
                return;
            }
            if (view instanceof ViewGroup)
            {
                recycleChildren((ViewGroup) view);
            }
            else if (view instanceof ImageView)
            {
                ImageView v = (ImageView) view;
                Drawable d = v.getDrawable();
                if (d != null && d instanceof BitmapDrawable)
                {
                    d.setCallback(null);
                }
                v.setImageDrawable(null);
            }
            Drawable d = view.getBackground();
            if (d != null && d instanceof BitmapDrawable)
            {
                d.setCallback(null);
            }
            // Every other visited view, ViewGroups included, loses its background.
            view.setBackground(null);
        }
    }

    protected void recycleChildren(ViewGroup parent)
    {
        int size = parent.getChildCount();
        for (int cnt = 0; cnt < size; cnt++)
        {
            recycleView(parent.getChildAt(cnt));
        }
    }

    /**
     * Removes the first title bar child with the given id and clears its click listener, then the
     * first matching entry in viewIds. Without a title bar, nothing is removed from either.
     */
    protected void removeViewById(int id)
    {
        if (controlLayout != null)
        {
            int size = controlLayout.getChildCount();
            View result = null;
            for (int cnt = 0; cnt < size; cnt++)
            {
                if (controlLayout.getChildAt(cnt).getId() == id)
                {
                    result = controlLayout.getChildAt(cnt);
                    controlLayout.removeViewAt(cnt);
                    break;
                }
            }
            if (result != null)
            {
                result.setOnClickListener(null);
            }

            size = viewIds.size();
            for (int cnt = 0; cnt < size; cnt++)
            {
                Integer viewId = viewIds.get(cnt);
                if (viewId.intValue() == id)
                {
                    // viewId is an Integer, so remove(Object) runs and the entry is removed by
                    // value rather than by index.
                    viewIds.remove(viewId);
                    break;
                }
            }
        }
    }

    /**
     * A view that listens to a player (ActiveListener subclasses) listens while it is attached.
     */
    public boolean isActive()
    {
        return isAttached();
    }
}
