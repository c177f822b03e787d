/*
 * Forwards each call to the stored action and returns Unit, dropping that action's result. invoke
 * never reads kind.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WrappedAction implements Function0<Unit> {
    public final int kind;
    public final Function0 action;

    public WrappedAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
