package runtime.matchers

/**
 * The matcher the client uses by default; it matches by the rules of [PatternMatcherImpl] and
 * stays a ClientMatcher through the `with*` calls.
 */
class ClientMatcher private constructor(private val impl: PatternMatcher) : PatternMatcher by impl {
    constructor(pattern: String, ignoreTrailingSpace: Boolean = true) :
        this(PatternMatcherImpl(pattern = pattern, ignoreTrailingSpace = ignoreTrailingSpace))

    override fun withPattern(text: String): PatternMatcher = ClientMatcher(impl.withPattern(text))
    override fun withMaxMatch(maxMatch: Int): PatternMatcher = ClientMatcher(impl.withMaxMatch(maxMatch))
    override fun withMinMatch(minMatch: Int): PatternMatcher = ClientMatcher(impl.withMinMatch(minMatch))
    override fun withContextPrefix(prefix: String?): PatternMatcher = ClientMatcher(impl.withContextPrefix(prefix))
    override fun withContextSuffixes(vararg suffixes: String): PatternMatcher = ClientMatcher(impl.withContextSuffixes(*suffixes))
}
