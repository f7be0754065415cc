package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;

/**
 * Handles the result of a service request.
 */
public abstract class ServiceRequestHandler implements ServiceRequestObserver, Runnable
{
  /**
   * Starts as OK and is only changed by failure(), so run() reaches onContinue unless a failure
   * was reported.
   */
  private int resultCode;
  private Metadata metadata;

  public int getResultCode()
  {
    return resultCode;
  }

  public Metadata getMetadata()
  {
    return this.metadata;
  }

  @Override
  public void run()
  {
    // A failed result goes to onRetry instead of onContinue; both are called on the UI thread
    // through UiThread.post.
    if (!ErrorController.isSuccess(getResultCode()))
    {
      onRetry();
      return;
    }
    onContinue();
  }

  /**
   * Null by default, meaning no snackbar on success. Subclasses override to show one.
   */
  protected TitledMessage getSuccessInfo()
  {
    return null;
  }

  /**
   * Null by default. In that case failure() posts this runnable and run() calls onRetry without
   * showing anything.
   */
  protected TitledMessage getFailureInfo()
  {
    return null;
  }

  public ServiceRequestHandler()
  {
    resultCode = Status.Result.OK.getCode();
  }

  @Override
  public void success(ContentService service, Metadata metadata)
  {
    Logger4.e("Content", String.format("ServiceRequestObserver.Success(%s)", service.getIdName()));
    this.metadata = metadata;
    TitledMessage successInfo = getSuccessInfo();
    if (successInfo != null)
    {
      SnackbarProvider.showShort(successInfo.getMessage());
    }
    // Runs on the UI thread after the snackbar request, leading to onContinue when the result code
    // is still OK.
    UiThread.post(this);
  }

  @Override
  public void failure(ContentService service, int resultCode, Metadata metadata)
  {
    Logger4.e("Content", String.format("ServiceRequestObserver.failure(%s, code:" +
        "%d)", service.getIdName(), resultCode));
    this.resultCode = resultCode;
    this.metadata = metadata;
    ServiceRequestHandler.TitledMessage failureInfo = getFailureInfo();
    // If failure info is given, this runnable is not posted. Retry then happens only when the user
    // taps the error button, or never on the snackbar branch.
    if (failureInfo != null)
    {
      String buttonText = failureInfo.getTitle();
      String message = failureInfo.getMessage();

      if (AppPreferences.isAlwaysTrue())
      {
        SnackbarProvider.showShort(message);
      }
      else
      {
        // Lets the user retry from the error dialog.
        ActionButton.ButtonAction retryAction = new ActionButton.ButtonAction()
        {
          @Override
          public void onClick()
          {
            onRetry();
          }
        };
        ActionButton button = new ActionButton(buttonText, retryAction, ActionButton.ButtonType.POSITIVE);
        ErrorMessage errorMessage = new ErrorMessage(message);
        errorMessage.addButton(button);
        ErrorController.showError(errorMessage);
      }
    }
    else
    {
      UiThread.post(this);
    }
  }

  protected abstract void onRetry();

  protected abstract void onContinue();

  public interface TitledMessage
  {
    String getTitle();

    String getMessage();
  }
}
