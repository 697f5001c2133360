package circlet.common.media

enum class PreviewVariant {
    SMALL,
    LARGE
}
