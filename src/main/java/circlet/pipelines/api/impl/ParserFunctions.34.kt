package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerDTO
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes every field of the worker into the builder's JSON object; nested DTOs get their own objects.
fun WorkerDTO.jsonify_WorkerDTO(__builder : JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    with(__builder) {
        "computePool".putValue {
            value {
                this@jsonify_WorkerDTO.computePool?.jsonify_WorkerComputePoolDTO(this, __registry)
            }
        }
        put("id", this@jsonify_WorkerDTO.id)
        "info".putValue {
            value {
                this@jsonify_WorkerDTO.info?.jsonify_WorkerInfoDTO(this, __registry)
            }
        }
        // Absent optional fields are left out of the object entirely. The "computePool"-style keys
        // above always get a key, even when the value is null.
        this@jsonify_WorkerDTO.lastAccessTime?.let { lastAccessTime ->
            put("lastAccessTime", lastAccessTime.millis)
        }
        put("name", this@jsonify_WorkerDTO.name)
        // Owner and projects go out only as their selector() result, not as full nested DTOs.
        this@jsonify_WorkerDTO.owner?.let { owner ->
            put("owner", owner.selector())
        }
        this@jsonify_WorkerDTO.ownerPrincipal?.let { ownerPrincipal ->
            "ownerPrincipal".putValue {
                value {
                    ownerPrincipal.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        this@jsonify_WorkerDTO.permanentTokenInfo?.let { permanentTokenInfo ->
            "permanentTokenInfo".putValue {
                value {
                    permanentTokenInfo.jsonify_WorkerPermanentTokenInfoDTO(this, __registry)
                }
            }
        }
        this@jsonify_WorkerDTO.projects?.let { projects ->
            "projects".putArray {
                projects.forEach { projectsItem ->
                    push(projectsItem.selector())
                }
            }
        }
        "scope".putValue {
            // Scope and status serialize straight into the value builder, with no nested value
            // block like the DTO fields use.
            this@jsonify_WorkerDTO.scope?.jsonify_WorkerScope(this, __registry)
        }
        "status".putValue {
            this@jsonify_WorkerDTO.status?.jsonify_WorkerStatus(this, __registry)
        }
        "stepsStats".putValue {
            value {
                this@jsonify_WorkerDTO.stepsStats?.jsonify_WorkerStepsStatsDTO(this, __registry)
            }
        }
        put("suspended", this@jsonify_WorkerDTO.suspended)
        "tags".putArray {
            // Tags and capabilities are non-null lists, so their arrays are always written. An
            // empty list gives an empty array.
            this@jsonify_WorkerDTO.tags.forEach { tagsItem ->
                pushValue {
                    value {
                        tagsItem.jsonify_WorkerTagDTO(this, __registry)
                    }
                }
            }
        }
        "version".putValue {
            value {
                this@jsonify_WorkerDTO.version?.jsonify_WorkerVersionDTO(this, __registry)
            }
        }
        "workerCapabilities".putArray {
            this@jsonify_WorkerDTO.workerCapabilities.forEach { workerCapabilitiesItem ->
                pushValue {
                    workerCapabilitiesItem.jsonify_WorkerCapability(this, __registry)
                }
            }
        }
        "workerStats".putValue {
            value {
                this@jsonify_WorkerDTO.workerStats?.jsonify_WorkerStatsDTO(this, __registry)
            }
        }
    }
}
