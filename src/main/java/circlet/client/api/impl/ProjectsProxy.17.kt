package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// This file shows part of the ProjectsProxy class. This part holds the suspending calls that
// build JSON payloads for project queries and removals and send them through the API decorator.
// Used here, declared in other parts:
//   val __service: ApiService
private class ProjectsProxy : Projects {
    
    
    private val __decorator : ApiDecorator
    
    
    override suspend fun projectsWithRight2(batchInfo: BatchInfo, right: String, term: String?, path: String?, starred: Boolean?, isPrivate: Boolean?): Batch<Ref<PR_Project>> =  __decorator.decorateApiCall {
        val _factory : JsonNodeFactory = JsonNodeFactory(false)
        val _root : ObjectNode = _factory.objectNode()
        val _ctx : JsonBuilderContext = JsonBuilderContext(_root, _factory, jsonTreeParser)
        
        // An object node is always set under "batchInfo"; jsonify_BatchInfo fills in its fields.
        _ctx.putContext("batchInfo").run {
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                batchInfo?.let { info -> info.jsonify_BatchInfo(_ctx, __service.registry) }
            })
        }
        _ctx.put("right", right)
        // Null optional filters are left out of the payload entirely rather than sent as JSON
        // null.
        term?.let {
            _ctx.put("term", it)
        }
        path?.let {
            _ctx.put("path", it)
        }
        starred?.let {
            _ctx.put("starred", it)
        }
        
        // The feature flag is checked only when a visibility filter is requested, so calls with a
        // null isPrivate never depend on that flag. The "private" field is added only after the
        // check.
        if (isPrivate != null) {
            val flag = Projects.Flags.ProjectsWithRight2_FilterByProjectVisibility
            
            check(flag, __service)
            _ctx.put("private", isPrivate)
        }
        
        // The response is parsed into a batch of project refs.
        this.__service.makeCallNotNull("Projects", "projectsWithRight2", JsonObjectWrapper(_root), true) { json, registry ->
            json.parse_Batch_Ref_PR_Project(registry)
        }
    }
    
    
    override suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =  __decorator.decorateApiCall {
        val _factory : JsonNodeFactory = JsonNodeFactory(false)
        val _root : ObjectNode = _factory.objectNode()
        val _ctx : JsonBuilderContext = JsonBuilderContext(_root, _factory, jsonTreeParser)
        
        // Each identifier is written as a nested object under its own key.
        _ctx.putContext("project").run {
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                project?.let { identifier -> identifier.jsonify_ProjectIdentifier(_ctx, __service.registry) }
            })
        }
        _ctx.putContext("profile").run {
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                profile?.let { identifier -> identifier.jsonify_ProfileIdentifier(_ctx, __service.registry) }
            })
        }
        
        // Any response body is ignored; the call completes with Unit.
        this.__service.makeCall("Projects", "removeAdminProfile", JsonObjectWrapper(_root), true)
        Unit
    }
    
    
}
