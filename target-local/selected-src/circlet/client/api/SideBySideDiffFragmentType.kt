package circlet.client.api

enum class SideBySideDiffFragmentType {
    UNCHANGED,
    MODIFIED,
    CONFLICT
}
