/*
 * When run, reports a failure to the binding with code 2 and a disconnect message.
 */
package unnamed;

public final class DisconnectRunnable implements Runnable
{
  public final ServiceBinding binding;

  public DisconnectRunnable(ServiceBinding binding)
  {
    this.binding = binding;
  }

  @Override
  public final void run()
  {
    binding.reportFailure(2, "Service disconnected");
  }
}
