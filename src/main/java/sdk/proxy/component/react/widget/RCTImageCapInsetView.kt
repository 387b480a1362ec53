/*
 * An ImageView whose background is set from a drawable name. reload first looks the name up in the
 * shared RCTImageCache; on a miss or a cleared entry it resolves the id by resource name and
 * caches the result.
 */
package sdk.proxy.component.react.widget

import android.content.Context
import android.widget.ImageView
import java.util.Locale

class RCTImageCapInsetView(context: Context) : ImageView(context) {

    private val imageCache:RCTImageCache
    get() = RCTImageCache.INSTANCE

    fun setSource(uri:String){
        reload(uri)
    }


    private fun reload(mUri: String) {
        var drawableResourceId: Int? = null
        if (imageCache!!.has(mUri))
            drawableResourceId = imageCache!!.get(mUri)
        // An entry whose reference was cleared is removed before it is looked up again.
        if (drawableResourceId == null)
            imageCache!!.remove(mUri)
        if (drawableResourceId == null) {
            drawableResourceId = getResourceDrawableId(mUri)
            imageCache!!.put(mUri, drawableResourceId)
        }
        setBackgroundResource(drawableResourceId)
    }

    /**
     * The name is lowercased and hyphens become underscores, so "Btn-Bg" looks up "btn_bg". An
     * empty name returns 0, as does a name with no match, and that 0 is cached and passed to
     * setBackgroundResource, which clears the background.
     */
    private fun getResourceDrawableId(aName: String): Int {
        if (aName.isEmpty()) return 0
        val name = aName.lowercase(Locale.getDefault()).replace("-", "_")
        return resources.getIdentifier(name, "drawable", context.packageName)
    }

}
