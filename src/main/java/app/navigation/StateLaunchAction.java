package app.navigation;

import compose.MutableState;

import navhost.NavController;

import coroutines.BuildersKt;

import scope.ActionHandler;

import app.settings.SettingsRepository;

import core.Unit;

import functions.Function0;

/**
 * kind decides how the three untyped fields are cast. A wrong mix fails with ClassCastException
 * only when invoked.
 */
public final class StateLaunchAction implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public StateLaunchAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Starts LogoutAction in the scope and returns without waiting for it.
                BuildersKt.launch((ActionHandler) this.primary, null, null, new LogoutAction((SettingsRepository) this.secondary, (NavController) this.tertiary, null), 3);
                return Unit.INSTANCE;
            // Every nonzero kind resets the flag to false and both strings to empty.
            default:
                ((MutableState) this.primary).setValue(Boolean.FALSE);
                ((MutableState) this.secondary).setValue("");
                ((MutableState) this.tertiary).setValue("");
                return Unit.INSTANCE;
        }
    }
}
