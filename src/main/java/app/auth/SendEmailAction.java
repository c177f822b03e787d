package app.auth;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.butler.RoleUpdateCoroutine;

/**
 * Kind 0 starts ForgotPasswordCoroutine, kind 1 delegates to sendResetForm, and every other kind starts
 * RoleUpdateCoroutine. loadingState is the busy flag that each coroutine sets while it runs.
 */
public final class SendEmailAction implements Function0<Unit> {
    public final CoroutineScope scope;
    public final MutableState emailState;
    public final MutableState messageState;
    public final MutableState roleState;
    public final MutableState loadingState;
    public final int kind;

    /**
     * Always kind 2. roleState is typed MutableIntState here because the default branch casts it to that
     * type.
     */
    public SendEmailAction(CoroutineScope scope, MutableState emailState, MutableState messageState, MutableIntState roleState, MutableState loadingState) {
        this.kind = 2;
        this.scope = scope;
        this.emailState = emailState;
        this.messageState = messageState;
        this.roleState = roleState;
        this.loadingState = loadingState;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                // An email for which isBlank is true gets a prompt, and no coroutine starts.
                if (StringsKt.isBlank((String) emailState.getValue())) {
                    messageState.setValue("请输入邮箱");
                } else {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ForgotPasswordCoroutineKt.ForgotPasswordCoroutine(
                            loadingState, messageState, emailState, roleState, c));
                }
                return Unit.INSTANCE;
            }

            case 1: {
                // Kind 1 runs no email check here.
                SendResetFormKt.sendResetForm(this.scope, this.emailState, this.messageState, loadingState, roleState);
                return Unit.INSTANCE;
            }

            default:
                // In the default kind, a failing email check does nothing and sets no message.
                if (!StringsKt.isBlank((String) emailState.getValue())) {
                    RoleUpdateCoroutine coroutine = new RoleUpdateCoroutine(messageState, (MutableIntState) roleState, loadingState);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Here loadingState comes before roleState, the reverse of the other constructor. Kind 2 or
     * higher from this constructor needs roleState to be a MutableIntState.
     */
    public SendEmailAction(CoroutineScope scope, MutableState emailState, MutableState messageState, MutableState loadingState, MutableState roleState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.emailState = emailState;
        this.messageState = messageState;
        this.loadingState = loadingState;
        this.roleState = roleState;
    }
}
