package com.fennotra.news.view.activityLab.resourceDialog.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.resourceDialog.CopyrightItem
import java.util.regex.Pattern

class CopyrightsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val title = view.findViewById<TextView>(R.id.title)
    private val copyright = view.findViewById<TextView>(R.id.copyright)
    private val link = view.findViewById<WebView>(R.id.link)

    fun bind(copyrightItem: CopyrightItem) {
        title.text = view.context.getString(copyrightItem.title)
        // DOTALL lets the dot cross newlines, so "a\n<b>x</b>" counts as HTML, while "a < b"
        // without a closing bracket does not.
        val isHtml = Pattern.compile(".*<[^>]+>.*", Pattern.DOTALL).matcher(copyrightItem.copyright).matches()
        if (isHtml) {
            // Strips empty href attributes, so <a href="">x</a> becomes <a >x</a> and offers no
            // target to open.
            val url = copyrightItem.copyright.replace("href=[\"\'][\"\']".toRegex(), "")
            link.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    val url: String? = request?.url?.toString()
                    if (!url.isNullOrBlank() && url != "about:blank") {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    // Returning true stops the WebView from loading the link itself, even for a
                    // blank URL where nothing is opened.
                    return true
                }

                // Same handling for platforms that call only the string-based overload.
                @Deprecated("")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    if (!url.isNullOrBlank() && url != "about:blank") {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    return true
                }
            }
            link.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else {
            // Recycled holders reach this branch too, so clearing here drops HTML left by a
            // previous item.
            link.loadUrl("about:blank")
        }
        copyright.text = view.context.getString(R.string.resource_dialog_copyright,
            if (isHtml) {""} else {
                copyrightItem.copyright
            }
        )
    }
}
