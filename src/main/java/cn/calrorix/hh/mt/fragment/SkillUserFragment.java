/*
 * Shows the playmates certified for one skill and plays their voice samples. The skill id and a
 * style flag come from the arguments set in newInstance. The flag goes to SkillUserAdapter, and
 * the id selects page 1 of the server's list. A card tap opens the playmate with both the user id
 * and the skill id. mPlayer holds at most one MediaPlayer: each play releases the previous one
 * first, and destroying the view releases it.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.mt.activity.UserPeiActivity;
import cn.calrorix.hh.mt.adapter.SkillUserAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import x.lib.view.recycler.CustomLinearLayoutManager;

/** The playmates certified for one skill; a card opens the playmate (UserPeiActivity), the voice button plays their sample. */
public class SkillUserFragment extends BaseFragment {
    private SkillUserAdapter mAdapter;
    private MediaPlayer mPlayer;

    public static SkillUserFragment newInstance(String skillId, boolean tagStyle) {
        SkillUserFragment fragment = new SkillUserFragment();
        Bundle args = new Bundle();
        args.putString("SKILL_ID", skillId);
        args.putBoolean("TAG_STYLE", tagStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String skillId = getArguments().getString("SKILL_ID");
        RecyclerView recycler = mView.findViewById(R.id.skill_list_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new SkillUserAdapter(getArguments().getBoolean("TAG_STYLE")) {
            @Override
            public void onCardClick(int position, SkillUserEntity item) {
                Intent intent = new Intent(mContext, UserPeiActivity.class);
                intent.putExtra("USER_ID", item.getUserId());
                intent.putExtra("SKILL_ID", item.getSkillId());
                startActivity(intent);
            }

            @Override
            public void onVoiceClick(int position, View view, SkillUserEntity item) {
                play(item.getVoice());
            }
        };
        recycler.setAdapter(mAdapter);
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getSkillUsers(skillId, 1), data -> mAdapter.setList(data.getList()));
    }

    private void play(String url) {
        // Releasing the old player first stops an earlier sample before the new one starts.
        stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins only when the prepared callback fires.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource or prepare call leaves a half-built player, so it is
            // released and cleared.
            stop();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a sample would keep playing after the list's view is gone.
        stop();
    }
}
