package app.navigation;

import navhost.NavController;

import navoptions.NavigateOptions;

import core.Unit;

import functions.Function0;

/**
 * One action class serves many navigation handlers, and routeIndex picks the target. Callers
 * depend on each index number, so inserting or renumbering cases changes what existing handlers
 * do.
 */
public final class NavRouteAction implements Function0 {
    public final int routeIndex;
    public final NavController navController;

    public NavRouteAction(NavController navController, int i) {
        this.routeIndex = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.routeIndex) {
            case 0:
                // Cases 0 and 20 both go to "home" but with different NavigateOptions values. Case
                // 7 reaches "butlers" with options, while 15 and 24 use navigateDefault. These
                // pairs are not interchangeable.
                this.navController.navigate("home", new NavigateOptions(9));
                return Unit.INSTANCE;
            case 1:
                NavController.navigateDefault(this.navController, "register", null, 6);
                return Unit.INSTANCE;
            case 2:
                NavController.navigateDefault(this.navController, "forgot_password", null, 6);
                return Unit.INSTANCE;
            case 3:
                NavController.navigateDefault(this.navController, "distill", null, 6);
                return Unit.INSTANCE;
            case 4:
                // Many indexes only pop the back stack. Each keeps its own number so existing
                // callers stay valid.
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 5:
                NavController.navigateDefault(this.navController, "careers", null, 6);
                return Unit.INSTANCE;
            case 6:
                NavController.navigateDefault(this.navController, "personalities", null, 6);
                return Unit.INSTANCE;
            case 7:
                this.navController.navigate("butlers", new NavigateOptions(11));
                return Unit.INSTANCE;
            case 8:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 9:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 10:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 11:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 12:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 13:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 14:
                NavController.navigateDefault(this.navController, "settings", null, 6);
                return Unit.INSTANCE;
            case 15:
                NavController.navigateDefault(this.navController, "butlers", null, 6);
                return Unit.INSTANCE;
            case 16:
                NavController.navigateDefault(this.navController, "devices", null, 6);
                return Unit.INSTANCE;
            case 17:
                NavController.navigateDefault(this.navController, "tools_hub", null, 6);
                return Unit.INSTANCE;
            case 18:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 19:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 20:
                this.navController.navigate("home", new NavigateOptions(15));
                return Unit.INSTANCE;
            case 21:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 22:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 23:
                NavController.navigateDefault(this.navController, "news", null, 6);
                return Unit.INSTANCE;
            case 24:
                NavController.navigateDefault(this.navController, "butlers", null, 6);
                return Unit.INSTANCE;
            case 25:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 26:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            // Any index outside 0 to 26, including negatives, pops the back stack instead of
            // failing. A mistyped index therefore silently goes back.
            default:
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
