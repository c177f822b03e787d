package app.auth;

import app.model.NewsItem;

import z3.y_2;

/**
 * Kind 0 calls V3.a_2.k and kind 1 calls y_2.o, each with two Function0 values. Any other kind
 * calls V3.a_2.h, which needs argument to be a NewsItem.
 */
public final class ArgWrapper implements M3.Function2 {
    public final int kind;
    public final M3.Function0 action;
    public final Object argument;
    public final int changedBits;

    public ArgWrapper(M3.Function0 action, M3.Function0 argument, int changedBits, int kind) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
        this.changedBits = changedBits;
    }

    /**
     * Always kind 2. Use this constructor for the NewsItem case, because the other stores a
     * Function0 that the default branch cannot cast.
     */
    public ArgWrapper(NewsItem newsItem, M3.Function0 action, int changedBits) {
        this.kind = 2;
        this.argument = newsItem;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Q.Composer composer = (Q.Composer) composerArg;
        int changedValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Every branch sets bit 0 of changedBits before Q.d_2.W.
                int updated = Q.d_2.W(this.changedBits | 1);
                V3.a_2.k(this.action, (M3.Function0) this.argument, composer, updated
                );
                return y3.Unit.INSTANCE;
            }
            case 1: {
                int updated = Q.d_2.W(this.changedBits | 1);
                y_2.o(this.action, (M3.Function0) this.argument, composer, updated
                );
                return y3.Unit.INSTANCE;
            }
            default: {
                int updated = Q.d_2.W(this.changedBits | 1);
                V3.a_2.h((NewsItem) this.argument, this.action, composer, updated
                );
                return y3.Unit.INSTANCE;
            }
        }
    }
}
