package app.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * These keys reuse AuthFieldLambda kinds 4 to 10, so changing one of those cases also changes the
 * chat key built on it. menuKey and settingsKey use ScreenContents instead.
 */
public abstract class ChatTokens {
    public static final ComposableLambda assistantKey = ComposableLambdaKt.composableLambdaInstance(-1745133032, false, AuthFieldLambda.emailField);
    public static final ComposableLambda userKey = ComposableLambdaKt.composableLambdaInstance(12494106, false, AuthFieldLambda.emailPlaceholder);
    public static final ComposableLambda typingKey = ComposableLambdaKt.composableLambdaInstance(-1319049087, false, AuthFieldLambda.nicknamePlaceholder);
    public static final ComposableLambda voiceKey = ComposableLambdaKt.composableLambdaInstance(-161516797, false, AuthFieldLambda.emailHint);
    public static final ComposableLambda sendKey = ComposableLambdaKt.composableLambdaInstance(-269179872, false, AuthFieldLambda.passwordHint);
    public static final ComposableLambda clearKey = ComposableLambdaKt.composableLambdaInstance(888352418, false, AuthFieldLambda.nicknameHint);
    public static final ComposableLambda menuKey = ComposableLambdaKt.composableLambdaInstance(2054350485, false, ScreenContents.menuContent);
    public static final ComposableLambda historyKey = ComposableLambdaKt.composableLambdaInstance(-668258292, false, AuthFieldLambda.registerEmailLabel);
    public static final ComposableLambda settingsKey = ComposableLambdaKt.composableLambdaInstance(33728708, false, ScreenContents.settingsContent);
}
