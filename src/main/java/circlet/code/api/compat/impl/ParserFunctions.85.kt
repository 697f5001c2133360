package circlet.code.api.compat.impl

import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

public suspend fun JsonElement.parse_VcsCommitCFParameters(context: CallContext): VcsCommitCFParameters {
    // The "vcsCFScope" key must be present, or this throws, even though the writer may leave the
    // scope object empty.
    val vcsCFScope = this.asObject()["vcsCFScope"]!!.parse_VcsCFScope(context)
    return VcsCommitCFParameters(vcsCFScope)
}

public fun VcsCommitCFParameters.jsonify_VcsCommitCFParameters(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The nested object is always written; it stays empty when the scope is null
        "vcsCFScope".putValue {
            value {
                this@jsonify_VcsCommitCFParameters.vcsCFScope?.jsonify_VcsCFScope(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFParametersInput(context: CallContext): VcsCommitCFParametersInput {
    val vcsCFScope = this.asObject()["vcsCFScope"]!!.parse_VcsCFScopeInput(context)
    return VcsCommitCFParametersInput(vcsCFScope)
}

public fun VcsCommitCFParametersInput.jsonify_VcsCommitCFParametersInput(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The nested object is always written; it stays empty when the scope is null
        "vcsCFScope".putValue {
            value {
                this@jsonify_VcsCommitCFParametersInput.vcsCFScope?.jsonify_VcsCFScopeInput(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFType(context: CallContext): VcsCommitCFType {
    // The input is not read, so the "displayName" and "tag" written by the serializer below come
    // from the type itself.
    return VcsCommitCFType()
}

public fun VcsCommitCFType.jsonify_VcsCommitCFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("displayName", this@jsonify_VcsCommitCFType.displayName)

        "tag".putValue {
            value {
                this@jsonify_VcsCommitCFType.tag?.jsonify_CFTag(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_VcsCommitCFValue(context: CallContext): VcsCommitCFValue {
    // A missing "commit" key and a commit with an unrecognised "className" both produce a value
    // with a null commit.
    val commit = this.asObject()["commit"]?.parse_CFCommitInfoBaseNullable(context)
    return VcsCommitCFValue(commit)
}

// Picks the subtype by "className"; unknown or missing class names yield null
internal suspend fun JsonElement.parse_CFCommitInfoBaseNullable(context: CallContext): CFCommitInfoBase? {
    // Each known subtype requires its own field, "commit" or "commitHash", and throws when that
    // field is absent.
    return when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "CFCommitInfo" -> CFCommitInfoBase.CFCommitInfo(this.asObject()["commit"]!!.parse_CommitInfo(context))
        "PermissionDenied" -> CFCommitInfoBase.PermissionDenied(this.asObject()["commitHash"]!!.asValue().stringValue())
        else -> null
    }
}

public fun VcsCommitCFValue.jsonify_VcsCommitCFValue(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The "commit" key is left out entirely when null, which the parser reads back as null.
        this@jsonify_VcsCommitCFValue.commit?.let { commit ->
            "commit".putValue {
                value {
                    commit.jsonify_CFCommitInfoBase(this, __registry)
                }
            }
        }

        // "isEmpty" is computed on output only; the parser ignores it.
        put("isEmpty", this@jsonify_VcsCommitCFValue.isEmpty())

        "tag".putValue {
            value {
                this@jsonify_VcsCommitCFValue.tag?.jsonify_CFTag(this, __registry)
            }
        }
    }
}
