/*
 * Builds one exhibitor comment row: setData inflates the row layout into this LinearLayout and
 * fills in the comment text. It returns this view for the caller to add, or null when the comment
 * value is empty.
 */
package com.gardenor.ccgsocle.views.exhibitorComment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.util.view.font.FontTextView

class ExhibitorCommentContainerView : LinearLayout {

    constructor(context: Context) : super(context)

    var mMovie: IMovie? = null

    fun setData(key: String, value: String): View? {

        inflate(context, R.layout.view_exhibitor_comment_container, this)
        if (value.isNotEmpty()) {
            val commentUnit = findViewById<FontTextView>(R.id.comment_unit)
            val commentUnitTitle = findViewById<FontTextView>(R.id.title_comment_unit)
            commentUnit.text = value
            // The key is shown as a title only when the current locality is an IAgglomeration;
            // otherwise the title is hidden and only the comment shows.
            if (LocalityManager.get().getCurrentLocality() is IAgglomeration) {
                commentUnitTitle.text = key
            }
            else
                commentUnitTitle.visibility= View.GONE
            return this;

        }
        else return null
    }
}
