package circlet.code.api.compat.impl

import circlet.client.api.ChannelItemRecord
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

internal suspend fun JsonElement.parse_Ref_ChannelItemRecord(context: CallContext) : Ref<ChannelItemRecord> {
  return context.registry.deserializeRef(this, context, ::parse_ChannelItemRecord)
}

suspend fun JsonElement.parse_CodeReviewUnboundDiscussionRecord(context: CallContext) : CodeReviewUnboundDiscussionRecord {
  // Fields read with !! must be present or parsing throws; only "resolved" and "temporaryId" may
  // be absent, and they become null.
  return CodeReviewUnboundDiscussionRecord(
    id = asObject()["id"]!!.asValue().stringValue(),
    review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
    item = asObject()["item"]!!.parse_Ref_ChannelItemRecord(context),
    resolved = asObject()["resolved"]?.asValue()?.boolValue(),
    pending = asObject()["pending"]!!.asValue().boolValue(),
    temporaryId = asObject()["temporaryId"]?.asValue()?.stringValue(),
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    archived = asObject()["archived"]!!.asValue().boolValue()
  )
}

internal suspend fun JsonElement.parse_Ref_CodeReviewUnboundDiscussionRecord(context: CallContext) : Ref<CodeReviewUnboundDiscussionRecord> {
  return context.registry.deserializeRef(this, context, ::parse_CodeReviewUnboundDiscussionRecord)
}

suspend fun JsonElement.parse_CodeReviewDiscussion(context: CallContext) : CodeReviewDiscussion {
  // A missing "className" and an unrecognised one both throw, each with its own message; no
  // default variant is chosen.
  return when (asObject()["className"]?.asValue()?.stringValue()) {
    "Bound" -> CodeReviewDiscussion.Bound(
      discussion = asObject()["discussion"]!!.parse_Ref_CodeDiscussionRecord(context)
    )
    "Unbound" -> CodeReviewDiscussion.Unbound(
      discussion = asObject()["discussion"]!!.parse_Ref_CodeReviewUnboundDiscussionRecord(context)
    )
    null -> error("Class name is not found")
    else -> error("Class name is not recognized")
  }
}

fun CodeReviewDiscussion.jsonify_CodeReviewDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  val sealedInstance = this
  with(__builder) {
    // The tag is the subclass's simple name, so it must stay "Bound" or "Unbound" to match the
    // parser; renaming either subclass breaks reading back what was written.
    put("className", sealedInstance::class.simpleName!!)
    when (sealedInstance) {
      is CodeReviewDiscussion.Bound -> {
        // Only the reference's selector is written, not the discussion record itself; the parser
        // turns it back into a reference through the registry.
        put("discussion", sealedInstance.discussion.selector())
      }
      is CodeReviewDiscussion.Unbound -> {
        put("discussion", sealedInstance.discussion.selector())
      }
    }
  }
}

/**
 * "channel" may be absent, giving a null channel; "created" is required.
 */
suspend fun JsonElement.parse_CodeReviewDiscussionRecord(context: CallContext) : CodeReviewDiscussionRecord {
  return CodeReviewDiscussionRecord(
    id = asObject()["id"]!!.asValue().stringValue(),
    review = asObject()["review"]!!.parse_Ref_CodeReviewRecord(context),
    created = asObject()["created"]!!.parse_KDateTime(context),
    channel = asObject()["channel"]?.parse_RefNullable_M2ChannelRecord(context),
    resolved = asObject()["resolved"]?.asValue()?.boolValue(),
    temporaryId = asObject()["temporaryId"]?.asValue()?.stringValue(),
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    archived = asObject()["archived"]!!.asValue().boolValue()
  )
}

internal suspend fun JsonElement.parse_Ref_CodeReviewDiscussionRecord(context: CallContext) : Ref<CodeReviewDiscussionRecord> {
  return context.registry.deserializeRef(this, context, ::parse_CodeReviewDiscussionRecord)
}
