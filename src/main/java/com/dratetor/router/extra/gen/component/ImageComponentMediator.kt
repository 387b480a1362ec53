/*
 * Creates an ImageComponent lazily and registers three photo-picking event entries. It has no
 * autowired dependencies.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.image.kt.ImageComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val imageComponent:ImageComponent by lazy {
    ImageComponent()
}

@Synchronized
fun initImageComponent(){
    // This is the only initComponent call in these files with two trailing strings, both
    // "android_image".
    initComponent(imageComponent,0,"android_image","android_image")
    adjustComponent(imageComponent,"default","")
    // doPickPhoto, doPickPhotoWithCrop and doMultiPickerPhoto map to gameOpenPicker,
    // gameOpenPickerWithCrop and gameOpenMultiPicker. Each takes a Params argument named params
    // and uses DEFAULT.
    initEvent(
        "doPickPhoto;gameOpenPicker;com.dratetor.router.utils.Params;0;DEFAULT;params;`doPickPhotoWithCrop;gameOpenPickerWithCrop;com.dratetor.router.utils.Params;0;DEFAULT;params;`doMultiPickerPhoto;gameOpenMultiPicker;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        imageComponent
    )
}

@Synchronized
fun initAutowiredImageComponent(){
    initAutowired("", imageComponent,"",)
}
