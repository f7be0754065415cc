package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * Settings › Music sources › "Source info" row (SourcesPage), titled with the row's text.
 *
 * Its one caller only creates it and sets its container. No layout, string or caller names its
 * content, so it is a settings list with the title and no rows.
 */
public class SourceInfoPage extends BasePage2 {

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.sourceInfoTitle);
    }
}
