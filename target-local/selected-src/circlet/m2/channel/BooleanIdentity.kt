package circlet.m2.channel

/**
 * Passes each Boolean through unchanged, for callers that need a mapping function.
 */
private object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
