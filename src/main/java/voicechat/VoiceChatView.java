/*
 * Callbacks through which VoiceChatPresenterImpl hands the call screen its server results: call
 * details, a user's card, follow changes, report reasons and the exit.
 */
package voicechat;

import java.util.List;

import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;

/** The voice call screen, as its presenter drives it. */
public interface VoiceChatView {
    void exitOut();

    void followUser(boolean focus);

    void setChatInfo(VoiceChatDetailEntity chatDetailInfo);

    void showUserInfo(UserEntity userInfo);

    void report(String userId, List<ReportEntity> reportList);
}
