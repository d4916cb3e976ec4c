package cn.calrorix.hh.mt.adapter.chat

import cn.calrorix.hh.base.msg.GameLotteryAllMsg
import com.google.gson.reflect.TypeToken

/** The Gson type of a lottery message's prize list. */
class LotteryMsgListType : TypeToken<List<GameLotteryAllMsg>>()
