package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewMenuItemUiExtensionApi
import circlet.code.api.CodeReviewMenuItemVisibilityFilterApi
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

public fun CodeReviewIssues.jsonify_CodeReviewIssues(__builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry) {
  __builder.put("archived", archived)
  __builder.put("arenaId", arenaId)
  // A null list leaves out the "externalIssueIds" key entirely, while "issueIds" is always
  // written, as [] when empty.
  if(externalIssueIds != null) {
    __builder.putArray("externalIssueIds") {
      for(serializationItem_0 in externalIssueIds!!) {
        pushValue {
          value {
            serializationItem_0.jsonify_ExternalIssueId(this, __registry)
          }
        }
      }
    }
  }
  __builder.put("id", id)
  __builder.putArray("issueIds") {
    for(serializationItem_0 in issueIds) {
      push(serializationItem_0)
    }
  }
}

public suspend fun JsonElement.parse_CodeReviewMenuActionContext(context: CallContext):
    CodeReviewMenuActionContext {
  return CodeReviewMenuActionContext(
    projectIdentifier = run {
      val projectIdentifierElement = (this).asObject().get("projectIdentifier")
      // Both identifiers are required; a missing key throws NullPointerException from !! instead
      // of producing a default.
      projectIdentifierElement!!.parse_ProjectIdentifier(context)
    },
    codeReviewIdentifier = run {
      val codeReviewIdentifierElement = (this).asObject().get("codeReviewIdentifier")
      codeReviewIdentifierElement!!.parse_ReviewIdentifier(context)
    }
  )
}

public fun CodeReviewMenuActionContext.jsonify_CodeReviewMenuActionContext(__builder:
    JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putValue("codeReviewIdentifier") {
    value {
      codeReviewIdentifier?.jsonify_ReviewIdentifier(this, __registry)
    }
  }

  __builder.putValue("projectIdentifier") {
    value {
      projectIdentifier?.jsonify_ProjectIdentifier(this, __registry)
    }
  }
}

// Picks the filter implementation by the "className" field.
internal suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterApi(context: CallContext):
    CodeReviewMenuItemVisibilityFilterApi {
  val className = this.asObject().get("className")?.asValue()?.stringValue()
  // Only "CodeReviewEditableByMe" maps to an implementation; any other name, or a missing field,
  // throws IllegalStateException from error().
  return when (className) {
    "CodeReviewEditableByMe" -> CodeReviewEditableByMe

    null -> error("Class name is not found")
    else -> error("Class name is not recognized")
  }
}

/**
 * One unrecognized filter fails the whole list rather than being skipped.
 */
internal suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterApi(context:
    CallContext): List<CodeReviewMenuItemVisibilityFilterApi> =
    this.asArray().map {
      it.parse_CodeReviewMenuItemVisibilityFilterApi(context)
    }

public suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionApi(context:
    CallContext): CodeReviewMenuItemUiExtensionApi = CodeReviewMenuItemUiExtensionApi(
    displayName = run {
      val displayNameElement = (this).asObject().get("displayName")
      displayNameElement!!.asValue().stringValue()
    },
    description = (this).asObject().get("description")?.asValue()?.stringValue(),
    menuItemUniqueCode = run {
      val menuItemUniqueCodeElement = (this).asObject().get("menuItemUniqueCode")
      menuItemUniqueCodeElement!!.asValue().stringValue()
    },
    visibilityFilters = run {
      val visibilityFiltersElement = (this).asObject().get("visibilityFilters")
      // Required like displayName and menuItemUniqueCode; an empty array yields an empty list,
      // meaning no filters.
      visibilityFiltersElement!!.parse_List_CodeReviewMenuItemVisibilityFilterApi(context)
    }
)
