package circlet.platform.api.annotations

annotation class HttpApiUrlParam {
    /** Marks a subclass whose value stands in the URL (with its "prefix:" unless [prefixRequired] is false). */
    annotation class Var(val prefixRequired: Boolean = true)

    /** Marks a subclass that stands in the URL as the fixed [value]. */
    annotation class Const(val value: String)
}
