package com.oracle.cobrowse.android.sdk.ui.view.interfaces;

/**
 * Keys that look up styling and text values in the panel configuration, plus a few fixed pixel
 * sizes. Several keys point to the same entry, such as BUTTON_TEXT and POPUP_HEADER_TEXT, so
 * changing one of those entries changes both uses.
 */
public interface UIConstants {

    /**
     * Internal button width
     */
    int BUTTON_WIDTH = 157;

    /**
     *  Internal button height
     */
    int BUTTON_HEIGHT = 38;

    /**
     * Internal button title font key
     */
    String BUTTON_FONT = "V4LLPanel_InnerTitle_font_family";

    /**
     * Internal button title size key
     */
    String BUTTON_SIZE = "V4LLPanel_InnerTitle_font_size";

    /**
     * Internal button title color key
     */
    String BUTTON_COLOR = "V4LLPanel_InnerTitle_color";

    /**
     * Internal button logo key
     */
    String BUTTON_LOGO = "V4LLPanel_InnerLogo_background";

    /**
     *  Internal button text key
     */
    String BUTTON_TEXT = "V4LLPanel_notconnected_header_text";

    /**
     * Internal button background (normal state) key
     */
    String BUTTON_BACKGROUND = "V4LLPanel_CollapsedNarrowNoAgent_background";

    /**
     * Internal button background key (collapsed, connected)
     */
    String BUTTON_CONNECTED_BACKGROUND = "V4LLPanel_Connected_collapsed_background";

    /**
     * Internal button collapsed number font size key
     */
    String BUTTON_COLLAPSED_NUM_SIZE = "V4LLPanel_CollapsedNumContNarrow_font_size";

    /**
     * Internal button collapsed number color key
     */
    String BUTTON_COLLAPSED_NUM = "V4LLPanel_CollapsedNumContNarrow_color";

    /**
     *  Call us at key
     */
    String CALLUSAT_TEXT = "V4LLPanel_notconnected_callUsAt_text";

    /**
     * Call us at font key
     */
    String CALLUSAT_FONT = "V4LLPanel_PhoneNumber_font_family";

    /**
     * Call us at size key
     */
    String CALLUSAT_SIZE = "V4LLPanel_passToBeginText_font_size";

    /**
     * Call us at color key
     */
    String CALLUSAT_COLOR = "V4LLPanel_passToBeginText_color";

    /**
     * Key for the background image drawn behind the call-us-at phone number.
     */
    String CALLUSAT_LOGO = "V4LLPanel_PhoneNumber_background";

    /**
     * Key for the URL tied to the phone number.
     */
    String CALLUSAT_PHONE_URL = "V4LLPanel_PhoneNumberURL";

    /**
     * Phone number font key
     */
    String PHONE_NUMBER_FONT = "V4LLPanel_PhoneNumber_digits_font_family";

    /**
     * Phone number size key
     */
    String PHONE_NUMBER_SIZE = "V4LLPanel_phoneNum_font_size";

    /**
     * Phone number color key
     */
    String PHONE_NUMBER_COLOR = "V4LLPanel_passToBeginText_color";

    /**
     * Phone number text key
     */
    String PHONE_NUMBER_TEXT = "V4LLPanel_notconnected_phoneNumber";

    /**
     * Popup panel background
     */
    String POPUP_BACKGROUND = "V4LLPanel_notConnected_background";

    /**
     * Popup logo image
     */
    String POPUP_HEADER_LOGO = "V4LLPanel_header_logo";

    /**
     * Popup provide number text
     */
    String POPUP_PROVIDE_NUMBER_TEXT = "V4LLPanel_notconnected_provideNumber_text";

    /**
     * Popup provide number font
     */
    String POPUP_PROVIDE_NUMBER_FONT = "V4LLPanel_provideCodeMessage_font_family";

    /**
     * Popup provide number color
     */
    String POPUP_PROVIDE_NUMBER_COLOR = "V4LLPanel_provideCodeMessage_color";

    /**
     * Popup provide number size
     */
    String POPUP_PROVIDE_NUMBER_SIZE = "V4LLPanel_provideCodeMessage_font_size";

    /**
     * Popup header text
     */
    String POPUP_HEADER_TEXT = "V4LLPanel_notconnected_header_text";

    /**
     * Popup header font
     */
    String POPUP_HEADER_FONT = "V4LLPanel_InnerTitle_font_family";

    /**
     * Popup header color
     */
    String POPUP_HEADER_COLOR = "V4LLPanel_InnerTitle_color";

    /**
     * Popup header font size
     */
    String POPUP_HEADER_SIZE = "V4LLPanel_InnerTitle_font_size";

    /**
     * Popup close button background
     */
    String POPUP_HEADER_CLOSE = "V4LLPanel_PanelCloseButton_background";

    /**
     * Popup minimize button background
     */
    String POPUP_HEADER_MINIMIZE = "V4LLPanel_PanelMinimizeButton_background";

    /**
     * Popup number box font
     */
    String POPUP_NUMBER_BOX_FONT = "V4LLPanel_NumberBox_font_family";

    /**
     * Popup number box color
     */
    String POPUP_NUMBER_BOX_COLOR = "V4LLPanel_NumberBox_color";

    /**
     * Popup number box font size
     */
    String POPUP_NUMBER_BOX_SIZE = "V4LLPanel_NumberBox_font_size";

    /**
     * Popup number box background color
     */
    String POPUP_NUMBER_BOX_BACKGROUND = "V4LLPanel_NumberBox_background_color";

    /**
     * Popup connected content text
     */
    String POPUP_CONNECTED_CONTENT_TEXT = "V4LLPanel_Connected_content_text";

    /**
     * Popup connected content font color
     */
    String POPUP_CONNECTED_CONTENT_COLOR = "V4LLPanel_Connected_content_text_color";

    /**
     * Popup connected content font family
     */
    String POPUP_CONNECTED_CONTENT_FONT = "V4LLPanel_Connected_content_text_font_family";

    /**
     * Popup connected content font size
     */
    String POPUP_CONNECTED_CONTENT_SIZE = "V4LLPanel_Connected_content_text_font_size";

    /**
     * Key for the connected content text font weight.
     */
    String POPUP_CONNECTED_CONTENT_FONT_WEIGHT = "V4LLPanel_Connected_content_text_font_weight";

    /**
     * Key for the connected content text font style.
     */
    String POPUP_CONNECTED_CONTENT_FONT_STYLE = "V4LLPanel_Connected_content_text_font_style";

    /**
     * Popup connected disconnect button text
     */
    String POPUP_CONNECTED_DISCONNECT_TEXT = "V4LLPanel_Connected_disconnect_button_text";

    /**
     * Popup connected disconnect button background
     */
    String POPUP_CONNECTED_DISCONNECT_BACKGROUND = "V4LLPanel_Connected_disconnect_button";

    /**
     * Popup connected disconnect button background (clicked)
     */
    String POPUP_CONNECTED_DISCONNECT_BACKGROUND_CLICKED = "V4LLPanel_Connected_disconnect_button_hover";

    /**
     * Popup connected disconnect button font
     */
    String POPUP_CONNECTED_DISCONNECT_FONT = "V4LLPanel_Connected_disconnect_button_text_font_family";

    /**
     * Popup connected disconnect button size
     */
    String POPUP_CONNECTED_DISCONNECT_SIZE = "V4LLPanel_Connected_disconnect_button_text_font_size";

    /**
     * Popup connected disconnect button color
     */
    String POPUP_CONNECTED_DISCONNECT_COLOR = "V4LLPanel_Connected_disconnect_button_text_color";

    /**
     * Popup disconnect button hover text color
     */
    String POPUP_CONNECTED_DISCONNECT_TEXT_HOVER_COLOR = "V4LLPanel_Connected_disconnect_button_text_hover_color";

    /**
     * Popup connected footer text
     */
    String POPUP_CONNECTED_FOOTER_TEXT = "V4LLPanel_Connected_footer_text";

    /**
     * Popup connected footer font
     */
    String POPUP_CONNECTED_FOOTER_FONT = "V4LLPanel_Connected_footer_text_font_family";

    /**
     * Popup connected footer size
     */
    String POPUP_CONNECTED_FOOTER_SIZE = "V4LLPanel_Connected_footer_text_font_size";

    /**
     * Key for the connected footer text font weight.
     */
    String POPUP_CONNECTED_FOOTER_WEIGHT = "V4LLPanel_Connected_footer_text_font_weight";

    /**
     * Key for the connected footer text font style.
     */
    String POPUP_CONNECTED_FOOTER_STYLE = "V4LLPanel_Connected_footer_text_font_style";

    /**
     * Popup connected footer color
     */
    String POPUP_CONNECTED_FOOTER_COLOR = "V4LLPanel_Connected_footer_text_color";

    /**
     * These are fixed sizes of the minimize and close header icons, not configuration keys.
     */
    int POPUP_MINIMIZE_HEIGHT = 3;

    int POPUP_MINIMIZE_WIDTH = 15;

    int POPUP_CLOSE_HEIGHT = 10;

    int POPUP_CLOSE_WIDTH = 11;

    /**
     * Popup powered by text key
     */
    String POPUP_POWERED_BY_TEXT = "V4LLPanel_notconnected_poweredBy_text";

    /**
     * Popup powered by text font color key
     */
    String POPUP_POWERED_BY_COLOR = "V4LLPanel_PoweredBy_color";

    /**
     * Popup powered by text font family key
     */
    String POPUP_POWERED_BY_FONT = "V4LLPanel_PoweredBy_font_family";

    /**
     * Popup powered by text font size key
     */
    String POPUP_POWERED_BY_SIZE = "V4LLPanel_PoweredBy_font_size";

    /**
     * Popup terms and conditions font color key
     */
    String POPUP_TERMS_CONDITIONS_COLOR = "V4LLPanel_TermsAndConditions_color";

    /**
     * Popup terms and conditions font family key
     */
    String POPUP_TERMS_CONDITIONS_FONT = "V4LLPanel_TermsAndConditions_font_family";

    /**
     * Popup terms and conditions font size key
     */
    String POPUP_TERMS_CONDITIONS_SIZE = "V4LLPanel_TermsAndConditions_font_size";

    /**
     * Popup terms and conditions text key
     */
    String POPUP_TERMS_CONDITIONS_TEXT = "V4LLPanel_notconnected_termsAndConditions_text";

    /**
     * Popup scrollbar drag background color
     */
    String SCROLLBAR_DRAGBG_COLOR = "V4LLPanel_TermsAndConditionsWindowScrollBar_DragBG_color";

    /**
     * Popup scrollbar track background color
     */
    String SCROLLBAR_TRACKBG_COLOR = "V4LLPanel_TermsAndConditionsWindowScrollBar_TrackBG_color";

    /**
     * Separator image key
     */
    String V4LLPANEL_SEPARATOR_IMAGE_KEY = "LLpassToBeginText_background";

    /**
     *  Env not supported text key
     */
    String ENV_NOT_SUPPORTED_TEXT = "V4LLPanel_notSupported_text";

    /**
     * Env not supported text font size key
     */
    String ENV_NOT_SUPPORTED_SIZE = "V4LLPanel_notSupportedEnvText_notSupported_font_size";

    /**
     * Env not supported text font family key
     */
    String ENV_NOT_SUPPORTED_FONT = "V4LLPanel_notSupportedEnvText_notSupported_font_family";

    /**
     * Env not supported text font color key
     */
    String ENV_NOT_SUPPORTED_COLOR = "V4LLPanel_notSupportedEnvText_notSupported_color";

    /**
     * Faq url key
     */
    String FAQ_URL = "V4LLPanel_FAQURL";

    /**
     * Panel separator key
     */
    String CONNECTED_PANEL_SEPARATOR = "V4LLPanel_separator";

    /**
     * Connected header text
     */
    String CONNECTED_HEADER_TEXT = "V4LLPanel_header_text";

    /**
     * Connected header font family
     */
    String CONNECTED_HEADER_FONT = "V4LLPanel_header_text_font_family";

    /**
     * Connected header font weight
     */
    String CONNECTED_HEADER_WEIGHT = "V4LLPanel_header_text_font_weight";

    /**
     * Connected header font style
     */
    String CONNECTED_HEADER_STYLE = "V4LLPanel_header_text_font_style";

    /**
     * Connected header close image
     */
    String CONNECTED_HEADER_CLOSE = "V4LLPanel_header_close_image";

    /**
     * Connected header size
     */
    String CONNECTED_HEADER_SIZE = "V4LLPanel_header_text_font_size";

    /**
     * Connected header color
     */
    String CONNECTED_HEADER_COLOR = "V4LLPanel_header_text_color";

    /**
     * Connected header number size
     */
    String CONNECTED_HEADER_NUMBER_SIZE = "V4LLPanel_header_number_font_size";

    /**
     * Connected header number color
     */
    String CONNECTED_HEADER_NUMBER_COLOR = "V4LLPanel_header_number_color";

    /**
     * Connected background image
     */
    String CONNECTED_BACKGROUND = "V4LLPanel_background";

    /**
     * Connected popup width key
     */
    String POPUP_WIDTH = "V4LLPanel_width";

    /**
     * Popup close confirmation button background key
     */
    String CLOSE_CONFIRMATION_BUTTON_BACKGROUND = "V4LLPanel_CloseConfirmButton_background";

    /**
     * Popup close confirmation button text color key
     */
    String CLOSE_CONFIRMATION_BUTTON_COLOR = "V4LLPanel_CloseConfirmButton_text_color";

    /**
     * Popup close confirmation button font family key
     */
    String CLOSE_CONFIRMATION_BUTTON_FONT = "V4LLPanel_CloseConfirmButton_text_font_family";

    /**
     * Popup close confirmation button font size key
     */
    String CLOSE_CONFIRMATION_BUTTON_SIZE = "V4LLPanel_CloseConfirmButton_text_font_size";

    /**
     * Key for the close confirmation button font style.
     */
    String CLOSE_CONFIRMATION_BUTTON_FONT_STYLE = "V4LLPanel_CloseConfirmButton_text_font_style";

    /**
     * Key for the close confirmation button font weight.
     */
    String CLOSE_CONFIRMATION_BUTTON_FONT_WEIGHT = "V4LLPanel_CloseConfirmButton_text_font_weight";

    /**
     * Popup close confirmation text key
     */
    String CLOSE_CONFIRMATION_TEXT = "V4LLPanel_DisconnectConfirmWindow_text";

    /**
     * Popup close confirmation text color key
     */
    String CLOSE_CONFIRMATION_COLOR = "V4LLPanel_DisconnectConfirmWindow_text_color";

    /**
     * Popup close confirmation font family key
     */
    String CLOSE_CONFIRMATION_FONT = "V4LLPanel_DisconnectConfirmWindow_text_font_family";

    /**
     * Popup close confirmation font size key
     */
    String CLOSE_CONFIRMATION_SIZE = "V4LLPanel_DisconnectConfirmWindow_text_font_size";

    /**
     * Key for the close confirmation text font style.
     */
    String CLOSE_CONFIRMATION_FONT_STYLE = "V4LLPanel_DisconnectConfirmWindow_text_font_style";

    /**
     * Key for the close confirmation text font weight.
     */
    String CLOSE_CONFIRMATION_FONT_WEIGHT = "V4LLPanel_DisconnectConfirmWindow_text_font_weight";

    /**
     * Popup close confirmation text positive button key
     */
    String CLOSE_CONFIRMATION_BUTTON_TEXT_POSITIVE = "V4LLPanel_CloseConfirmButton_text_yes";

    /**
     * Popup close confirmation text negative button key
     */
    String CLOSE_CONFIRMATION_BUTTON_TEXT_NEGATIVE = "V4LLPanel_CloseConfirmButton_text_no";

    /**
     * Popup terms and conditions head key
     */
    String TERMS_AND_CONDITIONS_HEAD_TEXT = "V4LLPanel_TermsAndConditionsWindowHeadline";

    /**
     * Popup terms and conditions head font size
     */
    String TERMS_AND_CONDITIONS_HEAD_SIZE = "V4LLPanel_TermsAndConditionsWindowHeadline_font_size";

    /**
     * Popup terms and conditions head font family
     */
    String TERMS_AND_CONDITIONS_HEAD_FONT = "V4LLPanel_TermsAndConditionsWindowHeadline_font_family";

    /**
     * Popup terms and conditions head font color
     */
    String TERMS_AND_CONDITIONS_HEAD_COLOR = "V4LLPanel_TermsAndConditionsWindowHeadline_color";

    /**
     * Popup terms and conditions text
     */
    String TERMS_AND_CONDITIONS_TEXT_TEXT = "V4LLPanel_TermsAndConditionsWindowText";

    /**
     * Popup terms and conditions font family
     */
    String TERMS_AND_CONDITIONS_TEXT_FONT = "V4LLPanel_termsAndConditionsWindow_font_family";

    /**
     * Popup terms and conditions font size
     */
    String TERMS_AND_CONDITIONS_TEXT_SIZE = "V4LLPanel_termsAndConditionsWindow_font_size";

    /**
     * Popup terms and conditions font color
     */
    String TERMS_AND_CONDITIONS_TEXT_COLOR = "V4LLPanel_termsAndConditionsWindow_color";

    /**
     * Popup terms and conditions button text
     */
    String TERMS_AND_CONDITIONS_BUTTON_TEXT = "V4LLPanel_termsAndConditionsWindow_startSessionButton_text";

    /**
     * Popup terms and conditions button font
     */
    String TERMS_AND_CONDITIONS_BUTTON_FONT = "V4LLPanel_termsAndConditionsWindow_startSessionButton_font_family";

    /**
     * Popup terms and conditions button size
     */
    String TERMS_AND_CONDITIONS_BUTTON_SIZE = "V4LLPanel_termsAndConditionsWindow_startSessionButton_font_size";

    /**
     * Popup terms and conditions button color
     */
    String TERMS_AND_CONDITIONS_BUTTON_COLOR = "V4LLPanel_termsAndConditionsWindow_startSessionButton_color";

    /**
     * Popup close confirmation button hover background
     */
    String CLOSE_CONFIRMATION_BUTTON_HOVER = "V4LLPanel_CloseConfirmButton_background_hover";

    /**
     * Popup close confirmation button hover text color
     */
    String CLOSE_CONFIRMATION_BUTTON_TEXT_HOVER = "V4LLPanel_CloseConfirmButton_hover_text_color";

    /**
     * Popup terms and conditions button background
     */
    String TERMS_AND_CONDITIONS_BUTTON_BACKGROUND = "V4LLPanel_termsAndConditionsWindow_startSessionButton";

    /**
     * Popup terms and conditions button hover background
     */
    String TERMS_AND_CONDITIONS_BUTTON_HOVER = "V4LLPanel_termsAndConditionsWindow_startSessionButtonHover";

    /**
     * Popup close confirmation background color
     */
    String CLOSE_CONFIRMATION_BACKGROUND = "V4LLPanel_DisconnectConfirmWindow_background_color";

    /**
     * Popup close confirmation border color
     */
    String CLOSE_CONFIRMATION_BORDER = "V4LLPanel_DisconnectConfirmWindow_border_color";

    /**
     * Popup terms and conditions text shadow color key
     */
    String TERMS_AND_CONDITIONS_SHADOW = "V4LLPanel_termsAndConditionsWindow_textShadow";

    /**
     * Panel position key
     */
    String POSITION = "V4LLPanel_position";

    /**
     * Try later text
     */
    String TRY_LATER = "v3TryLater";

    /**
     * These are image file names with a query suffix, not configuration keys, used for the remote
     * control yes and no dialog.
     */
    String GRID_RC_BUTTON_BACKGROUND = "dialog_box.gif?v=2";

    String GRID_RC_BUTTON_NO_NORMAL = "Button_No_Normal.png?v=2";

    String GRID_RC_BUTTON_NO_DOWN = "Button_No_Down.png?v=2";

    String GRID_RC_BUTTON_YES_NORMAL = "Button_Yes_Normal.png?v=2";

    String GRID_RC_BUTTON_YES_DOWN = "Button_Yes_Down.png?v=2";
}
