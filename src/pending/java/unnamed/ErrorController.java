package unnamed;

/**
 * The error-dialog controller under the name most callers use; its body is EventBus.
 */
public class ErrorController extends EventBus {
}
