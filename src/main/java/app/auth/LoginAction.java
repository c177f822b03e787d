package app.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Login starts only when isBlank is false for both email and password. Otherwise messageState
 * gets the same prompt and no coroutine is launched.
 */
public final class LoginAction implements Function0<Unit> {
    public final CoroutineScope scope;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState messageState;
    public final Function0 onSuccess;
    public final MutableState loadingState;

    public LoginAction(CoroutineScope scope, MutableState emailState, MutableState passwordState, MutableState messageState, Function0 onSuccess, MutableState loadingState) {
        this.scope = scope;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.messageState = messageState;
        this.onSuccess = onSuccess;
        this.loadingState = loadingState;
    }

    @Override
    public final Unit invoke() {
        // Password is read only after email passes, so an email failure never reads passwordState.
        if (!StringsKt.isBlank((String) emailState.getValue())) {
            if (!StringsKt.isBlank((String) passwordState.getValue())) {
                // The coroutine gets the state holders themselves, not the strings read here.
                // It resumes on the main thread, where its navigation must run, whatever
                // dispatcher the scope has (a test host's resumes on OkHttp's threads).
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> LoginCoroutineKt.LoginCoroutine(
                        onSuccess, loadingState, emailState, passwordState, messageState, c));
            } else {
                messageState.setValue("请输入邮箱和密码");
            }
        } else {
            messageState.setValue("请输入邮箱和密码");
        }
        return Unit.INSTANCE;
    }
}
