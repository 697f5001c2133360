/*
 * Defines a fixed set of marker kinds for code text. Each has a display name, a unique integer
 * priority, flags for whether it is a syntax marker and whether word highlighting applies, an
 * optional test id, and a function that builds its MarkerStyle from a Boolean theme flag. Every
 * instance records its priority in one shared set when it is built, whether it comes from the
 * companion or from elsewhere, so a second type with the same priority fails the assert_ check.
 * Ordering is by descending priority, so a sort puts NAVIGATION_SYMBOL (50) first and CURRENT (0)
 * last. Most styles take their colours from getColor and pass the theme flag straight through.
 */
package runtime.code

import kotlinx.css.BackgroundRepeat
import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight
import kotlinx.css.Image
import kotlinx.css.px
import libraries.basics.assert_
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * getStyle defaults to a lambda returning null, so a type built without one has no style.
 * wordHighlighting defaults to true, and only COMMENT, NUM_LITERAL, STRING_LITERAL, KEYWORD and
 * PREPROCESSOR_MESSAGE pass false.
 */
class MarkerType(
    val name: String,
    val priority: Int,
    val syntax: Boolean,
    val wordHighlighting: Boolean = true,
    val testId: String? = null,
    val getStyle: (Boolean) -> MarkerStyle? = { null },
) : Comparable<MarkerType> {
    init {
        // HashSet.add returns false when the value is already present, so a repeated priority
        // makes the asserted condition false. This check runs on every construction, including
        // instances made outside the companion.
        assert_(usedPriorities.add(priority), "Each marker type must have unique priority value")
    }

    companion object {
        /**
         * This must stay above the instances below, because companion properties initialise in
         * declaration order and each instance's init block reads this set. It is never cleared, so
         * a priority stays taken for as long as the class is loaded.
         */
        private val usedPriorities = HashSet<Int>()

        /**
         * Priorities 0 to 4 are non-syntax markers. For CURRENT and HIGHLIGHT the theme flag picks
         * both the text and the background colour, and inlineBlock display is set on these two and
         * on both diff types.
         */
        val CURRENT = MarkerType("Current", 0, false, testId = "highlighted-current", getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.CURRENT_TEXT, it)),
                background = Color(getColor(SyntaxMarkupColor.CURRENT, it)),
                display = Display.inlineBlock
            )
        })

        val HIGHLIGHT = MarkerType("Highlight", 1, false, testId = "highlighted", getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.HIGHLIGHT_TEXT, it)),
                background = Color(getColor(SyntaxMarkupColor.HIGHLIGHT, it)),
                display = Display.inlineBlock
            )
        })

        /**
         * The Boolean passed to getStyle selects the light variant when true. Diff colours are
         * literal values here instead of coming from getColor.
         */
        val DIFF_ADDED = MarkerType("Diff added", 2, false, getStyle = {
            MarkerStyle(
                background = if (it) Color("#d4fdd5") else Color("#254532"),
                display = Display.inlineBlock
            )
        })

        val DIFF_DELETED = MarkerType("Diff deleted", 3, false, getStyle = {
            MarkerStyle(
                background = if (it) Color("#ffe2e2") else Color("#472527"),
                display = Display.inlineBlock
            )
        })

        /**
         * No getStyle is passed, so its style function returns null for either flag value.
         */
        val CODE_FOLD = MarkerType("Folded", 4, false)

        /**
         * Syntax markers take priorities 10 through 25. COMMENT's colour is the constant
         * CODE_COMMENT_COLOR, so unlike its neighbours it ignores the theme flag.
         */
        val COMMENT = MarkerType("Comment", 10, true, false, getStyle = {
            MarkerStyle(
                color = CODE_COMMENT_COLOR,
                fontStyle = FontStyle.italic,
            )
        })

        val NUM_LITERAL = MarkerType("Numeric literal", 11, true, false, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.NUM_LITERAL, it))
            )
        })

        val STRING_LITERAL = MarkerType("String literal", 12, true, false, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.STRING_LITERAL, it))
            )
        })

        val KEYWORD = MarkerType("Keyword", 13, true, false, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.KEYWORD, it))
            )
        })

        /**
         * DECLARATION is the only syntax type that adds a bold font weight alongside its colour.
         */
        val DECLARATION = MarkerType("Declaration", 14, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.DECLARATION, it)),
                fontWeight = FontWeight.bold,
            )
        })

        val PARAMETER_ASSIGNMENT = MarkerType("Parameter assignment", 15, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PARAMETER_ASSIGNMENT, it))
            )
        })

        val IDENTIFIER = MarkerType("Identifier", 16, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER, it))
            )
        })

        val IDENTIFIER_TYPE = MarkerType("Identifier type", 17, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_TYPE, it))
            )
        })

        val IDENTIFIER_DECLARATION = MarkerType("Identifier declaration", 18, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_DECLARATION, it))
            )
        })

        val KEY = MarkerType("Identifier declaration", 19, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.KEY, it))
            )
        })

        val TAG = MarkerType("Identifier declaration", 20, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.TAG, it))
            )
        })

        val ANNOTATION = MarkerType("Annotation", 21, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.ANNOTATION, it))
            )
        })

        val PREPROCESSOR_ANNOTATION = MarkerType("Preprocessor annotation", 22, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_ANNOTATION, it))
            )
        })

        val PREPROCESSOR_MESSAGE = MarkerType("Preprocessor message", 23, true, false, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_MESSAGE, it))
            )
        })

        val INVOCATION = MarkerType("Invocation", 24, true, getStyle = {
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.INVOCATION, it))
            )
        })

        /**
         * DSL sets only an italic font style and no colour, so the flag passed in does not change
         * its result.
         */
        val DSL = MarkerType("DSL", 25, true, getStyle = {
            MarkerStyle(
                fontStyle = FontStyle.italic,
            )
        })

        /**
         * Priority 40 places inspection markers ahead of every syntax and diff type in the
         * descending order. The image is anchored to the bottom edge and tiled along the x axis
         * only. Its size string interpolates 4.px twice, giving a 4px by 4px tile.
         */
        val CODE_INSPECTION: MarkerType = MarkerType("Code inspection", 40, false, getStyle = {
            // Underline image repeated along the bottom edge
            val url = "iVBORw0KGgoAAAANSUhEUgAAAAcAAAAGCAYAAAAPDoR2AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyRpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoTWFjaW50b3NoKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo1M0M2Rjk4M0M3QUYxMUUzODkzRUREMUM5OTNDMjY4QSIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo1M0M2Rjk4NEM3QUYxMUUzODkzRUREMUM5OTNDMjY4QSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjUzQzZGOTgxQzdBRjExRTM4OTNFREQxQzk5M0MyNjhBIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjUzQzZGOTgyQzdBRjExRTM4OTNFREQxQzk5M0MyNjhBIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+bcqJtQAAAEhJREFUeNpi+G+swwDGDAwgbAWlwZiJAQFCgfgwEIfDRaC67ID4NRDnQ2kQnwFZwgFqnANMAQOUYY9sF0wBiCGH5CBkrAgQYACuWi4sSGW8yAAAAABJRU5ErkJggg=="

            MarkerStyle(
                marker = MarkerStyle.BackgroundImage(
                    Image("url(data:image/png;base64,$url)"),
                    backgroundPosition = "bottom",
                    backgroundRepeat = BackgroundRepeat.repeatX,
                    backgroundSize = "${4.px} ${4.px}"
                )
            )
        })

        /**
         * This type has the highest priority of all. Its style function returns a MarkerStyle
         * built with no arguments rather than null, unlike CODE_FOLD.
         */
        val NAVIGATION_SYMBOL = MarkerType("Navigation symbol", 50, false, getStyle = { MarkerStyle() })
    }

    // The sign is flipped so that an ascending sort yields descending priority. For example,
    // CURRENT (0) against HIGHLIGHT (1) gives -(-1) = 1, so HIGHLIGHT sorts first. Only priority
    // is compared, and the name and flags play no part.
    override fun compareTo(other: MarkerType): Int = -priority.compareTo(other.priority)
}
