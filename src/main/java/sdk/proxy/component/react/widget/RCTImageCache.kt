/*
 * A process-wide lazy singleton that maps image names to drawable resource ids, so
 * RCTImageCapInsetView can skip repeated lookups. Ids are held through WeakReference, so a key can
 * stay present while get returns null; has treats that case as absent.
 */
package sdk.proxy.component.react.widget

import java.lang.ref.WeakReference

class RCTImageCache private constructor() {

    companion object{
        val INSTANCE:RCTImageCache by lazy { RCTImageCache() }
    }

    private val mCache:MutableMap<String, WeakReference<Int>>

    init {
        mCache = LinkedHashMap()
    }


    fun put(key:String,drawableId:Int){
        mCache.put(key, WeakReference(drawableId))
    }

    fun get(key:String):Int?{
        val weakReference=mCache[key]
        return weakReference?.get()
    }

    fun has(key:String):Boolean{
        return mCache.containsKey(key) && get(key)!=null
    }

    fun remove(key:String){
        if(!mCache.containsKey(key))
            return
        mCache.remove(key)
    }

}
