package unnamed;

class FinalFallback extends SetupPart.FallbackAction {

	@Override
	public String getName() { return "FinalFallback"; }

	FinalFallback(SetupPart setupPart, boolean isSelectable, boolean isVisible) {
		// Qualified super call is required because FallbackAction is an inner class of SetupPart.
		setupPart.super(isSelectable, isVisible);
	}
}
