// Stand-in for an unidentified library adapter type; only its kind is read.
package source

class AdapterSource(val kind: Int)
