package app.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each key wraps one shared lambda of the login screen and is named by what that lambda's kind
 * draws.
 */
public abstract class AuthTokens {
    public static final ComposableLambda emailLabel = ComposableLambdaKt.composableLambdaInstance(862355228, false, AuthFieldLambda.emailLabel);
    public static final ComposableLambda emailIcon = ComposableLambdaKt.composableLambdaInstance(854356254, false, AuthFieldLambda.emailIcon);
    public static final ComposableLambda passwordLabel = ComposableLambdaKt.composableLambdaInstance(2019600645, false, AuthFieldLambda.passwordLabel);
    public static final ComposableLambda passwordIcon = ComposableLambdaKt.composableLambdaInstance(-1372446073, false, AuthFieldLambda.passwordIcon);
    public static final ComposableLambda loginHeading = ComposableLambdaKt.composableLambdaInstance(1297972505, false, ScreenContents.loginHeading);
}
