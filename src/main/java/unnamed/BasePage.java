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

    /**
     * Active while a screen shows the page: the screen gives the page its attach time when it
     * attaches it and 0 when it lets it go (ComposeScreen.onAttach/onDetach).
     */
    @Override
    public boolean isActive() {
        return getElapsedTime() != 0;
    }

    private CoroutineScope coroutineScope;

    /**
     * The page's coroutine scope (main thread, one failed job does not cancel the others); it is
     * cancelled with the page.
     */
    public CoroutineScope pageScope() {
        if (coroutineScope == null) {
            coroutineScope = CoroutineScopeKt.MainScope();
        }
        return coroutineScope;
    }

    public CoroutineScope getPageScope() {
        return pageScope();
    }

    public CoroutineScope scope() {
        return pageScope();
    }

    public CoroutineScope getScope() {
        return pageScope();
    }

    @Override
    public void cancel() {
        if (coroutineScope != null) {
            CoroutineScopeKt.cancel(coroutineScope, null);
            coroutineScope = null;
        }
        super.cancel();
    }
}
