package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SearchFileContentDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// Parsing and JSON serialization of code-review API types.

// ----------------------------------------------------------------------------------------------------------

// <class SafeMerge>

internal fun SafeMerge.jsonify_SafeMerge(
  __builder: JsonBuilderContext,
  __registry: ExtendableSerializationRegistry
) {
  val checks = __builder._factory.arrayNode()
  __builder._node["checks"] = checks
  val checks_Builder = JsonArrayBuilderContext(checks, __builder._factory, __builder._mapper)
  for (item in this.checks) {
    // Each check is built in its own object node and then appended, so the array keeps the order
    // of the checks list.
    val itemCtx = checks_Builder.pushContext()
    val item_Builder = JsonBuilderContext(itemCtx.factory.objectNode(), itemCtx.factory, itemCtx.mapper)
    item.jsonify_SafeMergeCheck(item_Builder, __registry)
    itemCtx.nodeSetter(item_Builder._node)
  }
  __builder.put("mergeCommitId", this.mergeCommitId)
  val mergeOptions = __builder.putContext("mergeOptions")
  val mergeOptions_Builder = JsonBuilderContext(mergeOptions.factory.objectNode(), mergeOptions.factory, mergeOptions.mapper)
  val nullableMergeOptions = this.mergeOptions
  if (nullableMergeOptions != null) {
    nullableMergeOptions.jsonify_MergeSelectOptions(mergeOptions_Builder, __registry)
  }
  // This setter runs even when mergeOptions is null, so the key then holds an empty object instead
  // of being left out.
  mergeOptions.nodeSetter(mergeOptions_Builder._node)
  val state = __builder.putContext("state")
  val nullableState = this.state
  // When state is null, nothing is serialized into the context taken for "state".
  if (nullableState != null) {
    nullableState.jsonify_SafeMergeState(state, __registry)
  }
}

// </class SafeMerge>

// <class SafeMergeRecord>

public fun SafeMergeRecord.jsonify_SafeMergeRecord(
  __builder: JsonBuilderContext,
  __registry: ExtendableSerializationRegistry
) {
  __builder.put("archived", this.archived)
  __builder.put("arenaId", this.arenaId)
  __builder.put("id", this.id)
  val safeMerge = this.safeMerge
  // A null safeMerge leaves the key out entirely, as temporaryId does below. This differs from
  // mergeOptions inside SafeMerge.
  if (safeMerge != null) {
    val safeMerge_Builder = __builder.putContext("safeMerge")
    val safeMerge_Builder_Holder = JsonBuilderContext(safeMerge_Builder.factory.objectNode(), safeMerge_Builder.factory, safeMerge_Builder.mapper)
    if (safeMerge != null) {
      safeMerge.jsonify_SafeMerge(safeMerge_Builder_Holder, __registry)
    }
    safeMerge_Builder.nodeSetter(safeMerge_Builder_Holder._node)
  }
  val temporaryId = this.temporaryId
  if (temporaryId != null) {
    __builder.put("temporaryId", temporaryId)
  }
}

// </class SafeMergeRecord>

// <class PlainSnippet>

internal suspend fun JsonElement.parse_PlainSnippet(context: CallContext): CodeDiscussionSnippet.PlainSnippet {
  // A missing "lines" key throws rather than giving an empty list.
  val lines = (this.asObject()["lines"])!!
  val lines_Value = lines.parse_List_CodeLine(context)
  return CodeDiscussionSnippet.PlainSnippet(lines = lines_Value)
}

// </class PlainSnippet>

public suspend fun JsonElement.parse_SearchFileContentDetails(
  context: CallContext
): SearchFileContentDetails {
  // Every field is required. A missing key makes !! throw NullPointerException, and later fields
  // are not read.
  val projectKey = (this.asObject()["projectKey"])!!
  val projectKey_Value = projectKey.parse_ProjectKey(context)
  val repository = (this.asObject()["repository"])!!
  val repository_Value = repository.asValue().stringValue()
  val file = (this.asObject()["file"])!!
  val file_Value = file.parse_GitFile(context)
  val line = (this.asObject()["line"])!!
  val line_Value = line.asValue().intValue()
  val snippet = (this.asObject()["snippet"])!!
  // The snippet is always parsed as a PlainSnippet. No other CodeDiscussionSnippet variant is
  // accepted here.
  val snippet_Value = snippet.parse_PlainSnippet(context)
  return SearchFileContentDetails(projectKey = projectKey_Value, repository = repository_Value, file = file_Value, line = line_Value, snippet = snippet_Value)
}
