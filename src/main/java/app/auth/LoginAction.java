package app.auth;

import Q.MutableState;

import X3.w_2;

/**
 * Login starts only when V3.h_2.O0 is false for both email and password. Otherwise messageState
 * gets the same prompt and no coroutine is launched.
 */
public final class LoginAction implements M3.Function0 {
    public final c4.c_2 scope;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState messageState;
    public final M3.Function0 onSuccess;
    public final MutableState loadingState;

    public LoginAction(c4.c_2 scope, MutableState emailState, MutableState passwordState, MutableState messageState, M3.Function0 onSuccess, MutableState loadingState) {
        this.scope = scope;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.messageState = messageState;
        this.onSuccess = onSuccess;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        MutableState messageState = this.messageState;
        MutableState emailState = this.emailState;
        String email = (String) emailState.getValue();
        // Password is read only after email passes, so an email failure never reads passwordState.
        if (!V3.h_2.O0(email)) {
            MutableState passwordState = this.passwordState;
            String password = (String) passwordState.getValue();
            if (!V3.h_2.O0(password)) {
                MutableState loadingState = this.loadingState;
                M3.Function0 onSuccess = this.onSuccess;
                // The coroutine gets the state holders themselves, not the strings read here.
                LoginCoroutine coroutine = new LoginCoroutine(
                        onSuccess, loadingState, emailState, passwordState, messageState, null);
                w_2.r(scope, null, null, coroutine, 3);
            } else {
                messageState.setValue("请输入邮箱和密码");
            }
        } else {
            messageState.setValue("请输入邮箱和密码");
        }
        return y3.Unit.INSTANCE;
    }
}
