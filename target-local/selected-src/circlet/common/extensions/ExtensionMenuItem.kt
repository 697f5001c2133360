package circlet.common.extensions

import circlet.platform.api.extensions.ExtensionMenuItemCreateAction
import circlet.platform.api.extensions.IExtensionMenuItem

/**
 * A menu entry shown only to whom it is for: every [existingPermissions] right must exist (null or empty: no check);
 * of [globalPermissions], [profilePermissions] and [teamPermissions] each non-empty list needs one granted right;
 * [targetProfileKinds] (null or empty: all) limits the kinds of profile.
 */
data class ExtensionMenuItem(
    override val menu: String,
    override val name: String,
    override val icon: String? = null,
    override val card: String? = null,
    override val action: String? = null,
    override val hintIds: List<String>? = null,
    override val shortcut: String? = null,
    override val location: String? = null,
    override val checkLocationAsPrefix: Boolean = false,
    override val relativeUrl: String? = null,
    override val createActions: List<ExtensionMenuItemCreateAction>? = null,
    override val featureFlags: List<String>? = null,
    override val noFeatureFlags: List<String>? = null,
    override val preferredPosition: Int? = null,
    val existingPermissions: List<String>? = null,
    val globalPermissions: List<String> = emptyList(),
    val profilePermissions: List<String> = emptyList(),
    val teamPermissions: List<String> = emptyList(),
    val targetProfileKinds: List<ProfileKind>? = null
) : IExtensionMenuItem
