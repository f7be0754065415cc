/*
 * Final subclass of AppConfigBase that adds no members; all behaviour comes from the base.
 */
package unnamed;

public final class AppConfig extends AppConfigBase {
}
