package circlet.code.api.compat.impl

import circlet.client.api.RepositoryCommitRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewRevisionsChangedType
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewerChangedType
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.mapNotNull
import runtime.json.stringValue

internal suspend fun JsonElement.parse_List_Ref_RepositoryCommitRecord(context: CallContext): List<Ref<RepositoryCommitRecord>> {
  // Elements that parse to null are dropped from the result
  return this.asArray().mapNotNull { __element -> __element.parse_RefNullable_RepositoryCommitRecord(context) }
}

internal fun JsonElement.parse_ReviewRevisionsChangedType(context: CallContext): ReviewRevisionsChangedType {
  // The string must equal a constant name exactly, as jsonify_ReviewRevisionsChangedType writes it
  // with name; valueOf throws IllegalArgumentException for any other string, so an unknown type
  // fails the whole event.
  return ReviewRevisionsChangedType.valueOf(this.asValue().stringValue())
}

/**
 * "commits" and "changeType" are required, and the !! throws if either key is absent; "projectKey"
 * and "review" become null when missing.
 */
suspend fun JsonElement.parse_ReviewRevisionsChangedEvent(context: CallContext): ReviewRevisionsChangedEvent = ReviewRevisionsChangedEvent(
  commits = this.asObject()["commits"]!!.parse_List_Ref_RepositoryCommitRecord(context),
  changeType = this.asObject()["changeType"]!!.parse_ReviewRevisionsChangedType(context),
  projectKey = this.asObject()["projectKey"]?.asValue()?.stringValue(),
  review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
)

internal fun ReviewRevisionsChangedType.jsonify_ReviewRevisionsChangedType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.value(this.name)
}

fun ReviewRevisionsChangedEvent.jsonify_ReviewRevisionsChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  with(__builder) {
    "changeType".putValue {
      this@jsonify_ReviewRevisionsChangedEvent.changeType?.let { __item -> __item.jsonify_ReviewRevisionsChangedType(this, __registry) }
    }
    "commits".putArray {
      this@jsonify_ReviewRevisionsChangedEvent.commits.forEach { __item -> this.push(__item.selector()) }
    }
    // A null projectKey or review is left out rather than written as null, and the parser reads an
    // absent key back as null.
    this@jsonify_ReviewRevisionsChangedEvent.projectKey?.let { __item -> __builder.put("projectKey", __item) }
    this@jsonify_ReviewRevisionsChangedEvent.review?.let { __item -> __builder.put("review", __item.selector()) }
  }
}

/**
 * "state" is required and a missing key throws, while a missing "review" yields null.
 */
suspend fun JsonElement.parse_ReviewStateChangedEvent(context: CallContext): ReviewStateChangedEvent = ReviewStateChangedEvent(
  state = this.asObject()["state"]!!.parse_CodeReviewState(context),
  review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
)

fun ReviewStateChangedEvent.jsonify_ReviewStateChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  with(__builder) {
    this@jsonify_ReviewStateChangedEvent.review?.let { __item -> __builder.put("review", __item.selector()) }
    "state".putValue {
      this@jsonify_ReviewStateChangedEvent.state?.let { __item -> __item.jsonify_CodeReviewState(this, __registry) }
    }
  }
}

/**
 * Both titles are required; jsonify always writes both, so its own output never lacks either key.
 */
suspend fun JsonElement.parse_ReviewTitleChangedEvent(context: CallContext): ReviewTitleChangedEvent = ReviewTitleChangedEvent(
  oldTitle = this.asObject()["oldTitle"]!!.asValue().stringValue(),
  newTitle = this.asObject()["newTitle"]!!.asValue().stringValue()
)

fun ReviewTitleChangedEvent.jsonify_ReviewTitleChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.put("newTitle", this.newTitle)
  __builder.put("oldTitle", this.oldTitle)
}

internal fun JsonElement.parse_ReviewerChangedType(context: CallContext): ReviewerChangedType {
  // As with parse_ReviewRevisionsChangedType, an unknown name makes valueOf throw.
  return ReviewerChangedType.valueOf(this.asValue().stringValue())
}
