/*
 * Throws an IllegalStateException whose message is the object's text followed by result; hashCode
 * only sets the builder's starting capacity.
 */
package unnamed;

public final class ErrorThrower2 {
	public static void throwError(int hashCode, Object object, int result) {
		StringBuilder sb = new StringBuilder(hashCode);
		sb.append(object).append(result);
		throw new IllegalStateException(sb.toString());
	}
}
