package app.dialog

import N.D0
import N.F_2
import N.H_2
import N.Q1_2
import N.X1
import N.Y1_2
import N.o0_2
import Q.c0_2
import Q.m_2
import Q.q_2
import Q1.E_2
import app.navigation.BottomNavItem
import app.navigation.BottomNavItems
import app.screen.ChatRouteNavigator
import app.screen.ComposeScreenLambda
import app.screen.StatusComposeLambda
import x.Z_2
import x.b0_2
import x.k_2
import x.w_2
import x.z_2

/**
 * 卡片与底部导航栏内容的 Lambda 实现
 * 使用kind参数区分不同场景
 */
class ComposableCardLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Kinds 0 and 1 draw one row: leading icon, a title and subtitle column, and a trailing icon.
     * Any other kind, including the 2 fixed by the second constructor, goes to invoke_kind2.
     */
    private val kind: Int
    private val payload: Any
    private val label: String?
    private val description: Any

    constructor(payload: p0.f, label: String, description: String, kind: Int) {
        this.kind = kind; this.payload = payload; this.label = label; this.description = description
    }

    /**
     * This constructor always sets kind 2. label holds the current route and may be null. payload
     * holds the state, and description holds the navController.
     */
    constructor(label: String?, state: c0_2, navController: E_2) {
        this.kind = 2; this.label = label; this.payload = state; this.description = navController
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as z_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                // 参数未变化且可跳过时直接跳过重组
                if ((changed and 0x11) == 16 && (composer as q_2).x()) {
                    (composer as q_2).L()
                } else {
                    val modifier = c0.l_2.a
                    val rowModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.layout.c_2.a, 16f)
                    val verticalAlignment = c0.b_2.n
                    val rowPolicy = Z_2.a(k_2.a, verticalAlignment, composer, 48)
                    val composerImpl = composer as q_2
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c0.a_2.d(composer, rowModifier)
                    val nodeFactory = B0.i.b
                    // Each U() here is matched by one of the two p(true) calls at the end. The
                    // column's U() below nests inside the row's.
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.d0()
                    }
                    val setMeasurePolicy = B0.i.e
                    Q.d_2.S(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = B0.i.d
                    Q.d_2.S(setLocals, composer, rowLocals)
                    val setKeyHash = B0.i.f
                    // The key hash is written when O is set or when the value from G() differs
                    // from the current P. Otherwise this step is skipped.
                    if (composerImpl.O || composerImpl.G() != rowKeyHash) {
                        c.j_2.q(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = B0.i.c
                    Q.d_2.S(setModifier, composer, rowMaterialized)
                    val rowScope = b0_2.a
                    val colorsLocal = H_2.a
                    val primary = (composerImpl.k(colorsLocal) as F_2).a
                    val iconModifier = androidx.compose.foundation.layout.c_2.g(modifier, 24f)
                    o0_2.b(payload as p0.f, null, iconModifier, primary, composer, 432, 0)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.k(modifier, 12f))
                    val columnModifier = b0_2.a(rowScope, modifier)
                    val columnPolicy = w_2.a(k_2.c, c0.b_2.o, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c0.a_2.d(composer, columnModifier)
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.d0()
                    }
                    Q.d_2.S(setMeasurePolicy, composer, columnPolicy)
                    Q.d_2.S(setLocals, composer, columnLocals)
                    if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                        c.j_2.q(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    Q.d_2.S(setModifier, composer, columnMaterialized)
                    val typographyLocal = Y1_2.a
                    val titleStyle = (composerImpl.k(typographyLocal) as X1).j
                    // label is non-null for kinds 0 and 1 because the first constructor only takes
                    // a String. A null here would throw before anything is drawn.
                    Q1_2.b(label!!, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                            65534)
                    // Q(1047173012) is paired with p(false) after the optional subtitle. Both must
                    // stay outside the if, so they run whether the subtitle is shown or not.
                    composerImpl.Q(1047173012)
                    // The first constructor always stores a String in description, so this cast
                    // holds for kinds 0 and 1.
                    val subtitle = description as String
                    // 副标题为空白时不显示
                    if (!V3.h_2.O0(subtitle)) {
                        val subtitleStyle = (composerImpl.k(typographyLocal) as X1).l
                        Q1_2.b(subtitle, null, (composerImpl.k(colorsLocal) as F_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, subtitleStyle, composer, 0, 0, 65530)
                    }
                    // This closes the pair opened by Q(1047173012). The next p(true) follows the
                    // column content.
                    composerImpl.p(false)
                    composerImpl.p(true)
                    o0_2.b(t0.c_2.o(), null, null, (composerImpl.k(colorsLocal) as F_2).s, composer, 48, 4)
                    // This p(true) is matched by the row's U(), after the trailing icon.
                    composerImpl.p(true)
                }
            }
            1 -> {
                val scope = p1 as z_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                // 参数未变化且可跳过时直接跳过重组
                if ((changed and 0x11) == 16 && (composer as q_2).x()) {
                    (composer as q_2).L()
                } else {
                    val modifier = c0.l_2.a
                    val rowModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.layout.c_2.a, 16f)
                    val verticalAlignment = c0.b_2.n
                    val rowPolicy = Z_2.a(k_2.a, verticalAlignment, composer, 48)
                    val composerImpl = composer as q_2
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c0.a_2.d(composer, rowModifier)
                    val nodeFactory = B0.i.b
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.d0()
                    }
                    val setMeasurePolicy = B0.i.e
                    Q.d_2.S(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = B0.i.d
                    Q.d_2.S(setLocals, composer, rowLocals)
                    val setKeyHash = B0.i.f
                    if (composerImpl.O || composerImpl.G() != rowKeyHash) {
                        c.j_2.q(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = B0.i.c
                    Q.d_2.S(setModifier, composer, rowMaterialized)
                    val rowScope = b0_2.a
                    val colorsLocal = H_2.a
                    val primary = (composerImpl.k(colorsLocal) as F_2).a
                    // Kind 1 differs from kind 0 in a few ways. It uses a 28f icon instead of 24f
                    // and passes an explicit fontWeight with a different title style. It always
                    // shows the subtitle, even when blank.
                    val iconModifier = androidx.compose.foundation.layout.c_2.g(modifier, 28f)
                    o0_2.b(payload as p0.f, null, iconModifier, primary, composer, 432, 0)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.k(modifier, 12f))
                    val columnModifier = b0_2.a(rowScope, modifier)
                    val columnPolicy = w_2.a(k_2.c, c0.b_2.o, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c0.a_2.d(composer, columnModifier)
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.d0()
                    }
                    Q.d_2.S(setMeasurePolicy, composer, columnPolicy)
                    Q.d_2.S(setLocals, composer, columnLocals)
                    if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                        c.j_2.q(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    Q.d_2.S(setModifier, composer, columnMaterialized)
                    val fontWeight = P0.k_2.h
                    val typographyLocal = Y1_2.a
                    val titleStyle = (composerImpl.k(typographyLocal) as X1).i
                    Q1_2.b(label!!, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                            196608, 0, 65502)
                    val subtitleStyle = (composerImpl.k(typographyLocal) as X1).l
                    val subtitleColor = (composerImpl.k(colorsLocal) as F_2).s
                    Q1_2.b(description as String, null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            subtitleStyle, composer, 0, 0, 65530)
                    composerImpl.p(true)
                    o0_2.b(t0.c_2.o(), null, null, (composerImpl.k(colorsLocal) as F_2).s, composer, 48, 4)
                    composerImpl.p(true)
                }
            }
            else -> {
                invoke_kind2(p1 as b0_2, p2 as m_2, (p3 as Number).toInt())
            }
        }
    }

    private fun invoke_kind2(scope: b0_2, composer: m_2, changed: Int) {
        // If bits 6 of changed are clear, 4 is added when f(scope) is true and 2 otherwise. For
        // example, changed = 0 with f true gives 4. Any value with those bits already set is kept
        // as it is.
        val changedFlags = if ((changed and 6) == 0) changed or (if ((composer as q_2).f(scope)) 4 else 2) else changed
        // Skipping needs 0x10 and 0x02 set, 0x01 clear, and x() true. For example, 18 can skip,
        // but 19 or 20 cannot.
        if ((changedFlags and 0x13) == 18 && (composer as q_2).x()) {
            (composer as q_2).L()
        } else {
            for (item in BottomNavItems.items as List<BottomNavItem>) {
                // 聊天类路由按前缀匹配选中状态
                val isChatItem = V3.p_2.B0(item.route, "chat/", false)
                val currentRoute = label
                // Every item whose route passes B0 against "chat/" counts as selected for any
                // current route that also passes it. All other items need an exact match. A null
                // current route never selects a chat item.
                val selected = if (isChatItem) currentRoute != null && V3.p_2.B0(currentRoute, "chat/", false) else currentRoute == item.route
                val composerImpl = composer as q_2
                // Q(-1359466199) is paired with p(false) below, once per item in the loop.
                composerImpl.Q(-1359466199)
                val itemChanged = composerImpl.f(item)
                val state = payload as c0_2
                val keysChanged = itemChanged or composerImpl.f(state) or composerImpl.f(currentRoute)
                val navController = description as E_2
                val invalid = keysChanged or composerImpl.h(navController)
                var onClick = composerImpl.G()
                // The stored click handler is reused across passes. A new ChatRouteNavigator is
                // built and stored only when one of the item, state, route or navController checks
                // reports true, or when the slot still holds Q.l_2.a.
                if (invalid || onClick === Q.l_2.a) {
                    onClick = ChatRouteNavigator(item, currentRoute, navController, state)
                    composerImpl.a0(onClick)
                }
                val onClickAction = onClick as () -> Unit
                composerImpl.p(false)
                // Only bits 0xe of changedFlags are passed on, combined with the fixed 0x180c00.
                // For example, changedFlags = 20 passes 0x180c04.
                D0.b(scope, selected, onClickAction, Y.b_2.b(1582385602, ComposeScreenLambda(0, currentRoute, item), composerImpl), null, false,
                        Y.b_2.b(-118350497, StatusComposeLambda(item, 0), composerImpl), false, null, null, composerImpl,
                        (changedFlags and 0xe) or 0x180c00)
            }
        }
    }
}
