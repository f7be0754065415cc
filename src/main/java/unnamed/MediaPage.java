package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * A page listing media loaded by a browse request: the parent media, the text filter, and the
 * callbacks run once the list is loaded.
 */
public interface MediaPage {

    void reload();

    Media getParentMedia();

    String getFilter();

    boolean isAlbumMedia();

    void clearCallback();

    boolean matchesFilter(String filter);

    int getRequestGeneration();

    void addCallback(PendingTasks.Task task);

    void applyFilter(String term);
}
