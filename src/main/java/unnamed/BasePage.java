package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the v3 pages, whose views are Compose screens (ComposeScreen) built in getView. It is
 * BaseFragmentPage with an empty title for pages whose screen draws its own heading.
 */
public abstract class BasePage extends BaseFragmentPage {

    @Override
    public String getTitle() {
        return "";
    }

    private CoroutineScope scope;

    /**
     * The page's coroutine scope (main thread, one failed job does not cancel the others); it is
     * cancelled with the page.
     */
    public CoroutineScope pageScope() {
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
        }
        return scope;
    }

    public CoroutineScope getPageScope() {
        return pageScope();
    }

    @Override
    public void cancel() {
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
        super.cancel();
    }
}
