package circlet.pipelines.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.pipelines.api.JobExecRightDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.RepositoryDTO
import circlet.pipelines.common.api.ComputePoolKey
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Keys are written in alphabetical order. Nullable fields follow one of two rules below: left out,
 * or written as an empty object.
 */
fun JobExecutionDetailedListItemDTO.jsonify_JobExecutionDetailedListItemDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", this.branch)
    __builder.put("changesCount", this.changesCount)
    __builder.put("executionId", this.executionId)
    __builder.put("executionNumber", this.executionNumber)

    run {
        // The array is attached before it is filled, so an empty list still yields
        // "failureConditions": [] and items keep list order.
        val __node = __builder.get__factory().arrayNode()
        __builder.get__node().set("failureConditions", __node)
        val __arrayBuilder = JsonArrayBuilderContext(__node, __builder.get__factory(), __builder.get__mapper())
        for (item in this.failureConditions) {
            run {
                // Each element gets its own object node, which is appended only after its fields
                // are written.
                val __b = __arrayBuilder.pushContext()
                val __node2 = __b.getFactory().objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())
                item.jsonify_FailureConditionDTO(__builder2, __registry)
                __b.getNodeSetter()(__node2)
            }
        }
    }

    // Null times are left out entirely rather than written as JSON null.
    run {
        val v = this.finishedTime
        if (v != null) {
            __builder.put("finishedTime", v)
        }
    }
    __builder.put("jobId", this.jobId)
    __builder.put("jobName", this.jobName)

    run {
        val v = this.predictedEndTime
        if (v != null) {
            run {
                // The key is opened only when the estimate is present, so a null value leaves no
                // "predictedEndTime" key.
                val __b = __builder.putContext("predictedEndTime")
                val __node2 = __b.getFactory().objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())
                v.jsonify_EstimationDTO(__builder2, __registry)
                __b.getNodeSetter()(__node2)
            }
        }
    }
    __builder.put("projectId", this.projectId)
    __builder.put("repository", this.repository)

    run {
        val v = this.startedTime
        if (v != null) {
            __builder.put("startedTime", v)
        }
    }

    run {
        run {
            // The context is opened even when status is null. Status writes straight into it
            // rather than into a fresh object node.
            val __b = __builder.putContext("status")
            val status = this.status
            if (status != null) {
                status.jsonify_ExecutionStatus(__b, __registry)
            }
        }
    }

    run {
        run {
            // The object node is attached whether or not triggerInfo is null, so a missing trigger
            // still produces "triggerInfo": {}.
            val __b = __builder.putContext("triggerInfo")
            val __node2 = __b.getFactory().objectNode()
            val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())

            run {
                val v = this.triggerInfo
                if (v != null) {
                    v.jsonify_TriggerDTO(__builder2, __registry)
                }
            }
            __b.getNodeSetter()(__node2)
        }
    }
    __builder.put("triggeredTime", this.triggeredTime)

}


fun Batch<JobExecutionDetailedListItemDTO>.jsonify_Batch_JobExecutionDetailedListItemDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    run {
        val __node = __builder.get__factory().arrayNode()
        __builder.get__node().set("data", __node)
        val __arrayBuilder = JsonArrayBuilderContext(__node, __builder.get__factory(), __builder.get__mapper())
        for (item in this.data) {
            run {
                val __b = __arrayBuilder.pushContext()
                val __node2 = __b.getFactory().objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())
                item.jsonify_JobExecutionDetailedListItemDTO(__builder2, __registry)
                __b.getNodeSetter()(__node2)
            }
        }
    }
    // "next" is always written. "totalCount" appears only when known.
    __builder.put("next", this.next)

    run {
        val v = this.totalCount
        if (v != null) {
            __builder.put("totalCount", v)
        }
    }

}


private fun JobExecRightDTO.jsonify_JobExecRightDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("description", this.description)
    __builder.put("group", this.group)
    __builder.put("name", this.name)
    __builder.put("rightCode", this.rightCode)

}


fun RepositoryDTO.jsonify_RepositoryDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", this.branch)
    __builder.put("changesCount", this.changesCount)
    __builder.put("changesFromExclude", this.changesFromExclude)

    run {
        val v = this.cloneDir
        if (v != null) {
            __builder.put("cloneDir", v)
        }
    }
    __builder.put("commit", this.commit)
    __builder.put("isDefaultRepository", this.isDefaultRepository)
    __builder.put("name", this.name)

    run {
        run {
            // As with triggerInfo, a null repository still produces "repository": {}.
            val __b = __builder.putContext("repository")
            val __node2 = __b.getFactory().objectNode()
            val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())

            run {
                val v = this.repository
                if (v != null) {
                    v.jsonify_RepositoryInProject(__builder2, __registry)
                }
            }
            __b.getNodeSetter()(__node2)
        }
    }

}


private fun CPrincipalDetails.jsonify_CPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    // polymorphic value: record the concrete type name, then let the registry write its fields
    run {
        // simpleName is null for anonymous classes, so `!!` throws for such values instead of
        // writing a blank type tag.
        val className = this::class.simpleName!!
        __builder.put("className", className)
    }

    run {
        __registry.serialize(this, this::class, __builder)
    }

}


private fun CPrincipal.jsonify_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    run {
        run {
            val v = this.details
            if (v != null) {
                run {
                    // Unlike repository and triggerInfo, null details omit the key entirely.
                    val __b = __builder.putContext("details")
                    val __node2 = __b.getFactory().objectNode()
                    val __builder2 = JsonBuilderContext(__node2, __b.getFactory(), __b.getMapper())
                    v.jsonify_CPrincipalDetails(__builder2, __registry)
                    __b.getNodeSetter()(__node2)
                }
            }
        }
    }
    __builder.put("name", this.name)

}


fun ComputePoolKey.jsonify_ComputePoolKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", this.value)

}
