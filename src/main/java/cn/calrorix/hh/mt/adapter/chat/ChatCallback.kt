package cn.calrorix.hh.mt.adapter.chat

import cn.calrorix.hh.base.net.model.ChatEntity

/** What a public-screen line asks of its screen: open a user's card, and a message's animation ended. */
interface ChatCallback {
    fun onUser(userId: String?, userRole: Int, isNovice: Int, isWholeStation: Boolean)

    fun onAnimationEnd(entity: ChatEntity)
}
