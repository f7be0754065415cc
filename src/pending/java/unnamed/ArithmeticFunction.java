/*
 * Evaluates arithmetic operators for a small script evaluator. The constructor registers the
 * operators it handles in the inherited operators list, and evaluate picks a case by the ordinal
 * of the operator parsed from the name. Each case first checks the argument count, then resolves
 * the arguments through the scope, and the numeric cases convert them to double, so their results
 * follow Java double rules. An ordinal without a case here goes to the base class's unsupported
 * handling.
 */
package unnamed;

import java.util.List;

public final class ArithmeticFunction extends BaseFunction {

    protected ArithmeticFunction() {
        operators.add(Operator.ADD);
        operators.add(Operator.DIVIDE);
        operators.add(Operator.MODULUS);
        operators.add(Operator.MULTIPLY);
        operators.add(Operator.NEGATE);
        operators.add(Operator.POST_DECREMENT);
        operators.add(Operator.POST_INCREMENT);
        operators.add(Operator.PRE_DECREMENT);
        operators.add(Operator.PRE_INCREMENT);
        operators.add(Operator.SUBTRACT);
    }

    @Override
    public final JsValue evaluate(final String name, final Scope2 scope, final List arguments) {

        // Used only as a path to the static constants; its value plays no part in the switch.
        Operator operator = Operator.ADD;
        // Dispatches on the ordinal of the operator parsed from the name.
        switch (OperatorUtil.fromName(name).ordinal()) {

            case 21: // DIVIDE

                OperatorUtil.checkArgCount(operator.DIVIDE.name(), 2, arguments);

                Double leftDouble = scope.resolve((JsValue) arguments.get(0)).toDouble();
                Double rightDouble = scope.resolve((JsValue) arguments.get(1)).toDouble();

                // Double division: a zero divisor gives Infinity or NaN instead of an exception,
                // for example 1/0 gives Infinity and 0/0 gives NaN.
                return new NumberValue(leftDouble / rightDouble);

            case 0: // ADD

                OperatorUtil.checkArgCount(operator.ADD.name(), 2, arguments);

                JsValue jsLeft = scope.resolve((JsValue) arguments.get(0));
                JsValue jsRight = scope.resolve((JsValue) arguments.get(1));

                // When either operand is an object or a string value, both are turned to strings
                // and joined; otherwise both are added as doubles, so 1 and 2 give 3.0.
                if ((jsLeft instanceof JsObject) || (jsLeft instanceof StringValue)
                        || (jsRight instanceof JsObject) || (jsRight instanceof StringValue)) {

                    String stringLeft = jsLeft.asString();
                    String stringRight = jsRight.asString();

                    return new StringValue(
                            (new StringBuilder())
                                    .append(stringLeft)
                                    .append(stringRight)
                                    .toString()
                    );
                } else {
                    return new NumberValue(jsLeft.toDouble() + jsRight.toDouble());
                }

            case 45: // MULTIPLY

                OperatorUtil.checkArgCount(operator.MULTIPLY.name(), 2, arguments);

                leftDouble = scope.resolve((JsValue) arguments.get(0)).toDouble();
                rightDouble = scope.resolve((JsValue) arguments.get(1)).toDouble();

                return new NumberValue(leftDouble * rightDouble);

            case 59: // SUBTRACT

                OperatorUtil.checkArgCount(operator.SUBTRACT.name(), 2, arguments);

                // Subtraction adds the negated right operand, so 5 - 3 becomes 5 + (-3) = 2.0.
                jsLeft = scope.resolve((JsValue) arguments.get(0));
                rightDouble = scope.resolve((JsValue) arguments.get(1)).toDouble();
                jsRight = new NumberValue(rightDouble * -1);

                return new NumberValue(jsLeft.toDouble() + jsRight.toDouble());

            case 46: // NEGATE

                OperatorUtil.checkArgCount(operator.NEGATE.name(), 1, arguments);

                return new NumberValue(
                        scope.resolve((JsValue) arguments.get(0)).toDouble() * -1);

            case 52:
            case 53:
                // Increment/decrement forms with two operands: both are evaluated, the first is the result.

                OperatorUtil.checkArgCount(name, 2, arguments);

                jsLeft = scope.resolve((JsValue) arguments.get(0));
                // The second operand is resolved only for its effects on the scope; its value is
                // discarded.
                scope.resolve((JsValue) arguments.get(1));

                return jsLeft;

            case 55:
            case 56:
                // Increment/decrement forms with one operand: the evaluated operand is the result.

                OperatorUtil.checkArgCount(name, 1, arguments);

                return scope.resolve((JsValue) arguments.get(0));

            case 44: // MODULUS

                OperatorUtil.checkArgCount(operator.MODULUS.name(), 2, arguments);

                leftDouble = scope.resolve((JsValue) arguments.get(0)).toDouble();
                rightDouble = scope.resolve((JsValue) arguments.get(1)).toDouble();

                // Java's double remainder keeps the sign of the left operand: -7 % 3 gives -1.0,
                // and a zero divisor gives NaN.
                return new NumberValue(leftDouble % rightDouble);

            default:

                // Passes the original name, not the parsed operator, to the base class.
                return super.unsupported(name);
        }
    }
}
