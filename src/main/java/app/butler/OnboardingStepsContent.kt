package app.butler

import K0.K
import N.F_2
import N.H_2
import N.O0_2
import N.Q1_2
import N.X0_2
import N.X1
import N.Y1_2
import N.n1_2
import N.o0_2
import Q.Y0
import Q.c0_2
import Q.m0_2
import U1.N_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import app.chat.MessageListContent
import app.profile.SaveProfileAction
import app.profile.StateContent
import app.profile.StateLabelContent
import app.profile.StateUpdater
import app.voice.RecordToggleAction
import app.voice.VoicePressAction
import x.U_2
import z0.G_2

/**
 * Padded screen content shared by three screens; [stepKind] selects which one is drawn.
 */
class OnboardingStepsContent private constructor(
    @JvmField val stepKind: Int,
    @JvmField val primaryAction: Any,
    @JvmField val secondaryAction: Any,
    @JvmField val stateHolder: c4.c_2,
    @JvmField val context: Context,
    @JvmField val onConfirm: Any,
    @JvmField val selectedCareer: c0_2,
    @JvmField val selectedPersonality: c0_2,
    @JvmField val descriptionText: c0_2,
    @JvmField val statusText: c0_2,
    @JvmField val busyFlag: c0_2,
    @JvmField val hintText: c0_2,
    @JvmField val extraState: c0_2
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Sets stepKind 0. The three actions are plain callbacks, matching the () -> Unit casts in
     * branch 0. The primary constructor is private, so only these three pairings of kind and
     * argument types can exist.
     */
    constructor(
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        stateHolder: c4.c_2,
        context: Context,
        onConfirm: () -> Unit,
        selectedCareer: c0_2,
        selectedPersonality: c0_2,
        descriptionText: c0_2,
        statusText: c0_2,
        busyFlag: c0_2,
        hintText: c0_2,
        extraState: c0_2
    ) : this(
        0, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    /**
     * Sets stepKind 2, which the else branch handles. That branch casts primaryAction to c.f and
     * both secondaryAction and onConfirm to c0_2.
     */
    constructor(
        selectedCareer: c0_2,
        selectedPersonality: c0_2,
        descriptionText: c0_2,
        statusText: c0_2,
        busyFlag: c0_2,
        hintText: c0_2,
        extraState: c0_2,
        secondaryAction: c0_2,
        onConfirm: c0_2,
        context: Context,
        primaryAction: c.f,
        stateHolder: c4.c_2
    ) : this(
        2, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    /**
     * Sets stepKind 1. These argument types are the ones branch 1 casts back to: primaryAction as
     * y.z_2, secondaryAction as c.f and onConfirm as c0_2.
     */
    constructor(
        primaryAction: y.z_2,
        stateHolder: c4.c_2,
        selectedCareer: c0_2,
        selectedPersonality: c0_2,
        descriptionText: c0_2,
        context: Context,
        secondaryAction: c.f,
        statusText: c0_2,
        busyFlag: c0_2,
        hintText: c0_2,
        extraState: c0_2,
        onConfirm: c0_2
    ) : this(
        1, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as U_2
        val composer = p2 as Q.m_2
        var dirty = (p3 as Number).toInt()
        // Mask 6 holds the change state of padding. When the caller leaves it at zero, it is
        // worked out here: 4 if padding differs from the stored value, 2 if not. Only 2 lets the
        // skip check below pass, since 0x13 keeps bit 2 but not bit 4.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((composer as Q.q_2).f(padding)) 4 else 2)
        }
        val composerImpl = composer as Q.q_2
        // Inputs unchanged: skip this recomposition
        if ((dirty and 0x13) == 18 && composerImpl.x()) {
            composerImpl.L()
            return Unit
        }
        // The constructors only ever set 0, 1 or 2, and 2 falls to else.
        when (stepKind) {
            0 -> {
                val emptyModifier = c0.l_2.a
                val columnModifier = b_2.g(b_2.f(c_2.b, padding), 24f)
                val columnPolicy = x.w_2.a(x.k_2.c, c0.b_2.o, composer, 0)
                // Emit the column node
                val keyHash = composerImpl.P
                val localMap: m0_2 = composerImpl.m()
                val materialized = c0.a_2.d(composer, columnModifier)
                val nodeFactory = B0.i.b
                // Creates the node on first insertion and otherwise reuses the existing one. The
                // setters that follow apply to whichever node is current, before any child is
                // emitted.
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Q.d_2.S(B0.i.e, composer, columnPolicy)
                Q.d_2.S(B0.i.d, composer, localMap)
                val setKeyHash = B0.i.f
                // The key hash is written only on insert or when it differs from the stored one,
                // so an unchanged node is left alone.
                if (composerImpl.O || composerImpl.G() != keyHash) {
                    c.j_2.q(keyHash, composerImpl, keyHash, setKeyHash)
                }
                Q.d_2.S(B0.i.c, composer, materialized)
                val typographyLocal: Y0 = Y1_2.a
                val titleStyle: K = (composerImpl.k(typographyLocal) as X1).h
                Q1_2.b(
                    "\u7b2c 1 \u6b65: \u9009\u62e9\u804c\u4e1a", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, titleStyle, composer, 6, 0, 65534
                )
                val smallGap = 8f
                x.c_2.b(composer, c_2.b(emptyModifier, smallGap))
                val fillWidth: FillElement = c_2.a
                val cornerRadius = 12f
                val careerShape = D.e_2.a(cornerRadius)
                // The number is the group key of this composable lambda. Keeping it fixed keeps
                // the label's remembered state across passes.
                val careerLabel = Y.b_2.b(1114914133, StateLabelContent(selectedCareer, 3), composer)
                X0_2.g(
                    primaryAction as () -> Unit, fillWidth, false, careerShape, null, null, null, null, null,
                    careerLabel, composer, 805306416, 500
                )
                // 8 separates a heading from its control, and 20 separates one step from the next.
                val largeGap = 20f
                x.c_2.b(composer, c_2.b(emptyModifier, largeGap))
                Q1_2.b(
                    "\u7b2c 2 \u6b65: \u9009\u62e9\u6027\u683c", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, (composerImpl.k(typographyLocal) as X1).h, composer, 6, 0, 65534
                )
                x.c_2.b(composer, c_2.b(emptyModifier, smallGap))
                val personalityShape = D.e_2.a(cornerRadius)
                val personalityLabel = Y.b_2.b(2029442046, StateLabelContent(selectedPersonality, 4), composer)
                X0_2.g(
                    secondaryAction as () -> Unit, fillWidth, false, personalityShape, null, null, null, null, null,
                    personalityLabel, composer, 805306416, 500
                )
                x.c_2.b(composer, c_2.b(emptyModifier, largeGap))
                Q1_2.b(
                    "\u7b2c 3 \u6b65: \u63cf\u8ff0\u7279\u70b9", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, (composerImpl.k(typographyLocal) as X1).h, composer, 6, 0, 65534
                )
                x.c_2.b(composer, c_2.b(emptyModifier, smallGap))
                val description = descriptionText.value as String
                val descriptionModifier = c_2.b(fillWidth, 100f)
                val descriptionShape = D.e_2.a(cornerRadius)
                composerImpl.Q(-309996452)
                // On the first pass the slot holds the empty marker, so a new StateUpdater is
                // stored; later passes reuse it. No input is compared, so it stays bound to the
                // descriptionText seen on first composition.
                var descriptionSetter = composerImpl.G()
                val emptyMarker: Q.U_2 = Q.l_2.a
                if (descriptionSetter === emptyMarker) {
                    descriptionSetter = StateUpdater(descriptionText, 2)
                    composerImpl.a0(descriptionSetter)
                }
                val onDescriptionChange = descriptionSetter as (String) -> Unit
                composerImpl.p(false)
                O0_2.a(
                    description, onDescriptionChange, descriptionModifier, false, false, null, null,
                    OnboardingSingletons.descriptionPlaceholder, null, null, null, null, null, false,
                    null, null, null, false, 0, 0, null, descriptionShape, null, composer, 12583344, 0, 0, 6291320
                )
                // Wrapping the optional status in its own group keeps the slots after it in place
                // whether or not the status line is drawn.
                composerImpl.Q(-309991168)
                // When statusText is null, nothing is drawn here, not even the gap.
                if ((statusText.value as String?) != null) {
                    x.c_2.b(composer, c_2.b(emptyModifier, smallGap))
                    val message = statusText.value as String?
                    Q1_2.b(
                        message!!, null, (composerImpl.k(H_2.a) as F_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composerImpl.k(typographyLocal) as X1).l, composer, 0, 0, 65530
                    )
                }
                composerImpl.p(false)
                x.c_2.b(composer, x.z_2.b())
                val buttonModifier = c_2.b(fillWidth, 50f)
                val buttonShape = D.e_2.a(cornerRadius)
                // The save button is disabled while busyFlag is true.
                val enabled = !(busyFlag.value as Boolean)
                composerImpl.Q(-309982160)
                // The save action is rebuilt on the first pass or when stateHolder, context or
                // onConfirm change. Otherwise the stored instance is reused, so the button keeps
                // the same callback between passes.
                val stateChanged = composerImpl.h(stateHolder) or composerImpl.h(context)
                val confirmAction = onConfirm as () -> Unit
                val invalid = stateChanged or composerImpl.f(confirmAction)
                var saveAction = composerImpl.G()
                if (invalid || saveAction === emptyMarker) {
                    val action = SaveProfileAction(
                        stateHolder, hintText, extraState, statusText, context, confirmAction, busyFlag,
                        descriptionText, 1
                    )
                    composerImpl.a0(action)
                    saveAction = action
                }
                val onSave = saveAction as () -> Unit
                composerImpl.p(false)
                X0_2.b(
                    onSave, buttonModifier, enabled, buttonShape, null, null, null, null, null,
                    Y.b_2.b(127513751, StateLabelContent(busyFlag, 5), composer), composer, 805306416, 496
                )
                // Closes the column node opened above. Every Q(...) group in between has already
                // been closed by p(false).
                composerImpl.p(true)
            }
            1 -> {
                val emptyModifier = c0.l_2.a
                val fillSize: FillElement = c_2.b
                val boxModifier = b_2.f(fillSize, padding)
                val boxPolicy: G_2 = x.o_2.e(c0.b_2.d, false)
                // Emit the outer box node
                val keyHash = composerImpl.P
                val localMap: m0_2 = composerImpl.m()
                val materialized = c0.a_2.d(composer, boxModifier)
                val nodeFactory = B0.i.b
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                val setPolicy = B0.i.e
                Q.d_2.S(setPolicy, composer, boxPolicy)
                val setLocals = B0.i.d
                Q.d_2.S(setLocals, composer, localMap)
                val setKeyHash = B0.i.f
                if (composerImpl.O || composerImpl.G() != keyHash) {
                    c.j_2.q(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = B0.i.c
                Q.d_2.S(setModifier, composer, materialized)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                val listModifier = b_2.i(fillSize, 16f, 0f, 2)
                composerImpl.Q(1327415846)
                // Only a change in stateHolder rebuilds the list content. selectedCareer and
                // selectedPersonality are captured when it is built.
                val scopeChanged = composerImpl.h(stateHolder)
                var listContent = composerImpl.G()
                val emptyMarker: Q.U_2 = Q.l_2.a
                if (scopeChanged || listContent === emptyMarker) {
                    listContent = MessageListContent(selectedCareer, stateHolder, selectedPersonality, 1)
                    composerImpl.a0(listContent)
                }
                val onListContent = listContent as (Any?) -> Unit
                composerImpl.p(false)
                // In this step primaryAction is the y.z_2 given to the kind 1 constructor, and it
                // is handed to the list.
                z3.y_2.k(
                    listModifier, primaryAction as y.z_2, null, false, null, null, null, false, onListContent,
                    composer, 6, 252
                )
                val controlsModifier = b_2.j(boxScope.align(emptyModifier, c0.b_2.k), 0f, 0f, 0f, 32f, 7)
                val centerHorizontally = c0.b_2.p
                val columnPolicy = x.w_2.a(x.k_2.c, centerHorizontally, composer, 48)
                // Emit the controls column node
                val columnKeyHash = composerImpl.P
                val columnLocals: m0_2 = composerImpl.m()
                val columnMaterialized = c0.a_2.d(composer, controlsModifier)
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Q.d_2.S(setPolicy, composer, columnPolicy)
                Q.d_2.S(setLocals, composer, columnLocals)
                if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                    c.j_2.q(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                Q.d_2.S(setModifier, composer, columnMaterialized)
                composerImpl.Q(417992146)
                val showCard = V3.i.r(statusText)
                if (showCard) {
                    val cardShape = D.e_2.a(24f)
                    val colorSchemeLocal: Y0 = H_2.a
                    val cardColor = (composerImpl.k(colorSchemeLocal) as F_2).y
                    n1_2.a(
                        b_2.j(emptyModifier, 0f, 0f, 0f, 8f, 7), cardShape, cardColor, 0L,
                        0f, 0f, null, Y.b_2.b(-1440585526, StateContent(busyFlag, 11), composer), composer,
                        12582918, 120
                    )
                }
                composerImpl.p(false)
                composerImpl.Q(418002474)
                // The hint line is drawn only when O0 returns false for hintText.
                if (!V3.h_2.O0(hintText.value as String)) {
                    val hint = hintText.value as String
                    val hintStyle: K = (composerImpl.k(Y1_2.a) as X1).l
                    val hintColor = (composerImpl.k(H_2.a) as F_2).w
                    Q1_2.b(
                        hint, b_2.j(emptyModifier, 0f, 0f, 0f, 4f, 7), hintColor, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 65528
                    )
                }
                composerImpl.p(false)
                composerImpl.Q(418009969)
                // The record action is rebuilt on the first pass or when stateHolder,
                // descriptionText, context or the launcher change.
                val stateChanged = composerImpl.h(stateHolder) or composerImpl.f(descriptionText) or
                    composerImpl.h(context)
                val launcher = secondaryAction as c.f
                val invalid = stateChanged or composerImpl.h(launcher)
                var recordAction = composerImpl.G()
                if (invalid || recordAction === emptyMarker) {
                    recordAction = RecordToggleAction(
                        statusText, extraState, onConfirm as c0_2, busyFlag, selectedCareer, selectedPersonality,
                        descriptionText, hintText, context, launcher, stateHolder
                    )
                    composerImpl.a0(recordAction)
                }
                val onRecord = recordAction as () -> Unit
                composerImpl.p(false)
                val buttonModifier = c_2.g(emptyModifier, 80f)
                val buttonShape = D.e_2.a
                val buttonColor: Long
                // In this step statusText holds a Boolean, while step 0 reads the same field as a
                // nullable String, so the kind 1 constructor must get a state of the matching type
                // or this cast throws. Each colour branch opens its own group key, so switching
                // colour does not shift the slots after it.
                if (statusText.value as Boolean) {
                    composerImpl.Q(418017889)
                    buttonColor = (composerImpl.k(H_2.a) as F_2).w
                } else {
                    composerImpl.Q(418019075)
                    buttonColor = (composerImpl.k(H_2.a) as F_2).a
                }
                composerImpl.p(false)
                X0_2.d(
                    onRecord, buttonModifier, false, buttonShape, X0_2.j(buttonColor, composer), null,
                    Y.b_2.b(-1364524128, StateContent(statusText, 12), composer), composer, 1572912, 36
                )
                // Closes the controls column, then the outer box, in reverse order of opening.
                composerImpl.p(true)
                composerImpl.p(true)
            }
            else -> {
                val emptyModifier = c0.l_2.a
                val boxModifier = b_2.f(c_2.b, padding)
                val center = c0.b_2.h
                val boxPolicy: G_2 = x.o_2.e(center, false)
                // Emit the outer box node
                val keyHash = composerImpl.P
                val localMap: m0_2 = composerImpl.m()
                val materialized = c0.a_2.d(composer, boxModifier)
                val nodeFactory = B0.i.b
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                val setPolicy = B0.i.e
                Q.d_2.S(setPolicy, composer, boxPolicy)
                val setLocals = B0.i.d
                Q.d_2.S(setLocals, composer, localMap)
                val setKeyHash = B0.i.f
                if (composerImpl.O || composerImpl.G() != keyHash) {
                    c.j_2.q(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = B0.i.c
                Q.d_2.S(setModifier, composer, materialized)
                val centerHorizontally = c0.b_2.p
                val columnPolicy = x.w_2.a(x.k_2.c, centerHorizontally, composer, 48)
                // Emit the column node
                val columnKeyHash = composerImpl.P
                val columnLocals: m0_2 = composerImpl.m()
                val columnMaterialized = c0.a_2.d(composer, emptyModifier)
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Q.d_2.S(setPolicy, composer, columnPolicy)
                Q.d_2.S(setLocals, composer, columnLocals)
                if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                    c.j_2.q(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                Q.d_2.S(setModifier, composer, columnMaterialized)
                val titleStyle: K = X0_2.m(composer).e
                Q1_2.b(
                    "\u8bed\u97f3\u63a7\u5236", null, 0L, 0L, null, P0.k_2.i, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composer, 196614, 0, 65502
                )
                x.c_2.b(composer, c_2.b(emptyModifier, 8f))
                val instructionStyle: K = X0_2.m(composer).k
                Q1_2.b(
                    "\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae\u8bf4\u8bdd", null, X0_2.k(composer).s, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, instructionStyle, composer, 6, 0, 65530
                )
                composerImpl.Q(1663277521)
                // This step shows selectedPersonality as a status line under the instructions, and
                // only when O0 returns false for it.
                if (!V3.h_2.O0(selectedPersonality.value as String)) {
                    x.c_2.b(composer, c_2.b(emptyModifier, 4f))
                    val status = selectedPersonality.value as String
                    val statusStyle: K = X0_2.m(composer).l
                    Q1_2.b(
                        status, null, X0_2.k(composer).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, statusStyle, composer, 0, 0, 65530
                    )
                }
                composerImpl.p(false)
                x.c_2.b(composer, c_2.b(emptyModifier, 40f))
                val clippedModifier = V3.i.V(c_2.g(emptyModifier, 120f), D.e_2.a)
                val gradientStart = X0_2.k(composer).a
                val gradientEnd = X0_2.k(composer).f
                val gradientModifier = androidx.compose.foundation.a_2.a(
                    clippedModifier,
                    N_2.j(listOf(j0.t_2(gradientStart), j0.t_2(gradientEnd)))
                )
                composerImpl.Q(1663294914)
                // The press action is rebuilt on the first pass or when stateHolder,
                // selectedCareer, context or the launcher change. Q.l_2.a is the same empty marker
                // the other branches check.
                val stateChanged = composerImpl.h(stateHolder) or composerImpl.f(selectedCareer) or
                    composerImpl.h(context)
                val launcher = primaryAction as c.f
                val invalid = stateChanged or composerImpl.h(launcher)
                var pressAction = composerImpl.G()
                if (invalid || pressAction === Q.l_2.a) {
                    val action = VoicePressAction(
                        0, descriptionText, statusText, busyFlag, hintText, extraState, secondaryAction as c0_2,
                        onConfirm as c0_2, selectedCareer, selectedPersonality, context, launcher, stateHolder
                    )
                    composerImpl.a0(action)
                    pressAction = action
                }
                val onPress = pressAction as () -> Unit
                composerImpl.p(false)
                // The click handler is added after the clip and gradient, so it covers the clipped
                // 120 area.
                val buttonModifier = androidx.compose.foundation.a_2.e(gradientModifier, false, null, onPress, 7)
                val iconBoxPolicy: G_2 = x.o_2.e(center, false)
                // Emit the round button box node
                val iconBoxKeyHash = composerImpl.P
                val iconBoxLocals: m0_2 = composerImpl.m()
                val iconBoxMaterialized = c0.a_2.d(composer, buttonModifier)
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Q.d_2.S(setPolicy, composer, iconBoxPolicy)
                Q.d_2.S(setLocals, composer, iconBoxLocals)
                if (composerImpl.O || composerImpl.G() != iconBoxKeyHash) {
                    c.j_2.q(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
                }
                Q.d_2.S(setModifier, composer, iconBoxMaterialized)
                val buttonIcon = q4.m_2.B()
                val iconTint = X0_2.k(composer).b
                // The 56 icon sits inside the 120 box, centred by iconBoxPolicy, which leaves (120
                // - 56) / 2 = 32 on each side.
                o0_2.b(buttonIcon, null, c_2.g(emptyModifier, 56f), iconTint, composer, 432, 0)
                // Three closes: the button box, then the column, then the outer box.
                composerImpl.p(true)
                composerImpl.p(true)
                composerImpl.p(true)
            }
        }
        // Function3 needs a return value, and Unit is returned here just as on the skip path.
        return Unit
    }
}
