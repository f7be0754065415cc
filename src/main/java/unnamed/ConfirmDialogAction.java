/*
 * Reports the outcome of a service request about a named item and, when asked to, shows a
 * follow-up view. The parent handler pulls title and message pairs from getSuccessInfo and
 * getFailureInfo, both built from the stored item name. It also calls onRetry or onContinue, and
 * each of these runs showConfirmation only when the confirm flag was set at construction.
 */
package unnamed;

public class ConfirmDialogAction extends ServiceRequestHandler {
    private String itemName;
    private boolean shouldConfirm;

    /**
     * Static accessor that the anonymous message classes below use to read the item name of their
     * enclosing action.
     */
    static String getItemName(ConfirmDialogAction confirmDialogAction) {
        return confirmDialogAction.itemName;
    }

    public ConfirmDialogAction(String item, boolean confirm) {
        this.itemName = item;
        this.shouldConfirm = confirm;
    }

    private void showConfirmation() {
        // The filter reports a page as over the limit when getPosition() is above 2, so position 3
        // counts and position 2 does not.
        PageRemover pageRemover = new PageRemover() {
            @Override
            public boolean exceedsLimit(Page page) {
                return getPosition() > 2;
            }
        };
        com.velrofen.heos.control.ui.ViewHandlerProvider.showViewWithFilter(pageRemover);
    }

    @Override
    protected TitledMessage getFailureInfo() {
        return new TitledMessage() {
            @Override
            public String getMessage() {
                // Fills the failure format with the item name first and the hint string second, so
                // the format must take two arguments in that order.
                return String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.taskFailedMessage),
                        ConfirmDialogAction.getItemName(ConfirmDialogAction.this),
                        StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.taskFailedHint));
            }

            @Override
            public String getTitle() {
                return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.taskTitle);
            }
        };
    }

    @Override
    protected TitledMessage getSuccessInfo() {
        return new TitledMessage() {
            @Override
            public String getMessage() {
                return String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.taskSucceededMessage),
                        ConfirmDialogAction.getItemName(ConfirmDialogAction.this));
            }

            @Override
            public String getTitle() {
                return StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.taskTitle);
            }
        };
    }

    @Override
    protected void onRetry() {
        if (this.shouldConfirm) {
            this.showConfirmation();
        }

    }

    @Override
    protected void onContinue() {
        if (this.shouldConfirm) {
            this.showConfirmation();
        }

    }
}
