package circlet.gotoEverything

import platform.client.ui.FontIcon

/**
 * The color of a status badge.
 */
enum class StatusColor { Me, Available, Unavailable }

/**
 * A small badge next to a go-to item: an icon, its color, the text it tells and a second line.
 */
data class StatusBadge(val icon: FontIcon?, val color: StatusColor, val text: String, val secondaryText: String?)
