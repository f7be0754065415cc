/*
 * Module named "internal.remoteConfig" that registers a single getValue function wired to the
 * given StringMapper; evaluating the module itself just yields PageRequest.EMPTY.
 */
package unnamed;

import java.util.List;

public final class RemoteConfigModule extends Expression {
    public RemoteConfigModule(String str, StringMapper stringMapper) {
        super("internal.remoteConfig");
        this.functions.put("getValue", new RemoteConfigFunction(this, "getValue", stringMapper));
    }

    @Override
    public final PageRequest evaluate(Scope2 scope, List list) {
        return PageRequest.EMPTY;
    }
}
