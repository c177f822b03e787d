package app.auth;

public final class WrappedAction implements M3.Function0 {
    public final int kind;
    public final M3.Function0 action;

    public WrappedAction(M3.Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Runs action once, discards its result and always returns Unit.
     */
    @Override
    public final Object invoke() {
        action.invoke();
        return y3.Unit.INSTANCE;
    }
}
