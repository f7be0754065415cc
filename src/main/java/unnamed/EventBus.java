/*
 * Turns numeric status codes from content services, and error codes reported by speakers, into
 * ErrorMessage objects, then shows those messages as alert dialogs. buildErrorForStatus and
 * buildDeviceError choose the wording for each code and each streaming service. When nothing
 * matches they fall back to a generic message that quotes the code, and they also attach actions
 * or metadata and log an analytics event. showError moves display onto the main thread, where
 * showErrorDialog builds the dialog and records it in a map keyed by dialog, guarded by one lock.
 * Cancelling, the dismiss listener, the timeout watcher thread and outside calls all end in
 * dismissDialog, which removes the map entry before notifying the message, so a dialog's message
 * is notified once.
 */
package unnamed;

import static com.velrelor.aios.aci.Status.Result.*;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Status.Result;
import com.velrelor.aios.aci.Zone;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventBus {

    /**
     * Guards dialogErrors and every show or dismiss step. getLock() hands the same object to
     * ErrorTimeoutWatcher, so its timeout check cannot interleave with a dialog being shown or
     * dismissed.
     */
    private static final Object lock = new Object();
    /**
     * Maps each dialog currently on screen to the message it shows. An entry is added only after
     * show() and removed in dismissDialog. Once it is gone, later dismiss calls for that dialog no
     * longer notify the message.
     */
    private static final Map<AlertDialog, ErrorMessage> dialogErrors = new HashMap<>();

    /**
     * The caller chooses the title, and the third argument fills the errorCodeMessage placeholder.
     * buildDeviceError's fallback passes the device name as the title and the same error code as
     * both code and shown number.
     */
    private static ErrorMessage createFormattedError(int code, String title, int httpCode){
        return new ErrorMessage(
                code,
                title,
                String.format(StringResources2.getString(AppResources.StringIds.errorCodeMessage), httpCode)
        );
    }

    /**
     * Passes 0 as the service id. That matches no service id, so getServiceName yields the
     * otherService string and neither the Amazon nor the MoodMix post-step runs. Metadata is null.
     */
    public static ErrorMessage createErrorFromCode (int errorCode){
        return buildErrorForStatus(errorCode, errorCode, 0, null);
    }

    /**
     * The second value is used as the service id. For example, -80000 selects the SiriusXM wording
     * in the branches below.
     */
    public static ErrorMessage createErrorWithParam (int errorCode, int showParam) {
        return buildErrorForStatus(errorCode, errorCode, showParam, null);
    }

    /**
     * Builds the message for a status without showing it. currentStatus selects the branch, and
     * fallbackStatus only reaches the generic default message. serviceId, using the ids produced
     * by getServiceErrorCode, selects per-service wording, and metadata feeds the Amazon and
     * MoodMix post-steps. Several SiriusXM branches call showSubscriptionDialog, and the Amazon
     * reconnect branches set a positive action. It returns null for OK, and for Deezer's
     * ALREADY_POPULATED after a snackbar is shown. Every other status yields a message and an
     * analytics event.
     */
    public static ErrorMessage buildErrorForStatus(int currentStatus, int fallbackStatus, int serviceId, Metadata metadata) {
        ErrorMessage errorMessage = null;
        // OK produces no message and no analytics event, so callers must accept null.
        if (currentStatus == OK.getCode()) {
            return null;
        } else if (currentStatus == CONTENT_API_VERSION_ERROR.getCode() ||
                currentStatus == CONTENT_PROTOCOL_ERROR.getCode() ||
                currentStatus == CONTENT_METHOD_ERROR.getCode() ||
                currentStatus == CONTENT_PARAM_ERROR.getCode() ||
                currentStatus == CONTENT_MIN_LIMIT_ERROR.getCode() ||
                currentStatus == CONTENT_AD_ERROR.getCode() ||
                currentStatus == CONTENT_SERVER_SYNC_ERROR.getCode() ||
                currentStatus == CONTENT_SIGNATURE_ERROR.getCode() ||
                currentStatus == CONTENT_USER_EMAIL_ERROR.getCode() ||
                currentStatus == CONTENT_USER_EXISTS_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_MODEL_EXISTS_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_MODEL_INVALID_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_DISABLED_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_NOT_FOUND_ERROR.getCode() ||
                currentStatus == CONTENT_DEVICE_EXISTS_ERROR.getCode() ||
                currentStatus == CONTENT_STREAM_ERROR.getCode() ||
                currentStatus == CONTENT_INTERNAL_ERROR.getCode() ||
                currentStatus == CONTENT_REMOVE_ERROR.getCode() ||
                currentStatus == CONTENT_TRIAL_ERROR.getCode()
                ) {
            // Protocol-level content failures share one generic title, and the status number is
            // formatted into contentErrorMessage. These pass 5000 where the service-specific
            // branches pass 0.
            errorMessage = new ErrorMessage(
                    currentStatus,
                    StringResources2.getString(AppResources.StringIds.errorTitle),
                    String.format(StringResources2.getString(AppResources.StringIds.contentErrorMessage), currentStatus),
                    5000
            );
        } else if (currentStatus == CONTENT_LICENSE_ERROR.getCode()) {
            // The title is empty, so showErrorDialog sets no dialog title. The service name fills
            // the message and is passed again as the final constructor argument.
            errorMessage = new ErrorMessage(
                    currentStatus,
                    "",
                    String.format(StringResources2.getString(AppResources.StringIds.licenseErrorMessage), getServiceName(serviceId)),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == CONTENT_PARTNER_ERROR.getCode()) {
            // Only the Amazon id (-130000) gets the message naming the service. Every other id
            // gets the generic content error that quotes the status. The Amazon message later goes
            // through fillDialogFromMetadata as well.
            if ( serviceId == -130000 ) { // Amazon
                errorMessage = new ErrorMessage(
                        currentStatus,
                        "",
                        String.format(StringResources2.getString(AppResources.StringIds.serviceErrorMessage),
                                getServiceName(serviceId)),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId));
            } else {
                errorMessage = new ErrorMessage(
                        currentStatus,
                        StringResources2.getString(AppResources.StringIds.errorTitle),
                        String.format(StringResources2.getString(AppResources.StringIds.contentErrorMessage), currentStatus),
                        5000
                );
            }
        } else if (currentStatus == CONTENT_READ_ONLY_ERROR.getCode() || currentStatus == CONTENT_MAINTENANCE_ERROR.getCode()) {
            // Pandora gets fixed unavailable text with no service name. Any other id has its name
            // formatted into serviceUnavailableFormat, for example -50000 gives the Deezer string.
            if ( serviceId == -10000 ) { // Pandora
                errorMessage = new ErrorMessage(currentStatus,
                        StringResources2.getString(AppResources.StringIds.serviceUnavailableTitle),
                        StringResources2.getString(AppResources.StringIds.serviceUnavailableMessage));
            } else {
                final String serviceName = getServiceName(serviceId);
                String message = String.format(StringResources2.getString(AppResources.StringIds.serviceUnavailableFormat),
                        serviceName
                );
                errorMessage = new ErrorMessage(currentStatus,
                        StringResources2.getString(AppResources.StringIds.serviceUnavailableTitle),
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
            }
        } else if (currentStatus == NOT_LEADER.getCode() ||
                currentStatus == LINK_BUSY.getCode() ||
                currentStatus == LINK_NO_LEAD.getCode() ||
                currentStatus == ARG_IS_SELF.getCode() ||
                currentStatus == LINK_DEVICES_INCOMPATIBLE.getCode()) {
            // Group and link errors get their own title and message, so the generic default
            // error below is not used for them.
            errorMessage = new ErrorMessage(
                    StringResources2.getString(AppResources.StringIds.groupErrorTitle),
                    StringResources2.getString(AppResources.StringIds.groupErrorMessage));
        } else if (currentStatus == CONTENT_MAX_LIMIT_ERROR.getCode() || currentStatus == CONTENT_PARAM_MAX_LIMIT_ERROR.getCode()) {
            // Only Pandora and Deezer get limit wording here. For any other service errorMessage
            // stays null and the default error at the end of the method is used. The Deezer
            // message uses the one-argument constructor and carries no status code.
            if ( serviceId == -10000 ) { // Pandora
                errorMessage = new ErrorMessage(currentStatus,
                        StringResources2.getString(AppResources.StringIds.limitReachedTitle),
                        StringResources2.getString(AppResources.StringIds.limitReachedMessage));
            } else if ( serviceId == -50000 ) { // Deezer
                errorMessage = new ErrorMessage(StringResources2.getString(AppResources.StringIds.deezerLimitMessage));
            }
        } else if (currentStatus == CONTENT_GENERAL_ERROR.getCode() || currentStatus == CONTENT_AUTH_ERROR.getCode()) {
            // For SiriusXM, country-specific help text is appended to the service message and the
            // subscription dialog is requested with it before the message is returned. Other
            // services get an untitled message that names the service.
            if ( serviceId == -80000 ) { // SiriusXM
                errorMessage = new ErrorMessage(currentStatus,
                        "",
                        String.format(StringResources2.getString(AppResources.StringIds.serviceErrorMessage), getServiceName(serviceId)) + SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp)),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId));
                SiriusXmSource.showSubscriptionDialog(errorMessage);
            } else {
                errorMessage = new ErrorMessage( currentStatus,
                        "",
                        String.format(StringResources2.getString(AppResources.StringIds.serviceErrorMessage), getServiceName(serviceId)),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId));
            }
        } else if (currentStatus == CONTENT_USER_ACCOUNT_ERROR.getCode()) {
            final String serviceName = getServiceName(serviceId);
            // The four account branches differ as follows. The Rhapsody branch adds
            // AccountSupport.getAccountInfo() as the second placeholder. The SiriusXM branch joins
            // the account text with contact text that names the country plan, then requests the
            // subscription dialog. The AWA branch uses the login title and fixed text. Every other
            // service uses the generic account message.
            if ( serviceId == -20000 ) { // Rhapsody
                errorMessage = new ErrorMessage( currentStatus,
                        StringResources2.getString(AppResources.StringIds.accountErrorTitle),
                        String.format(StringResources2.getString(AppResources.StringIds.accountErrorMessage),
                                serviceName,
                                AccountSupport.getAccountInfo()),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
            } else if ( serviceId == -80000 ) { // SiriusXM
                errorMessage = new ErrorMessage( currentStatus,
                        StringResources2.getString(AppResources.StringIds.siriusxmAccountTitle),
                        String.format(StringResources2.getString(AppResources.StringIds.siriusxmAccountMessage)) +
                                String.format(StringResources2.getString(AppResources.StringIds.siriusxmContactMessage),
                                        SiriusXmSource.getCountryPlanName()
                                ),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
                SiriusXmSource.showSubscriptionDialog(errorMessage);
            } else if ( serviceId == -170000 ) { // AWA
               errorMessage = new ErrorMessage( currentStatus,
                       StringResources2.getString(AppResources.StringIds.loginErrorTitle),
                       StringResources2.getString(AppResources.StringIds.awaAccountMessage),
                       ErrorMessage.DialogPriority.DEFAULT,
                       0,
                       serviceName );
            } else {
                // The settings hint is left out when the settings UI is already shown
                errorMessage = new ErrorMessage( currentStatus,
                        "",
                        String.format(StringResources2.getString(AppResources.StringIds.userAccountMessage),
                                serviceName,
                                isInSettingsUi() ? "" : String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint))
                        ),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
            }
        } else if (currentStatus == CONTENT_USER_NOT_ACTIVE.getCode()) {
            // The service name fills two placeholders, and the third holds the settings hint with
            // a leading space, or an empty string when a settings page is already open. SiriusXM
            // additionally gets the help text and the subscription dialog. Both paths use
            // CONTENT_USER_NOT_ACTIVE's code, which equals currentStatus here.
            final String serviceName = getServiceName(serviceId);
            String message = String.format(StringResources2.getString(AppResources.StringIds.userNotActiveMessage),
                    serviceName,
                    serviceName,
                    isInSettingsUi() ? "" : String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint))
            );
            if ( serviceId == -80000 ) { // SiriusXM
                message += SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
                errorMessage = new ErrorMessage(CONTENT_USER_NOT_ACTIVE.getCode(),
                        StringResources2.getString(AppResources.StringIds.userNotActiveTitle),
                        message, ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName);
                SiriusXmSource.showSubscriptionDialog(errorMessage);
            } else {
                errorMessage = new ErrorMessage(CONTENT_USER_NOT_ACTIVE.getCode(),
                        StringResources2.getString(AppResources.StringIds.userNotActiveTitle),
                        message, ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
            }
        } else if (currentStatus == CONTENT_USER_AUTHORIZATION_ERROR.getCode()) {
            // The authorization message names the service in both the message and the final
            // argument.
            errorMessage = new ErrorMessage(CONTENT_USER_AUTHORIZATION_ERROR.getCode(),
                    StringResources2.getString(AppResources.StringIds.authorizationErrorTitle),
                    String.format(StringResources2.getString(AppResources.StringIds.authorizationErrorMessage),
                            getServiceName(serviceId)
                    ),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == CONTENT_USER_ERROR.getCode() ||
                currentStatus == CONTENT_PASSWORD_ERROR.getCode()
                ) {
            // Wrong user or password gives the login title and the same three-placeholder message
            // shape as the not-active case. Only SiriusXM adds help text and the subscription
            // dialog.
            String serviceName = getServiceName(serviceId);
            String message = String.format(StringResources2.getString(AppResources.StringIds.loginErrorMessage),
                    serviceName,
                    serviceName,
                    isInSettingsUi() ? "" : String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint)));
            if ( serviceId == -80000 ) { // SiriusXM
                message += SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
                errorMessage = new ErrorMessage(currentStatus,
                        StringResources2.getString(AppResources.StringIds.loginErrorTitle),
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
                SiriusXmSource.showSubscriptionDialog(errorMessage);
            } else {
                errorMessage = new ErrorMessage(currentStatus,
                        StringResources2.getString(AppResources.StringIds.loginErrorTitle),
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
            }
        } else if (currentStatus == CONTENT_USERNAME_ERROR.getCode() ||
                currentStatus == CONTENT_USER_NOT_FOUND.getCode() ||
                currentStatus == CONTENT_USER_AUTHENTICATION_ERROR.getCode()
                ) {
            // These three codes start from the generic login message. Only
            // CONTENT_USER_AUTHENTICATION_ERROR for Amazon is rewritten afterwards: the title
            // becomes the service name, the text becomes reconnect wording, and
            // handleReconnectAction attaches the positive action. The other two codes keep the
            // login wording even for Amazon.
            String serviceName = getServiceName(serviceId);
            String message = String.format(StringResources2.getString(AppResources.StringIds.loginErrorMessage),
                    serviceName,
                    serviceName,
                    isInSettingsUi() ? "" : String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint))
            );
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.loginErrorTitle),
                    message,
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    serviceName
            );
            if ( currentStatus == CONTENT_USER_AUTHENTICATION_ERROR.getCode() && serviceId == -130000 ) { // Amazon
                errorMessage.setTitle(serviceName);
                errorMessage.setMessage(String.format(StringResources2.getString(AppResources.StringIds.reconnectMessage),
                        serviceName,
                        serviceName));
                handleReconnectAction(errorMessage);
            }
        } else if (currentStatus == FAILED_TO_CONNECT.getCode()) {
            // The connect failure uses fixed title and text. The service name is passed only as
            // the final argument.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.connectFailedTitle),
                    StringResources2.getString(AppResources.StringIds.connectFailedMessage),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId));
        } else if (currentStatus == REQUEST_NOT_SENT.getCode()) {
            // The message names the current media server, or the defaultServerName string when the
            // registry has none, so the format never receives null from this step.
            MediaServerWrapper server = MediaServerRegistry.getCurrent();
            String mediaServerName = server != null ? server.getDisplayName() : StringResources2.getString(AppResources.StringIds.defaultServerName);
            errorMessage = new ErrorMessage(currentStatus,
                    "",
                    String.format(StringResources2.getString(AppResources.StringIds.requestNotSentMessage),
                            mediaServerName), ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId));
        } else if (currentStatus == SERVICE_CALL_ERROR.getCode()) {
            // The service call failure uses fixed title and text, whatever the service.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.serviceCallErrorTitle),
                    StringResources2.getString(AppResources.StringIds.serviceCallErrorMessage),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == SERVICE_REJECTED.getCode() ||
                currentStatus == SERVICE_LIB_FAILED.getCode()) {
            // Same server-name lookup and fallback as REQUEST_NOT_SENT, with the rejected wording.
            MediaServerWrapper server = MediaServerRegistry.getCurrent();
            String mediaServerName = server != null ? server.getDisplayName() : StringResources2.getString(AppResources.StringIds.defaultServerName);
            errorMessage = new ErrorMessage(currentStatus,
                    "",
                    String.format(StringResources2.getString(AppResources.StringIds.serviceRejectedMessage),
                            mediaServerName), ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId));
        } else if (currentStatus == USER_EMAIL_ERROR.getCode()) {
            // The email error uses fixed title and text. The service only fills the final
            // argument.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.emailErrorTitle),
                    StringResources2.getString(AppResources.StringIds.emailErrorMessage),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == USER_EXISTS.getCode()) {
            // An existing user gets fixed wording. The service name is passed only as the final
            // argument.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.userExistsTitle),
                    StringResources2.getString(AppResources.StringIds.userExistsMessage),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == USER_NAME_ERROR.getCode()) {
            String message = String.format(StringResources2.getString(AppResources.StringIds.userNameErrorMessage),
                    isInSettingsUi() ? String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint)) : ""
            );
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.userNameErrorTitle),
                    message, ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == USER_NOT_FOUND.getCode() ||
                currentStatus == USER_NOT_LOGGED_IN.getCode()
                ) {
            // Both codes share the not-found wording.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.userNotFoundTitle),
                    StringResources2.getString(AppResources.StringIds.userNotFoundMessage),
                    ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == USER_WRONG_PASSWORD.getCode()) {
            String message = String.format(StringResources2.getString(AppResources.StringIds.wrongPasswordMessage),
                    isInSettingsUi() ? String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint)) : ""
            );
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.wrongPasswordTitle),
                    message, ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );
        } else if (currentStatus == WS_AUTH_ERROR.getCode()) {
            String message = String.format(StringResources2.getString(AppResources.StringIds.authErrorMessage),
                    isInSettingsUi() ? String.format(" %s",StringResources2.getString(AppResources.StringIds.settingsHint)) : ""
            );
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.authErrorTitle),
                    message, ErrorMessage.DialogPriority.DEFAULT,
                    0,
                    getServiceName(serviceId)
            );

        } else if (currentStatus == WS_API_KEY_ERROR.getCode() ||
                currentStatus == CURL_ERROR.getCode() ||
                currentStatus == FAILED_TO_PARSE_RESPONSE.getCode() ||
                currentStatus == WS_FILTER_ERROR.getCode() ||
                currentStatus == WS_INTERFACE_ERROR.getCode() ||
                currentStatus == WS_MAPPING_ERROR.getCode() ||
                currentStatus == WS_SECURE_REQUEST_ERROR.getCode() ||
                currentStatus == WS_METHOD_ERROR.getCode() ||
                currentStatus == NO_QUERY.getCode() ||
                currentStatus == WS_PARTNER_NOT_FOUND.getCode() ||
                currentStatus == USER_PASSWORD_RESET_ERROR.getCode() ||
                currentStatus == WS_SERVICE_NOT_FOUND.getCode() ||
                currentStatus == WS_SIGNATURE_ERROR.getCode() ||
                currentStatus == WS_TYPE_ERROR.getCode() ||
                currentStatus == WS_USER_AGENT_ERROR.getCode() ||
                currentStatus == USER_EMAIL_EXIST.getCode() ||
                currentStatus == USER_FAILED_TO_ADD.getCode() ||
                currentStatus == USER_FAILED_TO_UPDATE.getCode() ||
                currentStatus == USER_LOGGED_IN.getCode()
                ) {
            // Web-service failures share the generic title, and the status is formatted into
            // serviceErrorCodeMessage. For example, status N shows N in the text. They pass 5000
            // where most service branches pass 0.
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.errorTitle),
                    String.format(StringResources2.getString(AppResources.StringIds.serviceErrorCodeMessage),
                            currentStatus
                    ),
                    ErrorMessage.DialogPriority.DEFAULT,
                    5000,
                    getServiceName(serviceId));
        } else if (currentStatus == WS_PARTNER_SERVICE_ERROR.getCode()) {
            // Amazon gets the untitled service message. Every other service gets the generic code
            // message, as in the web-service group above.
            if ( serviceId == -130000 ) { // Amazon
                errorMessage = new ErrorMessage(currentStatus,
                        "",
                        String.format(StringResources2.getString(AppResources.StringIds.serviceErrorMessage),
                                getServiceName(serviceId)),
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId));
            } else {
                errorMessage = new ErrorMessage(
                        currentStatus,
                        StringResources2.getString(AppResources.StringIds.errorTitle),
                        String.format(
                                StringResources2.getString(AppResources.StringIds.serviceErrorCodeMessage),
                                currentStatus
                        ),
                        ErrorMessage.DialogPriority.DEFAULT,
                        5000,
                        getServiceName(serviceId));
            }
        } else if (currentStatus == WS_SESSION_ERROR.getCode()) {
            // Both paths give the message code 0 instead of currentStatus, while the analytics
            // event below still reports currentStatus. SiriusXM adds help text and requests the
            // subscription dialog.
            if ( serviceId == -80000 ) { // SiriusXM
                String message = StringResources2.getString(AppResources.StringIds.sessionErrorMessage) + SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
                errorMessage = new ErrorMessage(0,
                        "",
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId)
                );
                SiriusXmSource.showSubscriptionDialog(errorMessage);
            } else {
                String message = StringResources2.getString(AppResources.StringIds.sessionErrorMessage);
                errorMessage = new ErrorMessage(0,
                        "",
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId)
                );
            }
        } else if (currentStatus == ALREADY_POPULATED.getCode()) {
            // For Deezer this shows a snackbar and returns null straight away. It skips the
            // default error, the post-steps and the analytics event. Other services fall through
            // to the default error.
            if ( serviceId == -50000 ) { // Deezer
                SnackbarProvider.showError(new ErrorMessage(0,
                        "",
                        StringResources2.getString(AppResources.StringIds.alreadyPopulatedMessage), ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        getServiceName(serviceId)));
                return null;
            }
        } else if (currentStatus == WS_SERVICE_NOT_RESPONDING.getCode()) {
            // Names the service in the message and also passes it as the last argument.
            final String serviceName = getServiceName(serviceId);
            String message = String.format(StringResources2.getString(AppResources.StringIds.serviceNotRespondingMessage),
                    serviceName
            );
            errorMessage = new ErrorMessage(currentStatus,
                    StringResources2.getString(AppResources.StringIds.serviceNotRespondingTitle),
                    message,
                    ErrorMessage.DialogPriority.DEFAULT,
                    5000,
                    serviceName
            );
        } else if (currentStatus == USER_SERVICE_NOT_FOUND.getCode()) {
            // Both paths use the service name as the title. Amazon gets reconnect wording and a
            // positive action from handleReconnectAction. Other services get fixed text and a
            // dismiss action that returns to Home.
            final String serviceName = getServiceName(serviceId);
            String message;
            if ( serviceId == -130000 ) { // Amazon
                message = String.format(StringResources2.getString(AppResources.StringIds.reconnectMessage),
                        serviceName,
                        serviceName
                );
                errorMessage = new ErrorMessage(currentStatus,
                        serviceName,
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
                handleReconnectAction(errorMessage);
            } else {
                message = String.format(StringResources2.getString(AppResources.StringIds.serviceNotFoundMessage));
                errorMessage = new ErrorMessage(currentStatus,
                        serviceName,
                        message,
                        ErrorMessage.DialogPriority.DEFAULT,
                        0,
                        serviceName
                );
                showHomeOnAction(errorMessage);
            }
        } else if (currentStatus == NOT_CONNECTED.getCode()) {
            // The two-argument constructor sets only title and message, as in the group and link
            // branch.
            errorMessage = new ErrorMessage(StringResources2.getString(AppResources.StringIds.notConnectedTitle), StringResources2.getString(AppResources.StringIds.notConnectedMessage));
        }

        // Catches every status without a branch, plus branches that left the message null: the
        // limit branch for services other than Pandora and Deezer, and ALREADY_POPULATED for
        // services other than Deezer. The text quotes fallbackStatus. Every caller in this file
        // passes the same value for both statuses.
        if (errorMessage == null) {
            errorMessage = createDefaultError(currentStatus, fallbackStatus);
        }

        // Applies to every Amazon message, including the default one. Metadata may be null here,
        // and the device argument is null because this path has no speaker.
        if ( serviceId == -130000 ) { // Amazon
            final AmazonMusicService amazonService = ServiceProvider2.getAmazon();
            if ( amazonService != null ) {
                amazonService.fillDialogFromMetadata(errorMessage, metadata, null);
            }
        }

        // MoodMix metadata is attached only when metadata was supplied.
        if ( serviceId == -150000 && metadata != null ) { // MoodMix
            MetadataDialogs.attachMetadata(errorMessage, metadata, null);
        }

        // Scans every Result and keeps the name of the last one whose code matches. If none
        // matches, the name stays "" and the event is still logged. The source is the service
        // display string, so service id 0 reports the otherService text.
        if ( currentStatus != 0 ) {
            String source = getServiceName(serviceId);
            String err = "";
            for (final Result result : Result.values()) {
                if (currentStatus == result.getCode()) {
                    err = result.name();
                }
            }
            ErrorEvent event = new ErrorEvent(err, source);
            Analytics.logEventWithParams(ContentCategory.CONTROLLER_ERRORS, event);
        }

        return errorMessage;
    }

    /**
     * Builds the message only; nothing here displays it. It behaves the same as
     * createErrorWithMetadata.
     */
    public static ErrorMessage showErrorDialogFor(int errorCode, int serviceId, Metadata metadata) {
        return buildErrorForStatus(errorCode, errorCode, serviceId, metadata);
    }

    /**
     * A speaker in a zone with more than one member is named by its zone. Otherwise the device
     * name is used, and a null device gives "".
     */
    private static String getDeviceName(AiosDevice aiosDevice) {
        String deviceName = "";
        if ( aiosDevice != null ) {
            Zone zone = aiosDevice.getZone();
            if ( zone != null && zone.getNumMembers() > 1 ) {
                deviceName = zone.getName();
            } else {
                deviceName = aiosDevice.getName();
            }
        }
        return deviceName;
    }

    /**
     * Follows player, play queue, current media and media server. A null at any step leaves the
     * name empty. A found name is wrapped in single quotes, so "NAS" becomes "'NAS'" and "" stays
     * "". The method reads aiosDevice.getId, so the device must be non-null.
     */
    private static String getCurrentMediaName(AiosDevice aiosDevice) {
        DevicePlayer player = PlayerManager.getPlayerById(aiosDevice.getId(false));
        String name = "";
        if (player != null) {
            PlayQueue playQueue = player.getPlayQueue();
            if (playQueue != null) {
                Media current = playQueue.getCurrent();
                if (current != null) {
                    MediaServer mediaServer = current.getMediaServer();
                    if (mediaServer != null) {
                        name = mediaServer.getName();
                    }
                }
            }
        }
        return !StringUtils.isEmpty(name) ? String.format("'%s'", name) : name;
    }

    /**
     * Maps a source type to the negative service id that buildErrorForStatus and getServiceName
     * compare against. For example, SIRIUSXM gives -80000. Any unlisted type gives 0, which
     * getServiceName turns into the otherService string.
     */
    public static int getServiceErrorCode(SourceType currentSource) {
        int showErrorCode = 0;
        if ( currentSource == SourceType.PANDORA ) {
            showErrorCode = -10000;
        } else if (currentSource == SourceType.RHAPSODY ) {
            showErrorCode = -20000;
        } else if (currentSource == SourceType.TUNEIN) {
            showErrorCode = -30000;
        } else if (currentSource == SourceType.SPOTIFY) {
            showErrorCode = -40000;
        } else if (currentSource == SourceType.DEEZER) {
            showErrorCode = -50000;
        } else if (currentSource == SourceType.NAPSTER) {
            showErrorCode = -60000;
        } else if (currentSource == SourceType.IHEART) {
            showErrorCode = -70000;
        } else if (currentSource == SourceType.SIRIUSXM) {
            showErrorCode = -80000;
        } else if (currentSource == SourceType.SOUNDCLOUD) {
            showErrorCode = -90000;
        } else if (currentSource == SourceType.TIDAL) {
            showErrorCode = -100000;
        } else if (currentSource == SourceType.WIMP) {
            showErrorCode = -110000;
        } else if (currentSource == SourceType.RDIO) {
            showErrorCode = -120000;
        } else if (currentSource == SourceType.AMAZON) {
            showErrorCode = -130000;
        } else if (currentSource == SourceType.MOODMIX) {
            showErrorCode = -150000;
        } else if (currentSource == SourceType.JUKE) {
            showErrorCode = -160000;
        } else if (currentSource == SourceType.AWA) {
            showErrorCode = -170000;
        } else if (currentSource == SourceType.GOOGLECAST) {
            showErrorCode = -140000;
        } else if (currentSource == SourceType.SONY_HI_RES) {
            showErrorCode = -200000;
        }
        return showErrorCode;
    }

    /**
     * Builds the message for an error a speaker reported. The device name, or the zone name for a
     * grouped zone, is the title of most messages. errorFlag and errorId go to applyErrorFlag, and
     * metadata is used only for codes in the Amazon and MoodMix ranges. The method returns null
     * only for the download-retrying codes, which leave before flag handling and analytics. Every
     * other code yields a message, with a generic one for codes it does not list.
     */
    public static ErrorMessage buildDeviceError(int errorCode, String errorMsg,
                                                AiosDevice aiosDevice, int errorFlag, int errorId, Metadata metadata) {
        ErrorMessage errorMessage = null;
        String deviceName = getDeviceName(aiosDevice);

        // The only device message built with HIGH priority here. All other device messages get
        // that priority only through applyErrorFlag.
        if (errorCode == AiosDevice.ErrorType.EID_PANDORA_NO_ACTIVITY.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.pandoraNoActivityMessage), ErrorMessage.DialogPriority.HIGH, 0);

        } else if (errorCode == AiosDevice.ErrorType.EID_NO_INTERNET.getErrorType()) {
            // General device failures pair the device-name title with fixed text and the 5000
            // argument.
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.noInternetMessage),5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_COULD_NOT_DOWNLOAD.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.couldNotDownloadMessage),5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_UNSUPPORTED_STREAM.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.unsupportedStreamMessage), 5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_DECODE_ERROR.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.decodeErrorMessage), 5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_ANALOG_INPUT_BUSY.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.analogInputBusyMessage),5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_ALTECWS_NO_CONNECTION.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.altecNoConnectionMessage),5000);

        } else if(errorCode == AiosDevice.ErrorType.EID_ALTECWS_AUTH_FAILED.getErrorType()) {
            errorMessage = new ErrorMessage(
                    errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.altecAuthFailedMessage),
                    5000
            );

        } else if(errorCode == AiosDevice.ErrorType.EID_ALTECWS_INTERNAL_ERR.getErrorType()) {
            errorMessage = new ErrorMessage(
                    errorCode,
                    deviceName,
                    StringResources2.getString(AppResources.StringIds.altecInternalErrorMessage),
                    5000
            );

        } else if(errorCode == AiosDevice.ErrorType.EID_RHAPSODY_NO_INTERNET.getErrorType()) {
            // Each per-service no-internet code passes that service's display string into
            // serviceNoInternetMessage. The title stays the device name.
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_NAPSTER_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_DEEZER_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_PANDORA_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TUNEIN_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.tunein), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SPOTIFY_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_IHEART_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_NO_INTERNET.getErrorType()) {
            errorMessage= createNoInternetError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TIDAL_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_WIMP_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.awa), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_NO_INTERNET.getErrorType()) {
            errorMessage = createNoInternetError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_RHAPSODY_NO_CONNECTION.getErrorType()) {
            // Same pattern for lost connections, using serviceNoConnectionMessage.
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_PANDORA_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TUNEIN_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.tunein), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SPOTIFY_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_NAPSTER_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_DEEZER_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_IHEART_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TIDAL_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_WIMP_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.awa), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_NO_CONNECTION.getErrorType()) {
            errorMessage = createNoConnectionError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RHAPSODY_BAD_ACCOUNT.getErrorType()) {
            // Rhapsody and Napster fill the second account placeholder with their own account-info
            // strings. Most other services use the one-placeholder bad-account text.
            errorMessage = createBadUsernameError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName,  StringResources2.getString(AppResources.StringIds.rhapsodyAccountInfo));

        } else if (errorCode == AiosDevice.ErrorType.EID_NAPSTER_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadUsernameError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName,  StringResources2.getString(AppResources.StringIds.napsterAccountInfo));

        } else if(errorCode == AiosDevice.ErrorType.EID_PANDORA_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SPOTIFY_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_DEEZER_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_IHEART_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_BAD_ACCOUNT.getErrorType()) {
            // SiriusXM adds help text and triggers the subscription dialog, as the content-status
            // branches do.
            errorMessage = createSiriusBadAccountError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);
            SiriusXmSource.showSubscriptionDialog(errorMessage);

        } else if(errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TIDAL_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_WIMP_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_BAD_ACCOUNT.getErrorType()) {
            String message = String.format(StringResources2.getString(AppResources.StringIds.awaAccountMessage));
            // AWA's bad-account message is fixed text with no service name in it.
            errorMessage = new ErrorMessage(errorCode, deviceName, message);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_BAD_ACCOUNT.getErrorType()) {
            errorMessage = createBadAccountError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_RHAPSODY_BAD_SESSION.getErrorType()) {
            // Bad-session codes format badSessionMessage with the service. SiriusXM's variant
            // below adds help text and the subscription dialog.
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_NAPSTER_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SPOTIFY_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_DEEZER_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_PANDORA_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_IHEART_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_BAD_SESSION.getErrorType()) {
            errorMessage = createSiriusBadSessionError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);
            SiriusXmSource.showSubscriptionDialog(errorMessage);

        } else if(errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_TIDAL_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if(errorCode == AiosDevice.ErrorType.EID_WIMP_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.awa), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_BAD_SESSION.getErrorType()) {
            errorMessage = createBadSessionError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RHAPSODY_SKIP_LIMIT.getErrorType()) {
            // Skip-limit messages use skipLimitTitle instead of the device name. iHeart uses its
            // own message text.
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_NAPSTER_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.napster), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_PANDORA_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.pandora), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_DEEZER_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.deezer), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_IHEART_SKIP_LIMIT.getErrorType()) {
            errorMessage = createIHeartSkipLimitError(StringResources2.getString(AppResources.StringIds.iheart), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.rdio), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_SKIP_LIMIT.getErrorType()) {
            errorMessage = createSkipLimitError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode);

        } else if (errorCode == AiosDevice.ErrorType.EID_SPOTIFY_DL_FAILED.getErrorType()) {
            // Download failures share serviceDownloadFailedMessage and the 5000 argument.
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RHAPSODY_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_NAPSTER_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_PANDORA_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_TUNEIN_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.tunein), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_DEEZER_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_IHEART_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_TIDAL_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_WIMP_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.awa), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_DL_FAILED.getErrorType()) {
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_PANDORA_AUTH_FAILED.getErrorType()) {
            // Pandora authentication failure. Rhapsody and Napster map both bad-username and
            // bad-password codes to this same authentication wording.
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.pandora), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RHAPSODY_BAD_USERNAME.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_RHAPSODY_BAD_PASSWORD.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.rhapsody), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SPOTIFY_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.spotify), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_NAPSTER_BAD_USERNAME.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_NAPSTER_BAD_PASSWORD.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.napster), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_DEEZER_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.deezer), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_IHEART_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_AUTH_FAILED.getErrorType()) {
            errorMessage = createSiriusAuthFailedError(StringResources2.getString(AppResources.StringIds.siriusxm), errorCode, deviceName);
            SiriusXmSource.showSubscriptionDialog(errorMessage);
        } else if (errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.soundcloud), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_TIDAL_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.tidal), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_WIMP_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.wimp), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_RDIO_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.rdio), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AMAZON_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.amazon), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.juke), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_AWA_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.awa), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_XIMALAYA_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.ximalaya), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SONYHIRES_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.sonyHiRes), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_QOBUZ_AUTH_FAILED.getErrorType()) {
            errorMessage = createAuthFailedError(StringResources2.getString(AppResources.StringIds.qobuz), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_MOODMIX_PARTNER_SERVICE.getErrorType()) {
            // Both the MoodMix partner message and the iHeart explicit-content message name the
            // service in an untitled-by-service, device-titled dialog.
            errorMessage = createPartnerServiceError(StringResources2.getString(AppResources.StringIds.moodmix), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_IHEART_EXPLICIT_CONTENT.getErrorType()) {
            errorMessage = createExplicitContentError(StringResources2.getString(AppResources.StringIds.iheart), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_NO_ACTIVITY.getErrorType()) {
            errorMessage = new ErrorMessage(errorCode, deviceName, String.format(StringResources2.getString(AppResources.StringIds.siriusxmNoActivityMessage)));

        } else if (errorCode == AiosDevice.ErrorType.EID_BLUETOOTH_DL_ERROR.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_BLUETOOTH_BUSY.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_BLUETOOTH_DIFF.getErrorType()
                ) {
            // All three Bluetooth codes reuse the download-failed wording, with the Bluetooth
            // string in the service placeholder.
            errorMessage = createDownloadFailedError(StringResources2.getString(AppResources.StringIds.bluetooth), errorCode, deviceName);

        } else if (errorCode == AiosDevice.ErrorType.EID_JUKE_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_RDIO_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_WIMP_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_TIDAL_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_AMAZON_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_DEEZER_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_IHEART_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_TUNEIN_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_MOODMIX_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_PANDORA_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_RHAPSODY_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_SIRIUSXM_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_SOUNDCLOUD_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_AWA_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_XIMALAYA_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_SONYHIRES_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_NAPSTER_DL_RETRYING.getErrorType() ||
                errorCode == AiosDevice.ErrorType.EID_QOBUZ_DL_RETRYING.getErrorType()) {
            // Do not show the retry dialog.
            return null;
        } else if(errorCode == AiosDevice.ErrorType.EID_NETWORK_SHARE_HOST_ERROR.getErrorType()) {
            // The format has no arguments, so the output is the resource text with its format
            // escapes resolved in the default locale.
            errorMessage = new ErrorMessage(
                    errorCode,
                    deviceName,
                    String.format(
                            Locale.getDefault(),
                            StringResources2.getString(AppResources.StringIds.networkShareHostErrorMessage)
                    )
            );
        } else if(errorCode == AiosDevice.ErrorType.EID_NETWORK_SHARE_READ_ERROR.getErrorType()) {
            // Names the media server of the current track, already quoted, or an empty string when
            // none is found.
            errorMessage = new ErrorMessage(
                    errorCode,
                    deviceName,
                    String.format(
                            Locale.getDefault(),
                            StringResources2.getString(AppResources.StringIds.networkShareReadErrorMessage),
                            getCurrentMediaName(aiosDevice))
            );
        }

        // For example, an unlisted code 123 on a speaker named Kitchen gives the title "Kitchen"
        // and errorCodeMessage formatted with 123.
        if ( errorMessage == null ) {
            // Show the error anyway.
            errorMessage =  createFormattedError(errorCode, deviceName, errorCode);
        }

        // Runs after the message is chosen, so an acknowledge flag overrides whatever priority and
        // timeout the constructor set.
        applyErrorFlag(errorMessage, aiosDevice, errorFlag, errorId);

        // This is a numeric range test. Any code between these two error types' values gets the
        // Amazon metadata step, even when the device is null.
        if (errorCode >= AiosDevice.ErrorType.EID_AMAZON_NO_CONNECTION.getErrorType()
                && errorCode <= AiosDevice.ErrorType.EID_AMAZON_DL_RETRYING.getErrorType()
                ) {
            final AmazonMusicService amazonService = ServiceProvider2.getAmazon();
            if (amazonService != null) {
                amazonService.fillDialogFromMetadata(errorMessage, metadata, aiosDevice);
            }
        }

        // The MoodMix range ends at PARTNER_SERVICE, and metadata is attached only when supplied.
        if (errorCode >= AiosDevice.ErrorType.EID_MOODMIX_NO_CONNECTION.getErrorType()
                && errorCode <= AiosDevice.ErrorType.EID_MOODMIX_PARTNER_SERVICE.getErrorType()
                ) {
            if (metadata != null) {
                MetadataDialogs.attachMetadata(errorMessage, metadata, aiosDevice);
            }
        }

        // Same name lookup as the content-status analytics, but the source is read back from the
        // message and the event also carries the flag and device.
        if ( errorCode != 0 ) {
            String source = errorMessage.getServiceName();
            String err = "";
            for (final AiosDevice.ErrorType errorType : AiosDevice.ErrorType.values()) {
                if ( errorCode == errorType.getErrorType() ) {
                    err = errorType.name();
                }
            }
            ErrorBundle event = new ErrorBundle(err, errorFlag, source, aiosDevice);
            Analytics.logEventWithParams(ContentCategory.RENDERER_ERRORS, event);
        }

        return errorMessage;
    }

    /**
     * The inverse of getServiceErrorCode. Any id it does not list, including 0, returns the
     * otherService string.
     */
    public static String getServiceName(int serviceId) {
        if ( serviceId == -10000 ) {
            return StringResources2.getString(AppResources.StringIds.pandora);
        } else if ( serviceId == -20000 ) {
            return StringResources2.getString(AppResources.StringIds.rhapsody);
        } else if ( serviceId == -30000 ) {
            return StringResources2.getString(AppResources.StringIds.tunein);
        } else if ( serviceId == -40000 ) {
            return StringResources2.getString(AppResources.StringIds.spotify);
        } else if ( serviceId == -50000 ) {
            return StringResources2.getString(AppResources.StringIds.deezer);
        } else if ( serviceId == -60000 ) {
            return StringResources2.getString(AppResources.StringIds.napster);
        } else if ( serviceId == -70000 ) {
            return StringResources2.getString(AppResources.StringIds.iheart);
        } else if ( serviceId == -80000 ) {
            return StringResources2.getString(AppResources.StringIds.siriusxm);
        } else if ( serviceId == -90000 ) {
            return StringResources2.getString(AppResources.StringIds.soundcloud);
        } else if ( serviceId == -100000 ) {
            return StringResources2.getString(AppResources.StringIds.tidal);
        } else if (serviceId == -110000 ) {
            return StringResources2.getString(AppResources.StringIds.wimp);
        }  else if (serviceId == -120000 ) {
            return StringResources2.getString(AppResources.StringIds.rdio);
        } else if (serviceId == -130000 ) {
            return StringResources2.getString(AppResources.StringIds.amazon);
        } else if (serviceId == -150000 ) {
            return StringResources2.getString(AppResources.StringIds.moodmix);
        } else if (serviceId == -160000 ) {
            return StringResources2.getString(AppResources.StringIds.juke);
        } else if (serviceId == -170000 ) {
            return StringResources2.getString(AppResources.StringIds.awa);
        } else if (serviceId == -140000 ) {
            return StringResources2.getString(AppResources.StringIds.googlecast);
        } else if (serviceId == -200000 ) {
            return StringResources2.getString(AppResources.StringIds.sonyHiRes);
        } else {
            return StringResources2.getString(AppResources.StringIds.otherService);
        }
    }

    /**
     * The current page counts as settings when its class's package name contains ".ui.settings"
     * after the first character. For example, a page in x.y.ui.settings.account gives true. No
     * page, or a page without a package, gives false.
     */
    public static boolean isInSettingsUi() {
        boolean inSettings = false;
        Page page = Navigation.getCurrentPage();
        if ( page != null ) {
            Package pkg = page.getClass().getPackage();
            if ( pkg != null && pkg.getName() != null ) {
                int index = pkg.getName().indexOf(".ui.settings");
                if (index > 0) {
                    inSettings = true;
                }
            }
        }
        return inSettings;
    }

    /**
     * Views must be built on the main thread. A call already there shows the dialog at once, and
     * any other thread posts the work to UiThread, so the dialog appears later and in post order.
     */
    public static void showError(final ErrorMessage errorMessage) {
        boolean inUiThread = false;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            inUiThread = true;
        }

        if (inUiThread) {
            // Ok lets show the error now since we are inside the UI thread already
            showErrorDialog(errorMessage);
        } else {
            //Queue the errorMessage to be shown in our UI handler
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // The queued runnable reaches the private builder through showErrorNow.
                    EventBus.showErrorNow(errorMessage);
                }
            });
        }
    }

    /**
     * Builds and shows one alert dialog under the lock. A null message is ignored. A message whose
     * buttons are all unset gets a single OK button.
     */
    private static void showErrorDialog(ErrorMessage errorMessage) {
        synchronized (lock) {
            if (errorMessage != null) {
                Context context = AppContext.getActivity();

                // Without a current activity the message is only logged. It is never marked shown
                // and never tracked, so no dismiss callbacks follow.
                if (null == context) {
                    Logger4.error("Error", String.format(Locale.US, "UI Context is not found for: %s", errorMessage.toString()));
                    return;
                }

                Logger4.error("Error", String.format(Locale.US, "%d:%s:%s", errorMessage.getCode(), errorMessage.getTitle(), errorMessage.getMessage()));
                Tracker.dismiss(2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, AppResources.Styles.errorDialog);

                // Many service messages pass an empty title, and those dialogs then have no title
                // bar.
                if (!StringUtils.isEmpty(errorMessage.getTitle())) {
                    builder.setTitle(errorMessage.getTitle());
                }

                TextView text = new TextView(context);
                // The message is parsed as HTML, and the link movement method plus clickable make
                // links inside it respond to taps.
                text.setText(Html.fromHtml(errorMessage.getMessage()));
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setClickable(true);
                text.setPadding(
                        StringResources2.getResources().getDimensionPixelSize(AppResources.Dimens.dialogPaddingHorizontal),
                        StringResources2.getResources().getDimensionPixelSize(AppResources.Dimens.dialogPaddingVertical),
                        StringResources2.getResources().getDimensionPixelSize(AppResources.Dimens.dialogPaddingHorizontal),
                        StringResources2.getResources().getDimensionPixelSize(AppResources.Dimens.dialogPaddingVertical)
                );
                text.setTextAppearance(AppResources.Styles.errorDialogText);

                Typeface typeface = ResourcesCompat.getFont(
                        AppContext.getAppContext(),
                        AppResources.Fonts.regular
                );
                text.setTypeface(typeface, Typeface.NORMAL);

                builder.setView(text);

                int numButtons = 0;

                int numLongMsg = 0;
                // Each defined button gets its own ButtonAction, or a new default one when it has
                // none, and numButtons counts how many were set.
                ActionButton actionButton = errorMessage.getButton(ActionButton.ButtonType.POSITIVE);
                if (actionButton != null) {
                    ActionButton.ButtonAction action = actionButton.getAction();
                    if (action == null) {
                        action = new ActionButton.ButtonAction();
                    }
                    builder.setPositiveButton(actionButton.getLabel(), action);
                    numButtons++;
                }

                ActionButton negativeButton = errorMessage.getButton(ActionButton.ButtonType.NEGATIVE);
                if (negativeButton != null) {
                    ActionButton.ButtonAction action = negativeButton.getAction();
                    if (action == null) {
                        action = new ActionButton.ButtonAction();
                    }
                    builder.setNegativeButton(negativeButton.getLabel(), action);
                    numButtons++;
                }

                ActionButton neutralButton = errorMessage.getButton(ActionButton.ButtonType.NEUTRAL);
                if (neutralButton != null) {
                    ActionButton.ButtonAction action = neutralButton.getAction();
                    if (action == null) {
                        action = new ActionButton.ButtonAction();
                    }
                    builder.setNeutralButton(neutralButton.getLabel(), action);
                    numButtons++;
                }

                // Without this, a message with no buttons would show a dialog with no button at
                // all.
                if (numButtons <= 0) {
                    // Set default Action Button
                    builder.setPositiveButton(StringResources2.getString(AppResources.StringIds.dialogOk), new ActionButton.ButtonAction());
                }

                // Back or outside taps cancel. This path reports isCanceled true first, and the
                // dismiss() that follows reaches ErrorDismissListener, which then finds no map
                // entry and notifies nothing more.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissDialog((AlertDialog) dialog, true, true);
                    }
                });

                builder.setOnDismissListener(new ErrorDismissListener(errorMessage));

                // The title and button views are looked up only after show(), because AlertDialog
                // creates them when shown.
                AlertDialog dialog = builder.show();

                // The title may wrap over any number of lines instead of being cut to one line
                // with an ellipsis.
                TextView titleValue = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (titleValue != null) {
                    titleValue.setSingleLine(false);
                    titleValue.setMaxLines(Integer.MAX_VALUE);
                    titleValue.setHorizontallyScrolling(false);
                    titleValue.setEllipsize(null);
                }

                // All three buttons are recoloured even when unused.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(StringResources2.getColor(AppResources.ColorIds.dialogButtonText));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(StringResources2.getColor(AppResources.ColorIds.dialogButtonText));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(StringResources2.getColor(AppResources.ColorIds.dialogButtonText));

                // Tracking starts only once the dialog is on screen, so dismissDialog can find the
                // message from here on.
                dialogErrors.put(dialog, errorMessage);
                errorMessage.notifyShown();

                // One watcher thread is started per dialog whose message has a timeout.
                if (errorMessage.hasTimeout()) {
                    new Thread(new ErrorTimeoutWatcher(errorMessage, dialog)).start();
                }

                // numLongMsg counts labels that fitsButtonText reports as wider than the limit.
                if (actionButton != null && fitsButtonText(dialog, actionButton, DialogInterface.BUTTON_POSITIVE)) {
                    numLongMsg++;
                }
                if (negativeButton != null && fitsButtonText(dialog, negativeButton, DialogInterface.BUTTON_NEGATIVE)) {
                    numLongMsg++;
                }
                if (neutralButton != null && fitsButtonText(dialog, neutralButton, DialogInterface.BUTTON_NEUTRAL)) {
                    numLongMsg++;
                }
                // Three buttons, or any over-wide label, switch the button bar to a vertical stack
                // aligned to the end edge.
                if (numButtons >= 3 || numLongMsg != 0) {
                    LinearLayout linearLayout = (LinearLayout) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.END);
                }

                // The dialog is passed to the cobrowse screen step only when a launcher URL is
                // configured.
                if (!StringUtils.isEmpty(CobrowseManager.getInstance().getLauncherUrl())) {
                    CobrowseManager.getInstance().screenDialog(dialog);
                }
            }
        }
    }

    /**
     * Lets ErrorTimeoutWatcher synchronize on the same lock as showing and dismissing.
     */
    static Object getLock() {
        return lock;
    }

    /**
     * Entry point for the reconnect listener to reset navigation to Home.
     */
    static void navigateHomeAndRefresh() {
        resetToHome();
    }

    /**
     * Shows synchronously, so it must be called on the main thread, as the runnable in showError
     * does.
     */
    static void showErrorNow(ErrorMessage errorMessage) {
        showErrorDialog(errorMessage);
    }

    /**
     * Clicking the positive button waits for a pending login before going home. A finished login for
     * this service removes the listener and the tracker. Without a pending login, it goes home at
     * once.
     */
    private static void handleReconnectAction(ErrorMessage errorMessage) {
        // Runs when the message is built, before any click.
        DeviceControl.endTransition();
        errorMessage.setPositiveAction(new PendingTasks.Task() {
            @Override
            public void run() {
                final ContentServiceWrapper service = ServiceProvider2.getAmazon();
                if ( service != null ) {
                    if (service.isLoginPending()) {
                        ServiceProvider2.addLoginListener(new ServiceProvider2.LoginListener() {

                            @Override
                            public void onServiceLogin(ContentServiceWrapper loginService, boolean success, int resultCode) {
                                // The listener removes itself once a login for this service
                                // finishes, whether or not it succeeded.
                                if (ServiceProvider2.isAmazon(loginService)) {
                                    ServiceProvider2.removeLoginListener(this);
                                    Tracker.dismiss(16);
                                    EventBus.navigateHomeAndRefresh();
                                }
                            }

                            @Override
                            public void onServiceLogout(ContentServiceWrapper loginService) {
                            }

                            @Override
                            public boolean isActive() {
                                return true;
                            }

                        });
                        // The tracker with id 16 is shown while waiting and is dismissed when the
                        // login finishes above.
                        Tracker.raise(new Tracker(16));
                    } else {
                        EventBus.navigateHomeAndRefresh();
                    }
                }
            }
        });
    }

    /**
     * Attaches a dismiss action that selects the Home tab in both navigation layers, Navigation
     * and ViewHandlerProvider.
     */
    private static void showHomeOnAction(ErrorMessage errorMessage) {
        DeviceControl.endTransition();
        errorMessage.setDismissAction(new PendingTasks.Task() {
            @Override
            public void run() {
                Navigation.NavigationScreen home = Navigation.NavigationScreen.Home;
                Navigation.selectTab(home);
                ViewHandlerProvider.selectTab(
                        home
                );
            }
        });
    }

    /**
     * Any code not below OK's code counts as success, so codes greater than OK's code pass too.
     */
    public static boolean isSuccessCode(
            int errorCode) {
        return errorCode >= OK.getCode();
    }

    /**
     * Only the acknowledge flag changes the message. It becomes high priority with timeout 0, and
     * its dismiss action asks the device to clear the error identified by errorId. Any other flag
     * leaves the message as built.
     */
    private static void applyErrorFlag(final ErrorMessage errorMessage, final AiosDevice device, final int errorFlag, final int errorId) {
        if (errorFlag == AiosDevice.ErrorFlag.EF_ERROR_ACK.getErrorFlag()) {
            errorMessage.setPriority(ErrorMessage.DialogPriority.HIGH);
            errorMessage.setTimeout(0);
            errorMessage.setDismissAction(new PendingTasks.Task() {
                @Override
                public void run() {
                    Logger4.error("Error", String.format("Clearing the Speaker Error returned ErrorId %d", errorId));
                    // A clear result that is not a success code is only logged; the clear is not
                    // retried.
                    int isSuccess = device.clearError(errorId);
                    if (!isSuccessCode(isSuccess)) {
                        Logger4.error("Error", String.format("Clear Last Error returned Error %d", isSuccess));
                    }
                }
            });
        }
    }

    /**
     * Selects Home, reselects the current tab, then runs the Amazon service's sign-out opener when
     * that service exists.
     */
    private static void resetToHome() {
        Navigation.selectTab(Navigation.NavigationScreen.Home);
        ViewHandlerProvider.reselectCurrentTab();
        final ContentServiceWrapper service = ServiceProvider2.getAmazon();
        if ( service != null) {
            ServiceProvider2.openerWithSignOut(service.getId(), false, -1).run();
        }
    }

    /**
     * Computes x divided by the display density plus 0.5, truncated to an int. For example, 30 at
     * density 3.0 gives 10.5, which becomes 10.
     */
    public static int dpToPixels(float x) {
        return (int) (x / DisplayMetricsHelper.getDensity() + 0.5f);
    }

    /**
     * Formats the service into badAccountMessage and uses the device name as the title.
     */
    private static ErrorMessage createBadAccountError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.badAccountMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message);
    }

    /**
     * The fourth value fills the second placeholder of accountErrorMessage. The callers above pass
     * account-info strings there.
     */
    private static ErrorMessage createBadUsernameError(String serviceName, int errorCode, String deviceName, String username) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.accountErrorMessage), serviceName, username);
        return new ErrorMessage(errorCode, deviceName, message);
    }

    /**
     * Same text as createBadAccountError plus SiriusXM help, built with the three-argument
     * constructor.
     */
    private static ErrorMessage createSiriusBadAccountError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.badAccountMessage), serviceName) + SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
        return new ErrorMessage(errorCode, deviceName, message);
    }

    private static ErrorMessage createBadSessionError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.badSessionMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message);
    }

    private static ErrorMessage createSiriusBadSessionError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.badSessionMessage), serviceName) + SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
        return new ErrorMessage(errorCode, deviceName, message);
    }

    /**
     * The service name fills both placeholders of authFailedMessage. The SiriusXM variant below
     * adds help text and drops the 5000 argument.
     */
    private static ErrorMessage createAuthFailedError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.authFailedMessage), serviceName, serviceName);
        return new ErrorMessage(errorCode, deviceName, message, 5000);
    }

    private static ErrorMessage createSiriusAuthFailedError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.authFailedMessage), serviceName, serviceName) + SiriusXmSource.formatForCountry(StringResources2.getString(AppResources.StringIds.siriusxmHelp));
        return new ErrorMessage(errorCode, deviceName, message);
    }

    /**
     * Shared by the per-service download failures and the three Bluetooth codes.
     */
    private static ErrorMessage createDownloadFailedError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.serviceDownloadFailedMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message, 5000);
    }

    private static ErrorMessage createExplicitContentError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.explicitContentMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message);
    }

    /**
     * Used by every per-service no-connection code. It passes 5000, as the no-internet helper
     * below does.
     */
    private static ErrorMessage createNoConnectionError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.serviceNoConnectionMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message, 5000);
    }

    private static ErrorMessage createNoInternetError(String serviceName, int errorCode, String deviceName) {
        String message = String.format(StringResources2.getString(AppResources.StringIds.serviceNoInternetMessage), serviceName);
        return new ErrorMessage(errorCode, deviceName, message, 5000);
    }

    private static ErrorMessage createPartnerServiceError(String serviceName, int errorCode, String deviceName) {
        return new ErrorMessage(errorCode, deviceName,
                String.format(StringResources2.getString(AppResources.StringIds.serviceErrorMessage),
                        serviceName
                )
        );
    }

    /**
     * The title is the skip-limit string rather than the device, so no device name appears in this
     * message.
     */
    private static ErrorMessage createSkipLimitError(String serviceName, int errorCode) {
        return new ErrorMessage(
                errorCode,
                StringResources2.getString(AppResources.StringIds.skipLimitTitle),
                String.format(StringResources2.getString(AppResources.StringIds.skipLimitMessage),
                        serviceName
                )
        );
    }

    /**
     * Same shape as createSkipLimitError, but with the iHeart-specific message text.
     */
    private static ErrorMessage createIHeartSkipLimitError(String serviceName, int errorCode) {
        return new ErrorMessage(
                errorCode,
                StringResources2.getString(AppResources.StringIds.skipLimitTitle),
                String.format(StringResources2.getString(AppResources.StringIds.iheartSkipLimitMessage),
                        serviceName
                )
        );
    }

    /**
     * Dismisses the given error dialog, or one of the tracked dialogs when null, and notifies its error message.
     *
     * @param dialog The dialog to dismiss, or null.
     * @param dismissViaListener Passed on to the error message.
     * @param isCanceled Passed on to the error message.
     * @return false if there was no dialog to dismiss.
     */
    public static boolean dismissDialog(AlertDialog dialog, boolean dismissViaListener, boolean isCanceled) {
        // With a null dialog, the method takes the last key of the map's key array. A HashMap has
        // no fixed key order, so this is some tracked dialog, not necessarily the newest one. With
        // null and nothing tracked, the method returns false without notifying anything.
        synchronized (lock) {
            if (dialog == null && !dialogErrors.isEmpty()) {
                Object[] data = dialogErrors.keySet().toArray();
                if (data != null) {
                    dialog = (AlertDialog) data[data.length - 1];
                }
            }

            // Removing before notifying means a second call for the same dialog, such as the
            // dismiss listener firing after cancel, gets null and notifies nothing.
            ErrorMessage errorMessage = dialogErrors.remove(dialog);

            if (errorMessage != null) {
                errorMessage.notifyDismissed(dismissViaListener, isCanceled);
                errorMessage.release();
            }

            // dismiss() also fires ErrorDismissListener. The call re-enters this method on the
            // same thread, which the reentrant lock allows, and the entry is already gone.
            if (null != dialog) {
                dialog.dismiss();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether a button's label is wider than half of the usable dialog width. When it is, the dialog buttons
     * are stacked vertically.
     *
     * @param dialog The dialog.
     * @param actionButton The button whose label is measured.
     * @param buttonType The dialog button the label is shown on.
     * @return true if the label is too wide.
     */
    private static boolean fitsButtonText(
            AlertDialog dialog,
            ActionButton actionButton,
            int buttonType) {
        // Half of the width left after scaling the screen width and subtracting margins. For
        // example, 1080 px scales to 839; subtracting 48, 48 and 16 gives 727, and halving gives
        // 363.
        final int maxWidth = ((int) (DisplayMetricsHelper.getWidthPixels() * 0.77769995f)
                - (int) StringResources2.getResources().getDimension(AppResources.Dimens.dialogMarginStart)
                - (int) StringResources2.getResources().getDimension(AppResources.Dimens.dialogMarginEnd)
                - (int) StringResources2.getResources().getDimension(AppResources.Dimens.dialogButtonMargin)) / 2;

        // The button's pixel text size is used as is for the Paint size when measuring, matching
        // the pixel width limit above.
        float buttonTextSize = dialog.getButton(buttonType).getTextSize();
        // An empty label is never treated as too wide.
        String message = actionButton.getLabel();
        if (StringUtils.isEmpty(message)) {
            return false;
        } else {
            int textLength;
            Paint buttonTextPaint = new Paint();
            buttonTextPaint.setTextSize(buttonTextSize);
            Rect messageRect = new Rect();
            buttonTextPaint.getTextBounds(message, 0, message.length(), messageRect);
            textLength = messageRect.width();
            if (textLength > maxWidth) {
                return true;
            }
        }

        return false;
    }

    /**
     * The title is generic and the message quotes httpCode. buildErrorForStatus passes
     * fallbackStatus as that value.
     */
    private static ErrorMessage createDefaultError(int errorCode, int httpCode) {
        return new ErrorMessage(
                errorCode,
                StringResources2.getString(AppResources.StringIds.errorTitle),
                String.format(
                        StringResources2.getString(AppResources.StringIds.errorCodeMessage),
                        httpCode
                ),
                5000
        );
    }

    /**
     * Handles every dismissal as not cancelled. For a cancelled dialog, the cancel listener has
     * already consumed the map entry.
     */
    private static class ErrorDismissListener implements DialogInterface.OnDismissListener {

        private ErrorMessage errorMessage;

        public ErrorDismissListener(ErrorMessage errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The %S conversion logs the message text in upper case.
            Logger4.error("Error", String.format(Locale.US, "dismiss: %S", errorMessage.toString()));
            EventBus.dismissDialog((AlertDialog) dialog, true, false);
        }
    }

    /**
     * Polls a message from a background thread and dismisses its dialog once the message reports
     * it has timed out.
     */
    private static class ErrorTimeoutWatcher implements Runnable {

        private ErrorMessage errorMessage = null;
        private AlertDialog dialog = null;

        public ErrorTimeoutWatcher(ErrorMessage errorMessage, AlertDialog dialog) {
            this.errorMessage = errorMessage;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            Thread.currentThread().setName("NovaRemote:ErrorTimeoutWatch");

            // Sleeps about one second between checks and ignores interruption. The loop ends only
            // when isTimedOut() returns true, so closing the dialog another way does not stop it.
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                // Checked under the shared lock so the check cannot interleave with showing or
                // dismissing.
                synchronized (EventBus.getLock()) {
                    if (errorMessage.isTimedOut()) {
                        break;
                    }
                }

            }
            EventBus.dismissDialog(dialog, false, false);
        }
    }

    // Other names its callers use for the same calls.

    public static void show(ErrorMessage errorMessage) {
        showError(errorMessage);
    }

    public static void showDialog(ErrorMessage errorMessage) {
        showError(errorMessage);
    }

    public static void post(ErrorMessage errorMessage) {
        showError(errorMessage);
    }

    public static void report(ErrorMessage errorMessage) {
        showError(errorMessage);
    }

    public static boolean dismiss(AlertDialog dialog, boolean dismissViaListener, boolean isCanceled) {
        return dismissDialog(dialog, dismissViaListener, isCanceled);
    }

    public static boolean isSuccess(int errorCode) {
        return isSuccessCode(errorCode);
    }

    public static int toServiceId(SourceType currentSource) {
        return getServiceErrorCode(currentSource);
    }

    /**
     * Each of these one-argument names returns createErrorFromCode's result, so the service id is
     * 0 and there is no metadata.
     */
    public static ErrorMessage createError(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage errorFromCode(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage forCode(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage fromCode(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage fromError(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage create(int errorCode) { return createErrorFromCode(errorCode); }
    public static ErrorMessage resolve(int errorCode) { return createErrorFromCode(errorCode); }

    /**
     * These two-argument names pass their second value as the service id.
     */
    public static ErrorMessage createError(int errorCode, int serviceId) { return createErrorWithParam(errorCode, serviceId); }
    public static ErrorMessage errorFor(int errorCode, int serviceId) { return createErrorWithParam(errorCode, serviceId); }
    public static ErrorMessage fromError(int errorCode, int serviceId) { return createErrorWithParam(errorCode, serviceId); }
    public static ErrorMessage create(int errorCode, int serviceId) { return createErrorWithParam(errorCode, serviceId); }
    public static ErrorMessage resolveError(int errorCode, int serviceId) { return createErrorWithParam(errorCode, serviceId); }

    /**
     * Same result as showErrorDialogFor: builds the message with metadata and shows nothing.
     */
    public static ErrorMessage createErrorWithMetadata(int errorCode, int serviceId, Metadata metadata) {
        return buildErrorForStatus(errorCode, errorCode, serviceId, metadata);
    }
}
