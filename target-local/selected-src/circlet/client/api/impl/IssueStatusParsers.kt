@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.IssueStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing IssueStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_IssueStatus(context: CallContext): IssueStatus =
    IssueStatus(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        resolved = asObject()["resolved"]!!.asValue().boolValue(),
        color = asObject()["color"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
