package circlet.code.api.compat.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.InterpolatedLineState
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.DiffLineType
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// Top-level parsing and serialisation helpers that convert code discussion anchors, suggested edits,
// projects, dates, references and enum-valued fields between JSON and their model types.

public suspend fun JsonElement.parse_CodeDiscussionSuggestedEditRequest(context: CallContext) : CodeDiscussionSuggestedEditRequest {
    // Required fields use !!, so a missing key throws NullPointerException rather than falling
    // back to a default.
    val member0 : String = get(asObject(this), "path")!!.let { asValue(it) }.let { it.stringValue() }
    val member1 : String = get(asObject(this), "commitId")!!.let { asValue(it) }.let { it.stringValue() }
    val member2 : Int = get(asObject(this), "startLineIndex")!!.let { asValue(it) }.let { it.intValue() }
    val member3 : Int = get(asObject(this), "endLineIndexInclusive")!!.let { asValue(it) }.let { it.intValue() }
    val member4 : String = get(asObject(this), "suggestedContent")!!.let { asValue(it) }.let { it.stringValue() }
    return CodeDiscussionSuggestedEditRequest(
        member0,
        member1,
        member2,
        member3,
        member4)
}

public fun CodeDiscussionSuggestedEditRequest.jsonify_CodeDiscussionSuggestedEditRequest(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry)  {
    val jsonBuilder = builder

    // Keys are written alphabetically, not in constructor order; the parser looks each key up by
    // name, so the order does not matter.
    jsonBuilder.put("commitId", this.commitId)
    jsonBuilder.put("endLineIndexInclusive", this.endLineIndexInclusive)
    jsonBuilder.put("path", this.path)
    jsonBuilder.put("startLineIndex", this.startLineIndex)
    jsonBuilder.put("suggestedContent", this.suggestedContent)
}

/**
 * Only description, icon and the two dates may be missing; every other key must be present.
 */
internal suspend fun JsonElement.parse_PR_Project(context: CallContext) : PR_Project {
    val member0 : String = get(asObject(this), "id")!!.let { asValue(it) }.let { it.stringValue() }
    val member1 : ProjectKey = get(asObject(this), "key")!!.let { it.parse_ProjectKey(context) }
    val member2 : String = get(asObject(this), "name")!!.let { asValue(it) }.let { it.stringValue() }
    val member3 : Boolean = get(asObject(this), "private")!!.let { asValue(it) }.let { it.boolValue() }
    // Optional fields use ?. and become null when the key is absent.
    val member4 : String? = get(asObject(this), "description")?.let { asValue(it) }?.let { it.stringValue() }
    val member5 : String? = get(asObject(this), "icon")?.let { asValue(it) }?.let { it.stringValue() }
    // Timestamps arrive as a bare long and are turned into a date with aDateTime; an absent key
    // leaves the date null.
    val member6 : KotlinXDateTime? = get(asObject(this), "latestRepositoryActivity")?.let { asValue(it).longValue().aDateTime() }
    val member7 : KotlinXDateTime? = get(asObject(this), "createdAt")?.let { asValue(it).longValue().aDateTime() }
    val member8 : Boolean = get(asObject(this), "archived")!!.let { asValue(it) }.let { it.boolValue() }
    val member9 : String = get(asObject(this), "arenaId")!!.let { asValue(it) }.let { it.stringValue() }
    return PR_Project(
        member0,
        member1,
        member2,
        member3,
        member4,
        member5,
        member6,
        member7,
        member8,
        member9)
}

internal suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext) : Ref<PR_Project>? {
    // The result may be null, unlike the non-nullable deserializeRef used for channel records.
    val result = context.registry.tryDeserializeRef(this, context, JsonElement::parse_PR_Project)
    return result
}

internal fun JsonElement.parse_InterpolatedLineStateNullable(context: CallContext) : InterpolatedLineState? {
    val name = this!!.let { asValue(it) }.let { it.stringValue() }
    // Any name that is not a constant of InterpolatedLineState gives null instead of letting
    // valueOf throw IllegalArgumentException, so an unknown state from a newer peer does not fail
    // the whole anchor.
    return if (name in InterpolatedLineState.values().map { it.name }) InterpolatedLineState.valueOf(name) else null
}

internal suspend fun JsonElement.parse_CodeDiscussionAnchor(context: CallContext) : CodeDiscussionAnchor {
    val member0 : ProjectKey = get(asObject(this), "project")!!.let { it.parse_ProjectKey(context) }
    val member1 : String = get(asObject(this), "repository")!!.let { asValue(it) }.let { it.stringValue() }
    val member2 : String = get(asObject(this), "revision")!!.let { asValue(it) }.let { it.stringValue() }
    val filename : String? = get(asObject(this), "filename")?.let { asValue(it) }?.let { it.stringValue() }
    val line : Int? = get(asObject(this), "line")?.let { asValue(it) }?.let { it.intValue() }
    val oldLine : Int? = get(asObject(this), "oldLine")?.let { asValue(it) }?.let { it.intValue() }
    // Both an absent key and an unrecognised name end up as null here.
    val interpolatedLineState : InterpolatedLineState? = get(asObject(this), "interpolatedLineState")?.let { it.parse_InterpolatedLineStateNullable(context) }
    return CodeDiscussionAnchor(
        member0,
        member1,
        member2,
        filename,
        line,
        oldLine,
        interpolatedLineState)
}

internal suspend fun JsonElement.parse_KDateTime(context: CallContext) : KDateTime {
    // KDateTime is nested as an object whose "value" key holds the string, not as a bare string.
    return KDateTime(
        get(asObject(this), "value")!!.let { asValue(it) }.let { it.stringValue() })
}

public fun Boolean.jsonify_Boolean(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry)  {
    val valueBuilder = builder

    valueBuilder.value(this)
}

public fun JsonElement.parse_Boolean(context: CallContext) : Boolean {
    return this!!.let { asValue(it) }.let { it.boolValue() }
}

public fun LocalCodeDiscussionAnchorIn.jsonify_LocalCodeDiscussionAnchorIn(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry)  {
    val jsonBuilder = builder

    jsonBuilder.put("filename", this.filename)

    // A null line is left out entirely instead of being written as null; the anchor parser reads a
    // missing key as null.
    line?.let {
        jsonBuilder.put("line", this.line!!)
    }

    oldLine?.let {
        jsonBuilder.put("oldLine", this.oldLine!!)
    }
    jsonBuilder.put("revision", this.revision)
}

internal suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext) : Ref<M2ChannelRecord> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_M2ChannelRecord)
}

internal fun JsonElement.parse_DiffLineTypeNullable(context: CallContext) : DiffLineType? {
    val name = this!!.let { asValue(it) }.let { it.stringValue() }
    // Unknown names give null rather than an exception from valueOf, the same way as for
    // InterpolatedLineState.
    return if (name in DiffLineType.values().map { it.name }) DiffLineType.valueOf(name) else null
}
