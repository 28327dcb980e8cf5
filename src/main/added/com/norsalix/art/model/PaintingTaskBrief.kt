package com.norsalix.art.model

/**
 * One picture of a task list as the content server sends it (Gson reads the fields by name).
 * taskType: 0 picture, 1 video picture, 2 other picture, 3 ad placeholder, 5 / 6 app transfer
 * item (both inserted by the list's data source, not sent). executeStatus is set locally.
 */
data class PaintingTaskBrief(
    var id: String = "",
    var name: String? = null,
    var previewFinish: String? = null,
    var gifPreview: String? = null,
    var preview: String? = null,
    var music: String? = null,
    var badgeUrl: String? = null,
    var transferImg: String? = null,
    var transferUrl: String? = null,
    var designer: Designer? = null,
    var diamondPrice: Int = 0,
    var date: String? = null,
    var percentage: Int = 0,
    var dailyTag: Int = 0,
    var subScript: Int = 0,
    var taskType: Int = 0,
    var executeStatus: ExecuteStatus = ExecuteStatus.None,
    var isCollect: Int = 0,
    var categoryId: String? = null,
    var moduleKey: String? = null,
    var block: Int = 0,
    var jigsawPiecesResId: Int = 0,
    var themeKey: String? = null,
    var themeName: String? = null,
    var themeBrief: String? = null,
    var themePreview: String? = null,
    var socialUrl: String? = null,
    var authorName: String? = null,
    var newTag: Int = 0,
    var finishDate: Long = 0L,
    var blind: Int = 0,
    var statsTag: String? = null,
    var wallPaper: Int = 0,
    var videoPreview: String? = null,
    var jigsawRotate: Boolean? = null,
    var ugc: Boolean? = null,
    var enable: Boolean? = null,
    var videoLabel: Boolean? = null,
    var tags: List<String>? = null,
    var dateMonth: String? = null,
    var description: String? = null,
    var title: String? = null,
    var designerName: String? = null,
    var previewClean: String? = null,
    var jigsaw: Boolean? = null,
    var rare: Boolean? = null,
    var dateYear: String? = null,
    var dateDay: String? = null,
    var timeAvailable: Long = 0L,
    var resList: List<String>? = null,
    var countText: String? = null,
    var dailyTime: String? = null,
    var lastUpdateTime: Long = 0L,
) : java.io.Serializable {
    /**
     * The form the decompiled callers use: every argument in order, then two masks whose set bits
     * (one per argument, the first mask for arguments 1-32) mean "use the default".
     */
    constructor(
        p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?,
        p8: String?, p9: String?, p10: Designer?, p11: Int, p12: String?, p13: Int, p14: Int, p15: Int,
        p16: Int, p17: ExecuteStatus?, p18: Int, p19: String?, p20: String?, p21: Int, p22: Int,
        p23: String?, p24: String?, p25: String?, p26: String?, p27: String?, p28: String?, p29: Int,
        p30: Long, p31: Int, p32: String?, p33: Int, p34: String?, p35: Boolean?, p36: Boolean?,
        p37: Boolean?, p38: Boolean?, p39: List<String>?, p40: String?, p41: String?, p42: String?,
        p43: String?, p44: String?, p45: Boolean?, p46: Boolean?, p47: String?, p48: String?,
        p49: String?, p50: List<String>?, p51: String?, p52: String?, p53: Long,
        mask1: Int, mask2: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask1 and 1 != 0 || p1 == null) "" else p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13,
        p14, p15, p16, if (mask1 and (1 shl 16) != 0 || p17 == null) ExecuteStatus.None else p17, p18, p19,
        p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39,
        p40, p41, p42, p43, p44, p45, p46, p47, p48, p49?.toLongOrNull() ?: 0L, p50, p51, p52, p53
    ) {
        // The other defaults are null or 0, which the callers pass for a masked argument.
        if (mask2 and (1 shl 20) != 0) lastUpdateTime = 0L
    }

    /** Daily badge task: its badge pictures for light and dark and whether the player unlocked it. */
    var badgeLight: String? = null
    var badgeDark: String? = null
    var badgeUnlocked: Boolean = false

    /** Daily pictures: the motto shown with today's picture, a one-time highlight, a selected month header. */
    var todayTipsText: String? = null
    var showBorder: Boolean = false
    var isSelected: Boolean = false

    /** A daily picture whose date (yyyy-MM-dd or yyyyMMdd) is not after today; one without a date counts. */
    fun beforeOrToday(): Boolean {
        val day = date?.filter { it.isDigit() } ?: return true
        return day.length < 8 || day.take(8) <= java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
    }

    fun isDailyBadgeTask(): Boolean = !badgeLight.isNullOrEmpty() || !badgeDark.isNullOrEmpty()

    fun isLightBadge(): Boolean = !badgeLight.isNullOrEmpty()

    fun getDailyBadgeLightUrl(): String = badgeLight ?: ""

    fun getDailyBadgeDarkUrl(): String = badgeDark ?: ""

    fun isUnlockDailyBadge(): Boolean = badgeUnlocked

    /** A lucky flop card turned face up (kept while the page lives, not sent). */
    @Transient
    var flipped: Boolean = false

    val isNew: Boolean get() = newTag == 1
    val isBlind: Boolean get() = blind == 1
    val isWallPaper: Boolean get() = wallPaper == 1
    val isUgc: Boolean get() = ugc == true
    val isEnable: Boolean get() = enable != false
    val isJigsaw: Boolean get() = jigsaw == true
    val isRare: Boolean get() = rare == true
    val jigsawIsRotate: Boolean get() = jigsawRotate == true
    /** Type 2 pictures are landscape. */
    val jigsawIsLandscape: Boolean get() = taskType == 2
    val showVideoLabel: Boolean get() = videoLabel == true

    fun hasVideoPreview(): Boolean = !videoPreview.isNullOrEmpty()

    /** A video picture (taskType 1). */
    fun isAnimTask(): Boolean = taskType == 1

    fun isCertainTask(tag: String): Boolean = tags?.contains(tag) == true

    /** Same task: ids equal, ignoring case. */
    fun isSame(other: PaintingTaskBrief): Boolean = id.equals(other.id, ignoreCase = true)

    /**
     * The picture to show: the clean preview when asked for and present, else the animated one
     * when allowed and present, else the preview.
     */
    fun getPreview(usePreviewClean: Boolean, allowGif: Boolean): String {
        if (usePreviewClean && !previewClean.isNullOrEmpty()) return previewClean!!
        if (allowGif && !gifPreview.isNullOrEmpty()) return gifPreview!!
        return preview ?: ""
    }
}
