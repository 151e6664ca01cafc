// Stand-ins for Material's RoundedCornerTreatment and CutCornerTreatment (Material not served).
package shape

import com.google.android.material.shape.CornerTreatment

class RoundedCorner : CornerTreatment()

class CutCorner : CornerTreatment()
