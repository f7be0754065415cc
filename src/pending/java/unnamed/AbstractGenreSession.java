package unnamed;

import com.velrelor.aios.aci.Genre;

public abstract class AbstractGenreSession extends BrowseRequest
{
    @Override
    public int getDefaultFlags() {
        // Negative default flag value passed to the browse request.
        return -150000;
    }

    @Override
    protected void cancelQuery(int flags) {
        ContentServiceWrapper service = ServiceProvider2.getMoodMix();
        if (service != null) {
            service.cancel(flags);
        }
    }

    @Override
    protected boolean isPartialAllowed() {
        return true;
    }

    @Override
    public ItemNode createGenreItem(Genre genre) {
        // Every genre item shows its end icon.
        ItemNode task = new GenreTask(genre);
        task.setEndIconVisible(true);
        return task;
    }

}
