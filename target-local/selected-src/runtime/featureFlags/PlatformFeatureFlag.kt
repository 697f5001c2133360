package runtime.featureFlags

@Suppress("SpellCheckingInspection")
class PlatformFeatureFlag {
    companion object {

        /**
         * Arguments are positional: name, description, status, owner, since, issueNumber.
         */
        val CACHE_API_ARENA_STORAGE = FeatureFlag(
            "CACHE_API_ARENA_STORAGE",
            "Use Cache API to store arena data",
            FeatureFlagStatus.INTERNAL,
            "Robin Vale",
            ffDate(2021, 12, 3),
            7616
        )

        val UNICORN_THEME = FeatureFlag(
            "UNICORN_THEME",
            "Unicorn theme \uD83E\uDD84",
            FeatureFlagStatus.WIP,
            "Casey Moor",
            ffDate(2022, 9, 6),
            13965
        )

        val PICTURE_EDITOR_REVISITED = FeatureFlag(
            "PICTURE_EDITOR_REVISITED",
            "New Image Upload UI",
            FeatureFlagStatus.WIP,
            "Jordan Finch",
            ffDate(2022, 10, 31),
            12183
        )

        /**
         * Shares its issue number, owner and date with PICTURE_EDITOR_REVISITED.
         */
        val LOGO_UPLOAD_UI = FeatureFlag(
            "LOGO_UPLOAD_UI",
            "New project / application logo upload UI",
            FeatureFlagStatus.WIP,
            "Jordan Finch",
            ffDate(2022, 10, 31),
            12183
        )

        val PDF_VIEWER_CONTINUOUS_SCROLL = FeatureFlag(
            PDF_VIEWER_CONTINUOUS_SCROLL_NAME,
            "PDF Viewer continuous scrolling",
            FeatureFlagStatus.WIP,
            "Jordan Finch",
            ffDate(2022, 11, 1),
            7020
        )

        /**
         * The name is also a compile-time constant so it can be used where a const is required; it
         * must match the flag's own name.
         */
        const val PDF_VIEWER_CONTINUOUS_SCROLL_NAME = "PDF_VIEWER_CONTINUOUS_SCROLL"
    }
}
