/*
 * Shows a title, a URL text field and a button. Tapping the button asynchronously fetches a
 * media-link URL from the Sirius content service while a progress indicator is shown. On success
 * the indicator is hidden and the URL is logged and written into the text field. A null container
 * shows an info snackbar instead, and a failure shows an error built from the error code.
 */
package com.velrofen.heos.control.ui.settings.siriusxm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StringResources2;
import unnamed.Tracker;

public class SiriusXMServiceURLView extends BaseDataView {

    /**
     * The three view references are filled only in initViews, so they stay null until it has run.
     */
    private TextView titleLabel;
    private TextView urlText;
    private TextView linkButton;

    public SiriusXMServiceURLView(Context context) {
        super(context);
    }

    public SiriusXMServiceURLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base initViews must run first so the layout exists before the view lookups by id.
     */
    @Override
    public void initViews(int viewModel) {
        super.initViews(viewModel);

        addMenuButton();

        urlText = findViewById(AppResources.ViewIds.service_url_text);

        linkButton = findViewById(AppResources.ViewIds.service_url_button);

        titleLabel = findViewById(AppResources.ViewIds.service_url_title);
        // The title text is set in code, so the layout's own title text is overwritten.
        titleLabel.setText(AppResources.StringIds.siriusxm_service_url_title);

        linkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is looked up on each tap, not once at setup. It is used without a
                // null check.
                final ContentServiceWrapper sirius = ServiceProvider2.getSirius();
                // 16 identifies this request's progress indicator
                Tracker.show(new Tracker(16).setMessage(StringResources2.getString(AppResources.StringIds.siriusxm_service_url_loading)));
                // A fresh parameter object is made on every tap. Its type is MEDIA_LINK and it is
                // marked as a user request.
                final ContentRequestParams requestParams = ContentRequestParamsFactory.newInstance();
                requestParams.setType(Media.MediaType.MEDIA_LINK);
                requestParams.setUserRequest(true);

                sirius.get(requestParams,
                        new ContentServiceWrapper.ContainerResultHandler() {
                            @Override
                            public void onError(int errorCode) {
                                ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -80000));
                            }

                            @Override
                            public void onContainerReady(MediaContainer container) {
                                // Uses id 16, the same id passed to Tracker when the indicator was
                                // shown, so the matching indicator is the one hidden.
                                Tracker.hide(16);
                                if (container != null) {
                                    // Logs the retrieved URL at error level under the tag "Data".
                                    Logger4.e("Data", "Retrieved URL :" + container.getMetadata(Media.MetadataKey.MD_URL));
                                    // The null guard skips the text update if the field was never
                                    // found, while the URL is still logged.
                                    if (urlText != null) {
                                        urlText.setText(container.getMetadata(Media.MetadataKey.MD_URL));
                                    }
                                } else {
                                    // A null container counts as a missing result, not an error,
                                    // so it shows an info snackbar instead of an error dialog.
                                    SnackbarProvider.showInfo("Not able to Retrieve the Server Change URL");
                                }
                            }
                        });
            }
        });

    }
}
