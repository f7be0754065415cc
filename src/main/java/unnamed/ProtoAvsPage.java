package unnamed;

/**
 * The developer menu's Proto/AVS page (DevelopmentSettingsView's row): it lists nothing of its own,
 * so it is the plain settings list under its title.
 */
public class ProtoAvsPage extends BasePage2 {
    @Override
    public String getTitle() {
        return "Proto/AVS";
    }
}
