package unnamed;

import android.content.Context;

/**
 * The phone's side of the local network, as NetworkStateHolder asks for it: running between the
 * network coming up and going down, reachable while Wi-Fi (or Ethernet) carries the active network,
 * and named by the phone's address on it, the host of the local media server's file URLs.
 */
public class LocalNetworkMonitor implements NetworkStateHolder.Monitor
{
    private boolean running;

    @Override
    public boolean isRunning()
    {
        return running;
    }

    @Override
    public boolean isReachable()
    {
        return NetworkStateHolder.isWifiConnected() || NetworkStateHolder.isWiredConnected();
    }

    @Override
    public String getName()
    {
        Context context = AppContext.get();
        return context != null ? new WifiConnectionInfo(context).getIpAddress() : "";
    }

    @Override
    public void start()
    {
        running = true;
    }

    @Override
    public void stop()
    {
        running = false;
    }
}
