/*
 * Property that calls AppComponent.Providers.provider() every time it is read.
 */
package unnamed

val stateFlow: Provider<AppComponent>
	get() = AppComponent.Providers.provider()
