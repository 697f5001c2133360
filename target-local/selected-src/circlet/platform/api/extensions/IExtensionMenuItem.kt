package circlet.platform.api.extensions

/**
 * Contributes one menu entry; when checkLocationAsPrefix is true, location is matched as a prefix
 * rather than exactly.
 */
interface IExtensionMenuItem {
    val menu: String
    val name: String
    val icon: String?
    val card: String?
    val action: String?
    val hintIds: List<String>?
    val shortcut: String?
    val location: String?
    val checkLocationAsPrefix: Boolean
    /**
     * Nullable like most members here, so implementations may leave it unset.
     */
    val relativeUrl: String?
    val createActions: List<ExtensionMenuItemCreateAction>?
    val featureFlags: List<String>?
    val noFeatureFlags: List<String>?
    val preferredPosition: Int?
}
