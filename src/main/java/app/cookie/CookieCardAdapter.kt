/*
 * Shows cookie cards in a RecyclerView. Each item's title goes into a title text view, and its
 * descriptions are joined one per line into a content view. Every holder is inflated from one card
 * layout and styled from the theme once, when it is created. Binding then only has to set text.
 */
package app.cookie

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.model.CookieCardData
import com.usercentrics.sdk.ui.components.UCTextView
import extensions.inflater
import it.appideas.totaldownloader.R
import theme.Theme
import units.dpToPx

class CookieCardAdapter(val theme: Theme, val items: List<CookieCardData>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CookieCardViewHolder instances.
        val cookieCardViewHolder = holder as CookieCardViewHolder
        val item = items[position]
        cookieCardViewHolder.titleView.value.text = item.title
        // Descriptions ["a", "b"] show as two lines; an empty list leaves the content text empty.
        cookieCardViewHolder.contentView.value.text = item.descriptions.joinToString("\n")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val context: Context = parent.context
        // attachToRoot is false because the RecyclerView adds the view to the parent itself.
        return CookieCardViewHolder(theme, context.inflater.inflate(R.layout.uc_cookie_card, parent, false))
    }

    class CookieCardViewHolder(theme: Theme, view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * Each lazy lookup runs findViewById once, on first access; init forces both lookups when
         * the holder is built.
         */
        val titleView = lazy { view.findViewById<UCTextView>(R.id.ucCookieCardTitle) }
        val contentView = lazy { view.findViewById<UCTextView>(R.id.ucCardContent) }

        init {
            val dividerView = lazy { view.findViewById<View>(R.id.ucCookieCardTitleDivider) }
            // Apply the theme's text styling with its default options
            UCTextView.c(this.titleView.value, theme, false, false, false, false, 30)
            UCTextView.c(this.contentView.value, theme, false, false, false, false, 30)
            val style  = theme.style
            // The title gets a fill only when the theme supplies a background color; otherwise it
            // keeps the layout's own.
            style.backgroundColor?.let {
                this.titleView.value.setBackgroundColor(it.toInt())
            }
            val drawable: Drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE;
                // With no theme background color the fill is -1, which as an ARGB int is opaque
                // white.
                setColor(style.backgroundColor?.toInt() ?: -1);
                // The 1 dp border is converted to this device's pixels, and the divider below uses
                // the same color.
                setStroke(dpToPx(1, view.context), style.borderColor)
            }
            view.background=drawable
            dividerView.value.setBackgroundColor(style.borderColor)

        }
    }
}
