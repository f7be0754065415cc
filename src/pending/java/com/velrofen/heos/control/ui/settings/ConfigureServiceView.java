package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.BaseFragmentPage;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InfoPanel;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UserSessionManager;
import unnamed.HomeScreenStateHolder;

/**
 * Settings view for a configured content service
 * 
 * 
 */
public class ConfigureServiceView extends BaseDataView
{
    // =========================================================================
    // Views
    // =========================================================================

    private ImageView serviceLogo;

    private TextView userName; // username

    private LinearLayout serviceLinkLayout;

    private AutoFitTextView openServiceButton;
    private AutoFitTextView removeServiceButton;

    // =========================================================================
    // Constructor
    // =========================================================================

    public ConfigureServiceView(Context context)
    {
        super(context);
    }

    // =========================================================================
    // Task Helpers
    // =========================================================================

    private Runnable removeServiceTask = new Runnable()
    {
        @Override
        public void run()
        {
            final User user = UserSessionManager.getUser();
            final ContentServiceWrapper service = getServiceModel().getService();

            if ((user != null) && (service != null))
            {
                service.getId();

                getServiceModel().markRemoving();
                Tracker.record(new Tracker(8));

                int asyncOp = user.removeService(service.getWrappedService(), new UserRequestObserver()
                {
                    @Override
                    public void failure(User affectedUser, final int code)
                    {
                        ErrorController.showError(ErrorController.createErrorWithParam(code, service.getServiceName()));
                    }

                    @Override
                    public void success(User affectedUser)
                    {
                        final String username = affectedUser.getMetadata(User.UserAttrs.USER_USERNAME);

                        HomeScreenStateHolder.getInstance().refreshSections();

                        // Back on UI thread
                        post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                service.onUserRemoved(username);
                                Tracker.recordEvent(8);

                                Navigation.navigateTo(Navigation.NavigationScreen.Home);
                                ViewHandlerProvider.openScreen(Navigation.NavigationScreen.Home);
                            }
                        });
                    }
                });

                if (!ErrorController.isSuccessCode(asyncOp))
                {
                    ErrorController.showError(ErrorController.createErrorWithParam(asyncOp, service.getServiceName()));
                }
            }
        }
    };

    // =========================================================================
    // Execution Helpers
    // =========================================================================

    public InfoPanel getServiceModel()
    {
        return (InfoPanel)super.getPlayable();
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onCancel()
    {
        removeServiceButton.setOnClickListener(null);
        removeServiceButton = null;

        userName = null;
        serviceLogo = null;

        if (openServiceButton != null)
        {
            openServiceButton.setOnClickListener(null);
        }
        openServiceButton = null;

        super.onCancel();
    }

    /**
     * Constructor
     */
    public ConfigureServiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void onBind(Page page)
    {
        super.onBind(page);

        serviceLinkLayout = (LinearLayout)findViewById(AppResources.ViewIds.serviceLinkLayout);

        final ContentServiceWrapper service = getServiceModel().getService();

        if (service != null)
        {
            serviceLogo.setImageResource(service.getLogoResId());
            userName.setText(service.getServiceUserName(UserSessionManager.getUser()));

            if (serviceLinkLayout != null)
            {
                serviceLinkLayout.setVisibility((service.isAvailable() && getServiceModel().canShowService()) ? View.VISIBLE : View.GONE);
            }

            openServiceButton = (AutoFitTextView)findViewById(AppResources.ViewIds.openServiceButton);

            if (openServiceButton != null)
            {
                openServiceButton.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        BaseFragmentPage page = service.createPage();

                        if (page != null)
                        {
                            page.setSourceId(getSourceId());
                            ViewHandlerProvider.pushView(page);
                        }
                    }
                });
            }
        }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    @Override
    public void initViews(int baseLayout)
    {
        super.initViews(baseLayout);

        addMenuButton();

        userName = (TextView)findViewById(AppResources.ViewIds.serviceUserName);

        removeServiceButton = (AutoFitTextView)findViewById(AppResources.ViewIds.removeServiceButton);
        removeServiceButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.removeServicePrompt)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.removeServiceConfirm), new ActionButton.ButtonAction()
                {
                    @Override
                    public void onAction()
                    {
                        post(removeServiceTask);
                    }
                }, ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.removeServiceCancel), null, ActionButton.ButtonType.NEGATIVE)));
            }
        });

        serviceLogo = (ImageView)findViewById(AppResources.ViewIds.serviceLogo);
    }
}
