package circlet.code.goto_

/**
 * These strings are keys shared outside the code, so renaming a value changes the key.
 */
object GotoCodeSectionKeys {
    public const val reviews: String = "reviews"
    public const val repositories: String = "vcs-repositories"
    public const val branches: String = "vcs-branches"
    public const val files: String = "vcs-files"
    public const val commits: String = "vcs-commits"
}
