// Stand-in for Material's CornerTreatment (Material not served): the base type of corner shapes.
package com.google.android.material.shape

open class CornerTreatment
