package cn.calrorix.hh.base.utils.picture

/** A picked picture: the path of the file to use (cropped, compressed or original). */
data class ImageData(val path: String)
