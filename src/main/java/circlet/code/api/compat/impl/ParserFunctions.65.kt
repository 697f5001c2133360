package circlet.code.api.compat.impl

import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Every field except authorProfile is required. A missing key fails at the !! with a
 * NullPointerException rather than producing a default.
 */
suspend fun JsonElement.parse_GoToEverythingCommitDetails(
    context: CallContext,
): GoToEverythingCommitDetails =
    GoToEverythingCommitDetails(
        asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        asObject().get("repository")!!.asValue().stringValue(),
        asObject().get("sha")!!.asValue().stringValue(),
        asObject().get("message")!!.asValue().stringValue(),
        asObject().get("author")!!.asValue().stringValue(),
        asObject().get("date")!!.asValue().longValue(),
        run {
            // Only an absent key maps straight to null. A present value, including JSON null, goes
            // to the RefNullable parser.
            val field = asObject().get("authorProfile")
            if (field == null) {
                null
            } else {
                field.parse_RefNullable_TD_MemberProfile(context = context)
            }
        },
        asObject().get("inExplicitContext")!!.asValue().boolValue(),
    )

fun GoToEverythingCommitDetails.jsonify_GoToEverythingCommitDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    __builder.put("author", this.author)
    // Absent authorProfile is omitted rather than written as null, so the parser's missing-key
    // branch reads it back as null.
    val `field` = this.authorProfile
    if (`field` != null) {
        // Only the ref's selector is serialized, not the profile itself.
        __builder.put("authorProfile", `field`.selector())

    }
    __builder.put("date", this.date)
    __builder.put("inExplicitContext", this.inExplicitContext)
    __builder.put("message", this.message)
    // projectKey is written as a nested value whose fields come from jsonify_ProjectKey. The
    // parser always requires this key.
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingCommitDetails.projectKey
            // When projectKey is null, the nested context receives no fields.
            if (projectKey != null) {
                val __internalSubContext_4 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_4, __registry)
            }
        }
    }

    __builder.put("repository", this.repository)
    __builder.put("sha", this.sha)
}

/**
 * Every field is required. A missing key throws at its !!.
 */
suspend fun JsonElement.parse_GoToEverythingItemRepositoryDetails(
    context: CallContext,
): GoToEverythingItemRepositoryDetails =
    GoToEverythingItemRepositoryDetails(
        asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        asObject().get("repository")!!.asValue().stringValue(),
        asObject().get("starred")!!.asValue().boolValue(),
    )

fun GoToEverythingItemRepositoryDetails.jsonify_GoToEverythingItemRepositoryDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingItemRepositoryDetails.projectKey
            if (projectKey != null) {
                val __internalSubContext_5 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_5, __registry)
            }
        }
    }

    __builder.put("repository", this.repository)
    __builder.put("starred", this.starred)
}

suspend fun JsonElement.parse_GoToEverythingReviewDetails(
    context: CallContext,
): GoToEverythingReviewDetails =
    GoToEverythingReviewDetails(
        projectKey = asObject().get("projectKey")!!.parse_ProjectKey(context = context),
        reviewRef = asObject().get("reviewRef")!!.parse_Ref_CodeReviewRecord(context = context),
        matchedText = run {
            val field = asObject().get("matchedText")
            if (field == null) {
                null
            } else {
                field.asValue().stringValue()
            }
        },
    )

fun GoToEverythingReviewDetails.jsonify_GoToEverythingReviewDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry,
) {
    // matchedText is optional in both directions: omitted when null, and read as null when absent.
    val `field` = this.matchedText
    if (`field` != null) {
        __builder.put("matchedText", `field`)

    }
    __builder.putValue("projectKey") {
        value {
            // nested object context that receives the project key fields
            val __refBuilder = this
            val projectKey = this@jsonify_GoToEverythingReviewDetails.projectKey
            if (projectKey != null) {
                val __internalSubContext_6 = __refBuilder
                projectKey.jsonify_ProjectKey(__internalSubContext_6, __registry)
            }
        }
    }

    // reviewRef is required. The parser fails if this key is missing.
    __builder.put("reviewRef", this.reviewRef.selector())
}
