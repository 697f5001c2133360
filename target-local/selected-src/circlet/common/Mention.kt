package circlet.common

object Mention {

    /**
     * This class represents all possible mentions present in message text.
     * [profiles] - represents the list of mentioned members
     * [teams] - represents the list of mentioned teams
     * [predefined] - represents the list of predefined mentions. For instance: @here, @channel.
     */
    class MentionsResult(
        val profiles: List<String>,
        val teams: List<String>,
        val predefined: List<String>
    )

    val HERE = PredefinedMention("here", "Notify every online member in this channel")
    val CHANNEL = PredefinedMention("channel", "Notify everyone in this channel")

    /**
     * Produces the form MENTION_RE parses, e.g. "@{42,Ann,p}" or "@{42,Ann,p,x}" when clientView2
     * is given.
     */
    fun serverView(id: String, clientView1: String, key: String, clientView2: String?): String {
        return buildString {
            append("@{")
            append("$id,$clientView1,$key")
            clientView2?.let { append(",$it") }
            append("}")
        }
    }

    fun has(text: String): Boolean {
        return MENTION_RE.containsMatchIn(text)
    }

    fun plain(text: String): String {
        return replace(text) { _, _, view, _, _ -> view }
    }

    fun mentions(text: String): MentionsResult {
        val profiles = ArrayList<String>()
        val teams = ArrayList<String>()
        val predefined = ArrayList<String>()
        process(text, f = { id, type, _, _, _ ->
            when (type) {
                "p" -> profiles.add(id)
                "t" -> teams.add(id)
                "m" -> predefined.add(id)
            }
        })
        return MentionsResult(profiles, teams, predefined)
    }

    fun plainWithRanges(text: String): Pair<String, List<IntRange>> {
        val outRanges = ArrayList<IntRange>()
        // how much shorter the produced text is than the source text so far
        var textOffset = 0

        val clientView = replace(text) { _, _, view, _, range ->
            val start = range.first - textOffset
            outRanges.add(start until start + view.length)
            // Each mention shrinks the text by its source length minus its view length;
            // "@{a1,Bob}" (9 chars) becoming "Bob" adds 6 to the offset.
            textOffset += range.last + 1 - range.first - view.length
            view
        }
        return clientView to outRanges
    }

    fun replace(text: String, f: (id: String, type: String, view: String, secondParam: String?, range: IntRange) -> String): String =
        MENTION_RE.replace(text) { it.parse(f) ?: it.value }

    private fun <T> MatchResult.parse(f: (id: String, type: String, view: String, secondParam: String?, range: IntRange) -> T): T? {
        val values = groupValues
        val id = values[1].trim()
        val view = values[2].trim()
        // An absent type group comes back as an empty string, so blank is treated as missing and
        // defaults to "p".
        val typeStr = values.getOrNull(4)?.takeIf(String::isNotBlank)?.trim()
        val type = typeStr ?: "p"
        val view2 = values.getOrNull(6)?.takeIf(String::isNotBlank)?.trim()
        // Returning null for an unknown type makes replace keep the original match text untouched.
        return if (type in SUPPORTED_TYPES) {
            f(id, type, view, view2, range)
        } else {
            null
        }
    }

    fun process(text: String, f: (id: String, type: String, view: String, secondParam: String?, range: IntRange) -> Unit) = MENTION_RE.findAll(text).forEach { it.parse(f) }

    fun process(text: String,
                profile: (id: String?, type: String, view: String?, range: IntRange) -> Unit = { _, _, _, _ -> Unit },
                team: (id: String?, view: String?, range: IntRange) -> Unit = { _, _, _ -> Unit },
                predefined: (view: String?, range: IntRange) -> Unit = { _, _ -> Unit }
    ) {
        process(text, f = { id, type, view, _, range ->
            when (type) {
                "p" -> profile(id, type, view, range)
                "t" -> team(id, view, range)
                "m" -> predefined(view, range)
            }
        })
    }

    /**
     * Returns ranges of every match, including those with unsupported types that parse would skip.
     */
    fun ranges(text: String): List<IntRange> = MENTION_RE.findAll(text).map { it.range }.toList()

    /**
     * Group 1 is the id, group 2 the visible text, group 4 an optional one-letter type and group 6
     * an optional second value; the lazy quantifiers stop each field at the first comma or closing
     * brace.
     */
    private val MENTION_RE = Regex("@\\{([A-Za-z0-9]{1,16}),(.{0,100}?)(,([a-z])(,(.{0,201}?))?)?\\}")

    private val SUPPORTED_TYPES = listOf("p", "t", "m")
}
