/*
 * Takes a code from a text field and rejects it if it is blank after trimming. Otherwise it sends
 * the code to the user API to bind the account. Success shows a confirmation and closes the
 * screen. Failure shows the server's message and keeps the screen open with the code still typed
 * in.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import com.android.huayinyin.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** Agent code (Me → 代理码): the user types an agent's code and is bound to that agent, once. */
public class InvitationCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        new XToolBar(this, R.id.invitation_toolbar).setTitle(R.string.agent_code_title);
        EditText code = findViewById(R.id.invitation_code_edit);
        findViewById(R.id.invitation_code_submit).setOnClickListener(v -> {
            // Because the text is trimmed, a code of only spaces counts as empty and is never
            // sent.
            String text = code.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                XToast.showToast(R.string.hint_agent_code);
                return;
            }
            // Each tap sends a new request with the trimmed code.
            bind(text);
        });
    }

    private void bind(String agentCode) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).bindAgentCode(agentCode))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // Only a successful reply closes the screen, so after a failure the user
                        // can edit the code and try again.
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.agent_code_bound);
                            finish();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
