/*
 * Binds a card-type in-app message into an inflated modal layout. createLayoutListener inflates
 * the layout and looks up each child view. For CARD messages it then fills in title, body, image
 * visibility, buttons, image size limits, dismiss handling and background. It returns a layout
 * listener that unregisters itself on the first global layout pass. The getters return the views
 * found there, so they return null until createLayoutListener has run.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.display.internal.layout.BaseModalLayout;
import com.google.firebase.inappmessaging.display.internal.layout.FiamCardView;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public class CardMessageView extends ViewHolder {
  private ScrollView scrollView;
  private Button primaryButton;
  private Button secondaryButton;
  private ImageView imageView;
  private TextView bodyView;
  private TextView titleView;
  private View.OnClickListener clickListener;
  private FiamCardView cardView;
  private BaseModalLayout modalLayout;
  /**
   * Created once per view holder; createLayoutListener returns this same instance on every call.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new CardMessageView.LayoutRemover();
  private CardContent content;

  public CardMessageView(
          DisplayDensity inAppMessageLayoutConfig,
          LayoutInflater inflater,
          InAppMessage message) {
    super(inAppMessageLayoutConfig, inflater, message);
  }

  /**
   * Needs content set and a primary action present, because getText() is called on that action
   * without a check. The secondary button is hidden when its action or its text is null.
   */
  private void bindButtons(Map<MessageAction, View.OnClickListener> actionListeners) {
    MessageAction primaryButtonActionAction = content.getPrimaryAction();
    MessageAction secondaryButtonActionAction = content.getSecondaryAction();

    ViewHolder.bindButton(primaryButton, primaryButtonActionAction.getText());
    // The listener is looked up by the action object itself, so the map must be keyed by actions
    // equal to these.
    bindClickListener(primaryButton, actionListeners.get(primaryButtonActionAction));
    primaryButton.setVisibility(View.VISIBLE);

    if (secondaryButtonActionAction == null
            || secondaryButtonActionAction.getText() == null) {
      secondaryButton.setVisibility(View.GONE);
    } else {
      ViewHolder.bindButton(secondaryButton, secondaryButtonActionAction.getText());
      bindClickListener(secondaryButton, actionListeners.get(secondaryButtonActionAction));
      secondaryButton.setVisibility(View.VISIBLE);
    }
  }

  private void bindDismiss(View.OnClickListener clickListener) {
    // Kept so getClickListener returns the same dismiss listener the card was bound with.
    this.clickListener = clickListener;

    cardView.x(clickListener);
  }

  private void bindImage(CardContent cardData) {
    // Only visibility is set here; either inline image data or an image URL is enough to show the
    // image view.
    if ((cardData.getImageData() != null) || (cardData.getImageUrl() != null)) {
      imageView.setVisibility(View.VISIBLE);
    } else {
      imageView.setVisibility(View.GONE);
    }
  }

  private void applyImageLimits(DisplayDensity inAppMessageLayoutConfig) {
    // Both caps come from the display-density config held as parent.
    imageView.setMaxHeight(inAppMessageLayoutConfig.getMaxImageHeight());
    imageView.setMaxWidth(inAppMessageLayoutConfig.getMaxImageWidth());
  }

  private void bindText(CardContent cardData) {
    // The title is required, since its text and color are read without a null check.
    // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
    titleView.setText(cardData.getTitle().getText());
    titleView.setTextColor(Color.parseColor(cardData.getTitle().getColor()));

    // A missing body, or a body without text, hides both the scroll container and the text view so
    // no empty scroll area is left.
    if ((cardData.getBody() == null) || (cardData.getBody().getText() == null)) {
      scrollView.setVisibility(View.GONE);
      bodyView.setVisibility(View.GONE);
    } else {
      scrollView.setVisibility(View.VISIBLE);
      bodyView.setVisibility(View.VISIBLE);
      bodyView.setText(cardData.getBody().getText());
      bodyView.setTextColor(Color.parseColor(cardData.getBody().getColor()));
    }
  }

  @Override
  public DisplayDensity getParent() {
    return parent;
  }

  // For cards the modal frame is the rendered view.
  @Override
  public View getView() {
    return modalLayout;
  }

  @Override
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public ImageView getImageView() {
    return imageView;
  }

  @Override
  public ViewGroup getContainer() {
    return cardView;
  }

  @Override
  public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(
          Map<MessageAction, View.OnClickListener> actionListeners,
          View.OnClickListener dismissListener) {

    // Inflated without a parent view group, so nothing is attached to a window yet.
    View root = inflater.inflate(ResourceIds2.promptTextId, null);

    scrollView = root.findViewById(ViewIds.scrollView);
    primaryButton = root.findViewById(ViewIds.primaryButton);
    secondaryButton = root.findViewById(ViewIds.secondaryButton);
    imageView = root.findViewById(ViewIds.imageView);
    bodyView = root.findViewById(ViewIds.bodyView);
    titleView = root.findViewById(ViewIds.titleView);
    cardView = root.findViewById(ViewIds.cardView);
    modalLayout = root.findViewById(ViewIds.modalLayout);

    InAppMessage inAppMessage = config;
    MessageType type = inAppMessage.getMessageType();

    // Only CARD messages are bound. Any other type leaves the views unfilled but still returns the
    // listener.
    switch (type) {
      case CARD:
        // This cast relies on a CARD message being a CardContent instance.
        content = (CardContent) inAppMessage;

        bindText(content);
        bindImage(content);
        bindButtons(actionListeners);

        applyImageLimits(parent);

        bindDismiss(dismissListener);

        setViewBackground(modalLayout, content.getBackgroundHex());
        break;
    }

    return layoutListener;
  }

  /**
   * Removes itself from the image view's tree observer on the first layout pass, so its body runs
   * once.
   */
  public class LayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
      imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}
