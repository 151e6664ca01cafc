// Stand-in for the library object-constructor interface (Gson's internal ObjectConstructor role)
// that CommonUtils implements.
package factory

interface ObjectFactory {
    fun createTreeSet(): Any
}
