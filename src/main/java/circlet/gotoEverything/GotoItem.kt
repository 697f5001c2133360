/*
 * Defines the immutable row model that goto providers emit: display text, icon, badges, action
 * labels and section, plus the key and weight used for sorting. Equality and hashing rest on the
 * key alone, so items with one key are treated as duplicates even when their other fields differ.
 */
package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.reactive.Property

data class GotoItem(
    override val key: String,
    override val weight: Int,
    val text: String,
    val details: GotoItemDetails?,
    val icon: ChatIcon? = null,
    val iconSize: GotoIconSize = GotoIconSize.Regular,
    val context: Boolean = false,
    val mainTextDetails: String? = null,
    val secondaryText: List<String>? = null,
    val star: Boolean = false,
    val count: Int? = null,
    val status: Property<UserStatusBadge?>? = null,
    val hasUnread: Boolean? = null,
    val isArchived: Boolean? = false,
    val primaryActionText: String? = "Open page",
    val secondaryActionText: String? = null,
    val showIndicator: Boolean = true,
    val indicatorIcon: FontIcon? = null,
    val link: Boolean = false,
    val highlighted: Boolean = false,
    val section: SectionModel? = null,
    /** The text a completion inserts for this item, when it differs from [text]. */
    val autocompleteText: String? = null
) : SortableItem {
    /**
     * Replaces data-class equality: two items of the same runtime class are equal whenever their
     * keys match, ignoring weight, text and details.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return key == (other as GotoItem).key
    }

    /**
     * Uses only the key, consistent with equals, so hashed collections treat items with one key as
     * the same entry.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
