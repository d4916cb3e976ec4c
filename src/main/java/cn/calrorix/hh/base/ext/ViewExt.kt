package cn.calrorix.hh.base.ext

import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import java.io.File

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Puts the drawable at the start of the text. */
fun TextView.setDrawable(resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}

/** A click listener that ignores further clicks for [interval] ms after one. */
fun View.setSafeOnClickListener(interval: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}

private val typefaces = HashMap<String, Typeface>()

/** The font in [file], loaded once; null when the file is no font. */
fun loadTypefaceFromFile(file: File): Typeface? = synchronized(typefaces) {
    typefaces[file.path] ?: runCatching { Typeface.createFromFile(file) }.getOrNull()?.also { typefaces[file.path] = it }
}
