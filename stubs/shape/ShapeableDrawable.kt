// Stand-in for Material's MaterialShapeDrawable (Material not served): its state's elevation overlay,
// the parent's absolute elevation, and updateZ (here updateElevation), which recomputes the drawn z.
package shape

class ShapeableDrawable(overlayEnabled: Boolean, elevation: Float) {
    class ElevationOverlay(val enabled: Boolean)

    class DrawableState(val elevationOverlay: ElevationOverlay?, val elevation: Float) {
        var parentElevation = 0f
    }

    val drawableState = DrawableState(ElevationOverlay(overlayEnabled), elevation)

    var z = elevation
        private set

    fun updateElevation() {
        z = drawableState.elevation + drawableState.parentElevation
    }
}
