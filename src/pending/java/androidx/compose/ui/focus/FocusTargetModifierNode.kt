/*
 * Keeps one node's focus state and reacts when that state or its focus properties change. f0 walks
 * up through ancestor nodes and layout nodes, handing a properties object to each matching node
 * until it meets another focus target. j0 uses the result to decide whether an Active or Captured
 * node may keep its focus. U picks between calling the owner and calling k0, based on the current
 * state. A singleton element creates the node.
 */
package androidx.compose.ui.focus

import l1.c1_2
import l1.d1_2
import l1.f0_2
import l1.r0_2
import l1.z0_2

class FocusTargetModifierNode : r0.h_2.c_2(), c1_2, k1.i_2 {
    private var focusState: u0.n_2 = u0.n_2.Inactive

    fun h0(): u0.m_2 = this.focusState

    fun g0(): j1.c_2? = f(j1.d_2.a()) as j1.c_2?

    fun i0(): u0.n_2 = this.focusState

    fun l0(focusState: u0.n_2) {
        this.focusState = focusState
    }

    fun j0() {
        // Only a focused or capturing node checks whether it may keep its focus.
        val state = h0()
        if (state != u0.n_2.Active && state != u0.n_2.Captured) {
            if (state != u0.n_2.ActiveParent) {
                u0.n_2.Active;
            }
            return;
        }
        // This is lateinit because the value is set only inside the lambda; reading it throws if
        // the lambda has not run.
        lateinit var focusProperties: g_2
        d1_2.a(this) { focusProperties = f0() }
        if (!focusProperties.c()) {
            l1.i_2.i(this).g().l(true)
        }
    }

    fun f0(): g_2 {
        val properties = h_2()
        // Search upwards for the focus properties that apply to this focus
        // target node.
        val mask = z0_2.a(2048) or z0_2.a(1024)

        // check throws IllegalStateException when y().R() is false, before any walk starts.
        check(y().R())

        var prevParent: r0.h_2.c_2? = y().P()
        var layoutNode: f0_2? = l1.i_2.h(this)
        while (layoutNode != null) {
            // Only when this layout node's bits share a bit with the mask are its nodes scanned
            // one by one.
            if ((layoutNode.l0().l().J() and mask) != 0) {
                while (prevParent != null) {
                    if ((prevParent.N() and mask) != 0) {
                        // A node with the 1024 bit ends the walk. For example, a parent with only
                        // the 2048 bit receives the properties through F, and the next parent with
                        // the 1024 bit returns them without F.
                        if ((z0_2.a(1024) and prevParent.N()) != 0) {
                            return properties
                        }
                        check(prevParent is u0.j_2)
                        prevParent.F(properties)
                    }
                    prevParent = prevParent.P()
                }
            }
            layoutNode = layoutNode.o0()
            // The walk continues from the next layout node's o() node; a null layout node ends the
            // loop.
            prevParent = layoutNode?.l0()?.o()
        }
        return properties
    }

    // Re-checks the focus properties and notifies focus event nodes when the state changed.
    override fun A() {
        val previousState = h0()
        j0()
        if (previousState != h0()) {
            u0.c_2.b(this)
        }
    }

    // Passes every ancestor focus event node, except focus targets, to the focus owner.
    fun k0() {
        val mask = z0_2.a(4096) or z0_2.a(1024)

        check(y().R())

        var node: r0.h_2.c_2? = y().P()
        var layoutNode: f0_2? = l1.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.l0().l().J() and mask) != 0) {
                while (node != null) {
                    if ((node.N() and mask) != 0 && (z0_2.a(1024) and node.N()) == 0) {
                        check(node is u0.b_2)
                        l1.i_2.i(this).g().h(node)
                    }
                    node = node.P()
                }
            }
            layoutNode = layoutNode.o0()
            node = layoutNode?.l0()?.o()
        }
    }

    override fun U() {
        val currentFocusState = h0()
        if (currentFocusState == u0.n_2.Active || currentFocusState == u0.n_2.Captured) {
            l1.i_2.i(this).g().l(true)
        } else if (currentFocusState == u0.n_2.ActiveParent) {
            k0()
            // An ActiveParent is reset to Inactive after k0, while Active and Captured keep their
            // state. Any other state does nothing.
            focusState = u0.n_2.Inactive
        } else if (currentFocusState == u0.n_2.Inactive) {
            k0()
        }
    }

    object FocusTargetModifierElement : r0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode = FocusTargetModifierNode()

        override fun c(node: FocusTargetModifierNode): FocusTargetModifierNode = node

        /**
         * Identity equality paired with a constant hash keeps equals and hashCode consistent for
         * this single object.
         */
        override fun equals(other: Any?): Boolean = other === this

        override fun hashCode(): Int = 1739042953
    }
}
