/*
 * Function value with named parameters, a body of candidate expressions and a captured defining
 * scope. call binds the parameters in a new child of the captured scope, then evaluates the
 * candidates in order until one yields a ReturnSignal, whose value it returns; otherwise it
 * returns undefined.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NamedFunction extends BaseFunction implements JsObject {
  protected final List<String> argNames;
  protected final List<JsValue> candidates;
  protected Scope2 scope;

  public NamedFunction(String name, List<JsValue> argNames, List<JsValue> candidates, Scope2 scope) {
    super(name);
    this.argNames = new ArrayList<>();
    this.scope = scope;
    if (!argNames.isEmpty()) {
      for (JsValue argName: argNames) {
        this.argNames.add(argName.stringValue());
      }
    }
    this.candidates = new ArrayList<>(candidates);
  }

  @Override
  public JsValue call(Scope2 s, List<JsValue> args) {
    Scope2 n = scope.createChild();

    // Example: with parameters a and b and one argument, a gets that argument evaluated in the
    // caller's scope s, b gets undefined, and any extra arguments are ignored.
    for (int i = 0; i <argNames.size(); i++) {
      if (i < args.size()) {
    	n.assign(argNames.get(i), s.evaluate(args.get(i)));
      } else {
    	n.assign(argNames.get(i), JsValue.UNDEFINED);
      }
    }

    for (JsValue candidate : candidates) {
      JsValue returnValue = n.evaluate(candidate);
      // A control-flow signal the candidate yields is evaluated in turn; the candidate runs once.
      if (returnValue instanceof ControlFlowSignal) returnValue = n.evaluate(returnValue);

      if (returnValue instanceof ReturnSignal) {
        return ((ReturnSignal) returnValue).getValue();
      }
    }

    return JsValue.UNDEFINED;
  }

  @Override
  public JsValue copy() {
    return new NamedFunction(this);
  }

  /**
   * The copy gets its own lists, but the list elements and the captured scope are shared with the
   * original.
   */
  private NamedFunction(NamedFunction original) {
    super(original.name);
    argNames = new ArrayList<>(original.argNames.size());
    argNames.addAll(original.argNames);
    candidates = new ArrayList<>(original.candidates.size());
    candidates.addAll(original.candidates);
    scope = original.scope;
  }
}
