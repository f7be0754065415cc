/*
 * In-app banner message model. A Builder collects the title, body, image, action and background
 * color, and build() either returns a message tied to campaign metadata and app data, or reports
 * an error and returns null when the title or background color is missing. Fields are final once
 * built; equals checks hash codes first and then each field, and hashCode sums the field hashes,
 * counting an absent body, image or action as zero.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public class BannerMessage extends InAppMessage {

    private final StyledText2 title;
    private final StyledText2 body;
    private final MessageImage imageData;
    private final MessageAction action;
    private final String backgroundColor;

    private BannerMessage(
            CampaignMetadata campaignMetadata,
            StyledText2 title,
            StyledText2 body,
            MessageImage imageData,
            MessageAction action,
            String backgroundColor,
            Map<String, String> appData) {

        // The message type is fixed to BANNER for every instance.
        super(campaignMetadata, MessageType.BANNER, appData);

        this.title = title;
        this.body = body;
        this.imageData = imageData;
        this.action = action;
        this.backgroundColor = backgroundColor;
    }

    public static BannerMessage.Builder builder() {
        return new BannerMessage.Builder();
    }

    @Override
    public MessageImage getImageData() {
        return imageData;
    }

    public MessageAction getAction() {
        return action;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof BannerMessage)) {
            return false;
        }

        BannerMessage that = (BannerMessage) obj;

        // Unequal hashes end the check early, but equal hashes still fall through to the field
        // checks because summed hashes can collide.
        if (this.hashCode() != that.hashCode()) {
            return false;
        }

        // Body, image and action may be null, so each is compared null-safely; title and
        // background color are non-null whenever the message came from the Builder.
        if ((this.body == null && that.body != null)
                || (this.body != null && !this.body.equals(that.body))) {
            return false;
        }

        if ((this.imageData == null && that.imageData != null)
                || (this.imageData != null && !this.imageData.equals(that.imageData))) {
            return false;
        }

        if ((this.action == null && that.action != null)
                || (this.action != null && !this.action.equals(that.action))) {
            return false;
        }

        if (!this.title.equals(that.title)) {
            return false;
        }

        if (!this.backgroundColor.equals(that.backgroundColor)) {
            return false;
        }

        return true;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public StyledText2 getBody() {
        return body;
    }

    public StyledText2 getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // A sum ignores which field holds which hash: a body hash of 3 with a title hash of 5
        // gives 8, the same as a body hash of 5 with a title hash of 3.
        int result = (this.body != null ? this.body.hashCode() : 0)
                + (this.imageData != null ? this.imageData.hashCode() : 0)
                + (this.action != null ? this.action.hashCode() : 0)
                + title.hashCode()
                + backgroundColor.hashCode();
        return result;
    }

    /**
     * Fields stay set after build(), so one builder can produce several messages.
     */
    public static class Builder {

        StyledText2 title;
        StyledText2 body;
        MessageImage imageData;
        MessageAction action;
        String backgroundColor;

        public BannerMessage.Builder setTitle(StyledText2 title) {
            this.title = title;
            return this;
        }

        public BannerMessage.Builder setBody(StyledText2 body) {
            this.body = body;
            return this;
        }

        public BannerMessage.Builder setImageData(MessageImage imageData) {
            this.imageData = imageData;
            return this;
        }

        public BannerMessage.Builder setAction(MessageAction action) {
            this.action = action;
            return this;
        }

        public BannerMessage.Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Returns null if the title or the background color is missing.
         */
        public BannerMessage build(CampaignMetadata campaignMetadata, Map<String, String> appData) {
            // Only the title and background color are required; body, image and action may stay
            // unset and are passed on as null.
            if (this.title == null) {
                ErrorDisplay.report("Banner model must have a title");
                return null;
            }

            // TextUtils.isEmpty rejects both a null and an empty color string.
            if (TextUtils.isEmpty(this.backgroundColor)) {
                ErrorDisplay.report("Banner model must have a background color");
                return null;
            }

            return new BannerMessage(
                    campaignMetadata,
                    title,
                    body,
                    imageData,
                    action,
                    backgroundColor,
                    appData
            );
        }
    }
}
