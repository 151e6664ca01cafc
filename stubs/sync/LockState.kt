// Stand-in for kotlinx.coroutines.sync's private Empty lock state (holds LOCKED or UNLOCKED).
package sync

import coroutines.NamedSymbol

class LockState(@JvmField val locked: NamedSymbol) {
    override fun toString() = "Empty[$locked]"
}
