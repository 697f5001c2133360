package circlet.code.api

/**
 * Whether the discussion is resolved; null for a discussion that cannot be resolved.
 */
fun CodeDiscussionRecord.getResolvedOrNull(): Boolean? = if (resolvable == false) null else resolved
