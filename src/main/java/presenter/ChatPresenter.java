package presenter;

import android.content.Context;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.ChatStateEntity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/** Loads from the server whether the user may write to targetId now (the chat state), for the chat screen. */
public class ChatPresenter {
    private final Context context;
    private final String targetId;
    private final Callback callback;

    public interface Callback {
        void onChatStateLoaded(ChatStateEntity chatStateEntity);
    }

    public ChatPresenter(Context context, String targetId, Callback callback) {
        this.context = context;
        this.targetId = targetId;
        this.callback = callback;
    }

    public void loadChatState() {
        RequestHelper.request(context, ApiFactory.create(RelationApi.class).getChatState(targetId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ChatStateEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ChatStateEntity> entity) {
                        if (entity.isSuccess()) {
                            callback.onChatStateLoaded(entity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** A message was sent: the state may have changed (e.g. the number sent before an answer), so it is loaded again. */
    public void onMessageSent(String content) {
        loadChatState();
    }
}
