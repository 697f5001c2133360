package circlet.client.api.fields

import circlet.common.permissions.Right
import circlet.common.permissions.ViewPrivateCustomColumns
import circlet.common.permissions.ViewRestrictedCustomColumns
import platform.db.annotations.OrderedEnum

/**
 * Each level adds a required permission; PUBLIC has none, so null means no check.
 */
enum class AccessType(
    override val orderNumber: Int,
    val displayName: String,
    val description: String,
    val requiredPermission: Right?
) : OrderedEnum {
    /**
     * orderNumber runs 1 to 3 from least to most restricted, so keep new entries in that order.
     */
    PUBLIC(
        1,
        "Public",
        "This information is available to everyone in your organization",
        null
    ),
    CONFIDENTIAL(
        2,
        "Confidential",
        "This information is available to members when viewing their own profiles " +
            "and authorized members when viewing the profiles of others",
        ViewPrivateCustomColumns
    ),
    RESTRICTED(
        3,
        "Restricted",
        "This field and the information that is stored in it are only available to authorized members",
        ViewRestrictedCustomColumns
    )
}
