package circlet.client.api.metrics

/**
 * Each tag carries the exact string sent as the value of the nav_tag query parameter, so changing
 * a source string breaks links already sent out; names and sources are kept identical for the em_
 * entries.
 */
enum class NavigationTag(val source: String) {
    BLOGS_BLANK("blogs-blank"),
    BLOGS_HEADER("blogs-header"),
    LANDING("landing-page"),
    TODO("todo-onboarding"),
    em_p_welcome("em_p_welcome"),
    em_g_welcome("em_g_welcome"),
    em_p_trial("em_p_trial"),
    em_g_trial("em_g_trial"),
    em_reactivation1("em_reactivation1"),
    em_reactivation2("em_reactivation2"),
    em_reactivation3("em_reactivation3"),
    em_p_reactivation1("em_p_reactivation1"),
    em_p_reactivation2("em_p_reactivation2"),
    em_p_devfeatures("em_p_devfeatures"),
    em_g_devfeatures("em_g_devfeatures"),
    em_p_invite("em_p_invite"),
    em_g_invite("em_g_invite"),
    em_p_help("em_p_help"),
    em_p_project("em_p_project"),
    em_g_project("em_g_project"),
    em_p_permissions("em_p_permissions"),
    em_g_permissions("em_g_permissions"),
    em_p_repo("em_p_repo"),
    em_g_repo("em_g_repo"),
    em_p_codereview("em_p_codereview"),
    em_g_codereview("em_g_codereview"),
    em_p_teams("em_p_teams"),
    em_g_teams("em_g_teams"),
    em_p_docs("em_p_docs"),
    em_g_docs("em_g_docs");

    companion object {
        /**
         * Query parameter name under which a NavigationTag source is passed in a URL.
         */
        const val QUERY_PARAMETER = "nav_tag"
    }
}
