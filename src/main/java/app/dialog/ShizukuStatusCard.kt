package app.dialog

import N.F_2
import N.H_2
import N.Q1_2
import N.X1
import N.Y1_2
import N.o0_2
import Q.m_2
import Q.q_2
import x.Z_2
import x.b0_2
import x.k_2
import x.w_2
import x.z_2

/**
 * This is a fixed row card: leading icon, a constant title, a status line chosen from ready and
 * installed, and a trailing icon.
 */
class ShizukuStatusCard(
    private val ready: Boolean,
    private val installed: Boolean
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as z_2
        val composer = p2 as m_2
        val changedMask = (p3 as Number).toInt()

        // 参数未变化且可跳过时直接跳过重组
        if ((changedMask and 0x11) == 0x10 && (composer as q_2).x()) {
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
            // Each U() is matched by one of the two p(true) calls at the end. The column's U()
            // opens inside the row's.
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
            val icon: p0.f = q4.m_2.C()
            val colorsLocal = H_2.a
            val primary = (composerImpl.k(colorsLocal) as F_2).a
            o0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(modifier, 24f), primary, composer, 432, 0)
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
            Q1_2.b("Shizuku \u9ad8\u7ea7\u63a7\u5236", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, (composerImpl.k(typographyLocal) as X1).j, composer, 6, 0, 65534)
            // ready takes precedence over installed, so ready = true shows the first text even
            // when installed is false. The last text appears only when both are false.
            val status = if (ready) "\u5df2\u5c31\u7eea\uff0c\u53ef\u7528\u9501\u5c4f\u64cd\u63a7"
                    else if (installed) "\u5df2\u5b89\u88c5\uff0c\u672a\u542f\u52a8" else "\u672a\u5b89\u88c5 - \u63a8\u8350\u65b9\u6848"
            val statusStyle = (composerImpl.k(typographyLocal) as X1).l
            Q1_2.b(status, null, (composerImpl.k(colorsLocal) as F_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composer,
                    0, 0, 65530)
            // This closes the column opened by the second U(). The next p(true), after the
            // trailing icon, closes the row.
            composerImpl.p(true)
            o0_2.b(t0.c_2.o(), null, null, (composerImpl.k(colorsLocal) as F_2).s, composer, 48, 4)
            composerImpl.p(true)
        }
    }
}
