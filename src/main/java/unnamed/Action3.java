/*
 * A callback interface with a single no-argument, no-result run method.
 */
package unnamed;

public interface Action3
{
    public void run();
}
