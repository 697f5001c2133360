package circlet.gotoEverything

/**
 * Icon sizes for goto items.
 */
enum class GotoIconSize {
    Small,
    Regular
}
