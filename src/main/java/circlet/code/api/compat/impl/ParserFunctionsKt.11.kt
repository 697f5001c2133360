package circlet.code.api.compat.impl

import circlet.code.api.ReviewCreatedEvent
import circlet.platform.api.getMillis
import runtime.json.JsonBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map

// JSON parsers and serializers for code review events and commit unfurl details.

internal suspend fun runtime.json.JsonElement.parse_ListNullable_UnfurlDetailsCommit(context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.code.api.UnfurlDetailsCommit>? {
    // Anything other than an array, including a JSON null, yields null instead of failing, so a
    // null "commits" value reads the same as an absent one.
    val array = if (this.isArray) this.asArray() else null
    if (array === null) {
        return null
    }
    return array.map { it.parse_UnfurlDetailsCommit(context) }
}

suspend fun runtime.json.JsonElement.parse_ReviewCreatedEvent(context: circlet.platform.api.CallContext): circlet.code.api.ReviewCreatedEvent {
    // Required fields use !!, so a missing key throws NullPointerException and the whole event
    // fails to parse.
    val _projectKey: kotlin.String = runtime.json.stringValue(this.asObject().get("projectKey")!!.asValue())
    val _reviewId: kotlin.String = runtime.json.stringValue(this.asObject().get("reviewId")!!.asValue())
    val _reviewNumber: kotlin.Int = runtime.json.intValue(this.asObject().get("reviewNumber")!!.asValue())
    val _reviewType: circlet.code.api.ReviewType = this.asObject().get("reviewType")!!.parse_ReviewType(context)
    // Only "description" and "commits" may be absent; both then become null.
    val _description: circlet.code.api.CodeReviewDescription? = this.asObject().get("description")?.let{ it.parse_CodeReviewDescription(context) }
    val _descriptionEditedByProfileIds: kotlin.collections.List<circlet.platform.api.Ref<circlet.platform.api.TD_MemberProfile>> = this.asObject().get("descriptionEditedByProfileIds")!!.parse_List_Ref_TD_MemberProfile(context)
    val _commits: kotlin.collections.List<circlet.code.api.UnfurlDetailsCommit>? = this.asObject().get("commits")?.let{ it.parse_ListNullable_UnfurlDetailsCommit(context) }
    return ReviewCreatedEvent(_projectKey, _reviewId, _reviewNumber, _reviewType, _description, _descriptionEditedByProfileIds, _commits)
}

fun circlet.code.api.UnfurlDetailsCommit.jsonify_UnfurlDetailsCommit(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
    // "author" is always written as an object, empty when there is no author
    __builder.putContext("author").let { __builder2 ->
        val __jsonFactory = __builder2.factory
        val __jsonMapper = __builder2.mapper
        val node = __jsonFactory.objectNode()
        val ctx2 = JsonBuilderContext(node, __jsonFactory, __jsonMapper)
        this.author?.let{ it.jsonify_GitAuthorInfo(ctx2, __registry) }
        // The node is attached only after it has been filled, so the author fields end up inside
        // the "author" object.
        __builder2.nodeSetter.invoke(node)
    }
    // Nullable fields are left out when null instead of being written as JSON null.
    this.authorDate?.let{ __builder.put("authorDate", it.getMillis()) }
    this.authorProfile?.let{ __builder.put("authorProfile", it.selector()) }
    __builder.put("commitDate", this.commitDate.getMillis())
    __builder.put("commitId", this.commitId)
    this.hideAuthorAndDate?.let{ __builder.put("hideAuthorAndDate", it) }
    __builder.put("message", this.message)
    this.messageUnfurls?.let{ __builder.put("messageUnfurls", it.selector()) }
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
    this.repositoryId?.let{ __builder.put("repositoryId", it) }
    this.reviewId?.let{ __builder.put("reviewId", it) }
    this.withBranchTags?.let{ __builder.put("withBranchTags", it) }
}

internal fun circlet.code.api.ReviewType.jsonify_ReviewType(__builder: runtime.json.JsonValueBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON output.
    __builder.value(this.name)
}
