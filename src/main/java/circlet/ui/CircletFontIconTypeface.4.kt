package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Declares the endpoint, enter, error, event, expand, eye, failed-to-start and file icon
// properties, which are registered through addIcon.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * The cast fails with a ClassCastException while the object initializes if addIcon returns
     * anything other than a FontIcon. An exception during object initialization makes every later
     * access to this object fail too, so one bad entry breaks all icons here.
     */
    val ENDPOINT_PATCH_SMALL = addIcon("endpoint-patch-small", '\ue8eb') as FontIcon

    val ENDPOINT_POST_SMALL = addIcon("endpoint-post-small", '\ue8ec') as FontIcon

    val ENDPOINT_SMALL = addIcon("endpoint-small", '\ue8ed') as FontIcon

    val ENTER_SMALL = addIcon("enter-small", '\ue8ee') as FontIcon

    val ENTERLEFT_SMALL = addIcon("enterleft-small", '\ue8ef') as FontIcon

    val ERROR_OUTLINE_SMALL = addIcon("error-outline-small", '\ue8f0') as FontIcon

    val ERROR_SMALL = addIcon("error-small", '\ue8f1') as FontIcon

    val ERROR_X_SMALL = addIcon("error-x-small", '\ue8f2') as FontIcon

    /**
     * Plain names like this one are listed after their -small and -x-small variants. Sorting by
     * name would not keep the codes ascending.
     */
    val ERROR = addIcon("error", '\ue8f3') as FontIcon

    val EVENT_SMALL = addIcon("event-small", '\ue8f4') as FontIcon

    val EVENT_X_SMALL = addIcon("event-x-small", '\ue8f5') as FontIcon

    val EVENT = addIcon("event", '\ue8f6') as FontIcon

    val EXPAND_PANEL_OUTLINE_SMALL = addIcon("expand-panel-outline-small", '\ue8f7') as FontIcon

    val EXPAND_PANEL_SMALL = addIcon("expand-panel-small", '\ue8f8') as FontIcon

    val EXPAND_PANEL_V_OUTLINE_SMALL = addIcon("expand-panel-v-outline-small", '\ue8f9') as FontIcon

    val EXPAND_PANEL_V_SMALL = addIcon("expand-panel-v-small", '\ue8fa') as FontIcon

    val EXPAND_SMALL = addIcon("expand-small", '\ue8fb') as FontIcon

    val EXPAND = addIcon("expand", '\ue8fc') as FontIcon

    val EXPORT_SMALL = addIcon("export-small", '\ue8fd') as FontIcon

    val EXTENSION_ROUNDED_BIG = addIcon("extension-rounded-big", '\ue8fe') as FontIcon

    val EYE_CROSSED_SMALL = addIcon("eye-crossed-small", '\ue8ff') as FontIcon

    val EYE_SMALL = addIcon("eye-small", '\ue900') as FontIcon

    val EYE = addIcon("eye", '\ue901') as FontIcon

    val FAILED_TO_START_SMALL = addIcon("failed-to-start-small", '\ue902') as FontIcon

    val FAILED_TO_START_X_SMALL = addIcon("failed-to-start-x-small", '\ue903') as FontIcon

    val FAILED_TO_START = addIcon("failed-to-start", '\ue904') as FontIcon

    val FEED = addIcon("feed", '\ue905') as FontIcon

    val FIGMA = addIcon("figma", '\ue906') as FontIcon

    val FIGURE_SUPERMAN_SMALL = addIcon("figure-superman-small", '\ue907') as FontIcon

    val FIGURE_SUPERMAN = addIcon("figure-superman", '\ue908') as FontIcon

    val FILE_ADD_SMALL = addIcon("file-add-small", '\ue909') as FontIcon

    val FILE_AUDIO_LINE_SMALL = addIcon("file-audio-line-small", '\ue90a') as FontIcon

    val FILE_AUDIO_LINE = addIcon("file-audio-line", '\ue90b') as FontIcon

    val FILE_AUDIO_SMALL = addIcon("file-audio-small", '\ue90c') as FontIcon

    val FILE_BINARY_LINE_SMALL = addIcon("file-binary-line-small", '\ue90d') as FontIcon

    val FILE_BINARY_LINE = addIcon("file-binary-line", '\ue90e') as FontIcon

    val FILE_BINARY_SMALL = addIcon("file-binary-small", '\ue90f') as FontIcon

    val FILE_DOWNLOAD_SMALL = addIcon("file-download-small", '\ue910') as FontIcon

    val FILE_DOWNLOAD = addIcon("file-download", '\ue911') as FontIcon

    val FILE_EXECUTABLE_SMALL = addIcon("file-executable-small", '\ue912') as FontIcon

    val FILE_EXECUTABLE = addIcon("file-executable", '\ue913') as FontIcon

    val FILE_FILL_SMALL = addIcon("file-fill-small", '\ue914') as FontIcon

    val FILE_FILL = addIcon("file-fill", '\ue915') as FontIcon

    val FILE_PDF_LINE_SMALL = addIcon("file-pdf-line-small", '\ue916') as FontIcon

    val FILE_PDF_LINE = addIcon("file-pdf-line", '\ue917') as FontIcon

    val FILE_PDF_SMALL = addIcon("file-pdf-small", '\ue918') as FontIcon

    val FILE_SMALL = addIcon("file-small", '\ue919') as FontIcon

    val FILE_SVG_LINE_SMALL = addIcon("file-svg-line-small", '\ue91a') as FontIcon

    val FILE_SVG_LINE = addIcon("file-svg-line", '\ue91b') as FontIcon

    val FILE_SVG_SMALL = addIcon("file-svg-small", '\ue91c') as FontIcon

    val FILE_TEXT_LINE_SMALL = addIcon("file-text-line-small", '\ue91d') as FontIcon

    val FILE_TEXT_LINE = addIcon("file-text-line", '\ue91e') as FontIcon

    val FILE_TEXT_SMALL = addIcon("file-text-small", '\ue91f') as FontIcon

    val FILE_TREE_SMALL = addIcon("file-tree-small", '\ue920') as FontIcon

    val FILE_UPLOAD_SMALL = addIcon("file-upload-small", '\ue921') as FontIcon

    val FILE_UPLOAD = addIcon("file-upload", '\ue922') as FontIcon

    val FILE_WORD_LINE_SMALL = addIcon("file-word-line-small", '\ue923') as FontIcon

    val FILE_WORD_LINE = addIcon("file-word-line", '\ue924') as FontIcon

    val FILE_WORD_SMALL = addIcon("file-word-small", '\ue925') as FontIcon

    val FILE_XLS_LINE_SMALL = addIcon("file-xls-line-small", '\ue926') as FontIcon

    val FILE_XLS_LINE = addIcon("file-xls-line", '\ue927') as FontIcon

    val FILE_XLS_SMALL = addIcon("file-xls-small", '\ue928') as FontIcon

    val FILE_ZIP_LINE_SMALL = addIcon("file-zip-line-small", '\ue929') as FontIcon

    val FILE_ZIP_LINE = addIcon("file-zip-line", '\ue92a') as FontIcon

    val FILE_ZIP_SMALL = addIcon("file-zip-small", '\ue92b') as FontIcon

    val FILE = addIcon("file", '\ue92c') as FontIcon

    val FILES_SMALL = addIcon("files-small", '\ue92d') as FontIcon

    val FILTERS_SMALL = addIcon("filters-small", '\ue92e') as FontIcon

    val FILTERS = addIcon("filters", '\ue92f') as FontIcon

}
