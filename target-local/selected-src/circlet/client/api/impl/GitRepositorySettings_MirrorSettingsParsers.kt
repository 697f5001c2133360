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

// Reading and writing GitRepositorySettings_MirrorSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.MirrorSettings.jsonify_GitRepositorySettings_MirrorSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("url", url)
    refsSpec?.let { refsSpec -> __builder.putArray("refsSpec") { refsSpec.forEach { push(it) } } }
    __builder.put("detachHEAD", detachHEAD)
    username?.let { username -> __builder.put("username", username) }
    password?.let { password -> __builder.put("password", password) }
    useKeyAuth?.let { useKeyAuth -> __builder.put("useKeyAuth", useKeyAuth) }
    key?.let { key -> __builder.put("key", key) }
    keyPassphrase?.let { keyPassphrase -> __builder.put("keyPassphrase", keyPassphrase) }
    keyError?.let { keyError -> __builder.put("keyError", keyError) }
    publicKey?.let { publicKey -> __builder.put("publicKey", publicKey) }
    keyFingerprints?.let { keyFingerprints -> __builder.putArray("keyFingerprints") { keyFingerprints.forEach { push(it) } } }
    __builder.put("fetchPeriodically", fetchPeriodically)
    __builder.put("fetchBeforeGitCall", fetchBeforeGitCall)
    allowAtomicPush?.let { allowAtomicPush -> __builder.put("allowAtomicPush", allowAtomicPush) }
    mirrorPullRequest?.let { mirrorPullRequest -> __builder.put("mirrorPullRequest", mirrorPullRequest) }
}

suspend fun JsonElement.parse_GitRepositorySettings_MirrorSettings(context: CallContext): GitRepositorySettings.MirrorSettings =
    GitRepositorySettings.MirrorSettings(
        url = asObject()["url"]!!.asValue().stringValue(),
        refsSpec = asObject()["refsSpec"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        detachHEAD = asObject()["detachHEAD"]!!.asValue().boolValue(),
        username = asObject()["username"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        password = asObject()["password"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        useKeyAuth = asObject()["useKeyAuth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        key = asObject()["key"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        keyPassphrase = asObject()["keyPassphrase"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        keyError = asObject()["keyError"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        publicKey = asObject()["publicKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        keyFingerprints = asObject()["keyFingerprints"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        fetchPeriodically = asObject()["fetchPeriodically"]!!.asValue().boolValue(),
        fetchBeforeGitCall = asObject()["fetchBeforeGitCall"]!!.asValue().boolValue(),
        allowAtomicPush = asObject()["allowAtomicPush"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        mirrorPullRequest = asObject()["mirrorPullRequest"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
