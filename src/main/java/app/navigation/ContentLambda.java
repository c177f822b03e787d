/*
 * Captures a navigation controller, settings, an enabled flag, a route and a set of changed flags.
 * Each invoke draws ComposeScreen.content with these values in the Composer it is given and
 * returns Unit. The captured fields are final, so repeated calls draw with the same inputs.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.navigation.NavController;

import app.settings.SettingsRepository;

import screens.ComposeScreen;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final NavController navController;
    public final SettingsRepository settings;
    public final boolean enabled;
    public final String route;
    public final int changedFlags;

    public ContentLambda(NavController navController, SettingsRepository settings, boolean enabled, String route, int changedFlags) {
        this.navController = navController;
        this.settings = settings;
        this.enabled = enabled;
        this.route = route;
        this.changedFlags = changedFlags;
    }

    /**
     * The first argument must be a Composer; anything else fails the cast when invoke runs, not
     * when the object is built.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is ignored. Bit 0 is always set on changedFlags before it is passed
        // on.
        ComposeScreen.content(this.navController, this.settings, this.enabled, this.route, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
