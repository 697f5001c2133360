package runtime

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The member's dark theme choice; stored by its [orderNumber].
 */
enum class DarkTheme {
    Off, On, System;

    val orderNumber: Int get() = ordinal
}

/**
 * The dark theme the host shows now; null until the host sets it.
 */
val darkTheme: MutableProperty<DarkTheme?> = mutableProperty(null)
