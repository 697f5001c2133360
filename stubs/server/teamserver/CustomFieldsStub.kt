// Stand-in for the team server's custom fields (CustomFieldsApi, CustomFieldsEnumApi): the fields configured for each entity
// type and the values of enumeration fields, kept in memory; and the values of open enum fields (CustomFieldsService), added
// by the signed-in member of [profiles]; register it on a TeamServer with CustomFieldsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicLong

class CustomFieldsStub(private val server: TeamServer, private val profiles: ProfilesStub? = null) {
    private val json = server.json
    private val ids = AtomicLong()
    private val fields = mutableMapOf<String, MutableList<ObjectNode>>()
    private val openEnumValues = mutableMapOf<String, MutableList<ObjectNode>>()
    private val enumValues = mutableMapOf<String, MutableList<ObjectNode>>()

    fun register(): CustomFieldsStub {
        val s = server.services
        s["CustomFieldsApi/createCustomField"] = { call ->
            val p = call.payload
            val name = p["name"].asText().trim()
            val ofType = synchronized(fields) { fields.getOrPut(p["entityType"]["key"].asText()) { mutableListOf() } }
            synchronized(ofType) {
                if (name.isEmpty()) throw CallFailure("A custom field needs a name")
                if (ofType.any { it["name"].asText().equals(name, ignoreCase = true) }) throw CallFailure("A custom field named $name already exists")
                val field = json.objectNode().put("id", "cf-${ids.incrementAndGet()}").put("name", name).put("type", p["type"].asText())
                    .put("multivalued", p["multivalued"].asBoolean()).put("required", p["required"].asBoolean())
                    .put("description", p["description"]?.takeUnless { it.isNull }?.asText())
                    .put("order", p["order"]?.takeUnless { it.isNull }?.asInt() ?: ofType.size).put("archived", false)
                // a field without a default starts empty (a string field's empty value)
                field.set<JsonNode>("defaultValue", p["defaultValue"]?.takeUnless { it.isNull } ?: json.objectNode().put("className", "StringCFValue"))
                ofType.add(field)
                field.deepCopy()
            }
        }
        s["CustomFieldsApi/getCustomFields"] = { call ->
            val withArchived = call.payload["withArchived"]?.asBoolean() ?: false
            val ofType = synchronized(fields) { fields[call.payload["entityType"]["key"].asText()]?.toList() }.orEmpty()
            json.arrayNode().addAll(ofType.filter { withArchived || !it["archived"].asBoolean() }.sortedBy { it["order"].asInt() }.map { it.deepCopy() })
        }
        s["CustomFieldsService/addOpenEnumValues"] = { call ->
            val added = addOpenEnumValues(call.payload["customFieldId"].asText(), call.payload["valuesToAdd"])
            json.arrayNode().addAll(added.map { it.deepCopy() })
        }
        s["CustomFieldsService/openEnumValues"] = { call ->
            val p = call.payload
            val query = p["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
            val author = p["addedByProfileId"]?.takeUnless { it.isNull }?.asText()
            val matching = valuesOf(p["customFieldId"].asText())
                .filter { it["value"].asText().contains(query, ignoreCase = true) && (author == null || authorId(it) == author) }
                .let { values ->
                    when (p["ordering"]?.asText()) {
                        "NAME_DESC" -> values.sortedByDescending { it["value"].asText().lowercase() }
                        "CUSTOM" -> values
                        else -> values.sortedBy { it["value"].asText().lowercase() }
                    }
                }
            page(p["batchInfo"], matching, p["countRecords"]?.asBoolean() ?: false)
        }
        s["CustomFieldsService/enumValuesAuthors"] = { call ->
            val query = call.payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
            val authors = valuesOf(call.payload["customFieldId"].asText()).mapNotNull { it["principal"]?.get("user")?.asText() }.distinct()
                .filter { selector -> server.store.get(selector.substringBefore('/'), selector.substringAfter('/'))
                    ?.let { "${it["firstName"]?.asText()} ${it["lastName"]?.asText()}".contains(query, ignoreCase = true) } ?: false }
            page(call.payload["batchInfo"], authors.map { json.textNode(it) }, true)
        }
        s["CustomFieldsService/updateCustomField"] = { call ->
            val fieldId = call.payload["id"].asText()
            call.payload["openEnumValuesModification"]?.takeUnless { it.isNull }?.let { m ->
                addOpenEnumValues(fieldId, m["valuesToAdd"])
                val values = valuesOf(fieldId)
                m["valuesToUpdate"]?.forEach { update ->
                    val value = values.firstOrNull { it["id"].asText() == update["id"]?.asText() } ?: throw CallFailure("Enum value ${update["id"]} not found")
                    synchronized(value) { value.put("value", update["value"].asText()) }
                }
                val removed = m["valuesToRemove"]?.map { it.asText() }.orEmpty().toSet()
                synchronized(openEnumValues) { openEnumValues[fieldId]?.removeAll { it["id"].asText() in removed } }
            }
            json.objectNode()
        }
        // enumeration values, per field: names unique ignoring case; a value is named by {"className": "Id"|"Name", ...}
        s["CustomFieldsEnumApi/createEnumValue"] = { call ->
            val values = valuesOf(call.payload)
            val name = call.payload["enumValueToAdd"].asText().trim()
            synchronized(values) {
                if (name.isEmpty()) throw CallFailure("An enumeration value needs a name")
                if (values.any { it["value"].asText().equals(name, ignoreCase = true) }) throw CallFailure("The value $name already exists")
                json.objectNode().put("id", "cfe-${ids.incrementAndGet()}").put("value", name).put("archived", false).also { values.add(it) }.deepCopy()
            }
        }
        s["CustomFieldsEnumApi/getEnumValues"] = { call ->
            val query = call.payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
            val values = valuesOf(call.payload).let { synchronized(it) { it.filter { v -> v["value"].asText().contains(query, ignoreCase = true) } } }
            val batchInfo = call.payload["batchInfo"]
            val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = values.drop(offset).take(batchInfo?.get("batchSize")?.asInt() ?: values.size)
            json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", values.size)
                .also { o -> o.set<ArrayNode>("data", json.arrayNode().addAll(page.map { it.deepCopy() })) }
        }
        s["CustomFieldsEnumApi/updateEnumValue"] = { call ->
            val values = valuesOf(call.payload)
            val name = call.payload["newName"].asText().trim()
            synchronized(values) {
                val value = find(values, call.payload["enumValueToUpdate"])
                if (values.any { it !== value && it["value"].asText().equals(name, ignoreCase = true) }) throw CallFailure("The value $name already exists")
                value.put("value", name)
            }
            json.objectNode()
        }
        s["CustomFieldsEnumApi/removeEnumValue"] = { call ->
            val values = valuesOf(call.payload)
            synchronized(values) { values.remove(find(values, call.payload["enumValueToRemove"])) }
            json.objectNode()
        }
        return this
    }

    private fun valuesOf(fieldId: String): List<ObjectNode> = synchronized(openEnumValues) { openEnumValues[fieldId]?.toList().orEmpty() }

    // added values get an id, and the signed-in member as the one who added them
    private fun addOpenEnumValues(fieldId: String, values: JsonNode?): List<ObjectNode> {
        val added = values?.filter { it["value"].asText().isNotBlank() }?.map { v ->
            json.objectNode().put("id", "ev-${ids.incrementAndGet()}").put("value", v["value"].asText().trim()).also { value ->
                profiles?.me?.let { me ->
                    value.set<JsonNode>("principal", json.objectNode().put("className", "CUserPrincipalDetails").put("user", "${me["arenaId"].asText()}/${me["id"].asText()}"))
                }
            }
        }.orEmpty()
        synchronized(openEnumValues) {
            val existing = openEnumValues.getOrPut(fieldId) { mutableListOf() }
            added.forEach { v -> if (existing.any { it["value"].asText().equals(v["value"].asText(), ignoreCase = true) }) throw CallFailure("Value ${v["value"].asText()} already exists") }
            existing.addAll(added)
        }
        return added
    }

    private fun authorId(value: JsonNode): String? = value["principal"]?.get("user")?.asText()?.substringAfter('/')

    // a page of a batch: from the offset the previous page named, with the total when asked for
    private fun page(batchInfo: JsonNode?, items: List<JsonNode>, withTotal: Boolean): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val batch = json.objectNode().put("next", (offset + size).coerceAtMost(items.size).toString())
        if (withTotal) batch.put("totalCount", items.size)
        batch.putArray("data").addAll(items.drop(offset).take(size).map { it.deepCopy<JsonNode>() })
        return batch
    }

    // the values of the field the call names ({"className": "Id", "id"} or {"className": "Name", "name"}) under its entity type
    private fun valuesOf(payload: JsonNode): MutableList<ObjectNode> {
        val ofType = synchronized(fields) { fields[payload["entityType"]["key"].asText()]?.toList() }.orEmpty()
        val field = payload["customField"]
        val found = ofType.firstOrNull { if (field["className"].asText() == "Id") it["id"].asText() == field["id"].asText() else it["name"].asText() == field["name"]?.asText() }
            ?: throw CallFailure("Custom field not found")
        if (found["type"].asText() != "ENUM") throw CallFailure("Custom field ${found["name"].asText()} is no enumeration")
        return synchronized(enumValues) { enumValues.getOrPut(found["id"].asText()) { mutableListOf() } }
    }

    private fun find(values: List<ObjectNode>, id: JsonNode): ObjectNode =
        values.firstOrNull { if (id["className"].asText() == "Id") it["id"].asText() == id["id"].asText() else it["value"].asText() == id["name"]?.asText() }
            ?: throw CallFailure("Enumeration value not found")
}
