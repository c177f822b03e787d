package app.auth;

import N.Q1_2;
import N.o0_2;

/**
 * Holds one shared instance per kind. The kind, not the field name, decides what is drawn:
 * nicknameField (2) draws the password label. Kind 10, any higher kind and any negative kind reach
 * default.
 */
public final class AuthFieldLambda implements M3.Function2 {
    public static final AuthFieldLambda emailLabel = new AuthFieldLambda(0);
    public static final AuthFieldLambda passwordLabel = new AuthFieldLambda(1);
    public static final AuthFieldLambda nicknameField = new AuthFieldLambda(2);
    public static final AuthFieldLambda passwordField = new AuthFieldLambda(3);
    public static final AuthFieldLambda emailField = new AuthFieldLambda(4);
    public static final AuthFieldLambda emailPlaceholder = new AuthFieldLambda(5);
    public static final AuthFieldLambda nicknamePlaceholder = new AuthFieldLambda(6);
    public static final AuthFieldLambda emailHint = new AuthFieldLambda(7);
    public static final AuthFieldLambda passwordHint = new AuthFieldLambda(8);
    public static final AuthFieldLambda nicknameHint = new AuthFieldLambda(9);
    public static final AuthFieldLambda registerEmailLabel = new AuthFieldLambda(10);
    public final int kind;

    public AuthFieldLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a Number or the cast throws. Only its low two bits are tested, and
        // the L() branch runs only when they equal 2 and x() returns true.
        Q.Composer composer = (Q.Composer) composerArg;
        // Each case skips drawing when the composer reports nothing changed
        switch (kind) {
            case 0:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    // Even kinds pass a literal string to Q1_2.b, and odd kinds pass a value from
                    // another class to o0_2.b. Every Q1_2.b call ends with the same 6, 0, 131070.
                    Q1_2.b("邮箱 / Email", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;

            case 1:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    // Kinds 1 and 5 both draw q4.m_2.y(), and kinds 3 and 9 both draw a.a_2.x().
                    // Editing one case leaves its twin unchanged.
                    o0_2.b(q4.m_2.y(), null, null, 0L, composer, 48, 12);
                }
                return y3.Unit.INSTANCE;

            case 2:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    Q1_2.b("密码 / Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;

            case 3:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    o0_2.b(a.a_2.x(), null, null, 0L, composer, 48, 12);
                }
                return y3.Unit.INSTANCE;

            case 4:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    Q1_2.b("邮箱", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;

            case 5:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    o0_2.b(q4.m_2.y(), null, null, 0L, composer, 48, 12);
                }
                return y3.Unit.INSTANCE;

            case 6:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    Q1_2.b("昵称 (可选)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;

            case 7:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    o0_2.b(q4.d_2.z(), null, null, 0L, composer, 48, 12);
                }
                return y3.Unit.INSTANCE;

            case 8:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    Q1_2.b("密码", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;

            case 9:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    o0_2.b(a.a_2.x(), null, null, 0L, composer, 48, 12);
                }
                return y3.Unit.INSTANCE;

            default:
                if ((((Number) changedArg).intValue() & 3) == 2 && ((Q.ComposerImpl) composer).x()) {
                    ((Q.ComposerImpl) composer).L();
                } else {
                    // Reached by registerEmailLabel (kind 10) and by any kind not listed above.
                    Q1_2.b("输入注册邮箱", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return y3.Unit.INSTANCE;
        }
    }
}
