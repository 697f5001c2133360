package circlet.code.api.compat.impl

import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Parser and serializer helpers for the commit-list custom field values,
// converting between their JSON form and their model form.

internal suspend fun JsonElement.parse_List_CFCommitIdentifier(context: CallContext): List<CFCommitIdentifier> =
    this.asArray().map { it.parse_CFCommitIdentifier(context) }

/**
 * Only "commits" is read back; the "isEmpty" and "tag" keys written by the jsonify function are
 * ignored on parse.
 */
suspend fun JsonElement.parse_VcsCommitListCFInputValue(context: CallContext): VcsCommitListCFInputValue {
    val __thisJson = this.asObject()
    // "commits" is required; a missing field fails here
    val __v_commits = __thisJson["commits"]!!.parse_List_CFCommitIdentifier(context)

    return VcsCommitListCFInputValue(__v_commits)
}

fun VcsCommitListCFInputValue.jsonify_VcsCommitListCFInputValue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "commits".putArray {
            // An empty commit list is written as an empty array, not omitted.
            commits.forEach {
                pushValue {
                    value {
                        // Inside value, this is the nested builder, so each identifier is written
                        // into its own array slot.
                        it.jsonify_CFCommitIdentifier(
                            this,
                            __registry
                        )
                    }
                }
            }
        }
        // The label is needed because inside with(__builder) a bare isEmpty() would resolve
        // against the builder rather than this input value.
        put("isEmpty", this@jsonify_VcsCommitListCFInputValue.isEmpty())
        // an absent tag is written as an empty object
        "tag".putValue {
            value {
                tag?.jsonify_CFTag(
                    this,
                    __registry
                )
            }
        }
    }
}

/**
 * The JSON is never read, so any element, even one carrying "displayName" or "tag", yields a fresh
 * default instance.
 */
suspend fun JsonElement.parse_VcsCommitListCFType(context: CallContext): VcsCommitListCFType {
    return VcsCommitListCFType()
}

fun VcsCommitListCFType.jsonify_VcsCommitListCFType(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("displayName", displayName)
        // an absent tag is written as an empty object
        "tag".putValue {
            value {
                tag?.jsonify_CFTag(
                    this,
                    __registry
                )
            }
        }
    }
}

internal suspend fun JsonElement.parse_List_CFCommitInfoBase(context: CallContext): List<CFCommitInfoBase> =
    this.asArray().map { it.parse_CFCommitInfoBase(context) }

suspend fun JsonElement.parse_VcsCommitListCFValue(context: CallContext): VcsCommitListCFValue {
    val __thisJson = this.asObject()
    // "commits" is required; a missing field fails here
    val __v_commits = __thisJson["commits"]!!.parse_List_CFCommitInfoBase(context)

    return VcsCommitListCFValue(__v_commits)
}
