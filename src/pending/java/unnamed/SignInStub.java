/*
 * Subclass of SignInClientBase that adds no members, inheriting all its behaviour unchanged.
 */
package unnamed;

public class SignInStub extends SignInClientBase {
}
