/*
 * Each get() asks the wrapped provider for a stub and builds a new Controller around it. The
 * static of method and createController are plain shortcuts for the two constructors.
 */
package unnamed;

public final class InstanceProvider implements Provider5<Controller> {

    private final Provider4<FetchEligibleCampaignsMethods.FetchEligibleCampaignsStub> provider;

    public InstanceProvider(Provider4<FetchEligibleCampaignsMethods.FetchEligibleCampaignsStub> provider) {
        this.provider = provider;
    }

    public static InstanceProvider of(Provider4<FetchEligibleCampaignsMethods.FetchEligibleCampaignsStub> p) {
        return new InstanceProvider(p);
    }

    public static Controller createController(FetchEligibleCampaignsMethods.FetchEligibleCampaignsStub stub) {
        return new Controller(stub);
    }

    @Override
    public Controller get() {
        return createController(this.provider.get());
    }
}
