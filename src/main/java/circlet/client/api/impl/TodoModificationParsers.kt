@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TodoModification
import circlet.platform.api.CallContext
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TodoModification as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TodoModification.jsonify_TodoModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // For an AddNewItem this writes "className":"AddNewItem". simpleName is null for an anonymous
    // class, and the !! turns that case into an exception.
    __builder.put("className", this::class.simpleName!!)
    // The runtime class is passed rather than the declared type, and the registry writes into the
    // same builder, so the fields land next to className.
    __registry.serialize(this, this::class, __builder)
}

/**
 * Reads the whole object, className included, and returns whichever kind the registry builds for
 * it.
 */
suspend fun JsonElement.parse_TodoModification(context: CallContext): TodoModification =
    context.registry.deserialize(asObject(), context)

// The kinds of TodoModification (className "AddNewItem", "EditItemText" ...): dates as ISO dates, times as millis.

fun TodoModification.AddNewItem.jsonify_TodoModification_AddNewItem(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tempId", tempId)
    // afterItemId is written as a nested anchor object and is left out when null.
    afterItemId?.let { afterItemId -> __builder.put("afterItemId") { afterItemId.jsonify_TodoAnchor(this, __registry) } }
    __builder.put("text", text)
    // Dates are written as the text of date, and times as a millis number. Both are read back
    // through parse_ADate and parse_ADateTime.
    dueDate?.let { dueDate -> __builder.put("dueDate", dueDate.date.toString()) }
    dueTime?.let { dueTime -> __builder.put("dueTime", dueTime.millis) }
}

/**
 * tempId and text are required. afterItemId, dueDate and dueTime come back null when absent or
 * JSON null, matching the keys the writer leaves out.
 */
suspend fun JsonElement.parse_TodoModification_AddNewItem(context: CallContext): TodoModification.AddNewItem =
    TodoModification.AddNewItem(
        tempId = asObject()["tempId"]!!.asValue().stringValue(),
        afterItemId = asObject()["afterItemId"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TodoAnchor(context) },
        text = asObject()["text"]!!.asValue().stringValue(),
        dueDate = asObject()["dueDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dueTime = asObject()["dueTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

fun TodoModification.EditItemText.jsonify_TodoModification_EditItemText(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // id is a required anchor and is always written as a nested object.
    __builder.put("id") { id.jsonify_TodoAnchor(this, __registry) }
    __builder.put("text", text)
    dueDate?.let { dueDate -> __builder.put("dueDate", dueDate.date.toString()) }
    dueTime?.let { dueTime -> __builder.put("dueTime", dueTime.millis) }
}

/**
 * An EditItemText sent without dueDate or dueTime parses with those fields null.
 */
suspend fun JsonElement.parse_TodoModification_EditItemText(context: CallContext): TodoModification.EditItemText =
    TodoModification.EditItemText(
        id = asObject()["id"]!!.parse_TodoAnchor(context),
        text = asObject()["text"]!!.asValue().stringValue(),
        dueDate = asObject()["dueDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dueTime = asObject()["dueTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

fun TodoModification.ToggleItemDone.jsonify_TodoModification_ToggleItemDone(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id") { id.jsonify_TodoAnchor(this, __registry) }
    // done is written as a JSON boolean and read back with boolValue.
    __builder.put("done", done)
}

suspend fun JsonElement.parse_TodoModification_ToggleItemDone(context: CallContext): TodoModification.ToggleItemDone =
    TodoModification.ToggleItemDone(
        id = asObject()["id"]!!.parse_TodoAnchor(context),
        done = asObject()["done"]!!.asValue().boolValue()
    )

/**
 * ChangePosition carries only anchors, and a null afterItemId leaves that key out.
 */
fun TodoModification.ChangePosition.jsonify_TodoModification_ChangePosition(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id") { id.jsonify_TodoAnchor(this, __registry) }
    afterItemId?.let { afterItemId -> __builder.put("afterItemId") { afterItemId.jsonify_TodoAnchor(this, __registry) } }
}

/**
 * Parsing a ChangePosition without afterItemId gives null, the same value the writer started from.
 */
suspend fun JsonElement.parse_TodoModification_ChangePosition(context: CallContext): TodoModification.ChangePosition =
    TodoModification.ChangePosition(
        id = asObject()["id"]!!.parse_TodoAnchor(context),
        afterItemId = asObject()["afterItemId"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TodoAnchor(context) }
    )
