package app.cookie

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.PredefinedUIDeviceStorageContent
import b8.CookiesDialogModel
import cg.UITheme
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import it.appideas.totaldownloader.R

/**
 * View of the storage-information dialog, built in code (its layout is lost): the storage label
 * as title, a close button that runs the model's close action, and a list with one card (title,
 * then each content line) per storage entry of the model. The views carry the ids the view
 * finders of this package look up; the loading and retry views are not part of it.
 */
class CookieDialogView(context: Context, theme: UITheme, model: CookiesDialogModel) :
    LinearLayout(context) {

    init {
        orientation = VERTICAL
        val padding = dp(16)
        setPadding(padding, padding, padding, padding)

        val header = LinearLayout(context)
        header.orientation = HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        val title = UCTextView(context)
        title.id = R.id.ucCookieDialogTitle
        UCTextView.c(title, theme, true, false, false, false, 0)
        title.text = model.storageInformation.label
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val close = UCImageView(context)
        close.id = R.id.ucCookieDialogClose
        close.setImageResource(R.drawable.ic_action_close)
        close.contentDescription = context.getString(R.string.close)
        close.setOnClickListener { model.dialogController.invoke() }
        header.addView(close, LayoutParams(dp(32), dp(32)))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val list = RecyclerView(context)
        list.id = R.id.ucCookieDialogList
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = EntryAdapter(theme, model.derivedContent.value)
        val listParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        listParams.topMargin = dp(12)
        addView(list, listParams)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** One uc_cookie_card per storage entry; the content lines are joined one per line. */
    private class EntryAdapter(
        private val theme: UITheme,
        private val entries: List<PredefinedUIDeviceStorageContent>
    ) : RecyclerView.Adapter<EntryAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: UCTextView = view.findViewById<View>(R.id.ucCookieCardTitle) as UCTextView
            val content: UCTextView = view.findViewById<View>(R.id.ucCardContent) as UCTextView
        }

        override fun getItemCount(): Int = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.uc_cookie_card, parent, false)
            val holder = Holder(view)
            UCTextView.c(holder.title, theme, true, false, false, false, 0)
            UCTextView.c(holder.content, theme, false, false, false, false, 0)
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = entries[position]
            holder.title.text = entry.title
            holder.content.text = entry.content.joinToString("\n")
        }
    }
}
