// Stand-in for the rd UI's backend view model of a component (com.jetbrains.rd, not available).
package com.jetbrains.rd.ui.bindable

open class BeControl(val id: String)
