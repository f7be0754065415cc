/*
 * Shows a settings screen that asks the Amazon content service for a URL and displays it.
 * initViews adds the menu button, looks up the text and button views, and wires the button. Each
 * tap builds a request for a media link with the shuffle filter, flagged as a user request, and
 * sends it to the service if one exists. The result comes back through a container callback, which
 * dismisses the progress tracker and writes the container's URL metadata into the text view, or
 * shows an info snackbar when no container came back.
 */
package com.velrofen.heos.control.ui.settings.amazon;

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
import unnamed.StringResources;
import unnamed.Tracker;

public class AmazonServiceURLView extends BaseDataView {

    private TextView urlText;
    private TextView urlButton;

    public AmazonServiceURLView(Context context) {
        super(context);
    }

    public AmazonServiceURLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);

        addMenuButton();

        // urlText is read later from the asynchronous callback, which checks it for null before
        // setting the text.
        urlText = findViewById(AppResources.ViewIds.service_url_text);

        urlButton = findViewById(AppResources.ViewIds.service_url_button);
        urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker is started only when the Amazon service exists; with no Amazon
                // service the button does nothing.
                final ContentServiceWrapper service = ServiceProvider2.getAmazon();
                ContentRequestParams params = ContentRequestParamsFactory.newInstance();
                params.setType(Media.MediaType.MEDIA_LINK);
                params.setFilter(ContentRequestParams.Filter.FILTER_SHUFFLE);
                params.setUserRequest(true);
                if(service != null) {
                    // The tracker id 16 ties this progress indicator to the Tracker.dismiss(16)
                    // call in onContainerReady, so changing one id without the other leaves the
                    // indicator up.
                    final Tracker tracker = new Tracker(16)
                            .setText(StringResources.getString(AppResources.StringIds.retrieving_service_url));
                    Tracker.raise(tracker);
                    service.get(params, new ContentServiceWrapper.ContainerResultHandler() {
                        @Override
                        public void onError(int errorCode) {
                            // The service's error code is wrapped with the fixed parameter -130000
                            // before it is shown.
                            ErrorController.showError(
                                    ErrorController.createErrorWithParam(errorCode, -130000));
                        }

                        @Override
                        public void onContainerReady(MediaContainer container) {
                            Tracker.dismiss(16);
                            if (container != null) {
                                Media.MetadataKey procURL = Media.MetadataKey.MD_URL;
                                // getMetadata is called twice with the same key, once for this log
                                // line and once for the text view.
                                Logger4.log("Data", "Retrieved URL :"+container.getMetadata(procURL));
                                if(urlText != null)
                                urlText.setText(container.getMetadata(procURL));
                            }
                            else
                            {
                                SnackbarProvider.showInfo("Not able to Retrieve the Server Change URL");
                            }
                        }
                    });
                }
            }
        });
    }
}
