/*
 * Builds the view for a banner in-app message. createLayoutListener inflates the layout and looks
 * up the frame, container, title, image and body views. Only when the message type is BANNER does
 * it bind colors and text, size the frame and wire the dismiss and action click listeners. The
 * view getters return null until createLayoutListener has run. The method returns null rather than
 * a layout listener.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.display.internal.ResizableImageView;
import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public class BannerRenderer  extends ViewHolder {

    private FiamFrameLayout frameLayout;
    private ViewGroup container;
    private ResizableImageView imageView;
    private TextView bodyView;
    private TextView titleView;
    private View.OnClickListener clickListener;
    public BannerRenderer(DisplayDensity dm, LayoutInflater inflater, InAppMessage config) {
        super(dm, inflater, config);
    }

    private void setContainerClickListener(View.OnClickListener onClickListener){
        container.setOnClickListener(onClickListener);
    }

    /**
     * The width is the smaller of the max dialog width and height, so it fits either orientation;
     * for example 1080 and 720 give 720. Height wraps content.
     */
    private void applyLayoutParams(DisplayDensity dm) {
        int width = Math.min(
                dm.getMaxDialogWidth().intValue(),
                dm.getMaxDialogHeight().intValue());
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        // Existing params are reused so only their width changes; new params are made only when
        // the frame has none.
        if (params != null) {
            params.width = width;
        } else {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        frameLayout.setLayoutParams(params);
        imageView.setMaxHeight(dm.getMaxImageHeight());
        imageView.setMaxWidth(dm.getMaxImageWidth());

    }

    private void bindContent(BannerMessage content) {
        if (!TextUtils.isEmpty(content.getBackgroundColor())) {
            setViewBackground(container, content.getBackgroundColor());
        }

        // The image view is hidden when there is no image data or its URL is empty; this method
        // only sets visibility and does not load the image.
        int visibility =
                content.getImageData() == null || TextUtils.isEmpty(content.getImageData().getUrl())
                        ? View.GONE
                        : View.VISIBLE;

        imageView.setVisibility(visibility);

        // Text and color are set only when non-empty, so the layout's defaults stay otherwise.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (content.getTitle() != null) {
            if (!TextUtils.isEmpty(content.getTitle().getText())) {
                titleView.setText(content.getTitle().getText());
            }
            if (!TextUtils.isEmpty(content.getTitle().getTextColor())) {
                titleView.setTextColor(Color.parseColor(content.getTitle().getTextColor()));
            }
        }

        if (content.getBody() != null) {
            if (!TextUtils.isEmpty(content.getBody().getText())) {
                bodyView.setText(content.getBody().getText());
            }
            if (!TextUtils.isEmpty(content.getBody().getTextColor())) {
                bodyView.setTextColor(Color.parseColor(content.getBody().getTextColor()));
            }
        }

    }

    /**
     * The listener is both kept for getClickListener and set as the frame's dismiss listener.
     */
    private void setClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
        frameLayout.setDismissListener(onClickListener);
    }

    @Override
    public boolean isVisible(){
        // Always true for banners, whatever the content.
        return true;
    }

    @Override
    public DisplayDensity getParent() {
        return this.parent;
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public ViewGroup getContainer() {
        return this.frameLayout;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Map<MessageAction, View.OnClickListener> actionListeners,
                                                                        View.OnClickListener onImageClickListener) {
        View root = this.inflater.inflate(ResourceIds2.surveyLayoutId, null);
        this.frameLayout = root.findViewById(ViewIds.frameLayoutId);
        this.container = root.findViewById(ViewIds.containerId);
        this.titleView = root.findViewById(ViewIds.titleTextId);
        this.imageView = root.findViewById(ViewIds.imageViewId);
        this.bodyView = root.findViewById(ViewIds.bodyTextId);

        // The cast depends on this type check; other message types get inflated views that are
        // left unbound.
        if (this.config.getMessageType().equals(MessageType.BANNER)) {
            final BannerMessage bannerMessage = (BannerMessage) this.config;
            bindContent(bannerMessage);
            // Uses the DisplayDensity held by the base class, the same one passed to the
            // constructor.
            applyLayoutParams(parent);
            setClickListener(onImageClickListener);
            // The container gets the listener mapped to the banner's action; an action with no
            // entry in the map yields null.
            setContainerClickListener(actionListeners.get(bannerMessage.getAction()));
        }

        return null;
    }

}
