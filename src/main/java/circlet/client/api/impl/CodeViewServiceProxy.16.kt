package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.DeclarationsDiff
import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Every call is wrapped by the decorator taken from the same ApiService that makes the call.
 */
private class CodeViewServiceProxy(
    val __service: ApiService
) : CodeViewService {
  private val __decorator: ApiDecorator = DecoratedServicesFactory.decoratorFor(__service)
  override suspend fun getMergeDeclarationsDiff(
    project: ProjectKey,
    repository: String,
    merge: GitMergedFile,
    ignoreWhitespaces: Boolean
  ): DeclarationsDiff = __decorator.decorateApiCall {
    // Only getMergeDeclarationsDiff checks the PsiDiff flag before building the request, so the
    // call fails early if the check rejects it and no JSON is sent.
    check(CodeViewService.Flags.PsiDiff, __service)
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    val __objCtx = JsonBuilderContext(__rootNode,
        __factory, jsonTreeParser)
    __objCtx.putContext("project").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      // project is non-null, so this branch always goes to the else; the nested object is still
      // attached by nodeSetter below either way.
      if(project == null) {
        null
      } else {
        project.jsonify_ProjectKey(__objCtx, __service.registry)
      }
      // The child object is filled first and then attached under "project", so its fields must be
      // written before this setter runs.
      nodeSetter(__objNode)
    }
    __objCtx.put("repository", repository)
    __objCtx.putContext("merge").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(merge == null) {
        null
      } else {
        merge.jsonify_GitMergedFile(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("ignoreWhitespaces", ignoreWhitespaces)

    val __internalParams: JsonObject = JsonObjectWrapper(__rootNode)

    // The field names written above must match what the server expects for this method, because
    // the whole root object is sent as the parameters.
    __service.makeCall("CodeViewService", "getMergeDeclarationsDiff",
        __internalParams, true) { __json, __registry -> __json.parse_DeclarationsDiff(__registry) }
  }

  /**
   * This request carries the same fields as getMergeDeclarationsDiff plus squashSimpleChanges, but
   * it has no flag check.
   */
  override suspend fun getMergeInlineDiff(
    project: ProjectKey,
    repository: String,
    merge: GitMergedFile,
    ignoreWhitespaces: Boolean,
    squashSimpleChanges: Boolean
  ): InlineDiff = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    val __objCtx = JsonBuilderContext(__rootNode,
        __factory, jsonTreeParser)
    __objCtx.putContext("project").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(project == null) {
        null
      } else {
        project.jsonify_ProjectKey(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("repository", repository)
    __objCtx.putContext("merge").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(merge == null) {
        null
      } else {
        merge.jsonify_GitMergedFile(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("ignoreWhitespaces", ignoreWhitespaces)
    __objCtx.put("squashSimpleChanges", squashSimpleChanges)

    val __internalParams: JsonObject = JsonObjectWrapper(__rootNode)

    __service.makeCall("CodeViewService", "getMergeInlineDiff", __internalParams,
        true) { __json, __registry -> __json.parse_InlineDiff(__registry) }
  }
}
