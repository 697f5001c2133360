package circlet.pipelines.api.impl

import circlet.pipelines.api.CheckoutRepositoryDTO
import circlet.pipelines.api.CurrentJobRevisionDTO
import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.TextParameterOptionsDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

// Top-level parser and serializer functions for pipeline API DTOs: parsing of the current job revision,
// with its checkout repositories, and serialization of checkout repositories, text parameter options
// and declared parameters.
@Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST") private 
/**
 * A non-array element such as a JSON null gives null rather than an error. Each array element is
 * parsed in order.
 */
suspend fun JsonElement.parse_ListNullable_CheckoutRepositoryDTO(context: CallContext): List<CheckoutRepositoryDTO>? = 
    if (isArray()) asArray().map { it.parse_CheckoutRepositoryDTO(context) } else null

/**
 * branch, declaredParameters and additionalCheckoutRepositories are required, and a missing key
 * throws a NullPointerException. The other fields become null when absent.
 */
@Suppress("UNUSED_VARIABLE") 
suspend fun JsonElement.parse_CurrentJobRevisionDTO(context: CallContext): CurrentJobRevisionDTO = CurrentJobRevisionDTO(
    asObject()["revisionId"]?.asValue()?.stringValue(),
    asObject()["branch"]!!.asValue().stringValue(),
    asObject()["declaredParameters"]!!.parse_List_DeclaredParameterDTO(context),
    asObject()["repoCheckoutEnabled"]?.asValue()?.boolValue(),
    asObject()["additionalCheckoutRepositories"]!!.parse_List_String(context),
    asObject()["additionalCheckoutRepositories2"]?.parse_ListNullable_CheckoutRepositoryDTO(context),
    asObject()["order"]?.asValue()?.intValue()
)

@Suppress("UNUSED_VARIABLE") 
private fun CheckoutRepositoryDTO.jsonify_CheckoutRepositoryDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    builder.put("cloneDir", cloneDir)
    builder.put("name", name)
}

@Suppress("UNUSED_VARIABLE") 
private fun TextParameterOptionsDTO.jsonify_TextParameterOptionsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    builder.put("allowMultiple", allowMultiple)
    builder.put("valueSeparator", valueSeparator)
    
    // The do/while(false) runs exactly once and only scopes the temporary builders.
    do {
        val arrayNode = builder.__factory.arrayNode()
        // The array is attached before it is filled. An empty values list still writes "values":
        // [].
        builder.__node.set<JsonNode>("values", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        
        values.forEach {
            arrayBuilder.push(it)
        }
    } while (false)
}

@Suppress("UNUSED_VARIABLE") 
private fun DeclaredParameterDTO.jsonify_DeclaredParameterDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    // The runtime simple class name tags the subtype and is written before the fields. An
    // anonymous subclass has no simple name, so this would throw.
    builder.put("className", this::class.simpleName!!)
    run {
        
        when (this) {
        is DeclaredParameterDTO.SecretDeclaredParameterDTO -> {
            builder.put("allowCustomRunOverride", allowCustomRunOverride)
            // Null description and value are left out instead of written as JSON null.
            description?.let {
                builder.put("description", it)
            }
            builder.put("name", name)
            builder.put("requiresValue", requiresValue)
            value?.let {
                builder.put("value", it)
            }
        }
        is DeclaredParameterDTO.TextDeclaredParameterDTO -> {
            builder.put("allowCustomRunOverride", allowCustomRunOverride)
            description?.let {
                builder.put("description", it)
            }
            builder.put("multiline", multiline)
            builder.put("name", name)
            options?.let {
                
                do {
                    // Options are built in a separate object node, which nodeSetter attaches after
                    // it is filled.
                    val valueContext = builder.putContext("options")
                    val objNode = valueContext.factory.objectNode()
                    val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    it.jsonify_TextParameterOptionsDTO(objBuilder, registry)
                    valueContext.nodeSetter(objNode)
                } while (false)
            }
            value?.let {
                builder.put("value", it)
            }
        }
        }
    }
}
