package circlet.code.api.compat.impl

import circlet.code.api.UpsourceImportMessage
import circlet.code.api.UpsourceImportMessage.MessageType
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.CommitInfo
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * valueOf needs the exact enum constant name, which the writer emits via name. Any other string
 * throws IllegalArgumentException.
 */
internal fun JsonElement.parse_MessageType(context: CallContext): MessageType {
    return MessageType.valueOf(this.asValue().stringValue())
}

/**
 * Both "type" and "message" are required; a missing key fails on the !! with a
 * NullPointerException.
 */
suspend fun JsonElement.parse_UpsourceImportMessage(context: CallContext): UpsourceImportMessage {
    return UpsourceImportMessage(
        this.asObject()["type"]!!.parse_MessageType(context),
        this.asObject()["message"]!!.asValue().stringValue()
    )
}

internal fun MessageType.jsonify_MessageType(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit = __builder.value(name)

fun UpsourceImportMessage.jsonify_UpsourceImportMessage(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("message", this.message)
    with(__builder) {
        "type".putValue {
            this@jsonify_UpsourceImportMessage.type?.jsonify_MessageType(this, __registry)
        }
    }
}

suspend fun JsonElement.parse_CFCommitIdentifier(context: CallContext): CFCommitIdentifier {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    when(className) {
        "CommitHash" ->
            return CFCommitIdentifier.CommitHash(this.asObject()["commitHash"]!!.asValue().stringValue())
        "Full" ->
            return CFCommitIdentifier.Full(
                this.asObject()["project"]!!.parse_ProjectIdentifier(context),
                this.asObject()["repository"]!!.asValue().stringValue(),
                this.asObject()["commitHash"]!!.asValue().stringValue())
    }
    // Reached when "className" is absent or matches no handled subclass. This throws
    // IllegalStateException rather than returning a default.
    error(if (className == null) "Class name is not found" else "Class name is not recognized")
}

fun CFCommitIdentifier.jsonify_CFCommitIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The simple class name is written as "className", and the parser dispatches on the literals
    // "CommitHash" and "Full". Renaming either subclass stops previously written JSON from
    // parsing.
    val clazz = this::class.simpleName!!
    __builder.put("className", clazz)
    when(this) {
        is CFCommitIdentifier.CommitHash -> {
            __builder.put("commitHash", this.commitHash)
        }
        is CFCommitIdentifier.Full -> {
            __builder.put("commitHash", this.commitHash)
            with(__builder) {
                "project".putValue {
                    value {
                        this@jsonify_CFCommitIdentifier.project?.jsonify_ProjectIdentifier(this, __registry)
                    }
                }
            }
            __builder.put("repository", this.repository)
        }
    }
}

/**
 * Every field except "authorProfile" is required, and a missing key throws on the !!.
 */
internal suspend fun JsonElement.parse_CommitInfo(context: CallContext): CommitInfo {
    return CommitInfo(
        this.asObject()["project"]!!.parse_Ref_PR_Project(context),
        this.asObject()["repository"]!!.asValue().stringValue(),
        this.asObject()["commitId"]!!.asValue().stringValue(),
        this.asObject()["message"]!!.asValue().stringValue(),
        this.asObject()["commitDate"]!!.let { aDateTime(it.asValue().longValue()) },
        this.asObject()["authorName"]!!.asValue().stringValue(),
        this.asObject()["authorEmail"]!!.asValue().stringValue(),
        this.asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context)
    )
}

suspend fun JsonElement.parse_CFCommitInfoBase(context: CallContext): CFCommitInfoBase {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    when(className) {
        "CFCommitInfo" ->
            return CFCommitInfoBase.CFCommitInfo(
                this.asObject()["commit"]!!.parse_CommitInfo(context)
            )
        "PermissionDenied" ->
            return CFCommitInfoBase.PermissionDenied(this.asObject()["commitHash"]!!.asValue().stringValue())
    }
    // Same rule as the commit identifier parser: a missing or unknown "className" throws
    // IllegalStateException.
    error(if (className == null) "Class name is not found" else "Class name is not recognized")
}

internal fun CommitInfo.jsonify_CommitInfo(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("authorEmail", this.authorEmail)
    __builder.put("authorName", this.authorName)
    // "authorProfile" is written only when present. The parser reads it with ?., so an absent key
    // comes back as null.
    this.authorProfile?.let { authorProfile ->
        __builder.put("authorProfile", authorProfile.selector())
    }
    // The date is stored as epoch milliseconds and read back with aDateTime(longValue), so 1000
    // written here parses as aDateTime(1000).
    __builder.put("commitDate", this.commitDate.millis)
    __builder.put("commitId", this.commitId)
    __builder.put("message", this.message)
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
}
