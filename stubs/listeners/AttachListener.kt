// Stand-in for an unidentified library attach-callback interface that CommonUtils implements.
package listeners

interface AttachListener {
    fun onAttach()
}
