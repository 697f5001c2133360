package runtime

/**
 * The user's choice of dark theme; orderNumber is the index it is stored under (see DarkTheme.values()).
 */
enum class DarkTheme {
    Light, Dark, System;

    val orderNumber: Int get() = ordinal
}
