/*
 * Wraps enum values for editing, with a random uid on each row, and adds helpers that create a row
 * and focus it.
 */
package circlet.customFields.vm

import circlet.client.api.fields.EnumValueData
import libraries.io.random.Random

/** A row of an enum field's value list: the value, a [uid] that stays while its text is edited, and its focus. */
data class EnumValueWrapper(val uid: String, val enumValue: EnumValueData, val focus: FocusRequest = FocusRequest()) {
    /**
     * Keeps the uid and the focus, so the edited row stays the same row; only the value text
     * changes.
     */
    fun withValue(newText: String): EnumValueWrapper = copy(enumValue = enumValue.copy(value = newText))
}

/**
 * Each call makes new uids, so wrapping the same list twice gives rows whose uids differ.
 */
fun List<EnumValueData>.toWrappers(): List<EnumValueWrapper> = map { EnumValueWrapper(Random.nextUID().toString(), it) }

/** A new, unsaved value that asks for the focus. */
fun newEnumValue(text: String = ""): EnumValueWrapper = focused(EnumValueWrapper(Random.nextUID().toString(), EnumValueData(null, text, null)))

/**
 * Changes the wrapper's focus request and returns the same instance.
 */
fun focused(wrapper: EnumValueWrapper): EnumValueWrapper = wrapper.also { it.focus.focus() }
