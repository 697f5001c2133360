/*
 * Wraps one flag as a value type; the factory copies the property's current value, so the result
 * does not follow later changes.
 */
package circlet.code.review.changes

import runtime.reactive.Property

/** Whether the changes view lists only the files the user owns as a reviewer. */
data class ShowOnlyChangesOwnedByMe(val enabled: Boolean) {
    companion object {
        /** The setting's current value. */
        fun fromProperty(property: Property<Boolean>): ShowOnlyChangesOwnedByMe = ShowOnlyChangesOwnedByMe(property.value)
    }
}
