// Stand-in for an unidentified library holder type; CommonUtils only keeps a nullable reference to one.
package holder

class SharedHolder
