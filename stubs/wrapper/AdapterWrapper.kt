// Stand-in for an unidentified library wrapper around an AdapterSource.
package wrapper

import source.AdapterSource

class AdapterWrapper(val source: AdapterSource)
