package circlet.m2.ui

import circlet.client.api.apps.ES_App
import circlet.ui.CircletFontIconTypeface

/** An application's icon: its picture (or its default external picture), else the applications' font icon. */
fun ES_App.getChatIcon(): ChatIcon {
    val fallback = ChatIcon.FontIcon(CircletFontIconTypeface.SPACE_SMALL)
    return when {
        !picture.isNullOrBlank() -> ChatIcon.Picture(picture, false, fallback)
        !defaultExternalPicture.isNullOrBlank() -> ChatIcon.ExternalPicture(defaultExternalPicture, fallback)
        else -> fallback
    }
}
