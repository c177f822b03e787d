package app.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each key wraps one shared lambda. What it draws follows the lambda's kind, not the key name:
 * registerKey draws kind 3.
 */
public abstract class AuthTokens {
    public static final ComposableLambda emailKey = ComposableLambdaKt.composableLambdaInstance(862355228, false, AuthFieldLambda.emailLabel);
    public static final ComposableLambda passwordKey = ComposableLambdaKt.composableLambdaInstance(854356254, false, AuthFieldLambda.passwordLabel);
    public static final ComposableLambda nicknameKey = ComposableLambdaKt.composableLambdaInstance(2019600645, false, AuthFieldLambda.nicknameField);
    public static final ComposableLambda registerKey = ComposableLambdaKt.composableLambdaInstance(-1372446073, false, AuthFieldLambda.passwordField);
    public static final ComposableLambda roleKey = ComposableLambdaKt.composableLambdaInstance(1297972505, false, ScreenContents.roleContent);
}
