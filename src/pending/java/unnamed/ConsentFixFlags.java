/*
 * Registers three boolean flags, each defaulting to true, when the class loads; only the
 * consent-fix flag is kept, and isEnabled reads it.
 */
package unnamed;

public final class ConsentFixFlags implements ConsentFixFlagSource {

  public static final Flag<Boolean> consentFixFlag;

  static {
    FlagFactory2 factory =
        new FlagFactory2(FlagPackage.named("com.google.android.gms.measurement")).withDefaults().build();
    consentFixFlag = factory.booleanFlag("measurement.tcf.consent_fix", true);
    factory.booleanFlag("measurement.tcf.client", true);
    factory.booleanFlag("measurement.tcf.empty_pref_fix", true);
  }

  @Override
  public final boolean isEnabled() {
    return ((Boolean) consentFixFlag.get()).booleanValue();
  }
}
