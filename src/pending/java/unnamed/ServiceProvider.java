/*
 * Declares one method, getService, that returns a ServiceHandle.
 */
package unnamed;

interface ServiceProvider
{
   ServiceHandle getService();
}
