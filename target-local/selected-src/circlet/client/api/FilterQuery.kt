package circlet.client.api

import circlet.client.api.FilterValue.RangeFilterValue
import circlet.client.api.FilterValue.SimpleFilterValue
import libraries.collections.filterOutNullValues
import libraries.klogging.KLoggers

private val log = KLoggers.logger("FilterQuery")

// Query format: `key:value1,from..to free text`, where values and text may be quoted
class FilterQuery(val filters: Map<String, List<FilterValue>>, val text: String) {

    val id get() = filters[Fields.ID]
    val idRange get() = filters[Fields.ID_RANGE]
    val author get() = filters[Fields.AUTHOR]
    val tag get() = filters[Fields.TAG]
    val branch get() = filters[Fields.HEAD]
    val date get() = filters[Fields.DATE]
    val allRefs get() = filters[Fields.ALL_REFS]
    val noMerges get() = filters[Fields.NO_MERGES]
    val path get() = filters[Fields.PATH]
    val firstParent get() = filters[Fields.FIRST_PARENT]
    val unique get() = filters[Fields.UNIQUE]
    val ancestor get() = filters[Fields.ANCESTOR]

    /**
     * Whitespace-only text counts as empty.
     */
    fun isEmpty() = filters.isEmpty() && text.isBlank()

    object Fields {
        const val ID = "id"
        const val ID_RANGE = "id-range"
        const val AUTHOR = "author"
        const val TAG = "tag"
        const val HEAD = "head"
        const val DATE = "date"
        const val ALL_REFS = "all-refs"
        const val NO_MERGES = "no-merges"
        const val PATH = "path"
        const val FIRST_PARENT = "first-parent"
        const val UNIQUE = "unique"
        const val ANCESTOR = "ancestor"
    }

    override fun toString(): String {
        // Keys are sorted so the same filters always print in the same order, regardless of map
        // order.
        val filtersStr = filters.entries
            .sortedBy { it.key }
            .map { (key, values) -> "$key${COLON}${values.joinToString(COMMA)}" }
        // Free text is appended after all filters.
        val textQuery = if (text.isEmpty()) emptyList() else listOf(text.escapeIfNecessary(false))
        return filtersStr.plus(textQuery).joinToString(WHITESPACE)
    }

    companion object {
        private val Empty = FilterQuery(emptyMap(), "")
        const val QUOTE = '"'
        const val COLON = ":"
        const val COMMA = ","
        const val RANGE = ".."
        const val WHITESPACE = " "

        /**
         * Example: `author:bob,alice id:1..5 fix bug` gives filters author=[bob, alice], id=[1..5]
         * and text "fix bug". Whitespace tokens only separate items. A filter's value must
         * directly follow its colon, so `author: bob` has a whitespace token where a value is
         * expected and throws.
         */
        fun parse(query: String): FilterQuery {
            val tokens = tokenize(query)
            if (tokens.isEmpty())
                return Empty

            val filters = ArrayList<Pair<String, List<FilterValue>>>()
            val text = ArrayList<String>()
            var pos = 0

            fun isIdOrStr(t: Token) = t.type == TokenType.id || t.type == TokenType.str

            // Reads one value at pos. `a..b` gives Range(a, b), `a..` gives Range(a, ""), `..b`
            // gives Range("", b), and a bare id or string gives Simple. If the query ends right
            // after the colon or comma, nothing is added, so `key:` yields an empty list. Any
            // other token throws.
            fun parseValue(values: MutableList<FilterValue>) {
                if (pos < tokens.size) {
                    val v = tokens[pos++]
                    if (isIdOrStr(v)) {
                        if (pos < tokens.size && tokens[pos].type == TokenType.dotdot) {
                            // Checks that a token exists after the dotdot before reading
                            // tokens[pos + 1].
                            if (pos < tokens.size - 1 && isIdOrStr(tokens[pos + 1])) {
                                values += RangeFilterValue(parseText(v, query), parseText(tokens[pos + 1], query))
                                pos += 2
                            } else {
                                values += RangeFilterValue(parseText(v, query), "")
                                pos++
                            }
                        } else {
                            values += SimpleFilterValue(parseText(v, query))
                        }
                    } else if (v.type == TokenType.dotdot && pos < tokens.size && isIdOrStr(tokens[pos])) {
                        values += RangeFilterValue("", parseText(tokens[pos], query))
                        pos++
                    } else {
                        throw IllegalStateException("syntax error at position ${v.start}")
                    }
                }
            }

            // Tokens outside a `key:` construct, including a stray comma, colon or `..`, go into
            // the free text verbatim.
            while (pos < tokens.size) {
                val token = tokens[pos++]
                when (token.type) {
                    TokenType.str ->
                        text += parseText(token, query)

                    TokenType.id -> {
                        if (pos < tokens.size && tokens[pos].type == TokenType.colon) {
                            pos += 1 // 'colon'
                            val key = parseText(token, query)
                            val values = ArrayList<FilterValue>()
                            parseValue(values)
                            while (pos < tokens.size && tokens[pos].type == TokenType.comma) {
                                pos += 1 // 'comma'
                                parseValue(values)
                            }
                            // Keys may repeat in the list. toMap() keeps the last occurrence, so
                            // `tag:a tag:b` ends up as tag=[b].
                            filters += key to values
                        } else {
                            text += parseText(token, query)
                        }
                    }

                    TokenType.whitespace -> {
                    }

                    else ->
                        text += parseText(token, query)
                }
            }

            // Free-text pieces are rejoined with single spaces, so runs of spaces collapse to one.
            return FilterQuery(filters.toMap(), text.joinToString(WHITESPACE))
        }

        /**
         * Any failure, including the syntax error thrown by parseValue, yields the shared Empty
         * query instead of propagating.
         */
        fun parseSafe(query: String): FilterQuery {
            try {
                return parse(query)
            } catch (ex: Throwable) {
                if (log.isWarnEnabled) {
                    log.warn(ex, "Parsing query: $query")
                }
                return Empty
            }
        }

        /**
         * For a quoted token this drops the surrounding quotes and unescapes only `\"`. Other
         * backslash sequences are kept as typed.
         */
        private fun parseText(token: Token, query: String): String =
            if (token.type == TokenType.str) {
                query.substring(token.start + 1, token.end - 1).replace("\\\"", "\"")
            } else {
                query.substring(token.start, token.end)
            }

        fun of(vararg args: Pair<String, FilterValue>): FilterQuery =
            FilterQuery(
                args.map { (k, v) -> k to listOf(v) }
                    .toMap(),
                ""
            )

        fun of(
            id: List<String> = emptyList(),
            idRange: List<Pair<String, String>> = emptyList(),
            author: List<String> = emptyList(),
            tag: List<String> = emptyList(),
            branch: List<String> = emptyList(),
            date: Pair<String, String>? = null,
            allRefs: Boolean = false,
            noMerges: Boolean = false,
            path: List<String> = emptyList(),
            firstParent: Boolean = false,
            unique: Boolean = false,
            text: String = "",
            ancestor: List<String> = emptyList()
        ): FilterQuery {
            // Absent criteria map to null and are then removed, so empty lists, a null date and
            // false flags never appear as keys.
            val filters = mapOf(
                Fields.ID to id.toSimpleFilterValues(),
                Fields.ID_RANGE to idRange.toFilterValues { RangeFilterValue(it.first, it.second) },
                Fields.AUTHOR to author.toSimpleFilterValues(),
                Fields.TAG to tag.toSimpleFilterValues(),
                Fields.HEAD to branch.toSimpleFilterValues(),
                Fields.DATE to date?.let { listOf(RangeFilterValue(date.first, date.second)) },
                Fields.ALL_REFS to allRefs.toSimpleFilterValue(),
                Fields.NO_MERGES to noMerges.toSimpleFilterValue(),
                Fields.FIRST_PARENT to firstParent.toSimpleFilterValue(),
                Fields.UNIQUE to unique.toSimpleFilterValue(),
                Fields.PATH to path.toSimpleFilterValues(),
                Fields.ANCESTOR to ancestor.toSimpleFilterValues()
            ).filterOutNullValues()
            return FilterQuery(filters, text)
        }

        private fun <T> List<T>.toFilterValues(block: (T) -> FilterValue): List<FilterValue>? =
            if (isNotEmpty()) map(block) else null

        private fun List<String>.toSimpleFilterValues(): List<FilterValue>? = toFilterValues { SimpleFilterValue(it) }

        /**
         * A set flag is stored as the single value "true". A cleared flag is omitted rather than
         * stored as "false".
         */
        private fun Boolean.toSimpleFilterValue(): List<SimpleFilterValue>? = if (this) listOf(SimpleFilterValue("true")) else null

        private enum class TokenType {
            id, str, comma, colon, dotdot, whitespace
        }

        private class Token(val type: TokenType, val start: Int, val end: Int) {
            override fun toString(): String = type.name
        }

        private fun tokenize(query: String): MutableList<Token> {
            val tokens = ArrayList<Token>()

            var i = 0
            while (i < query.length) {
                when (val c = query[i]) {
                    ' ' -> {
                        val start = i
                        // A run of spaces becomes a single whitespace token.
                        while (i < query.length && query[i] == ' ') {
                            i++
                        }
                        tokens.add(Token(TokenType.whitespace, start, i))
                    }
                    ',' -> {
                        tokens.add(Token(TokenType.comma, i, i + 1))
                        i++
                    }
                    ':' -> {
                        tokens.add(Token(TokenType.colon, i, i + 1))
                        i++
                    }
                    '.' -> {
                        // A lone dot that is not followed by another dot is ordinary text and
                        // begins an id, as in `v1.2`.
                        val substring = query.substring(i)
                        if (substring.startsWith("..")) {
                            tokens.add(Token(TokenType.dotdot, i, i + 2))
                            i += 2
                        } else {
                            tokens.add(tokenizeIdOrStr(TokenType.id, i, query))
                            i = tokens.last().end
                        }
                    }
                    QUOTE -> {
                        tokens.add(tokenizeIdOrStr(TokenType.str, i, query))
                        i = tokens.last().end
                    }
                    else -> {
                        tokens.add(tokenizeIdOrStr(TokenType.id, i, query))
                        i = tokens.last().end
                    }
                }
            }
            return tokens
        }

        private fun tokenizeIdOrStr(type: TokenType, start: Int, query: String): Token {
            fun isOperatorStart(c: Char, query: String, i: Int) =
                when (c) {
                    ' ', ':', ',' -> true
                    '.' -> {
                        query.substring(i).startsWith("..")
                    }
                    else -> false
                }

            // Scanning starts one past start, so the first character is always consumed. This
            // guarantees progress for a leading quote or a single dot.
            var next = start + 1
            if (type == TokenType.str) {
                // a quoted string runs up to the closing quote, skipping escaped characters
                while (next < query.length) {
                    // The closing quote is included in the token, so end points just past it. If
                    // no closing quote is found, the token runs to the end of the query.
                    val c = query[next++]
                    if (c == QUOTE) {
                        break
                    } else if (c == '\\' && next < query.length) {
                        next++  // escape sequence
                    }
                }
            } else {
                // An id stops at a space, colon, comma or `..`, so `1..5` splits into 1, dotdot, 5
                // while `1.5` stays one id.
                while (next < query.length && !isOperatorStart(query[next], query, next)) {
                    next++
                }
            }
            return Token(type, start, next)
        }
    }
}
