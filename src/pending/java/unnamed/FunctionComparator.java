/*
 * Orders script values for a sort: undefined values go after all others and tie with each other.
 * Other pairs compare by their string forms when no comparator function is set, so "10" sorts
 * before "9". When a function is set, it is called with the two values and its numeric result,
 * converted to an integer, decides the order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

final class FunctionComparator implements Comparator {
	final Expression comparatorFunction;
	final Scope2 context;

	FunctionComparator(Expression comparatorFunction, Scope2 context) {
		super();
		this.comparatorFunction = comparatorFunction;
		this.context = context;
	}

	@Override
	public final int compare(Object left, Object right) {
		JsValue first = (JsValue) left;
		JsValue second = (JsValue) right;
		// Undefined values always sort after everything else
		if((first instanceof UndefinedValue)) {
			if(!(second instanceof UndefinedValue)) {
				return 1;
			}

			return 0;
		}

		if((second instanceof UndefinedValue)) {
			return -1;
		}

		if(this.comparatorFunction == null) {
			return first.asString().compareTo(second.asString());
		}

		JsValue result = this.comparatorFunction.call(this.context, Arrays.asList(new JsValue[]{first, second}));
		return (int)JsConversions.toInteger(result.asNumber());
	}
}
