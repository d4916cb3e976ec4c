package cn.calrorix.hh.base.utils.picture

import com.luck.picture.lib.entity.LocalMedia

object PictureUtil {
    /** The picker's result as files to use: the crop if any, else the compressed copy, else the original. */
    fun obtainMultipleResult(result: ArrayList<LocalMedia>?): List<ImageData> =
        result.orEmpty().mapNotNull { m -> m.availablePath?.let { ImageData(it) } }
}
