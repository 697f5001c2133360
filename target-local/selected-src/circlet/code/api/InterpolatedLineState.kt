package circlet.code.api

enum class InterpolatedLineState {
    Modified,
    Deleted
}
