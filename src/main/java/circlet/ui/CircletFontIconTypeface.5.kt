package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * ```FINAL_PREVIEW_SMALL (final-preview-small)```
     */
    val FINAL_PREVIEW_SMALL: FontIcon = addIcon("final-preview-small", '\ue930')

    /**
     * ```FINISH_EDITING_SMALL (finish-editing-small)```
     */
    val FINISH_EDITING_SMALL: FontIcon = addIcon("finish-editing-small", '\ue931')

    /**
     * ```FISHY_SMALL (fishy-small)```
     */
    val FISHY_SMALL: FontIcon = addIcon("fishy-small", '\ue932')

    /**
     * ```FISHY (fishy)```
     */
    val FISHY: FontIcon = addIcon("fishy", '\ue933')

    /**
     * ```FLAG (flag)```
     */
    val FLAG: FontIcon = addIcon("flag", '\ue934')

    /**
     * ```FLAGS_CATEGORY (flags-category)```
     */
    val FLAGS_CATEGORY: FontIcon = addIcon("flags-category", '\ue935')

    /**
     * ```FLAKY_COMMIT_SMALL (flaky-commit-small)```
     */
    val FLAKY_COMMIT_SMALL: FontIcon = addIcon("flaky-commit-small", '\ue936')

    /**
     * ```FOLDER_COVER (folder-cover)```
     */
    val FOLDER_COVER: FontIcon = addIcon("folder-cover", '\ue937')

    /**
     * ```FOLDER_INTRODUCTION_SMALL (folder-introduction-small)```
     */
    val FOLDER_INTRODUCTION_SMALL: FontIcon = addIcon("folder-introduction-small", '\ue938')

    /**
     * ```FOLDER_LINE_SMALL (folder-line-small)```
     */
    val FOLDER_LINE_SMALL: FontIcon = addIcon("folder-line-small", '\ue939')

    /**
     * ```FOLDER_LINE (folder-line)```
     */
    val FOLDER_LINE: FontIcon = addIcon("folder-line", '\ue93a')

    /**
     * ```FOLDER_OPEN_SMALL (folder-open-small)```
     */
    val FOLDER_OPEN_SMALL: FontIcon = addIcon("folder-open-small", '\ue93b')

    /**
     * ```FOLDER_OPEN (folder-open)```
     */
    val FOLDER_OPEN: FontIcon = addIcon("folder-open", '\ue93c')

    /**
     * ```FOLDER_SMALL (folder-small)```
     */
    val FOLDER_SMALL: FontIcon = addIcon("folder-small", '\ue93d')

    /**
     * ```FOLDER (folder)```
     */
    val FOLDER: FontIcon = addIcon("folder", '\ue93e')

    /**
     * ```FOOD_CATEGORY (food-category)```
     */
    val FOOD_CATEGORY: FontIcon = addIcon("food-category", '\ue93f')

    /**
     * ```FOOTBALL (football)```
     */
    val FOOTBALL: FontIcon = addIcon("football", '\ue940')

    /**
     * ```FOR_YOU (for-you)```
     */
    val FOR_YOU: FontIcon = addIcon("for-you", '\ue941')

    /**
     * ```FULLSCREEN_CLOSE (fullscreen-close)```
     */
    val FULLSCREEN_CLOSE: FontIcon = addIcon("fullscreen-close", '\ue942')

    /**
     * ```FULLSCREEN_SMALL (fullscreen-small)```
     */
    val FULLSCREEN_SMALL: FontIcon = addIcon("fullscreen-small", '\ue943')

    /**
     * ```FULLSCREEN (fullscreen)```
     */
    val FULLSCREEN: FontIcon = addIcon("fullscreen", '\ue944')

    /**
     * ```GAME_CONSOLE (game-console)```
     */
    val GAME_CONSOLE: FontIcon = addIcon("game-console", '\ue945')

    /**
     * ```GITHUB_SMALL (github-small)```
     */
    val GITHUB_SMALL: FontIcon = addIcon("github-small", '\ue946')

    /**
     * ```GITLAB_SMALL (gitlab-small)```
     */
    val GITLAB_SMALL: FontIcon = addIcon("gitlab-small", '\ue947')

    /**
     * ```GOOGLE_HANGOUTS (google-hangouts)```
     */
    val GOOGLE_HANGOUTS: FontIcon = addIcon("google-hangouts", '\ue948')

    /**
     * ```HAPPINESS (happiness)```
     */
    val HAPPINESS: FontIcon = addIcon("happiness", '\ue949')

    /**
     * ```HASH_SMALL (hash-small)```
     */
    val HASH_SMALL: FontIcon = addIcon("hash-small", '\ue94a')

    /**
     * ```HELP_LINE (help-line)```
     */
    val HELP_LINE: FontIcon = addIcon("help-line", '\ue94b')

    /**
     * ```HELP_OUTLINE_SMALL (help-outline-small)```
     */
    val HELP_OUTLINE_SMALL: FontIcon = addIcon("help-outline-small", '\ue94c')

    /**
     * ```HELP_OUTLINE (help-outline)```
     */
    val HELP_OUTLINE: FontIcon = addIcon("help-outline", '\ue94d')

    /**
     * ```HELP_ROUNDED (help-rounded)```
     */
    val HELP_ROUNDED: FontIcon = addIcon("help-rounded", '\ue94e')

    /**
     * ```HELP_SMALL (help-small)```
     */
    val HELP_SMALL: FontIcon = addIcon("help-small", '\ue94f')

    /**
     * ```HELP (help)```
     */
    val HELP: FontIcon = addIcon("help", '\ue950')

    /**
     * ```HIDE_DETAILS_SMALL (hide-details-small)```
     */
    val HIDE_DETAILS_SMALL: FontIcon = addIcon("hide-details-small", '\ue951')

    /**
     * ```HISTORY_SMALL (history-small)```
     */
    val HISTORY_SMALL: FontIcon = addIcon("history-small", '\ue952')

    /**
     * ```HISTORY (history)```
     */
    val HISTORY: FontIcon = addIcon("history", '\ue953')

    /**
     * ```HOME_SMALL (home-small)```
     */
    val HOME_SMALL: FontIcon = addIcon("home-small", '\ue954')

    /**
     * ```HOME_X_SMALL (home-x-small)```
     */
    val HOME_X_SMALL: FontIcon = addIcon("home-x-small", '\ue955')

    /**
     * ```HOME (home)```
     */
    val HOME: FontIcon = addIcon("home", '\ue956')

    /**
     * ```HOSTING_SMALL (hosting-small)```
     */
    val HOSTING_SMALL: FontIcon = addIcon("hosting-small", '\ue957')

    /**
     * ```HOURGLASS_SMALL (hourglass-small)```
     */
    val HOURGLASS_SMALL: FontIcon = addIcon("hourglass-small", '\ue958')

    /**
     * ```HOURGLASS (hourglass)```
     */
    val HOURGLASS: FontIcon = addIcon("hourglass", '\ue959')

    /**
     * ```ICQ (icq)```
     */
    val ICQ: FontIcon = addIcon("icq", '\ue95a')

    /**
     * ```IMAGE_ADD_SMALL (image-add-small)```
     */
    val IMAGE_ADD_SMALL: FontIcon = addIcon("image-add-small", '\ue95b')

    /**
     * ```IMAGE_LINE_SMALL (image-line-small)```
     */
    val IMAGE_LINE_SMALL: FontIcon = addIcon("image-line-small", '\ue95c')

    /**
     * ```IMAGE_LINE (image-line)```
     */
    val IMAGE_LINE: FontIcon = addIcon("image-line", '\ue95d')

    /**
     * ```IMAGE_SMALL (image-small)```
     */
    val IMAGE_SMALL: FontIcon = addIcon("image-small", '\ue95e')

    /**
     * ```IN_FOCUS_SMALL (in-focus-small)```
     */
    val IN_FOCUS_SMALL: FontIcon = addIcon("in-focus-small", '\ue95f')

    /**
     * ```INBOX_OUTLINE_LINE (inbox-outline-line)```
     */
    val INBOX_OUTLINE_LINE: FontIcon = addIcon("inbox-outline-line", '\ue960')

    /**
     * ```INBOX_OUTLINE_SMALL (inbox-outline-small)```
     */
    val INBOX_OUTLINE_SMALL: FontIcon = addIcon("inbox-outline-small", '\ue961')

    /**
     * ```INBOX_ROUNDED_BIG (inbox-rounded-big)```
     */
    val INBOX_ROUNDED_BIG: FontIcon = addIcon("inbox-rounded-big", '\ue962')

    /**
     * ```INBOX_SMALL (inbox-small)```
     */
    val INBOX_SMALL: FontIcon = addIcon("inbox-small", '\ue963')

    /**
     * ```INBOX (inbox)```
     */
    val INBOX: FontIcon = addIcon("inbox", '\ue964')

    /**
     * ```INDENT_LINE (indent-line)```
     */
    val INDENT_LINE: FontIcon = addIcon("indent-line", '\ue965')

    /**
     * ```INDETERMINATE_X_SMALL (indeterminate-x-small)```
     */
    val INDETERMINATE_X_SMALL: FontIcon = addIcon("indeterminate-x-small", '\ue966')

    /**
     * ```INFO_SMALL (info-small)```
     */
    val INFO_SMALL: FontIcon = addIcon("info-small", '\ue967')

    /**
     * ```INFO (info)```
     */
    val INFO: FontIcon = addIcon("info", '\ue968')

    /**
     * ```INHERITED_ACCESS_SMALL (inherited-access-small)```
     */
    val INHERITED_ACCESS_SMALL: FontIcon = addIcon("inherited-access-small", '\ue969')

    /**
     * ```INSERT_COLUMN_AFTER_LINE (insert-column-after-line)```
     */
    val INSERT_COLUMN_AFTER_LINE: FontIcon = addIcon("insert-column-after-line", '\ue96a')

    /**
     * ```INSERT_COLUMN_BEFORE_LINE (insert-column-before-line)```
     */
    val INSERT_COLUMN_BEFORE_LINE: FontIcon = addIcon("insert-column-before-line", '\ue96b')

    /**
     * ```INSERT_ROW_AFTER_LINE (insert-row-after-line)```
     */
    val INSERT_ROW_AFTER_LINE: FontIcon = addIcon("insert-row-after-line", '\ue96c')

    /**
     * ```INSERT_ROW_BEFORE_LINE (insert-row-before-line)```
     */
    val INSERT_ROW_BEFORE_LINE: FontIcon = addIcon("insert-row-before-line", '\ue96d')

    /**
     * ```ISSUE_LINE_SMALL (issue-line-small)```
     */
    val ISSUE_LINE_SMALL: FontIcon = addIcon("issue-line-small", '\ue96e')

    /**
     * ```ISSUE_LINE (issue-line)```
     */
    val ISSUE_LINE: FontIcon = addIcon("issue-line", '\ue96f')

    /**
     * ```ISSUE_SMALL (issue-small)```
     */
    val ISSUE_SMALL: FontIcon = addIcon("issue-small", '\ue970')

    /**
     * ```ISSUE (issue)```
     */
    val ISSUE: FontIcon = addIcon("issue", '\ue971')

    /**
     * ```JOIN_TEAM_SMALL (join-team-small)```
     */
    val JOIN_TEAM_SMALL: FontIcon = addIcon("join-team-small", '\ue972')

    /**
     * ```JOIN_TEAM (join-team)```
     */
    val JOIN_TEAM: FontIcon = addIcon("join-team", '\ue973')

    /**
     * ```KATIKO_SMALL (katiko-small)```
     */
    val KATIKO_SMALL: FontIcon = addIcon("katiko-small", '\ue974')

    /**
     * ```KEY_SMALL (key-small)```
     */
    val KEY_SMALL: FontIcon = addIcon("key-small", '\ue975')

    /**
     * ```KEY (key)```
     */
    val KEY: FontIcon = addIcon("key", '\ue976')

    /**
     * ```KEYBOARD (keyboard)```
     */
    val KEYBOARD: FontIcon = addIcon("keyboard", '\ue977')

    /**
     * ```KNOWLEDGE_BASE_LINE (knowledge-base-line)```
     */
    val KNOWLEDGE_BASE_LINE: FontIcon = addIcon("knowledge-base-line", '\ue978')


}
