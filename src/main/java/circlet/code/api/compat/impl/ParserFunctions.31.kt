package circlet.code.api.compat.impl

import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes a merge request quality gate settings rule into a JSON builder, one array per list of
// quality gate entries.
internal fun MergeRequestQualityGateSettingsRule.jsonify_MergeRequestQualityGateSettingsRule(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // All four keys are always written, in this fixed order. An empty list gives an empty array,
    // not a missing key.
    with(builder) {
        "approvals".putArray {
            for (it in approvals) {
                // Each entry gets its own array slot and is written by its type's own jsonify
                // function, with the same registry passed down.
                pushValue {
                    value {
                        it.jsonify_QualityGateApproval(this, registry)
                    }
                }
            }
        }
        "automationJobs".putArray {
            for (it in automationJobs) {
                pushValue {
                    value {
                        it.jsonify_QualityGateAutomationJob(this, registry)
                    }
                }
            }
        }
        "codeOwnersApproval".putArray {
            for (it in codeOwnersApproval) {
                pushValue {
                    value {
                        it.jsonify_QualityGateCodeOwnersApproval(this, registry)
                    }
                }
            }
        }
        "externalStatuses".putArray {
            for (it in externalStatuses) {
                pushValue {
                    value {
                        it.jsonify_QualityGateExternalStatus(this, registry)
                    }
                }
            }
        }
    }
}
