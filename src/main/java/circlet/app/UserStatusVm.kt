/*
 * Combines a user's system status and custom status into what the UI shows: label, icon,
 * availability, color, description and badge. Custom status decides availability, while a present
 * system status leads the label and the description.
 */
package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor

data class UserStatusVm(
    val system: UserStatusData?,
    val custom: UserCustomStatus?
) {
    /**
     * Prefers the system duration or short name. Otherwise it joins the custom name and duration,
     * which gives an empty string when neither status exists.
     */
    val name by lazy {
        system?.formattedDuration
            ?: system?.shortName
            ?: listOfNotNull(
                custom?.customName,
                custom?.formattedDuration
            )
                .joinToString(" ")
    }

    val icon: UserStatusIcon by lazy {
        val standardIcon = (system?.icon ?: defaultCustomIcon()) as UserStatusIcon.Icon
        // An available custom status swaps the crossed bell for the plain bell, matched by icon
        // name.
        if (custom?.available == true && standardIcon.name == bellCrossedSmallIcon.name) {
            bellSmallIcon
        } else {
            standardIcon
        }
    }

    /**
     * Custom availability wins over system availability. With neither status, the user counts as
     * available.
     */
    val available
        get() = custom?.available ?: system?.available ?: true

    val color
        get() = when {
            available -> "#4dbb5f"
            else -> "#fd7823"
        }

    val fullDescription
        get() = buildString {
            // With both statuses, a timed system status contributes its description and the custom
            // name follows. Otherwise the system short name precedes the custom description.
            if (system != null) {
                if (custom != null) {
                    if (system.duration !is UserStatusDuration.Time) {
                        system.shortName?.let {
                            append("$it. ")
                        }
                    } else {
                        append("${system.description}. ")
                    }
                } else {
                    append(system.description)
                }
            }
            if (custom != null) {
                if (system?.duration is UserStatusDuration.Time) {
                    append(custom.name)
                } else {
                    append(custom.description)
                }
            }
        }

    fun toStatusBadge(): StatusBadge {
        val color = when {
            available -> StatusColor.Available
            else -> StatusColor.Unavailable
        }

        val badgeIcon = icon

        return StatusBadge(
            when (badgeIcon) {
                is UserStatusIcon.Icon -> badgeIcon.fontIcon()
                else -> null
            },
            color,
            this@UserStatusVm.fullDescription,
            null
        )
    }
}
