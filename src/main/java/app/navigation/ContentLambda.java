package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.navigation.NavController;

import app.settings.SettingsRepository;

import screens.ComposeScreen;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Captures the screen arguments so the content can be invoked again later with only a Composer.
 */
public final class ContentLambda implements Function2 {
    public final NavController navController;
    public final SettingsRepository viewModel;
    public final boolean enabled;
    public final String route;
    public final int changedFlags;

    public ContentLambda(NavController navController, SettingsRepository viewModel, boolean enabled, String route, int i) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.route = route;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and then ignored. Bit 0 is always set on changedFlags
        // before it is passed on.
        ComposeScreen.content(this.navController, this.viewModel, this.enabled, this.route, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
