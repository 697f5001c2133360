// Stand-in for the team server's custom fields (CustomFieldsApi): the fields configured for each entity type, kept in
// memory; register it on a TeamServer with CustomFieldsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicLong

class CustomFieldsStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val fields = mutableMapOf<String, MutableList<ObjectNode>>()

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
        return this
    }
}
