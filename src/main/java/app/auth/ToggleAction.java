/*
 * Sets one Compose state holder to a value fixed by kind and serves as a no-argument callback.
 * Kinds 0 and 1 flip a Boolean, and kind 2 replaces the value with a one-message list. Kinds 9,
 * 10, 11 and 14 set true. Kinds 3 to 8, 12, 13 and 15 set false, as does every kind not listed.
 */
package app.auth;

import androidx.compose.runtime.MutableState;

import app.chat.Message;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0<Unit> {
    /**
     * The holder's value type must match the kind: a Boolean for the flip kinds and a list of
     * Message for kind 2.
     */
    public final MutableState state;
    public final int kind;

    public ToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                // The unboxing cast throws if the value is null or not a Boolean. Otherwise true
                // becomes false and false becomes true.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;

            case 1:
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;

            case 2:
                // 初始问候语 — AI管家
                List<Message> initialMessages = CollectionsKt.listOf(
                        new Message("assistant", "你好！我是你的 AI 管家，有什么可以帮助你的吗？")
                );
                // Replaces the whole value rather than appending, so any messages held before are
                // dropped.
                state.setValue(initialMessages);
                return Unit.INSTANCE;

            case 3:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 4:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 5:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 6:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 7:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 8:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 9:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 10:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 11:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 12:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 13:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 14:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 15:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            // Negative kinds and kinds above 15 land here and clear the flag, as kind 15 does.
            default:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
