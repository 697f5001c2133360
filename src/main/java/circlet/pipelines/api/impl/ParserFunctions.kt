package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.CheckoutRepositoryDTO
import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.TextParameterOptionsDTO
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonDslKt
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext

@Suppress("UNCHECKED_CAST")
suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext) : ProjectIdentifier {
    // A missing className gives null, which is reported separately from an unknown name below.
    val className = JsonDslKt.get(JsonDslKt.asObject(this@parse_ProjectIdentifier), "className")?.let { JsonDslKt.asValue(it) }?.let {
        JsonDslKt.stringValue(it) }
    return when(className) {
        "Id" -> ProjectIdentifier.Id(JsonDslKt.get(JsonDslKt.asObject(this@parse_ProjectIdentifier), "id")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) })
        "Key" -> ProjectIdentifier.Key(JsonDslKt.get(JsonDslKt.asObject(this@parse_ProjectIdentifier), "key")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) })
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}
fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className written here is the subclass simple name, and parse_ProjectIdentifier matches
    // it against "Id" and "Key", so renaming a subclass breaks reading back stored JSON. The !!
    // throws for a class without a simple name, such as an anonymous one.
    __builder.put("className", this::class.simpleName!!)
    when(this) {
        is ProjectIdentifier.Id -> __builder.put("id", this.id)
        is ProjectIdentifier.Key -> __builder.put("key", this.key)
        is ProjectIdentifier -> {}
    }
}

fun JsonElement.parse_String(context: CallContext) : String {
    return JsonDslKt.stringValue(JsonDslKt.asValue(this@parse_String))
}
/**
 * Writes a bare value instead of an object, which is why it takes a JsonValueBuilderContext.
 */
fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

suspend fun JsonElement.parse_Branch(context: CallContext) : Branch {
    // A missing branchName throws at the !! instead of yielding a default.
    return Branch(branchName = JsonDslKt.get(JsonDslKt.asObject(this@parse_Branch), "branchName")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) })
}
fun Branch.jsonify_Branch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branchName", this.branchName)
}

suspend fun JsonElement.parse_List_String(context: CallContext) : List<String> {
    val source = JsonDslKt.asArray(this@parse_List_String)
    // The array is copied by index into a new List, so order is kept and an empty array gives an
    // empty list. Each raw item is wrapped back into a JsonElement before it is read as a string
    // value.
    return (source as JsonArrayWrapper).unbox_impl().let { collection -> List(collection.size) { index -> collection.get(index) } }.map {
        JsonDslKt.wrap(it) }.map { JsonDslKt.asValue(it) }.map { JsonDslKt.stringValue(it) }
}
private suspend fun JsonElement.parse_TextParameterOptionsDTO(context: CallContext) : TextParameterOptionsDTO {
    // All three fields are required here: a missing values, allowMultiple or valueSeparator throws
    // at the !!.
    return TextParameterOptionsDTO(values = JsonDslKt.get(JsonDslKt.asObject(this@parse_TextParameterOptionsDTO), "values")!!.parse_List_String(context), allowMultiple = JsonDslKt.get(JsonDslKt.asObject(this@parse_TextParameterOptionsDTO), "allowMultiple")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.boolValue(it) }, valueSeparator = JsonDslKt.get(JsonDslKt.asObject(this@parse_TextParameterOptionsDTO), "valueSeparator")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) })
}
private suspend fun JsonElement.parse_DeclaredParameterDTO(context: CallContext) : DeclaredParameterDTO {
    val className = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "className")?.let { JsonDslKt.asValue(it) }?.let {
        JsonDslKt.stringValue(it) }
    // In both variants, name, allowCustomRunOverride and the flag fields are required, so a
    // missing key throws at the !!. The fields value, description and options are optional and
    // become null when absent.
    return when(className) {
        "SecretDeclaredParameterDTO" -> DeclaredParameterDTO.SecretDeclaredParameterDTO(name = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "name")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) }, value = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "value")?.let { JsonDslKt.asValue(it) }?.let { JsonDslKt.stringValue(it) }, description = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "description")?.let { JsonDslKt.asValue(it) }?.let { JsonDslKt.stringValue(it) }, allowCustomRunOverride = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "allowCustomRunOverride")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.boolValue(it) }, requiresValue = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "requiresValue")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.boolValue(it) })
        "TextDeclaredParameterDTO" -> DeclaredParameterDTO.TextDeclaredParameterDTO(name = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "name")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) }, value = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "value")?.let { JsonDslKt.asValue(it) }?.let { JsonDslKt.stringValue(it) }, description = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "description")?.let { JsonDslKt.asValue(it) }?.let { JsonDslKt.stringValue(it) }, options = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "options")?.parse_TextParameterOptionsDTO(context), multiline = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "multiline")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.boolValue(it) }, allowCustomRunOverride = JsonDslKt.get(JsonDslKt.asObject(this@parse_DeclaredParameterDTO), "allowCustomRunOverride")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.boolValue(it) })
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}
suspend fun JsonElement.parse_List_DeclaredParameterDTO(context: CallContext) : List<DeclaredParameterDTO> {
    val source = JsonDslKt.asArray(this@parse_List_DeclaredParameterDTO)
    // Items are parsed one at a time in array order, and one bad item fails the whole list.
    return (source as JsonArrayWrapper).unbox_impl().let { collection -> List(collection.size) { index -> collection.get(index) } }.map {
        JsonDslKt.wrap(it) }.map { it.parse_DeclaredParameterDTO(context) }
}
private suspend fun JsonElement.parse_CheckoutRepositoryDTO(context: CallContext) : CheckoutRepositoryDTO {
    // Both name and cloneDir are required.
    return CheckoutRepositoryDTO(name = JsonDslKt.get(JsonDslKt.asObject(this@parse_CheckoutRepositoryDTO), "name")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) }, cloneDir = JsonDslKt.get(JsonDslKt.asObject(this@parse_CheckoutRepositoryDTO), "cloneDir")!!.let { JsonDslKt.asValue(it) }.let{ JsonDslKt.stringValue(it) })
}
