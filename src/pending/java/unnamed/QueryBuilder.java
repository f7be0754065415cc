/*
 * Options builder for queries. Its static factories each start from a new QueryBuilder and set one
 * option: a class, a matcher or a callback digest. equals requires another QueryBuilder, then
 * compares through OptionsBase.
 */
package unnamed;

public class QueryBuilder extends OptionsBase<QueryBuilder> {
	public static QueryBuilder forClass(Class<?> clz) {
		return new QueryBuilder().withClass(clz);
	}

	public static QueryBuilder forMatcher(final QueryMatcher matcher) {
		return new QueryBuilder().withMatcher(matcher);
	}

	public static QueryBuilder forCallback(final Digest callbackIdentifier) {
		return new QueryBuilder().withDigest(callbackIdentifier);
	}

	@Override
	public boolean equals(Object test) {
		return test instanceof QueryBuilder && super.equals(test);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

}
