/*
 * Maps an integer fixed at construction to one navigation step on a NavController, performed on
 * every invoke. Indices 0 to 26 each have a case. Fourteen of them navigate to a named route and
 * the other thirteen pop the back stack, as does any index outside that range. Each call does
 * exactly one step and returns Unit.
 */
package app.navigation;

import androidx.navigation.NavController;

import navoptions.NavigateOptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NavRouteAction implements Function0<Unit> {
    public final int routeIndex;
    public final NavController navController;

    /**
     * The constructor takes the controller first and the index second, the reverse of the field
     * order, so callers passing arguments by position must follow this signature.
     */
    public NavRouteAction(NavController navController, int routeIndex) {
        this.routeIndex = routeIndex;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        // Example: routeIndex 14 navigates to settings, while 27 or -1 fall through to the default
        // and pop back rather than throwing.
        switch (this.routeIndex) {
            case 0:
                // Cases 0 and 20 both go to "home" but with different NavigateOptions values. Case
                // 7 reaches "butlers" with options, while 15 and 24 use plain navigate. These
                // pairs are not interchangeable.
                this.navController.navigate("home", new NavigateOptions(9));
                return Unit.INSTANCE;
            // Plain navigate calls pass only the route. Only cases 0, 7 and 20 also pass a
            // NavigateOptions.
            case 1:
                this.navController.navigate("register");
                return Unit.INSTANCE;
            case 2:
                this.navController.navigate("forgot_password");
                return Unit.INSTANCE;
            case 3:
                this.navController.navigate("distill");
                return Unit.INSTANCE;
            case 4:
                // The result of popBackStack is ignored, so this case and every other popping case
                // return Unit whether or not an entry was popped.
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate("careers");
                return Unit.INSTANCE;
            case 6:
                this.navController.navigate("personalities");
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
                this.navController.navigate("settings");
                return Unit.INSTANCE;
            case 15:
                this.navController.navigate("butlers");
                return Unit.INSTANCE;
            case 16:
                this.navController.navigate("devices");
                return Unit.INSTANCE;
            case 17:
                this.navController.navigate("tools_hub");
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
                this.navController.navigate("news");
                return Unit.INSTANCE;
            case 24:
                this.navController.navigate("butlers");
                return Unit.INSTANCE;
            case 25:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 26:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            // Any index not listed, including negatives, ends here.
            default:
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
