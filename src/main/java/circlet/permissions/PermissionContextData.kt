package circlet.permissions

import circlet.m2.ui.ChatIcon
import runtime.routing.Location

/**
 * How a permission context is shown: its icon, where its link leads (null for contexts the user may not open), its
 * label and title, the name of its kind (plain and capitalized) and the link texts.
 */
data class PermissionContextData(
    val icon: ChatIcon?,
    val linkDestination: Location?,
    val label: String,
    val titleText: String,
    val typeName: String,
    val typeCapitalized: String,
    val linkTitle: String,
    val linkCapitalized: String
)
