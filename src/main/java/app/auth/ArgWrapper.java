/*
 * Captures the arguments of one composable call so it can be replayed later as a Function2 of a
 * Composer and a changed flag. Both constructors fill the same four fields. invoke picks the
 * callee by kind and casts argument to the type that callee takes.
 */
package app.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.model.NewsItem;
import app.pages.NewsItemCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 calls PrivacyDialog and kind 1 calls LogoutConfirmDialog, each with two Function0 values.
 * Any other kind calls NewsItemCard, which needs argument to be a NewsItem.
 */
public final class ArgWrapper implements Function2 {
    public final int kind;
    public final Function0 action;
    public final Object argument;
    /**
     * Flags passed on to the callee after bit 0 is set. For example, 4 becomes 5 before
     * updateChangedFlags, and 5 stays 5.
     */
    public final int changedBits;

    /**
     * Kind is taken as given. Kind 0 or 1 calls a dialog with two Function0 values, so a news card
     * must be built with the other constructor.
     */
    public ArgWrapper(Function0 action, Function0 argument, int changedBits, int kind) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind 2, which reaches the default branch, so argument is the NewsItem that branch
     * casts.
     */
    public ArgWrapper(NewsItem newsItem, Function0 action, int changedBits) {
        this.kind = 2;
        this.argument = newsItem;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws if composerArg is not a Composer. changedArg is never read, so the flags
        // come only from changedBits.
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // Every branch sets bit 0 of changedBits before updateChangedFlags.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                WorkspaceDialogsKt.PrivacyDialog(this.action, (Function0) this.argument, composer, updated
                );
                return Unit.INSTANCE;
            }
            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                WorkspaceDialogsKt.LogoutConfirmDialog(this.action, (Function0) this.argument, composer, updated
                );
                return Unit.INSTANCE;
            }
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                NewsItemCardKt.NewsItemCard((NewsItem) this.argument, this.action, composer, updated
                );
                return Unit.INSTANCE;
            }
        }
    }
}
