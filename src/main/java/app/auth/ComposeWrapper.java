package app.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.chat.RiskConfirm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.ChatHelpers;

/**
 * Kind 0 calls ShizukuDialog with three Function0 values. Kind 1 calls ChatHelpers.ConfirmDialog with a
 * RiskConfirm. Every other kind calls TitledRow with two strings and an ImageVector. The stored arguments must
 * match these types or the casts throw.
 */
public final class ComposeWrapper implements Function2 {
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
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // Every branch sets bit 0 of changedBits before updateChangedFlags, whatever changedArg
                // holds.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                WorkspaceDialogsKt.ShizukuDialog((Function0) this.firstArg, (Function0) this.secondArg,
                        (Function0) this.thirdArg, composer, updated
                );
                return Unit.INSTANCE;
            }

            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ChatHelpers.ConfirmDialog((RiskConfirm) this.thirdArg,
                        (Function0) this.firstArg, (Function0) this.secondArg, composer, updated
                );
                return Unit.INSTANCE;
            }

            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                WorkspaceDialogsKt.TitledRow((String) this.firstArg, (String) this.secondArg,
                        (ImageVector) this.thirdArg, composer, updated
                );
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always kind 1. The RiskConfirm given first is stored as thirdArg, and ConfirmDialog receives it as
     * its first argument.
     */
    public ComposeWrapper(RiskConfirm thirdArg, Function0 firstArg, Function0 secondArg, int changedBits) {
        this.kind = 1;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
    }
}
