package app.auth;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EmailKt;
import androidx.compose.material.icons.filled.LockKt;
import androidx.compose.material.icons.filled.PersonKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds one shared instance per kind, named by what its kind draws. Kind 10, any higher kind and
 * any negative kind reach default.
 */
public final class AuthFieldLambda implements Function2 {
    public static final AuthFieldLambda emailLabel = new AuthFieldLambda(0);
    public static final AuthFieldLambda emailIcon = new AuthFieldLambda(1);
    public static final AuthFieldLambda passwordLabel = new AuthFieldLambda(2);
    public static final AuthFieldLambda passwordIcon = new AuthFieldLambda(3);
    public static final AuthFieldLambda registerEmailLabel = new AuthFieldLambda(4);
    public static final AuthFieldLambda registerEmailIcon = new AuthFieldLambda(5);
    public static final AuthFieldLambda nicknameLabel = new AuthFieldLambda(6);
    public static final AuthFieldLambda nicknameIcon = new AuthFieldLambda(7);
    public static final AuthFieldLambda registerPasswordLabel = new AuthFieldLambda(8);
    public static final AuthFieldLambda registerPasswordIcon = new AuthFieldLambda(9);
    public static final AuthFieldLambda resetEmailLabel = new AuthFieldLambda(10);
    public final int kind;

    public AuthFieldLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a Number or the cast throws. Only its low two bits are tested, and
        // the skipToGroupEnd() branch runs only when they equal 2 and getSkipping() returns true.
        Composer composer = (Composer) composerArg;
        // Each case skips drawing when the composer reports nothing changed
        switch (kind) {
            case 0:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Even kinds pass a literal string to FieldLabel (a Text), and odd kinds pass a
                    // material icon to FieldIcon (an Icon). Every FieldLabel call passes the same 6.
                    AuthFieldPartsKt.FieldLabel("邮箱 / Email", composer, 6);
                }
                return Unit.INSTANCE;

            case 1:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 1 and 5 both draw the Email icon, and kinds 3 and 9 both draw the Lock icon.
                    // Editing one case leaves its twin unchanged.
                    AuthFieldPartsKt.FieldIcon(EmailKt.getEmail(Icons.Filled.INSTANCE), null, composer, 48);
                }
                return Unit.INSTANCE;

            case 2:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldLabel("密码 / Password", composer, 6);
                }
                return Unit.INSTANCE;

            case 3:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldIcon(LockKt.getLock(Icons.Filled.INSTANCE), null, composer, 48);
                }
                return Unit.INSTANCE;

            case 4:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldLabel("邮箱", composer, 6);
                }
                return Unit.INSTANCE;

            case 5:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldIcon(EmailKt.getEmail(Icons.Filled.INSTANCE), null, composer, 48);
                }
                return Unit.INSTANCE;

            case 6:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldLabel("昵称 (可选)", composer, 6);
                }
                return Unit.INSTANCE;

            case 7:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldIcon(PersonKt.getPerson(Icons.Filled.INSTANCE), null, composer, 48);
                }
                return Unit.INSTANCE;

            case 8:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldLabel("密码", composer, 6);
                }
                return Unit.INSTANCE;

            case 9:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AuthFieldPartsKt.FieldIcon(LockKt.getLock(Icons.Filled.INSTANCE), null, composer, 48);
                }
                return Unit.INSTANCE;

            default:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Reached by resetEmailLabel (kind 10) and by any kind not listed above.
                    AuthFieldPartsKt.FieldLabel("输入注册邮箱", composer, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
