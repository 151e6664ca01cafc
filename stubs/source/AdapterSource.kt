// Stand-in for an unidentified library adapter type.
package source

class AdapterSource
