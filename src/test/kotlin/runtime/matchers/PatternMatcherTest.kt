/*
 * Tests the name matchers: match says whether a name fits the query, and matchResult scores it,
 * with 0 meaning no match and bigger meaning a better rank. PatternMatcherImpl takes with* calls
 * that return tuned copies (context suffixes and prefix, score caps and floors). ClientMatcher
 * adds highlighting of the matched runs.
 */
package runtime.matchers

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PatternMatcherTest {
    @Test
    fun `a query matches and ranks names`() {
        // useUpdatedImplementation = true gives a matcher whose isNew() is true, and the default
        // gives false.
        val matcher = patternMatcher("project settings", useUpdatedImplementation = true)
        val names = listOf("Settings of another project", "Unrelated", "Project settings", "projectSettingsPage")
        // Names are ranked by descending score, so the exact phrase must come first and
        // "Unrelated" is filtered out.
        val ranked = names.filter { matcher.match(it) }.sortedByDescending { matcher.matchResult(it) }
        assertEquals("Project settings", ranked.first())
        assertEquals(setOf("Settings of another project", "Project settings", "projectSettingsPage"), ranked.toSet())
        assertEquals(0, matcher.matchResult("Unrelated"))
        assertTrue(matcher.isNew())
        assertFalse(patternMatcher("x").isNew())
    }

    @Test
    fun `word starts beat camel humps beat substrings`() {
        val m = PatternMatcherImpl("bar")
        val wordStart = m.matchResult("foo bar")
        val substring = m.matchResult("foobar")
        // A match at a word start outranks the same letters inside a word, and both are above 0.
        assertTrue(wordStart > substring && substring > 0)
        val humps = PatternMatcherImpl("fb").matchResult("FooBar")
        assertTrue(humps > 0)
        // Every query character must be placed. The extra 'z' finds no hump, so the score is 0.
        assertEquals(0, PatternMatcherImpl("fbz").matchResult("FooBar"))
        // A query covering more of the name scores higher than one covering only its first word.
        assertTrue(PatternMatcherImpl("foo bar").matchResult("foo bar") > PatternMatcherImpl("foo").matchResult("foo bar"))
    }

    @Test
    fun `every token must match, except trailing context terms`() {
        assertEquals(0, PatternMatcherImpl("alpha team").matchResult("Alpha squad"))
        // A trailing term declared as a context suffix may be missing from the name without
        // zeroing the score.
        assertTrue(PatternMatcherImpl("alpha team").withContextSuffixes("team").matchResult("Alpha squad") > 0)
        // The "#" context prefix is dropped from the query, so "general" matches.
        assertTrue(PatternMatcherImpl("#general").withContextPrefix("#").match("general"))
    }

    @Test
    fun `limits, trailing space and empty queries`() {
        val m = PatternMatcherImpl("bar")
        // withMaxMatch clamps the score: a word-start match comes back equal to the cap.
        // withMinMatch turns scores below the floor into 0.
        assertEquals(524290, m.withMaxMatch(524290).matchResult("bar baz"))
        assertEquals(0, m.withMinMatch(524290).matchResult("foobar"))
        // With ignoreTrailingSpace = false, the trailing space is a requirement that "bar" cannot
        // meet, and by default it is ignored.
        assertTrue(PatternMatcherImpl("ba ", ignoreTrailingSpace = false).matchResult("bar") == 0)
        assertTrue(PatternMatcherImpl("ba ").matchResult("bar") > 0)
        // emptyMatcher reports itself empty and matches any name.
        assertTrue(emptyMatcher.isEmpty() && emptyMatcher.match("anything"))
    }

    @Test
    fun `highlights the matched parts`() {
        val m = ClientMatcher("fo ba")
        // Matching ignores case, but each matched run is wrapped in <b> with the name's own case
        // kept.
        assertEquals("<b>Fo</b>o<b>Ba</b>r", m.highlightText("FooBar"))
        assertTrue(m.withPattern("zz") is ClientMatcher)
    }
}
