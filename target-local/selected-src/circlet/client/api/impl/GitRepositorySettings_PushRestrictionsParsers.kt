@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitRepositorySettings_PushRestrictions as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.PushRestrictions.jsonify_GitRepositorySettings_PushRestrictions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    checkAuthenticatedCommitter?.let { checkAuthenticatedCommitter -> __builder.put("checkAuthenticatedCommitter", checkAuthenticatedCommitter) }
    requireSignature?.let { requireSignature -> __builder.put("requireSignature", requireSignature) }
    verifySignature?.let { verifySignature -> __builder.put("verifySignature", verifySignature) }
    maxFileSize?.let { maxFileSize -> __builder.put("maxFileSize", maxFileSize) }
    defaultForbiddenFilesList?.let { defaultForbiddenFilesList -> __builder.put("defaultForbiddenFilesList", defaultForbiddenFilesList) }
    forbiddenFileNames?.let { forbiddenFileNames -> __builder.putArray("forbiddenFileNames") { forbiddenFileNames.forEach { push(it) } } }
    commitMessageRegex?.let { commitMessageRegex -> __builder.put("commitMessageRegex", commitMessageRegex) }
    commitMessageNegativeRegex?.let { commitMessageNegativeRegex -> __builder.put("commitMessageNegativeRegex", commitMessageNegativeRegex) }
    windowsCompatibility?.let { windowsCompatibility -> __builder.put("windowsCompatibility", windowsCompatibility) }
}

suspend fun JsonElement.parse_GitRepositorySettings_PushRestrictions(context: CallContext): GitRepositorySettings.PushRestrictions =
    GitRepositorySettings.PushRestrictions(
        checkAuthenticatedCommitter = asObject()["checkAuthenticatedCommitter"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        requireSignature = asObject()["requireSignature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        verifySignature = asObject()["verifySignature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        maxFileSize = asObject()["maxFileSize"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultForbiddenFilesList = asObject()["defaultForbiddenFilesList"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        forbiddenFileNames = asObject()["forbiddenFileNames"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        commitMessageRegex = asObject()["commitMessageRegex"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        commitMessageNegativeRegex = asObject()["commitMessageNegativeRegex"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        windowsCompatibility = asObject()["windowsCompatibility"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
