package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Font icons registered by name and code point, each exposed as a property.
object CircletFontIconTypeface : SimpleFontIconTypeface("fonts/circlet-font.ttf") {
    /**
     * Each code point must name the glyph that the font file holds for this icon. All values fall
     * in the Unicode Private Use Area (U+E000 to U+F8FF), so they never match ordinary text
     * characters. They are also below 0xFFFF, so toChar() keeps the full value in one UTF-16 unit.
     */
    val CREATE_LINE: FontIcon = addIcon("create-line", 0xe8a7.toChar())
    val CREATE_OUTLINE_SMALL: FontIcon = addIcon("create-outline-small", 0xe8a8.toChar())
    val CREATE_OUTLINE: FontIcon = addIcon("create-outline", 0xe8a9.toChar())
    val CREATE: FontIcon = addIcon("create", 0xe8aa.toChar())
    val CROP_LINE: FontIcon = addIcon("crop-line", 0xe8ab.toChar())
    val CROWN_OUTLINE_SMALL: FontIcon = addIcon("crown-outline-small", 0xe8ac.toChar())
    val CROWN_SMALL: FontIcon = addIcon("crown-small", 0xe8ad.toChar())
    val CROWN_X_SMALL: FontIcon = addIcon("crown-x-small", 0xe8ae.toChar())
    val CUSTOM_CATEGORY: FontIcon = addIcon("custom-category", 0xe8af.toChar())
    val DART_SMALL: FontIcon = addIcon("dart-small", 0xe8b0.toChar())
    val DART: FontIcon = addIcon("dart", 0xe8b1.toChar())
    val DASHBOARD_SMALL: FontIcon = addIcon("dashboard-small", 0xe8b2.toChar())
    val DASHBOARD: FontIcon = addIcon("dashboard", 0xe8b3.toChar())
    val DAY_OFF: FontIcon = addIcon("day-off", 0xe8b4.toChar())
    val DEBIAN_SMALL: FontIcon = addIcon("debian-small", 0xe8b5.toChar())
    val DEBIAN: FontIcon = addIcon("debian", 0xe8b6.toChar())
    val DEFAULT_MODE: FontIcon = addIcon("default-mode", 0xe8b7.toChar())
    val DELETE_COLUMN_LINE: FontIcon = addIcon("delete-column-line", 0xe8b8.toChar())
    val DELETE_OUTLINE_LINE: FontIcon = addIcon("delete-outline-line", 0xe8b9.toChar())
    val DELETE_OUTLINE_SMALL: FontIcon = addIcon("delete-outline-small", 0xe8ba.toChar())
    val DELETE_OUTLINE: FontIcon = addIcon("delete-outline", 0xe8bb.toChar())
    val DELETE_ROUND: FontIcon = addIcon("delete-round", 0xe8bc.toChar())
    val DELETE_ROW_LINE: FontIcon = addIcon("delete-row-line", 0xe8bd.toChar())
    val DELETE_SMALL: FontIcon = addIcon("delete-small", 0xe8be.toChar())
    val DELETE_TABLE_LINE: FontIcon = addIcon("delete-table-line", 0xe8bf.toChar())
    /**
     * A name and its variants, such as "delete", "delete-small" and "delete-outline", are separate
     * entries with separate code points. Each suffix selects a different glyph, not a scaled copy
     * of the same one.
     */
    val DELETE: FontIcon = addIcon("delete", 0xe8c0.toChar())
    val DESKTOP_SMALL: FontIcon = addIcon("desktop-small", 0xe8c1.toChar())
    val DESKTOP: FontIcon = addIcon("desktop", 0xe8c2.toChar())
    val DEV_ENV_ERROR: FontIcon = addIcon("dev-env-error", 0xe8c3.toChar())
    val DEV_ENV_OK: FontIcon = addIcon("dev-env-ok", 0xe8c4.toChar())
    val DEV_ENV_SLEEP: FontIcon = addIcon("dev-env-sleep", 0xe8c5.toChar())
    val DEV_ENV_STARTING: FontIcon = addIcon("dev-env-starting", 0xe8c6.toChar())
    val DEV_ENV_WARNING: FontIcon = addIcon("dev-env-warning", 0xe8c7.toChar())
    val DISTRACTION_FREE_CLOSE_LINE: FontIcon = addIcon("distraction-free-close-line", 0xe8c8.toChar())
    val DISTRACTION_FREE_OPEN_LINE: FontIcon = addIcon("distraction-free-open-line", 0xe8c9.toChar())
    val DOC_LINE_SMALL: FontIcon = addIcon("doc-line-small", 0xe8ca.toChar())
    val DOC_LINE: FontIcon = addIcon("doc-line", 0xe8cb.toChar())
    val DOC_MARKDOWN_LINE_SMALL: FontIcon = addIcon("doc-markdown-line-small", 0xe8cc.toChar())
    val DOC_MARKDOWN_LINE: FontIcon = addIcon("doc-markdown-line", 0xe8cd.toChar())
    val DOC_MARKDOWN_SMALL: FontIcon = addIcon("doc-markdown-small", 0xe8ce.toChar())
    val DOC_SMALL: FontIcon = addIcon("doc-small", 0xe8cf.toChar())
    val DOC_WYSIWYG_LINE_SMALL: FontIcon = addIcon("doc-wysiwyg-line-small", 0xe8d0.toChar())
    val DOC_WYSIWYG_LINE: FontIcon = addIcon("doc-wysiwyg-line", 0xe8d1.toChar())
    val DOC_WYSIWYG_SMALL: FontIcon = addIcon("doc-wysiwyg-small", 0xe8d2.toChar())
    val DOCKER_COMPOSE_SMALL: FontIcon = addIcon("docker-compose-small", 0xe8d3.toChar())
    val DOCKER_SMALL: FontIcon = addIcon("docker-small", 0xe8d4.toChar())
    val DOCS_SMALL: FontIcon = addIcon("docs-small", 0xe8d5.toChar())
    val DOCS: FontIcon = addIcon("docs", 0xe8d6.toChar())
    val DOCUMENTATION_LINE_SMALL: FontIcon = addIcon("documentation-line-small", 0xe8d7.toChar())
    val DOCUMENTATION_SMALL: FontIcon = addIcon("documentation-small", 0xe8d8.toChar())
    val DOCUMENTATION: FontIcon = addIcon("documentation", 0xe8d9.toChar())
    val DOWNLOAD_LINE: FontIcon = addIcon("download-line", 0xe8da.toChar())
    val DUPLICATE_LINE_SMALL: FontIcon = addIcon("duplicate-line-small", 0xe8db.toChar())
    val DUPLICATE_MESSAGE: FontIcon = addIcon("duplicate-message", 0xe8dc.toChar())
    val DUPLICATE_TAB_SMALL: FontIcon = addIcon("duplicate-tab-small", 0xe8dd.toChar())
    val EDIT_OUTLINE_LINE: FontIcon = addIcon("edit-outline-line", 0xe8de.toChar())
    val EDIT_OUTLINE_SMALL: FontIcon = addIcon("edit-outline-small", 0xe8df.toChar())
    val EDIT_OUTLINE: FontIcon = addIcon("edit-outline", 0xe8e0.toChar())
    val EDIT_SMALL: FontIcon = addIcon("edit-small", 0xe8e1.toChar())
    val EDIT: FontIcon = addIcon("edit", 0xe8e2.toChar())
    val EMOJI_ADD_LINE: FontIcon = addIcon("emoji-add-line", 0xe8e3.toChar())
    val EMOJI_LINE: FontIcon = addIcon("emoji-line", 0xe8e4.toChar())
    val EMOJI_NEUTRAL: FontIcon = addIcon("emoji-neutral", 0xe8e5.toChar())
    val EMOJI_SAD: FontIcon = addIcon("emoji-sad", 0xe8e6.toChar())
    val ENDPOINT_DELETE_SMALL: FontIcon = addIcon("endpoint-delete-small", 0xe8e7.toChar())
    val ENDPOINT_DEPRECATED_SMALL: FontIcon = addIcon("endpoint-deprecated-small", 0xe8e8.toChar())
    val ENDPOINT_EXPERIMENTAL_SMALL: FontIcon = addIcon("endpoint-experimental-small", 0xe8e9.toChar())
    val ENDPOINT_GET_SMALL: FontIcon = addIcon("endpoint-get-small", 0xe8ea.toChar())
    /**
     * This is the last entry, at 0xe8eb. The span 0xe8eb - 0xe8a7 = 0x44 = 68 plus one gives the
     * 69 icons listed here. An icon added after this one would take 0xe8ec.
     */
    val ENDPOINT_PATCH_SMALL: FontIcon = addIcon("endpoint-patch-small", 0xe8eb.toChar())
}
