package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewSubscriptionFilterIn
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewUnfurlContextField
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Only project and repository may be absent and then become null. A missing authors, participants,
 * branchSpec, pathSpec or titleRegex key fails its !! with a NullPointerException.
 */
public suspend fun JsonElement.parse_CodeReviewSubscriptionFilterIn(context: CallContext): CodeReviewSubscriptionFilterIn {
    return CodeReviewSubscriptionFilterIn(
        project = get(asObject(this), "project")?.let {
            asValue(it)
        }?.let {
            stringValue(it)
        },
        repository = get(asObject(this), "repository")?.let {
            asValue(it)
        }?.let {
            stringValue(it)
        },
        authors = get(asObject(this), "authors")!!.parse_List_String(context),
        participants = get(asObject(this), "participants")!!.parse_List_String(context),
        branchSpec = get(asObject(this), "branchSpec")!!.parse_List_String(context),
        pathSpec = get(asObject(this), "pathSpec")!!.parse_List_String(context),
        titleRegex = get(asObject(this), "titleRegex")!!.let {
            stringValue(asValue(it))
        }

    )
}

/**
 * Keys are written in alphabetical order. A null project or repository is left out rather than
 * written as null, and the parser reads the missing key back as null. Empty lists still produce
 * empty arrays.
 */
public fun CodeReviewSubscriptionFilterIn.jsonify_CodeReviewSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.`putArray`("authors") {
        for (`it` in authors) {
            push(`it`)
        }
    }
    __builder.`putArray`("branchSpec") {
        for (`it` in branchSpec) {
            push(`it`)
        }
    }
    __builder.`putArray`("participants") {
        for (`it` in participants) {
            push(`it`)
        }
    }
    __builder.`putArray`("pathSpec") {
        for (`it` in pathSpec) {
            push(`it`)
        }
    }
    project?.let {
        __builder.put("project", it)
    }
    repository?.let {
        __builder.put("repository", it)
    }
    __builder.put("titleRegex", titleRegex)
}

public fun CodeReviewUnboundDiscussionCounter.jsonify_CodeReviewUnboundDiscussionCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    // An object node is always written; it stays empty when there is no counter.
    __builder.putValue("counter") {
        value {
            counter?.jsonify_DiscussionCounter(this, __registry)
        }
    }
    __builder.put("id", id)
    temporaryId?.let {
        __builder.put("temporaryId", it)
    }
}

public fun CodeReviewUnboundDiscussionRecord.jsonify_CodeReviewUnboundDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    // Item and review are written as their selector() values, not as nested objects.
    __builder.put("item", item.selector())
    __builder.put("pending", pending)
    // A null resolved is left out entirely, as is a null temporaryId below.
    resolved?.let {
        __builder.put("resolved", it)
    }
    __builder.put("review", review.selector())
    temporaryId?.let {
        __builder.put("temporaryId", it)
    }
}

internal fun JsonElement.parse_CodeReviewUnfurlContextFieldNullable(context: CallContext): CodeReviewUnfurlContextField? {
    // Matching uses the exact enum name, so the same name in a different letter case counts as
    // unknown.
    val value: String = stringValue(asValue(this))
    // Unknown names give null instead of throwing.
    return if (enumValues<CodeReviewUnfurlContextField>().map { it.name }.contains(value)) {
        CodeReviewUnfurlContextField.valueOf(value)
    } else {
        null
    }
}
