package circlet.platform.api.extensions

/**
 * Pairs an action identifier with its displayed title; the icon may be omitted.
 */
data class ExtensionMenuItemCreateAction(
    val action: String,
    val title: String,
    val icon: String? = null
)
