/*
 * Page manager that removes pages as they are added, reading its depth limit once from Navigation
 * at construction. For each added page it records the first page seen as the topmost, then either
 * trims to the limit or, by default, removes at once; subclasses steer this through the protected
 * hooks. If the topmost page itself caused a removal, onDestroy registers a pending task that
 * cancels that page.
 */
package unnamed;

import java.util.Locale;

public class PageRemover extends BasePageManager
{
    private final int pageLimit;
    private Page topmostPage;
    private boolean pendingCancel;

    public PageRemover() {
        // Calls the overridable createLimitPolicy from the constructor, so an override runs before
        // subclass fields are initialised.
        this.pageLimit = Navigation.getInstance().getDepth(this.createLimitPolicy());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pendingCancel) {
            final Page topmost = this.topmostPage;
            if (topmost != null) {
                PendingTasks.register("Job-OnNavigate", new PendingTasks.Task() {
                    @Override
                    public void run() {
                        Logger4.info("Pages", String.format(Locale.US, "Cancel topmost page: %s in PageRemover", topmost.getClass().getName()));
                        topmost.cancel();
                    }
                });
            }
        }
    }

    @Override
    public void onPageAdded(final Page page) {
        super.onPageAdded(page);
        if (this.topmostPage == null) {
            this.topmostPage = page;
        }
        // Computed before any removal, so removePage learns whether more than one page was present
        // when this one arrived.
        final boolean hasMorePages = this.getPageCount() > 1;
        if (this.exceedsLimit(page)) {
            if (this.shouldRemoveOnLimit()) {
                if (this.topmostPage == page) {
                    this.pendingCancel = true;
                }
                this.removePage(hasMorePages);
            }
            this.trimToLimit();
        }
        else if (this.shouldRemoveOnAdd(page)) {
            if (this.topmostPage == page) {
                this.pendingCancel = true;
            }
            this.removePage(hasMorePages);
        }
    }

    public Navigation.NavigationScreen createLimitPolicy() {
        return Navigation.getCurrentScreen();
    }

    protected boolean exceedsLimit(final Page page) {
        // With the default reserve of 0 and a limit of 3, adding a fourth page exceeds the limit.
        return this.getPageCount() > this.pageLimit - this.getReservedCount();
    }

    protected int getReservedCount() {
        return 0;
    }

    public Page getTopmostPage() {
        return this.topmostPage;
    }

    protected boolean shouldRemoveOnAdd(final Page page) {
        return true;
    }

    protected boolean shouldRemoveOnLimit() {
        return false;
    }
}
