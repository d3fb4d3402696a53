/*
 * Loads a URL into an ImageView with Glide and toggles optional loading and error views around the
 * request. A null or empty URL goes straight to the error state without starting a request.
 * Otherwise the request's listener hides the loading view on either outcome. On success it shows
 * this view; on failure it hides this view and shows the error view. onFinish runs in both cases.
 * Optional flags add a gray placeholder and a chain of bitmap transformations.
 */
package com.fennotra.news.view.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.loadImage(
    url: String?,
    centerCrop: Boolean = false,
    rounded: Boolean = false,
    fit: Boolean = false,
    withGrayPlaceholder: Boolean = false,
    onFinish: (() -> Unit)? = null,
    blurred: Boolean = false,
    cornerRadiusDp: Int = 0,
    errorView: View? = null,
    loadingView: View? = null
) {
    if (url.isNullOrEmpty()) {
        loadingView?.gone()
        errorView?.visible()
        return
    } else {
        loadingView?.visible()
        errorView?.gone()
    }

    // A 5000 ms timeout bounds the fetch.
    var glideRequest = Glide.with(context).load(url)
        .error(R.drawable.btn_material_with_border_and_background_gray)
        .timeout(5000)
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                loadingView?.gone()
                errorView?.gone()
                this@loadImage.visible()
                onFinish?.invoke()
                // Returning false lets Glide still place the loaded drawable into the ImageView.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {

                AppController.get().logEvent("bitmap_failed", mapOf("crashingUrl" to url))
                loadingView?.gone()
                // The success branch undoes this, so a reused ImageView reappears on a later
                // successful load.
                this@loadImage.gone()
                errorView?.visible()
                onFinish?.invoke()
                return false
            }
        })

    // The rounded placeholder matches the circle crop used when rounded is set.
    if (withGrayPlaceholder) {
        glideRequest = glideRequest.placeholder(
            if (rounded) R.drawable.gray_rounded else R.color.gray
        )
    }

    // Transformations apply in insertion order, so crops run before the blur and before corner
    // rounding.
    val transformations = mutableListOf<Transformation<Bitmap>>()
    if (centerCrop) transformations.add(CenterCrop())
    if (fit) transformations.add(FitCenter())
    if (rounded) transformations.add(CircleCrop())

    if (blurred) {
        transformations.add(BlurTransformation(25, 7))
    }

    if (cornerRadiusDp > 0) {
        // Converts dp to px; for example, 8 dp at density 2.75 gives 22 px, with toInt truncating
        // any fraction.
        val cornerRadiusPx = (cornerRadiusDp * resources.displayMetrics.density).toInt()
        transformations.add(RoundedCorners(cornerRadiusPx))
    }

    if (transformations.isNotEmpty()) {
        val multiTransformation = MultiTransformation(transformations)
        glideRequest = glideRequest.apply(RequestOptions().transform(multiTransformation))
    }

    glideRequest.into(this)
}
