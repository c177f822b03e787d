package app.chat

import Q.U_2
import Q.c0_2
import Q.l_2
import Q.m_2
import Q.q_2
import handler.ActionHandler
import kotlin.jvm.internal.Lambda
import ui.ChatHelpers

/**
 * Renders one entry of items per call. variant only changes the integer keys and which
 * RiskConfirmCallback codes are used; every branch handles the same item types.
 */
class ChatItemRenderer(
    @JvmField val items: List<ChatItem>,
    @JvmField val handler: ActionHandler,
    @JvmField val state: c0_2<List<ChatItem>>,
    @JvmField val variant: Int
) : Lambda<Unit>(4), Function4<y.c_2, Int, m_2, Int, Unit> {

    /**
     * The arity 4 given to Lambda matches Function4. index must lie within items, or items[index]
     * throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: y.c_2, index: Int, composer: m_2, changed: Int) {
        // Variant 0 uses callback codes 0 and 1, and variant 1 uses 2 and 3. Any other value falls
        // to the last branch, which uses 4 and 5.
        when (variant) {
            0 -> {
                // Example: with changed = 128 and both f(scope) and d(index) false, dirty is
                // 128|2|16 = 146, so the skip test can pass. If f(scope) is true, 4 replaces 2,
                // giving 148, and 148 and 0x93 = 144, so the item is rendered.
                var dirty = changed
                // The 6 bits are filled in only when the caller left them at zero; otherwise the
                // caller's bits for scope are kept.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as q_2).f(scope)) 4 else 2) or changed
                }
                // The index bits 0x30 follow the same rule: 32 when d(index) is true, 16
                // otherwise.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q_2).d(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && (composer as q_2).x()) {
                    composer.L()
                } else {
                    val item = items[index]
                    val composerImpl = composer as q_2
                    // On every path, each Q call is matched by a p(false). The p(false) after the
                    // when closes this one.
                    composerImpl.Q(-940286886)
                    when (item) {
                        is Message -> {
                            composerImpl.Q(108216628)
                            ChatHelpers.MessageBubble(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is PlanItem -> {
                            composerImpl.Q(108218450)
                            ChatHelpers.PlanHeader(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is RiskConfirm -> {
                            composerImpl.Q(108220762)
                            composerImpl.Q(108223175)
                            // Because or does not short-circuit, f(item) is called even when
                            // h(handler) already returned true.
                            val changedConfirm = composerImpl.h(handler) or composerImpl.f(item)
                            var confirm = composerImpl.G()
                            val empty: U_2 = l_2.a
                            // The object from G() is reused unless handler or item changed or G()
                            // returned l_2.a. In that case a new callback is built and passed to
                            // a0.
                            if (changedConfirm || confirm === empty) {
                                confirm = RiskConfirmCallback(item, handler, state, 0)
                                composerImpl.a0(confirm)
                            }
                            // This cast throws ClassCastException if the reused value is not a ()
                            // -> Unit.
                            val onConfirm = confirm as () -> Unit
                            composerImpl.p(false)
                            composerImpl.Q(108227560)
                            // The reject callback is checked separately from the confirm one, with
                            // the same handler and item test.
                            val changedReject = composerImpl.h(handler) or composerImpl.f(item)
                            var reject = composerImpl.G()
                            if (changedReject || reject === empty) {
                                reject = RiskConfirmCallback(item, handler, state, 1)
                                composerImpl.a0(reject)
                            }
                            val onReject = reject as () -> Unit
                            composerImpl.p(false)
                            ChatHelpers.ConfirmDialog(item, onConfirm, onReject, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is Rejected -> {
                            composerImpl.Q(108232822)
                            ChatHelpers.ListItem(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is InputBarItem -> {
                            composerImpl.Q(108234839)
                            ChatHelpers.InputBar(0, composerImpl)
                            composerImpl.p(false)
                        }
                        else -> {
                            // The opening Q is closed before the throw, so Q and p stay paired for
                            // any ChatItem type not listed above.
                            composerImpl.Q(108215451)
                            composerImpl.p(false)
                            throw G0.e_2()
                        }
                    }
                    // This runs after every listed item type, with 8f, before the outer p(false).
                    x.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.b(c0.l_2.a, 8f))
                    composerImpl.p(false)
                }
            }

            1 -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as q_2).f(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q_2).d(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && (composer as q_2).x()) {
                    composer.L()
                } else {
                    val item = items[index]
                    val composerImpl = composer as q_2
                    // Same flow as variant 0, with different integer keys and callback codes 2 and
                    // 3.
                    composerImpl.Q(1301400390)
                    when (item) {
                        is Message -> {
                            composerImpl.Q(-650754678)
                            ChatHelpers.MessageBubble(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is PlanItem -> {
                            composerImpl.Q(-650752728)
                            ChatHelpers.PlanHeader(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is RiskConfirm -> {
                            composerImpl.Q(-650750382)
                            composerImpl.Q(-650749443)
                            val changedConfirm = composerImpl.h(handler) or composerImpl.f(item)
                            var confirm = composerImpl.G()
                            val empty: U_2 = l_2.a
                            if (changedConfirm || confirm === empty) {
                                confirm = RiskConfirmCallback(item, handler, state, 2)
                                composerImpl.a0(confirm)
                            }
                            val onConfirm = confirm as () -> Unit
                            composerImpl.p(false)
                            composerImpl.Q(-650745826)
                            val changedReject = composerImpl.h(handler) or composerImpl.f(item)
                            var reject = composerImpl.G()
                            if (changedReject || reject === empty) {
                                reject = RiskConfirmCallback(item, handler, state, 3)
                                composerImpl.a0(reject)
                            }
                            val onReject = reject as () -> Unit
                            composerImpl.p(false)
                            ChatHelpers.ConfirmDialog(item, onConfirm, onReject, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is Rejected -> {
                            composerImpl.Q(-650741108)
                            ChatHelpers.ListItem(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is InputBarItem -> {
                            composerImpl.Q(-650738963)
                            ChatHelpers.InputBar(0, composerImpl)
                            composerImpl.p(false)
                        }
                        else -> {
                            composerImpl.Q(-650756053)
                            composerImpl.p(false)
                            throw G0.e_2()
                        }
                    }
                    x.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.b(c0.l_2.a, 8f))
                    composerImpl.p(false)
                }
            }

            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as q_2).f(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q_2).d(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && (composer as q_2).x()) {
                    composer.L()
                } else {
                    val item = items[index]
                    val composerImpl = composer as q_2
                    // Same flow again, with different integer keys and callback codes 4 and 5.
                    composerImpl.Q(2012769488)
                    when (item) {
                        is Message -> {
                            composerImpl.Q(-904902052)
                            ChatHelpers.MessageBubble(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is PlanItem -> {
                            composerImpl.Q(-904900230)
                            ChatHelpers.PlanHeader(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is RiskConfirm -> {
                            composerImpl.Q(-904898012)
                            composerImpl.Q(-904897073)
                            val changedConfirm = composerImpl.h(handler) or composerImpl.f(item)
                            var confirm = composerImpl.G()
                            val empty: U_2 = l_2.a
                            if (changedConfirm || confirm === empty) {
                                confirm = RiskConfirmCallback(item, handler, state, 4)
                                composerImpl.a0(confirm)
                            }
                            val onConfirm = confirm as () -> Unit
                            composerImpl.p(false)
                            composerImpl.Q(-904893456)
                            val changedReject = composerImpl.h(handler) or composerImpl.f(item)
                            var reject = composerImpl.G()
                            if (changedReject || reject === empty) {
                                reject = RiskConfirmCallback(item, handler, state, 5)
                                composerImpl.a0(reject)
                            }
                            val onReject = reject as () -> Unit
                            composerImpl.p(false)
                            ChatHelpers.ConfirmDialog(item, onConfirm, onReject, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is Rejected -> {
                            composerImpl.Q(-904888866)
                            ChatHelpers.ListItem(item, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        is InputBarItem -> {
                            composerImpl.Q(-904886849)
                            ChatHelpers.InputBar(0, composerImpl)
                            composerImpl.p(false)
                        }
                        else -> {
                            composerImpl.Q(-904903323)
                            composerImpl.p(false)
                            throw G0.e_2()
                        }
                    }
                    x.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.b(c0.l_2.a, 8f))
                    composerImpl.p(false)
                }
            }
        }
    }
}
