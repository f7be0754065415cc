/*
 * Releases one use of a ServiceConnector's bound service. Under the connector's lock, it unbinds
 * and clears the connection state once no uses remain.
 */
package unnamed;

final class ServiceConnectionRelease extends ServiceTask {
    final ServiceConnector owner;

    ServiceConnectionRelease(ServiceConnector connector) {
        super();
        this.owner = connector;
    }

    @Override
    public final void execute() {
        ServiceConnector connector = this.owner;
        synchronized(ServiceConnector.getLock(connector)) {
            // A count already at 0 or below is not decremented, so it never drops below 0.
            // Otherwise a count of 2 goes to 1 and the service stays bound, while a count of 1
            // goes to 0 and the service is unbound.
            if(ServiceConnector.getUseCount(this.owner).get() <= 0 || ServiceConnector.getUseCount(this.owner).decrementAndGet() <= 0) {
                connector = this.owner;
                if(ServiceConnector.getService(connector) != null) {
                    ServiceConnector.getLogger(this.owner).info("Unbind from service.");
                    ServiceConnector.getContext(this.owner).unbindService(ServiceConnector.getServiceConnection(this.owner));
                    ServiceConnector.setBound(this.owner, false);
                    ServiceConnector.setServiceConnection(this.owner, null);
                    ServiceConnector.setService(this.owner, null);
                }

                // Runs whenever the count has reached 0, even when no service was held.
                ServiceConnector.afterRelease(this.owner);
            } else {
                ServiceConnector.getLogger(this.owner).info("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
