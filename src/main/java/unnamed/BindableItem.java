/*
 * An abstract row model for a list keeps a row's display state and writes it onto a row View in
 * bindView. That state covers text, checked, enabled and highlighted flags, icon flags, a
 * background resource, span numbers and keyed extra values. bindView first hands the work to a
 * CustomViewFactory held through a WeakReference. Without a factory it finds each child through a
 * ViewHolder stored under the view_holder_tag tag, or through findViewById. It then fills the
 * title, count, subtitle, attribute-mapped extra values, the three icons and the background, in
 * that order. Subclasses supply getPrimaryText and may override the protected and public hooks.
 * Each change of itemCode replaces stableId with a new random UUID.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.phone.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public abstract class BindableItem {
  /**
   * Set through setItemCode or setLayoutId. Each set also regenerates stableId.
   */
  private int itemCode;
  /**
   * A random UUID string, replaced on every setItemCode call. Two items with the same code
   * therefore still get different ids.
   */
  private String stableId;
  /**
   * Run when the leading icon is clicked. The listener reads the field at click time, so it can
   * change without rebinding.
   */
  protected Runnable clickAction;
  private Runnable itemAction;
  /**
   * Held weakly, so the item does not keep the factory reachable. Once the factory is collected,
   * bindView goes back to the default binding.
   */
  private WeakReference<CustomViewFactory> viewListenerRef;
  /**
   * Defaults to 2 in the constructor. It is only stored and returned here.
   */
  private int viewType;
  private int columnSpan;
  private int spanSize;
  /**
   * When true, bindView shows the count view. When false, it hides it with GONE.
   */
  private boolean selectable;
  private Object payload;
  /**
   * When true, the title is allowed to wrap. Otherwise it is forced onto a single line.
   */
  private boolean highlighted;
  private boolean enabled;
  private boolean checked;
  /**
   * Chooses accent_text over default_text as the colour of both the title and the count.
   */
  private boolean useAccentColor;
  /**
   * When false, the leading icon is GONE. When true, getLeadingVisibility decides how it shows.
   */
  private boolean leadingIconVisible;
  private boolean startIconVisible;
  private boolean endIconVisible;
  private int backgroundRes;
  /**
   * The source of the subtitle. Its default of null hides the subtitle.
   */
  private TextInfo textInfo;
  /**
   * Created once in the constructor. getSubItems returns this same list, so a caller's changes to
   * it alter the item.
   */
  private final ArrayList<BindableItem> subItems;
  /**
   * Created on the first put. bindView reads it by each ViewAttribute's viewId.
   */
  private SparseArray<Object> extraValues;
  /**
   * Keyed by the same viewId as extraValues. Each entry pairs that key with the id of the child
   * view that gets the value.
   */
  private SparseArray<ViewAttribute> viewAttributes;

  /**
   * 0 shows the icon and 8 hides it without keeping its space, the values of View.VISIBLE and
   * View.GONE.
   */
  private void bindEndIcon(ImageView imageView) {
    int i;
    if (isEndIconVisible()) {
      i = 0;
    } else {
      i = 8;
    }
    imageView.setVisibility(i);
  }

  private void bindStartIcon(ImageView imageView) {
    int i;
    if (isStartIconVisible()) {
      i = 0;
    } else {
      i = 8;
    }
    imageView.setVisibility(i);
  }

  /**
   * When true, bindView copies the checked state into the background view's activated state as
   * well as its selected state.
   */
  public boolean isActivatable() {
    return true;
  }

  protected boolean isSelectable() {
    return selectable;
  }

  /**
   * The holder's fields come from bindViewHolder, so a subclass that overrides it changes which
   * views get cached.
   */
  public ViewHolder createViewHolder(View view) {
    ViewHolder holder = new ViewHolder();
    bindViewHolder(holder, view);
    return holder;
  }

  /**
   * setItemCode runs after the defaults are assigned, which also creates the first stableId.
   * enabled starts true, and checked, highlighted and selectable start false.
   */
  public BindableItem(int itemCode) {
    // A reference to null keeps viewListenerRef non-null, so bindView can call get() without a
    // null check.
    viewListenerRef = new WeakReference((BindableItem.CustomViewFactory)null);
    textInfo = null;
    viewType = 2;
    useAccentColor = false;
    leadingIconVisible = false;
    startIconVisible = false;
    backgroundRes = R.drawable.item_background;
    subItems = new ArrayList();
    setItemCode(itemCode);
    enabled = true;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public int getItemCode() {
    return itemCode;
  }

  public Object getPayload() {
    return payload;
  }

  public int getViewType() {
    return viewType;
  }

  /**
   * Returns null before any put, after clearExtraValues, and for a key that was never stored.
   */
  public Object getExtraValue(int index) {
    SparseArray<Object> sparseArray = extraValues;
    if (sparseArray == null) {
      return null;
    }
    return sparseArray.get(index);
  }

  public int getSpanSize() {
    return spanSize;
  }

  public void setSpanSize(int spanSize) {
    this.spanSize = spanSize;
  }

  public TextInfo getTextInfo() {
    return textInfo;
  }

  public ArrayList<BindableItem> getSubItems() {
    return subItems;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public int getColumnSpan() {
    return columnSpan;
  }

  public BindableItem setItemAction(Runnable runnable) {
    itemAction = runnable;
    return this;
  }

  public Runnable getItemAction() {
    return itemAction;
  }

  /**
   * Reports whether an action ran, so the caller can tell a row that handled the event from one
   * that did not.
   */
  public boolean performItemAction() {
    Runnable runnable = itemAction;
    if (runnable != null) {
      runnable.run();
      return true;
    }
    return false;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  public int getSpanSizeForLayout() {
    return getSpanSize();
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  public String getStableId() {
    return stableId;
  }

  public abstract String getPrimaryText();

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isChecked() {
    return checked;
  }

  public BindableItem setChecked(boolean checked) {
    this.checked = checked;
    return this;
  }

  /**
   * Always 0 here, and nothing else in this class reads it.
   */
  public int getSpanSizeHint() {
    return 0;
  }

  /**
   * bindView applies the style only when the value is positive, so the default of 0 keeps the
   * layout's own text appearance.
   */
  protected int getTextStyleRes() {
    return 0;
  }

  public int getBackgroundRes() {
    return backgroundRes;
  }

  public boolean isEndIconVisible() {
    return endIconVisible;
  }

  public void setLeadingIconVisible(boolean leadingIconVisible) {
    this.leadingIconVisible = leadingIconVisible;
  }

  public BindableItem setEndIconVisible(boolean endIconVisible) {
    this.endIconVisible = endIconVisible;
    return this;
  }

  public boolean isStartIconVisible() {
    return startIconVisible;
  }

  public boolean isLeadingIconVisible() {
    return leadingIconVisible;
  }

  public void setColumnSpan(int columnSpan) {
    this.columnSpan = columnSpan;
  }

  public void setUseAccentColor(boolean useAccentColor) {
    this.useAccentColor = useAccentColor;
  }

  protected int getLeadingVisibility() {
    return View.VISIBLE;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public BindableItem setStartIconVisible(boolean startIconVisible) {
    this.startIconVisible = startIconVisible;
    return this;
  }

  public void setTextInfo(TextInfo textInfo) {
    this.textInfo = textInfo;
  }

  /**
   * Only a weak reference is kept, so the caller must hold the factory strongly for it to stay in
   * effect. Passing null restores the default binding.
   */
  public void setViewListener(BindableItem.CustomViewFactory listener) {
    viewListenerRef = new WeakReference(listener);
  }

  /**
   * The touch listener is cleared and a new click listener is installed on every bind. This way a
   * recycled icon keeps nothing from the row it showed before.
   */
  protected void bindLeadingIcon(ImageView imageView) {
    imageView.setOnTouchListener(null);
    imageView.setVisibility(isLeadingIconVisible() ? getLeadingVisibility() : View.GONE);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Runnable runnable = clickAction;
        if (runnable != null) {
          runnable.run();
        }
      }
    });
  }

  /**
   * Returns the factory's view while a factory is still reachable, and otherwise the view that was
   * passed in. When a holder exists, each element is read only from the holder, so a null holder
   * field skips that element even if the layout has the view.
   */
  public View bindView(View view) {
    TextView titleView;
    TextView countView;
    TextView subtitleView;
    ImageView leadingIcon;
    ImageView endIcon;
    ImageView startIcon;
    BindableItem.CustomViewFactory viewFactory = (BindableItem.CustomViewFactory)viewListenerRef.get();
    if (viewFactory != null) {
      return viewFactory.createCustomView(this, view);
    }
    ViewHolder holder = (ViewHolder)view.getTag(R.id.view_holder_tag);
    if (holder != null) {
      titleView = holder.primaryText;
    } else {
      titleView = view.findViewById(R.id.item_title);
    }
    if (titleView != null) {
      titleView.setText(getPrimaryText());
      titleView.setSingleLine(!isHighlighted());
      titleView.setEnabled(getEnabled());
      // Checked drives both selected and activated, so state lists keyed on either state follow
      // it.
      titleView.setSelected(isChecked());
      titleView.setActivated(isChecked());
      int textStyleRes = getTextStyleRes();
      if (textStyleRes > 0) {
        TextViewCompat.setTextAppearance(titleView, textStyleRes);
      }
      // The colour is set after the text appearance, so it wins over any colour that the
      // appearance set.
      titleView.setTextColor(StringResources2.getColor(useAccentColor ? R.color.accent_text : R.color.default_text));
    }
    if (holder != null) {
      countView = holder.tertiaryText;
    } else {
      countView = view.findViewById(R.id.item_count);
    }
    if (countView != null) {
      if (isSelectable()) {
        countView.setVisibility(View.VISIBLE);
        countView.setText(String.format(Locale.US, "", Integer.valueOf(getSpanSizeForLayout())));
      } else {
        countView.setVisibility(View.GONE);
      }
      countView.setTextColor(StringResources2.getColor(useAccentColor ? R.color.accent_text : R.color.default_text));
      countView.setEnabled(getEnabled());
    }
    if (holder != null) {
      subtitleView = holder.secondaryText;
    } else {
      subtitleView = view.findViewById(R.id.item_subtitle);
    }
    if (subtitleView != null) {
      boolean showSubtitle = false;
      TextInfo info = getTextInfo();
      // The subtitle is shown only when textInfo is non-null, its text is non-empty and its
      // visible flag is true. For example, visible text "Live" shows, while an empty text or a
      // null textInfo leaves the view GONE.
      if (info != null && !StringUtils.isEmpty(info.text) && info.visible) {
        subtitleView.setText(info.text);
        // Removes any click listener left on a recycled view.
        subtitleView.setOnClickListener(null);
        showSubtitle = true;
      }
      subtitleView.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
    }
    if (viewAttributes != null) {
      for (int n = 0; n < viewAttributes.size(); n++) {
        ViewAttribute viewAttribute = viewAttributes.valueAt(n);
        // The target view is found by the attribute's valueRes, and its value is looked up by the
        // attribute's viewId.
        View target = view.findViewById(ViewAttribute.getValueResId(viewAttribute));
        Object value = getExtraValue(ViewAttribute.getViewId(viewAttribute));
        // LottieAnimationView is an ImageView subclass, so it has to be tested first. If not, an
        // Integer would be treated as an image resource.
        if (target instanceof LottieAnimationView) {
          if (value instanceof Integer) {
            ((LottieAnimationView)target).setAnimation((Integer)value);
          }
        } else if (target instanceof TextView) {
          // A String is set directly. An Integer is used as a string resource id.
          if (value instanceof String) {
            ((TextView)target).setText((String)value);
          } else if (value instanceof Integer) {
            ((TextView)target).setText(((Integer)value).intValue());
          }
        } else if (target instanceof ImageView) {
          // An Integer is used as a drawable resource id. A Drawable is set directly.
          if (value instanceof Integer) {
            ((ImageView)target).setImageResource((Integer)value);
          } else if (value instanceof Drawable) {
            ((ImageView)target).setImageDrawable((Drawable)value);
          }
        }
        // A Boolean value toggles the target's visibility whatever type the view is. This runs
        // apart from the branches above.
        if (value instanceof Boolean) {
          target.setVisibility(((Boolean)value).booleanValue() ? View.VISIBLE : View.GONE);
        }
      }
    }
    if (holder != null) {
      leadingIcon = holder.primaryIcon;
    } else {
      leadingIcon = view.findViewById(R.id.item_leading_icon);
    }
    if (leadingIcon != null) {
      bindLeadingIcon(leadingIcon);
    }
    if (holder != null) {
      endIcon = holder.secondaryIcon;
    } else {
      endIcon = view.findViewById(R.id.item_end_icon);
    }
    if (endIcon != null) {
      bindEndIcon(endIcon);
    }
    if (holder != null) {
      startIcon = holder.tertiaryIcon;
    } else {
      startIcon = view.findViewById(R.id.item_start_icon);
    }
    if (startIcon != null) {
      bindStartIcon(startIcon);
    }
    // The hook picks which view gets the background and the state flags. By default that is the
    // whole row.
    View view_0 = resolveBackgroundView(view);
    if (view_0 != null) {
      view_0.setBackgroundResource(getBackgroundRes());
      view_0.setEnabled(getEnabled());
      view_0.setSelected(isChecked());
      // Selected is always set from checked, and activated is set too only when isActivatable
      // allows it.
      if (isActivatable()) {
        view_0.setActivated(isChecked());
      }
    }
    return view;
  }

  public View resolveBackgroundView(View view) {
    return view;
  }

  /**
   * Each field is mapped to one fixed id. A field stays null when the layout lacks that id, and
   * bindView then skips that element.
   */
  public void bindViewHolder(BindableItem.ViewHolder viewHolder, View view) {
    viewHolder.primaryText = view.findViewById(R.id.item_title);
    viewHolder.secondaryText = view.findViewById(R.id.item_subtitle);
    viewHolder.tertiaryText = view.findViewById(R.id.item_count);
    viewHolder.primaryIcon = view.findViewById(R.id.item_leading_icon);
    viewHolder.secondaryIcon = view.findViewById(R.id.item_end_icon);
    viewHolder.tertiaryIcon = view.findViewById(R.id.item_start_icon);
  }

  /**
   * Creates the map on the first use. A second put with the same key replaces the value.
   */
  public BindableItem putExtraValue(int index, Object value) {
    if (extraValues == null) {
      extraValues = new SparseArray();
    }
    extraValues.put(index, value);
    return this;
  }

  public void removeExtraValue(int index) {
    if (extraValues == null) {
      extraValues = new SparseArray();
    }
    extraValues.remove(index);
  }

  /**
   * Also drops the view attributes, so bindView stops binding any extra values. Later puts create
   * both maps again.
   */
  public void clearExtraValues() {
    if (extraValues != null) {
      extraValues.clear();
      extraValues = null;
    }
    if (viewAttributes != null) {
      viewAttributes.clear();
      viewAttributes = null;
    }
  }

  public void addSubItem(BindableItem node) {
    subItems.add(node);
  }

  /**
   * Calling this twice with the same code still yields two different stableIds.
   */
  public BindableItem setItemCode(int itemCode) {
    this.itemCode = itemCode;
    generateStableId();
    return this;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public void setBackgroundRes(int backgroundRes) {
    this.backgroundRes = backgroundRes;
  }

  public void setClickAction(Runnable clickAction) {
    this.clickAction = clickAction;
  }

  public BindableItem generateStableId() {
    stableId = UUID.randomUUID().toString();
    return this;
  }

  /**
   * The value and the mapping share viewId as their key. For example, putViewAttribute(5, "Hi",
   * R.id.label) makes bindView set the text of R.id.label to "Hi". A later putExtraValue(5, ...)
   * changes what gets bound there.
   */
  public BindableItem putViewAttribute(int viewId, Object value, int valueRes) {
    putExtraValue(viewId, value);
    if (viewAttributes == null) {
      viewAttributes = new SparseArray();
    }
    viewAttributes.put(viewId, new BindableItem.ViewAttribute(viewId, valueRes));
    return this;
  }

  // Other names the callers use for the members above.

  public boolean isEnabled() {
    return getEnabled();
  }

  public String getTitle() {
    return getPrimaryText();
  }

  public Object getTag(int index) {
    return getExtraValue(index);
  }

  public BindableItem setAction(Runnable runnable) {
    return setItemAction(runnable);
  }

  public BindableItem setActive(boolean active) {
    return setChecked(active);
  }

  public BindableItem setDrillDown(boolean drillDown) {
    return setEndIconVisible(drillDown);
  }

  /**
   * Forwards to setItemCode, so it also replaces stableId.
   */
  public BindableItem setLayoutId(int layoutId) {
    return setItemCode(layoutId);
  }

  /**
   * Stores the value in spanSize, which is what getSpanSizeForLayout returns.
   */
  public void setPosition(int position) {
    setSpanSize(position);
  }

  /**
   * The int is boxed as an Integer, so bindView treats it as a resource id of the kind that fits
   * the target view.
   */
  public BindableItem putViewResource(int viewId, int value, int valueRes) {
    return putViewAttribute(viewId, value, valueRes);
  }

  /**
   * Pairs an extra-value key with the id of the view that receives the value. The static accessors
   * read its two fields.
   */
  private static class ViewAttribute {

    private int viewId;
    private int valueRes;
    private static int getValueResId(BindableItem.ViewAttribute viewAttribute) {
      return viewAttribute.valueRes;
    }

    private static int getViewId(BindableItem.ViewAttribute viewAttribute) {
      return viewAttribute.viewId;
    }

    public ViewAttribute(int viewId, int valueRes) {
      this.viewId = viewId;
      this.valueRes = valueRes;
    }

  }

  /**
   * When set, it takes over all binding. It gets this item and the recycled view, and it returns
   * the view to use.
   */
  public static interface CustomViewFactory {

    View createCustomView(BindableItem node, View oldView);
  }

  /**
   * Caches the six child lookups: title, subtitle and count as the three texts, then the leading,
   * end and start icons in that order.
   */
  public static class ViewHolder {

    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public ImageView tertiaryIcon;
    public ViewHolder() {
    }

  }

  /** A dimmed row looks and acts disabled (the speaker setup rows pass !enabled). */
  public void setDimmed(boolean dimmed) {
    setEnabled(!dimmed);
  }
}
