/*
 * Holds nine static ComposableLambda keys, built once when the class loads. The register and
 * forgot password screens pass them to AuthField as labels and icons, or invoke them directly as
 * headings. Each field wraps one lambda under its own key.
 */
package app.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The register and forgot password screens' keys. They reuse AuthFieldLambda kinds 4 to 10, so
 * changing one of those cases also changes the key built on it. registerHeading and resetHeading
 * use ScreenContents instead.
 */
public abstract class AccountTokens {
    public static final ComposableLambda registerEmailLabel = ComposableLambdaKt.composableLambdaInstance(-1745133032, false, AuthFieldLambda.registerEmailLabel);
    public static final ComposableLambda registerEmailIcon = ComposableLambdaKt.composableLambdaInstance(12494106, false, AuthFieldLambda.registerEmailIcon);
    public static final ComposableLambda nicknameLabel = ComposableLambdaKt.composableLambdaInstance(-1319049087, false, AuthFieldLambda.nicknameLabel);
    public static final ComposableLambda nicknameIcon = ComposableLambdaKt.composableLambdaInstance(-161516797, false, AuthFieldLambda.nicknameIcon);
    public static final ComposableLambda registerPasswordLabel = ComposableLambdaKt.composableLambdaInstance(-269179872, false, AuthFieldLambda.registerPasswordLabel);
    public static final ComposableLambda registerPasswordIcon = ComposableLambdaKt.composableLambdaInstance(888352418, false, AuthFieldLambda.registerPasswordIcon);
    /**
     * Unlike the field keys, RegisterScreen invokes this one directly at the top of its column
     * rather than passing it to AuthField.
     */
    public static final ComposableLambda registerHeading = ComposableLambdaKt.composableLambdaInstance(2054350485, false, ScreenContents.registerHeading);
    /**
     * Has no icon partner: ForgotPasswordScreen passes it alone, so AuthField leaves that field
     * without a leading icon.
     */
    public static final ComposableLambda resetEmailLabel = ComposableLambdaKt.composableLambdaInstance(-668258292, false, AuthFieldLambda.resetEmailLabel);
    public static final ComposableLambda resetHeading = ComposableLambdaKt.composableLambdaInstance(33728708, false, ScreenContents.resetHeading);
}
