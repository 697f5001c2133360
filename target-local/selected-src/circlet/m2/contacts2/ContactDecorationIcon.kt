package circlet.m2.contacts2

import platform.client.ui.FontIcon
import runtime.reactive.Property

/**
 * The tooltip is optional and, being a Property, can change after creation.
 */
class ContactDecorationIcon(
    val icon: FontIcon,
    val color: CommonChatColor,
    val tooltip: Property<String>?,
    val size: Int,
    val testId: String? = null,
) : ContactPresentationDetails
