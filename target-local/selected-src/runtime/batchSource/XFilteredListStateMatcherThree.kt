package runtime.batchSource

import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher

/**
 * Hands each filter string straight to patternMatcher, adding no matching rules.
 */
internal val XFilteredListStateMatcherThree: (String) -> PatternMatcher = { patternMatcher(it) }
