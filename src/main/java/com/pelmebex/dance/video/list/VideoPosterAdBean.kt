/*
 * Wraps a poster data bean, or an ad view, as a list entry of a fixed item type.
 */
package com.pelmebex.dance.video.list

import android.view.View

import cn.ecook.xcspostersdk.model.PosterBean

class VideoPosterAdBean :MyAdTypeBean<PosterBean.DataBean> {
    constructor(): super()
    constructor(item: PosterBean.DataBean): super(item)

    constructor(adView: View, type: Int): super(adView, type)

    companion object {
        const val TYPE_POSTER = 2

        @JvmStatic
        fun getPoster(bean: VideoPosterAdBean): PosterBean.DataBean = bean.item
    }

    /**
     * This returns 2 even when the type passed to the view constructor differs.
     */
    override fun getItemType(): Int = TYPE_POSTER

}
