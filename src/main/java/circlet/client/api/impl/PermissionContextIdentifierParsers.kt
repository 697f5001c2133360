/*
 * Converts PermissionContextIdentifier values to and from JSON without the registry, keyed on the
 * concrete class's simple name. Writing puts "className" and then at most one field per kind.
 * Nested identifiers are written as nested values by their own jsonify functions. Parsing reads
 * "className" back and rebuilds the matching kind from that same field. Adding a kind means
 * editing both when blocks, with the string in parse matching the class's simpleName exactly.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing PermissionContextIdentifier as JSON: objects by field name, references by selector, enums by name,
// the kinds of identifier by their "className".

fun PermissionContextIdentifier.jsonify_PermissionContextIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // This name is the key that parse_PermissionContextIdentifier switches on, so renaming a class
    // changes what is written and breaks reading older JSON.
    __builder.put("className", this::class.simpleName!!)
    // GlobalPermissionContextIdentifier writes nothing after "className". Team and document kinds
    // write a plain string id. The other kinds write a nested object.
    when (this) {
        is GlobalPermissionContextIdentifier -> {}
        is ProjectPermissionContextIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } }
        is TeamPermissionContextIdentifier -> __builder.put("teamId", teamId)
        is ChannelPermissionContextIdentifier -> __builder.putValue("channelIdentifier") { value { channelIdentifier.jsonify_ChannelIdentifier(this, __registry) } }
        is ProfilePermissionContextIdentifier -> __builder.putValue("profileIdentifier") { value { profileIdentifier.jsonify_ProfileIdentifier(this, __registry) } }
        is DocumentPermissionContextIdentifier -> __builder.put("documentId", documentId)
        is DocumentFolderPermissionContextIdentifier -> __builder.putValue("folderIdentifier") { value { folderIdentifier.jsonify_FolderIdentifier(this, __registry) } }
    }
}

/**
 * For example, {"className":"TeamPermissionContextIdentifier","teamId":"t1"} yields
 * TeamPermissionContextIdentifier("t1"), and {"className":"GlobalPermissionContextIdentifier"}
 * yields the Global object.
 */
suspend fun JsonElement.parse_PermissionContextIdentifier(context: CallContext): PermissionContextIdentifier {
    // The object view is taken once here and reused by every branch.
    val o = asObject()
    // A missing "className" gives null, which falls through to the else branch and raises "Unknown
    // PermissionContextIdentifier: null". A class name that is present but unknown raises the same
    // error with that name in place of null.
    return when (val className = o["className"]?.asValue()?.stringValue()) {
        "GlobalPermissionContextIdentifier" -> GlobalPermissionContextIdentifier
        "ProjectPermissionContextIdentifier" -> ProjectPermissionContextIdentifier(o["projectIdentifier"]!!.parse_ProjectIdentifier(context))
        "TeamPermissionContextIdentifier" -> TeamPermissionContextIdentifier(o["teamId"]!!.asValue().stringValue())
        "ChannelPermissionContextIdentifier" -> ChannelPermissionContextIdentifier(o["channelIdentifier"]!!.parse_ChannelIdentifier(context))
        "ProfilePermissionContextIdentifier" -> ProfilePermissionContextIdentifier(o["profileIdentifier"]!!.parse_ProfileIdentifier(context))
        "DocumentPermissionContextIdentifier" -> DocumentPermissionContextIdentifier(o["documentId"]!!.asValue().stringValue())
        "DocumentFolderPermissionContextIdentifier" -> DocumentFolderPermissionContextIdentifier(o["folderIdentifier"]!!.parse_FolderIdentifier(context))
        else -> error("Unknown PermissionContextIdentifier: $className")
    }
}
