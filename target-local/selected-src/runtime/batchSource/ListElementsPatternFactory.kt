package runtime.batchSource

import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher

/**
 * Wraps patternMatcher as a named object usable wherever a (String) -> PatternMatcher is expected.
 */
internal object ListElementsPatternFactory : (String) -> PatternMatcher {
    override fun invoke(it: String): PatternMatcher = patternMatcher(it)
}
