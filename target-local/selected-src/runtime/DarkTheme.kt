package runtime

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The user's choice of dark theme; orderNumber is the index it is stored under (see DarkTheme.values()).
 */
enum class DarkTheme {
    Light, Dark, System;

    val orderNumber: Int get() = ordinal
}

/**
 * The dark theme the host shows now; null until the host sets it.
 */
val darkTheme: MutableProperty<DarkTheme?> = mutableProperty(null)
