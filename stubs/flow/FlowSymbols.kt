// Stand-in for kotlinx.coroutines.flow.internal's NULL surrogate, which is internal to kotlinx-coroutines.
package flow

import coroutines.NamedSymbol

object FlowSymbols {
    @JvmField
    val NULL_VALUE = NamedSymbol("NULL")
}
