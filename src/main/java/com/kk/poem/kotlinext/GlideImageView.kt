package com.kk.poem.kotlinext

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

// Glide extension functions for ImageView.

/**
 * Extension function for applying a transformation to an image.
 * @param obj The activity to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param transformation The transformation to apply
 */
fun ImageView.loadUrlWithTransform(obj: Activity, url: String?, transformation: Transformation<Bitmap>) {
    // Glide.with(activity) ties this load to the activity's lifecycle. It pauses when the activity
    // stops and is cleared when it is destroyed.
    val requestManager = Glide.with(obj).load(url)
    val transformRequest = requestManager.transform(transformation)
    // into() first clears any request already running on this view, so a reused view only ever
    // shows the most recent load.
    transformRequest.into(this)
}

/**
 * Extension function for applying a transformation to an image using Fragment.
 * @param obj The fragment to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param transformation The transformation to apply
 */
fun ImageView.loadUrlWithTransform(obj: Fragment, url: String?, transformation: Transformation<Bitmap>) {
    // With a fragment, the load follows the fragment's lifecycle rather than that of the host
    // activity.
    val requestManager = Glide.with(obj).load(url)
    val transformRequest = requestManager.transform(transformation)
    transformRequest.into(this)
}

/**
 * Extension function for image loading with a downsample strategy and a transformation.
 * @param obj The fragment to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param transformation The transformation to apply
 */
fun ImageView.loadUrlHighQuality(obj: Fragment, url: String?, transformation: Transformation<Bitmap>) {
    val requestManager = Glide.with(obj).load(url)
    // Downsampling happens when the image is decoded, so the transformation always works on the
    // downsampled bitmap.
    val downsampledRequest = requestManager.downsample(DownsampleStrategy.NONE)
    val transformRequest = downsampledRequest.transform(transformation)
    transformRequest.into(this)
}

/**
 * Extension function for aligned image loading with crop transformation.
 * @param obj The activity to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param horizontalAlign Horizontal alignment for cropping
 * @param verticalAlign Vertical alignment for cropping
 * @param placeholder Optional placeholder resource ID
 * @param error Optional error resource ID
 */
fun ImageView.loadUrlAligned(
    obj: Activity, 
    url: String?, 
    horizontalAlign: CropTransformation.CropType,
    verticalAlign: CropTransformation.CropType,
    placeholder: Int? = null,
    error: Int? = null
) {
    var requestManager = Glide.with(obj).load(url)
    // A null placeholder or error skips the call, so the request keeps whatever it already had for
    // that option.
    if (placeholder != null) {
        // The result is reassigned so that later options and the transformation build on the
        // builder this call returned.
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    // A new CropTransformation is built on every call from the two crop types.
    val transformRequest = requestManager.transform(CropTransformation(horizontalAlign, verticalAlign))
    transformRequest.into(this)
}

/**
 * Extension function for aligned image loading with crop transformation using Fragment.
 * @param obj The fragment to use for Glide request lifecycle
 * @param resourceId The drawable resource ID to load
 * @param horizontalAlign Horizontal alignment for cropping
 * @param verticalAlign Vertical alignment for cropping
 * @param placeholder Optional placeholder resource ID
 * @param error Optional error resource ID
 */
fun ImageView.loadResourceAligned(
    obj: Fragment, 
    resourceId: Int,
    horizontalAlign: CropTransformation.CropType,
    verticalAlign: CropTransformation.CropType,
    placeholder: Int? = null,
    error: Int? = null
) {
    // The Int is passed to Glide as the model, so it is loaded as a drawable resource, not as a
    // URL.
    var requestManager = Glide.with(obj).load(resourceId)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val transformRequest = requestManager.transform(CropTransformation(horizontalAlign, verticalAlign))
    transformRequest.into(this)
}

/**
 * Extension function for aligned image loading with crop transformation using Fragment.
 * @param obj The fragment to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param horizontalAlign Horizontal alignment for cropping
 * @param verticalAlign Vertical alignment for cropping
 * @param placeholder Optional placeholder resource ID
 * @param error Optional error resource ID
 */
fun ImageView.loadUrlAligned(
    obj: Fragment, 
    url: String?,
    horizontalAlign: CropTransformation.CropType,
    verticalAlign: CropTransformation.CropType,
    placeholder: Int? = null,
    error: Int? = null
) {
    // Only a Fragment lifecycle is used here, so a placeholder and error can be given without an
    // Activity.
    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val transformRequest = requestManager.transform(CropTransformation(horizontalAlign, verticalAlign))
    transformRequest.into(this)
}

/**
 * Extension function for simple aligned image loading (no placeholder/error).
 * @param obj The fragment to use for Glide request lifecycle
 * @param url The URL or path of the image to load
 * @param horizontalAlign Horizontal alignment for cropping
 * @param verticalAlign Vertical alignment for cropping
 */
fun ImageView.loadUrlAligned(
    obj: Fragment, 
    url: String?,
    horizontalAlign: CropTransformation.CropType,
    verticalAlign: CropTransformation.CropType
) {
    // A four-argument call picks this overload over the one with defaulted placeholder and error,
    // because Kotlin prefers the candidate that needs no defaults. Both build the same request
    // when neither is given.
    val requestManager = Glide.with(obj).load(url)
    val transformRequest = requestManager.transform(CropTransformation(horizontalAlign, verticalAlign))
    transformRequest.into(this)
}

/**
 * Loads a drawable resource using the activity.
 */
fun ImageView.loadResourceActivity(obj: Activity, resourceId: Int) {

    val requestManager = Glide.with(obj).load(resourceId)
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the activity, with optional placeholder and error resources.
 */
fun ImageView.loadUrlActivityPlaceholder(obj: Activity, url: String?, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the context, with optional placeholder and error resources.
 */
fun ImageView.loadUrlContextPlaceholder(obj: Context, url: String?, placeholder: Int? = null, error: Int? = null) {

    // With a Context, Glide looks for the Activity behind it and uses that lifecycle. An
    // application context binds the load to the application, so it is not cleared when a screen
    // closes.
    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a drawable resource using the fragment.
 */
fun ImageView.loadResourceFragment(obj: Fragment, resourceId: Int) {

    val requestManager = Glide.with(obj).load(resourceId)
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the fragment, with optional placeholder and error resources.
 */
fun ImageView.loadUrlFragmentPlaceholder(obj: Fragment, url: String?, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the View's context.
 */
fun ImageView.loadUrlViewContext(url: String?, placeholder: Int? = null, error: Int? = null) {

    val context = this.context
    // This delegates, so placeholder and error handling match loadUrlContextPlaceholder exactly.
    // The lifecycle is whichever one Glide resolves from the view's context.
    loadUrlContextPlaceholder(context, url, placeholder, error)
}

/**
 * Loads a URL or path using the activity.
 */
fun ImageView.loadUrlActivityOnly(obj: Activity, url: String?) {

    val requestManager = Glide.with(obj).load(url)
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the context.
 */
fun ImageView.loadUrlContextOnly(obj: Context, url: String?) {

    val requestManager = Glide.with(obj).load(url)
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a URL or path using the fragment.
 */
fun ImageView.loadUrlFragmentOnly(obj: Fragment, url: String?) {

    val requestManager = Glide.with(obj).load(url)
    val options = requestManager.centerCrop()

    options.into(this)
}

/**
 * Loads a drawable resource using the activity, with optional placeholder and error resources.
 */
fun ImageView.loadResourceActivityPlaceholder(obj: Activity, resourceId: Int, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(resourceId)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}

/**
 * Loads a URL or path using the activity, with optional placeholder and error resources.
 */
fun ImageView.loadUrlActivityPlaceholderAll(obj: Activity, url: String?, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}

/**
 * Loads a URL or path using the context, with optional placeholder and error resources.
 */
fun ImageView.loadUrlContextAll(obj: Context, url: String?, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}

/**
 * Loads a drawable resource using the fragment, with optional placeholder and error resources.
 */
fun ImageView.loadResourceFragmentPlaceholder(obj: Fragment, resourceId: Int, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(resourceId)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}

/**
 * Loads a URL or path using the fragment, with optional placeholder and error resources.
 */
fun ImageView.loadUrlFragmentAll(obj: Fragment, url: String?, placeholder: Int? = null, error: Int? = null) {

    var requestManager = Glide.with(obj).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}

/**
 * Loads a URL or path using this View, with optional placeholder and error resources.
 */
fun ImageView.loadUrlViewAll(url: String?, placeholder: Int? = null, error: Int? = null) {

    // Glide.with(view) looks up the Fragment or Activity that holds this view and uses its
    // lifecycle. Without a holding Fragment, the Activity's lifecycle is used.
    var requestManager = Glide.with(this).load(url)
    if (placeholder != null) {
        requestManager = requestManager.placeholder(placeholder)
    }
    if (error != null) {
        requestManager = requestManager.error(error)
    }
    val options = requestManager.centerInside()

    options.into(this)
}
