package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * Where a Rhapsody user manages the account, for the account error message.
 */
public class AccountSupport {

    public static String getAccountInfo() {
        return StringResources2.getString(AppResources.StringIds.rhapsodyAccountInfo);
    }
}
