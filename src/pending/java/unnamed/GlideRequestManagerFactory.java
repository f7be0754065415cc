/*
 * A provider that builds the image-loading object on each get call by passing the application from
 * its provider to the module's provideRequestManager. The result goes through
 * checkNotNullFromProvides before it is returned.
 */
package unnamed;

import android.app.Application;

public final class GlideRequestManagerFactory implements Provider2 {
    private final ImageLoaderModule module;
    private final Provider4<Application> application;

    public GlideRequestManagerFactory(ImageLoaderModule module, Provider4<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static GlideRequestManagerFactory create(ImageLoaderModule module, Provider4<Application> application) {
        return new GlideRequestManagerFactory(module, application);
    }

    public static com.bumptech.glide.g provideGlide(ImageLoaderModule module, Application application) {
        return ProvidesChecks.checkNotNullFromProvides(module.provideRequestManager(application));
    }

    @Override
    public com.bumptech.glide.g get() {
        // Nothing is cached: each call asks the application provider and then the module again.
        return provideGlide(this.module, this.application.get());
    }
}
