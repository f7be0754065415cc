/*
 * Creates a Scope2 from a single JsValue argument.
 */
package unnamed;

interface PageFactory
{
    Scope2 create(final JsValue p0);
}
