package app.auth;

import Q.MutableState;
import Q.a0_2;

import X3.w_2;

/**
 * Kind 0 starts ForgotPasswordCoroutine, kind 1 delegates to V3.i.B, and every other kind starts
 * RoleUpdateCoroutine. The field onSuccess is a MutableState.
 */
public final class SendEmailAction implements M3.Function0 {
    public final c4.c_2 scope;
    public final MutableState emailState;
    public final MutableState messageState;
    public final MutableState roleState;
    public final MutableState onSuccess;
    public final int kind;

    /**
     * Always kind 2. roleState is typed a0_2 here because the default branch casts it to that
     * type.
     */
    public SendEmailAction(c4.c_2 scope, MutableState emailState, MutableState messageState, a0_2 roleState, MutableState onSuccess) {
        this.kind = 2;
        this.scope = scope;
        this.emailState = emailState;
        this.messageState = messageState;
        this.roleState = roleState;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {
        MutableState onSuccess = this.onSuccess;
        MutableState messageState = this.messageState;
        MutableState emailState = this.emailState;
        switch (kind) {
            case 0: {
                String email = (String) emailState.getValue();
                // An email for which V3.h_2.O0 is true gets a prompt, and no coroutine starts.
                if (V3.h_2.O0(email)) {
                    messageState.setValue("请输入邮箱");
                } else {
                    MutableState roleState = this.roleState;
                    ForgotPasswordCoroutine coroutine = new ForgotPasswordCoroutine(
                            onSuccess, messageState, emailState, roleState, null);
                    w_2.r(this.scope, null, null, coroutine, 3);
                }
                return y3.Unit.INSTANCE;
            }

            case 1: {
                MutableState roleState = this.roleState;
                // Kind 1 runs no email check here.
                V3.i.B(this.scope, this.emailState, this.messageState, onSuccess, roleState);
                return y3.Unit.INSTANCE;
            }

            default:
                // In the default kind, a failing email check does nothing and sets no message.
                if (!V3.h_2.O0((String) emailState.getValue())) {
                    a0_2 roleState = (a0_2) this.roleState;
                    s2.RoleUpdateCoroutine coroutine = new s2.RoleUpdateCoroutine(messageState, roleState, onSuccess, null);
                    w_2.r(this.scope, null, null, coroutine, 3);
                }
                return y3.Unit.INSTANCE;
        }
    }

    /**
     * Here onSuccess comes before roleState, the reverse of the other constructor. Kind 2 or
     * higher from this constructor needs roleState to be an a0_2.
     */
    public SendEmailAction(c4.c_2 scope, MutableState emailState, MutableState messageState, MutableState onSuccess, MutableState roleState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.emailState = emailState;
        this.messageState = messageState;
        this.onSuccess = onSuccess;
        this.roleState = roleState;
    }
}
