/*
 * Runs one of two actions chosen by kind, reading its three untyped captured objects as the types
 * that action needs. Kind 0 starts a logout coroutine, and any other kind resets three states.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavController;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScope;

import app.auth.LogoutAction;

import app.settings.SettingsRepository;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

public final class StateLaunchAction implements Function0<Unit> {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public StateLaunchAction(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // Here primary must be the scope, secondary the settings and tertiary the
                // controller. launch returns at once, so invoke does not wait for LogoutAction to
                // finish.
                BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutAction((SettingsRepository) this.secondary, (NavController) this.tertiary));
                return Unit.INSTANCE;
            default:
                ((MutableState) this.primary).setValue(Boolean.FALSE);
                ((MutableState) this.secondary).setValue("");
                ((MutableState) this.tertiary).setValue("");
                return Unit.INSTANCE;
        }
    }
}
