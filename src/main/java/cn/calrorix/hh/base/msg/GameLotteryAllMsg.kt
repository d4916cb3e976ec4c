package cn.calrorix.hh.base.msg

/** One prize of a lottery game result: name, count and unit price. */
data class GameLotteryAllMsg(val giftName: String?, val count: Int, val price: Long)
