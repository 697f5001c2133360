package circlet.client.api.richText

@Suppress("EnumEntryName")
enum class RtTextAlign {

    left,
    center,
    right,
    justify;

    companion object {
        /**
         * Lookup is by exact, case-sensitive entry name, so "Left" yields null.
         */
        private val values = RtTextAlign.values().associateBy { it.name }

        fun tryParse(value: String): RtTextAlign? = values[value]
    }

}
