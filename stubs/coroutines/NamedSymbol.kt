// Stand-in for kotlinx.coroutines.internal.Symbol, which is internal to kotlinx-coroutines.
package coroutines

class NamedSymbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
