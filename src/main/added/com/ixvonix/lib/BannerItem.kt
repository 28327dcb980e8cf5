package com.ixvonix.lib

import android.view.View

/** One banner of the library's carousel as the content server sends it (GET banner/list). */
class BannerInfo(
    /** Chooses the layout, holder and action; -1 is the placeholder banner, 0 a category banner. */
    @JvmField val type: Int = 0,
    @JvmField val targetId: String = "",
    @JvmField val url: String? = null,
    @JvmField val imageUrl: String = "",
    @JvmField val gifUrl: String? = null,
    @JvmField val appInfo: BannerAppInfo = BannerAppInfo()
)

/** The app an entrance banner (type 11) promotes. */
class BannerAppInfo(@JvmField val appName: String? = null)

/** A banner shown by BannerAdapter. */
open class BannerItem(@JvmField val info: BannerInfo) {
    companion object {
        /** Category banners (type 0) get the item that keeps their category's data state. */
        @JvmStatic
        fun of(info: BannerInfo): BannerItem = if (info.type == 0) CategoryBannerItem(info) else BannerItem(info)
    }
}

/** A category banner: its category is the banner's target; its data is requested once. */
class CategoryBannerItem(info: BannerInfo) : BannerItem(info) {
    val categoryId: String? = info.targetId.ifEmpty { null }
    var referenceView: View? = null
    var isLoaded = false
}
