package unnamed;

/**
 * An action a flow runs when it completes (a wizard's completion, an action queued until the
 * user is signed in, a step's next action). It returns a code that the runner may read (the
 * actions return 0, 1 or 2). Runners call execute() (or run()); the actions override the step
 * under the name they give it, and each name leads to the next: execute, perform, run,
 * complete, onComplete, getResult, getCode.
 */
public abstract class CompletionAction {

    public int execute() {
        return perform();
    }

    public int perform() {
        return run();
    }

    public int run() {
        return complete();
    }

    public int complete() {
        return onComplete();
    }

    public int onComplete() {
        return getResult();
    }

    public int getResult() {
        return getCode();
    }

    public int getCode() {
        return 0;
    }
}
