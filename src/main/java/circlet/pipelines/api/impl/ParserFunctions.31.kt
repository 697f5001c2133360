package circlet.pipelines.api.impl

import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.TriggerDTO
import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes the four commit fields flat into the given builder, so a caller can embed them at any
 * level.
 */
fun TriggerCommitDetailsDTO.jsonify_TriggerCommitDetailsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    builder.put("branch",  (this@jsonify_TriggerCommitDetailsDTO . branch) )
    builder.put("commit",  (this@jsonify_TriggerCommitDetailsDTO . commit) )
    builder.put("repoName",  (this@jsonify_TriggerCommitDetailsDTO . repoName) )
    builder.putValue("repository") {
        value {
            // The nested repository object is built only when repository is non-null.
            this@jsonify_TriggerCommitDetailsDTO.repository?.let { value ->
                value.jsonify_RepositoryInProject(this, __registry)
            }
        }
    }
}


private fun TriggerDTO.jsonify_TriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    // className is written first and tags which subtype follows. simpleName is null for anonymous
    // classes, so the !! throws for such a subtype.
    builder.put("className", (this::class.simpleName!!))
    // The first matching subtype branch wins. A subtype not listed here falls to else and gets
    // only className.
    when {
        this is CodeReviewClosedTriggerDTO -> {
            builder.put("reviewId",  (this@jsonify_TriggerDTO . reviewId) )
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is CodeReviewOpenedTriggerDTO -> {
            builder.put("reviewId",  (this@jsonify_TriggerDTO . reviewId) )
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is GitBranchDeletedTriggerDTO -> {
            builder.putArray("branches") {
                // Branches keep list order. An empty list still writes the key as an empty array.
                this@jsonify_TriggerDTO.branches.forEach { push(it) }
            }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is GitPushTriggerDTO -> {
            // A push trigger writes branch, commit, repoName and repository at top level as well
            // as inside commitDetails.
            builder.put("branch",  (this@jsonify_TriggerDTO . branch) )
            builder.put("commit",  (this@jsonify_TriggerDTO . commit) )
            builder.put("repoName",  (this@jsonify_TriggerDTO . repoName) )
            builder.putValue("repository") {
                value {
                    this@jsonify_TriggerDTO.repository?.let { value ->
                        value.jsonify_RepositoryInProject(this, __registry)
                    }
                }
            }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is ManualTriggerDTO -> {
            // serviceName and userId are left out entirely when null, unlike commitDetails, whose
            // key is always opened.
            this@jsonify_TriggerDTO.serviceName?.let { builder.put("serviceName", it) }
            this@jsonify_TriggerDTO.userId?.let { builder.put("userId", it) }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is SafeMergeTriggerDTO -> {
            // These are the same keys as the ManualTriggerDTO branch, so only className tells the
            // two subtypes apart.
            this@jsonify_TriggerDTO.serviceName?.let { builder.put("serviceName", it) }
            this@jsonify_TriggerDTO.userId?.let { builder.put("userId", it) }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        // A schedule trigger carries no trigger-specific fields, only commitDetails and
        // triggerTime.
        this is ScheduleTriggerDTO -> {
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        else -> {
        }
    }
}
