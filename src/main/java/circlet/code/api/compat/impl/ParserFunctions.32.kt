package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

internal fun MergeRequestQualityGateSettings.jsonify_MergeRequestQualityGateSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "applications".putArray {
            applications.forEach {
                // Applications and users are written as their selector() values, not as nested
                // objects.
                push(it.selector())
            }
        }
        "roles".putArray {
            roles.forEach {
                pushValue {
                    value {
                        it.jsonify_DTO_Role(this, __registry)
                    }
                }
            }
        }
        // Unlike the other lists, roles2 is optional. When it is null the "roles2" key is left out
        // entirely rather than written as an empty array.
        roles2?.let {
            "roles2".putArray {
                it.forEach {
                    pushValue {
                        value {
                            it.jsonify_RoleDTO(this, __registry)
                        }
                    }
                }
            }
        }
        "rules".putArray {
            rules.forEach {
                pushValue {
                    value {
                        it.jsonify_MergeRequestQualityGateSettingsRule(this, __registry)
                    }
                }
            }
        }
        put("safeMerge", safeMerge)
        "users".putArray {
            users.forEach {
                push(it.selector())
            }
        }
    }
}

internal fun MergeRequestQualityGate.jsonify_MergeRequestQualityGate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // When passed is null the key is left out, not written as null.
        passed?.let {
            put("passed", it)
        }
        // The key is always written, even when the permission is absent
        "permission".putValue {
            permission?.jsonify_QualityGatePermission(this, __registry)
        }
        "settings".putValue {
            value {
                settings?.jsonify_MergeRequestQualityGateSettings(this, __registry)
            }
        }
    }
}

internal fun CodeReviewState.jsonify_CodeReviewState(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the constant's name as a bare string, so renaming an enum constant changes the JSON
    // that readers see.
    __builder.value(name)
}

public fun MergeRequestFiles.jsonify_MergeRequestFiles(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "mergeStatus".putValue {
            // The key is always written, even when mergeStatus is null, while the optional fields
            // below are omitted when null.
            mergeStatus?.jsonify_GitMergeStatus(this, __registry)
        }
        mergeStatusMessage?.let {
            put("mergeStatusMessage", it)
        }
        "modifiedFiles".putValue {
            value {
                modifiedFiles?.jsonify_Batch_GitMergedFile(this, __registry)
            }
        }
        qualityGate?.let {
            "qualityGate".putValue {
                value {
                    it.jsonify_MergeRequestQualityGate(this, __registry)
                }
            }
        }
        reviewState?.let {
            "reviewState".putValue {
                it.jsonify_CodeReviewState(this, __registry)
            }
        }
        sourceHeadDeleted?.let {
            put("sourceHeadDeleted", it)
        }
        // Both refs are always written, with no null check.
        put("sourceRef", sourceRef)
        targetHeadDeleted?.let {
            put("targetHeadDeleted", it)
        }
        put("targetRef", targetRef)
    }
}
