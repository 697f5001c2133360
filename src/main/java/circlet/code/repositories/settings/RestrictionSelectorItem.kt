/*
 * Models entries of a restriction selector as a sealed type: either a single restriction item or
 * an obsolete rule with allowed and denied sets. Each entry carries a disabled flag and an
 * optional reason.
 */
package circlet.code.repositories.settings

internal sealed class RestrictionSelectorItem {
    abstract val disabled: Boolean
    abstract val disabledReason: String?

    abstract fun withDisabled(disabled: Boolean, disabledReason: String?): RestrictionSelectorItem

    data class Item(
        val value: RestrictionItem,
        override val disabled: Boolean = false,
        override val disabledReason: String? = null
    ) : RestrictionSelectorItem() {
        /**
         * Returns a new copy instead of changing the receiver, so callers must use the returned
         * value.
         */
        override fun withDisabled(disabled: Boolean, disabledReason: String?): Item = copy(disabled = disabled, disabledReason = disabledReason)
        /**
         * Shows the item as the wrapped value's id.
         */
        override fun toString(): String = value.id
    }

    data class ObsoleteRule(
        val allowed: Set<RestrictionItem>,
        val denied: Set<RestrictionItem>,
        override val disabled: Boolean = false,
        override val disabledReason: String? = null
    ) : RestrictionSelectorItem() {
        override fun withDisabled(disabled: Boolean, disabledReason: String?): ObsoleteRule = copy(disabled = disabled, disabledReason = disabledReason)
    }
}
