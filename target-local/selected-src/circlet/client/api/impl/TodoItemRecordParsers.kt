@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TodoItemRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_TodoItemRecord(context: CallContext): Batch<Ref<TodoItemRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TodoItemRecord(context) }
    )

suspend fun JsonElement.parse_List_Ref_TodoItemRecord(context: CallContext): List<Ref<TodoItemRecord>> =
    asArray().map { it.parse_Ref_TodoItemRecord(context) }

suspend fun JsonElement.parse_Ref_TodoItemRecord(context: CallContext): Ref<TodoItemRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TodoItemRecord(ctx) }!!

suspend fun JsonElement.parse_TodoItemRecord(context: CallContext): TodoItemRecord =
    TodoItemRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        created = asObject()["created"]!!.parse_ADateTime(context),
        updated = asObject()["updated"]!!.parse_ADateTime(context),
        content = asObject()["content"]!!.parse_TodoItemContent(context),
        _status = asObject()["_status"]!!.asValue().stringValue(),
        dueDate = asObject()["dueDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dueTime = asObject()["dueTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        notificationRequired = asObject()["notificationRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
