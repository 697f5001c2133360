package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Icon glyphs of the Circlet icon font, each registered with addIcon under its icon name and code point.
public object CircletFontIconTypeface : SimpleFontIconTypeface() {

    /**
     * Each code point lies in the Unicode Private Use Area (U+E000 to U+F8FF), so no standard
     * character is drawn for it. A glyph appears only when this typeface's font is applied. The
     * name string and the code point are passed together, so changing either one alone changes
     * what the pair refers to.
     */
    public val CHECKBOX_SMALL: FontIcon = addIcon("checkbox-small", '\ue85c')

    public val CHECKBOX_UNCHECKED: FontIcon = addIcon("checkbox-unchecked", '\ue85d')

    public val CHECKBOX_X_SMALL: FontIcon = addIcon("checkbox-x-small", '\ue85e')

    public val CHECKLIST: FontIcon = addIcon("checklist", '\ue85f')

    public val CHECKLIST_SMALL: FontIcon = addIcon("checklist-small", '\ue860')

    public val CHECKMARK_X_SMALL: FontIcon = addIcon("checkmark-x-small", '\ue861')

    public val CHECKMARK_SMALL: FontIcon = addIcon("checkmark-small", '\ue862')

    public val CHECKMARK: FontIcon = addIcon("checkmark", '\ue863')

    public val CHEVRON_DOUBLE_LEFT_SMALL: FontIcon = addIcon("chevron-double-left-small", '\ue864')

    public val CHEVRON_DOUBLE_RIGHT_SMALL: FontIcon = addIcon("chevron-double-right-small", '\ue865')

    public val CHEVRON_DOWN_SMALL: FontIcon = addIcon("chevron-down-small", '\ue866')

    public val CHEVRON_DOWN_X_SMALL: FontIcon = addIcon("chevron-down-x-small", '\ue867')

    public val CHEVRON_DOWN: FontIcon = addIcon("chevron-down", '\ue868')

    public val CHEVRON_LEFT_SMALL: FontIcon = addIcon("chevron-left-small", '\ue869')

    public val CHEVRON_LEFT_X_SMALL: FontIcon = addIcon("chevron-left-x-small", '\ue86a')

    public val CHEVRON_LEFT: FontIcon = addIcon("chevron-left", '\ue86b')

    public val CHEVRON_RIGHT_SMALL: FontIcon = addIcon("chevron-right-small", '\ue86c')

    public val CHEVRON_RIGHT_X_SMALL: FontIcon = addIcon("chevron-right-x-small", '\ue86d')

    public val CHEVRON_RIGHT: FontIcon = addIcon("chevron-right", '\ue86e')

    public val CHEVRON_UP_SMALL: FontIcon = addIcon("chevron-up-small", '\ue86f')

    public val CLOCK: FontIcon = addIcon("clock", '\ue878')

    public val CLONE_SMALL: FontIcon = addIcon("clone-small", '\ue879')

    public val CLOSE_SMALL: FontIcon = addIcon("close-small", '\ue87a')

    public val CLOSE_X_SMALL: FontIcon = addIcon("close-x-small", '\ue87b')

    public val CLOSE: FontIcon = addIcon("close", '\ue87c')

    public val COCKTAIL: FontIcon = addIcon("cocktail", '\ue87d')

    public val CODE_CHANGED_SMALL: FontIcon = addIcon("code-changed-small", '\ue87e')

    public val CODE_REVIEW_LINE: FontIcon = addIcon("code-review-line", '\ue87f')

    public val CODE_REVIEW_OUTLINE_SMALL: FontIcon = addIcon("code-review-outline-small", '\ue880')

    public val CODE_REVIEW_OUTLINE_X_SMALL: FontIcon = addIcon("code-review-outline-x-small", '\ue881')

    public val CODE_REVIEW_SMALL: FontIcon = addIcon("code-review-small", '\ue882')

    public val CODE_REVIEW: FontIcon = addIcon("code-review", '\ue883')

    public val CODE_SMALL: FontIcon = addIcon("code-small", '\ue884')

    public val CODE_SNIPPET_LINE: FontIcon = addIcon("code-snippet-line", '\ue885')

    public val COLLAPSE_PANEL_OUTLINE_SMALL: FontIcon = addIcon("collapse-panel-outline-small", '\ue886')

    public val COLLAPSE_PANEL_SMALL: FontIcon = addIcon("collapse-panel-small", '\ue887')

    public val COLLAPSE_PANEL_V_OUTLINE_SMALL: FontIcon = addIcon("collapse-panel-v-outline-small", '\ue888')

    public val COLLAPSE_PANEL_V_SMALL: FontIcon = addIcon("collapse-panel-v-small", '\ue889')

    public val COLLAPSE_SMALL: FontIcon = addIcon("collapse-small", '\ue88a')

    public val COLLAPSE: FontIcon = addIcon("collapse", '\ue88b')

    public val COMMENT_OUTLINE_LINE: FontIcon = addIcon("comment-outline-line", '\ue88c')

    public val COMMENT_OUTLINE_SMALL: FontIcon = addIcon("comment-outline-small", '\ue88d')

    public val COMMENT_OUTLINE_X_SMALL: FontIcon = addIcon("comment-outline-x-small", '\ue88e')

    public val COMMENT_OUTLINE: FontIcon = addIcon("comment-outline", '\ue88f')

    public val COMMENT_SMALL: FontIcon = addIcon("comment-small", '\ue890')

    public val COMMENT_SUGGESTION_OUTLINE_SMALL: FontIcon = addIcon("comment-suggestion-outline-small", '\ue891')

    public val COMMENT_SUGGESTION_OUTLINE_X_SMALL: FontIcon = addIcon("comment-suggestion-outline-x-small", '\ue892')

    public val COMMENT: FontIcon = addIcon("comment", '\ue893')

    public val COMMITS_SMALL: FontIcon = addIcon("commits-small", '\ue894')

    public val COMMITS_X_SMALL: FontIcon = addIcon("commits-x-small", '\ue895')

    public val COMMITS: FontIcon = addIcon("commits", '\ue896')

    public val CONNECT_OUTLINE_SMALL: FontIcon = addIcon("connect-outline-small", '\ue897')

    public val CONNECT_SMALL: FontIcon = addIcon("connect-small", '\ue898')

    public val CONTAINER_SMALL: FontIcon = addIcon("container-small", '\ue899')

    public val CONTAINER: FontIcon = addIcon("container", '\ue89a')

    public val CONVERSATION: FontIcon = addIcon("conversation", '\ue89b')

    public val COPY_FILE_LINK_SMALL: FontIcon = addIcon("copy-file-link-small", '\ue89c')

    public val COPY_LINE: FontIcon = addIcon("copy-line", '\ue89d')

    public val COPY_LINK_SMALL: FontIcon = addIcon("copy-link-small", '\ue89e')

    public val COPY_LINK_X_SMALL: FontIcon = addIcon("copy-link-x-small", '\ue89f')

    public val COPY_LINK: FontIcon = addIcon("copy-link", '\ue8a0')

    public val COPY_SMALL: FontIcon = addIcon("copy-small", '\ue8a1')

    public val COPY_X_SMALL: FontIcon = addIcon("copy-x-small", '\ue8a2')

    public val CPU_SMALL: FontIcon = addIcon("cpu-small", '\ue8a3')

    /**
     * The name string and the property name both carry the trailing 1. They are kept in step with
     * each other like every other entry here.
     */
    public val CREATE_LINE_1: FontIcon = addIcon("create-line-1", '\ue8a4')

    public val CREATE_LINE_SMALL: FontIcon = addIcon("create-line-small", '\ue8a5')

    public val CREATE_LINE_X_SMALL: FontIcon = addIcon("create-line-x-small", '\ue8a6')
}
