package circlet.gotoEverything.providers.gotoProfile

import runtime.matchers.PatternMatcher

/** An e-mail search skips a query that is empty or shorter than three characters: it would match most addresses. */
fun PatternMatcher.shouldBeIgnored(): Boolean = isEmpty() || text.trim().length < 3
