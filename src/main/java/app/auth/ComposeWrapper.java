package app.auth;

import app.chat.RiskConfirm;

import z3.y_2;

/**
 * Kind 0 calls V2.ComposeScreen.show with three Function0 values. Kind 1 calls V3.i.n with a
 * RiskConfirm. Every other kind calls y_2.n with two strings and a p0.f. The stored arguments must
 * match these types or the casts throw.
 */
public final class ComposeWrapper implements M3.Function2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int changedBits;

    public ComposeWrapper(Object firstArg, Object secondArg, Object thirdArg, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Q.Composer composer = (Q.Composer) composerArg;
        int changedValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Every branch sets bit 0 of changedBits before Q.d_2.W, whatever changedArg
                // holds.
                int updated = Q.d_2.W(this.changedBits | 1);
                V2.ComposeScreen.show((M3.Function0) this.firstArg, (M3.Function0) this.secondArg,
                        (M3.Function0) this.thirdArg, composer, updated
                );
                return y3.Unit.INSTANCE;
            }

            case 1: {
                int updated = Q.d_2.W(this.changedBits | 1);
                V3.i.n((RiskConfirm) this.thirdArg,
                        (M3.Function0) this.firstArg, (M3.Function0) this.secondArg, composer, updated
                );
                return y3.Unit.INSTANCE;
            }

            default: {
                int updated = Q.d_2.W(this.changedBits | 1);
                y_2.n((String) this.firstArg, (String) this.secondArg,
                        (p0.f) this.thirdArg, composer, updated
                );
                return y3.Unit.INSTANCE;
            }
        }
    }

    /**
     * Always kind 1. The RiskConfirm given first is stored as thirdArg, and V3.i.n receives it as
     * its first argument.
     */
    public ComposeWrapper(RiskConfirm thirdArg, M3.Function0 firstArg, M3.Function0 secondArg, int changedBits) {
        this.kind = 1;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
    }
}
