package circlet.code.api.compat.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier {
    val jo = asObject()
    // A missing className and an unrecognized one are reported with different messages. A missing
    // payload field fails on !! instead.
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when {
        (className_parsed == "Id") -> ProjectIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        (className_parsed == "Key") -> ProjectIdentifier.Key(
            key = jo["key"]!!.asValue().stringValue()
        )

        className_parsed == null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The simple class name is the discriminator that parse_ProjectIdentifier matches, so renaming
    // a subclass breaks reading JSON written with the old name.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProjectIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ProjectIdentifier.Key -> {
            __builder.put("key", this.key)
        }

    }
}

suspend fun JsonElement.parse_ReviewIdentifier(context: CallContext): ReviewIdentifier {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when (className_parsed) {
        "Number" -> ReviewIdentifier.Number(
            number = jo["number"]!!.asValue().intValue()
        )

        "Id" -> ReviewIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        "Key" -> ReviewIdentifier.Key(
            key = jo["key"]!!.asValue().stringValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ReviewIdentifier.jsonify_ReviewIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Must match the names parse_ReviewIdentifier accepts: "Number", "Id" or "Key".
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ReviewIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ReviewIdentifier.Key -> {
            __builder.put("key", this.key)
        }

        is ReviewIdentifier.Number -> {
            __builder.put("number", this.number)
        }

    }
}

suspend fun JsonElement.parse_ProfileIdentifier(context: CallContext): ProfileIdentifier {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    return when (className_parsed) {
        "Username" -> ProfileIdentifier.Username(
            username = jo["username"]!!.asValue().stringValue()
        )

        "Id" -> ProfileIdentifier.Id(
            id = jo["id"]!!.asValue().stringValue()
        )

        "Me" -> ProfileIdentifier.Me

        "ExternalId" -> ProfileIdentifier.ExternalId(
            externalId = jo["externalId"]!!.asValue().stringValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ProfileIdentifier.jsonify_ProfileIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    // Me is written with only its className, because parse_ProfileIdentifier rebuilds it from the
    // name alone.
    when (this) {
        is ProfileIdentifier.ExternalId -> {
            __builder.put("externalId", this.externalId)
        }

        is ProfileIdentifier.Id -> {
            __builder.put("id", this.id)
        }

        is ProfileIdentifier.Me -> {}
        is ProfileIdentifier.Username -> {
            __builder.put("username", this.username)
        }

    }
}

/**
 * Any value that is not an array, JSON null included, gives a null list instead of an error.
 */
internal suspend fun JsonElement.parse_ListNullable_String(context: CallContext): List<String>? {
    val ja = if (this.isArray()) this.asArray() else null
    return if (ja != null) {
        ja.map { it.asValue().stringValue() }
    } else {
        null
    }
}

/**
 * Unlike the nullable variant, this has no null fallback; every element is read as a string value.
 */
suspend fun JsonElement.parse_List_String(context: CallContext): List<String> {
    val ja = this.asArray()
    return ja.map { it.asValue().stringValue() }
}

suspend fun JsonElement.parse_CodeReviewParticipantSlotBase(context: CallContext): CodeReviewParticipantSlotBase {
    val jo = asObject()
    val className = jo["className"]?.asValue()
    val className_parsed = if (className != null) className.stringValue() else null
    // The code-owner slot turns a missing or non-array "rule" into null, while the quality-gate
    // slot requires both "rule" and "index". An absent required field fails on !! with
    // NullPointerException, not with the IllegalStateException below.
    return when (className_parsed) {
        "CodeReviewParticipantCodeOwnerSlot" -> CodeReviewParticipantCodeOwnerSlot(
            rule = jo["rule"]?.parse_ListNullable_String(context),
            pattern = jo["pattern"]!!.asValue().stringValue()
        )

        "CodeReviewParticipantQualityGateSlot" -> CodeReviewParticipantQualityGateSlot(
            rule = jo["rule"]!!.parse_List_String(context),
            index = jo["index"]!!.asValue().intValue()
        )

        null -> throw IllegalStateException("Class name is not found")

        else -> throw IllegalStateException("Class name is not recognized")
    }
}
