package cn.calrorix.hh.mt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import x.lib.eventbus.XEvent;

/**
 * Base of the Java fragments: inflates getLayoutId() into mView, binds it with ButterKnife and calls
 * createView, where subclasses run their own init / initViews / initClicks.
 */
public abstract class BaseFragment extends RxFragment {

    protected Context mContext;
    protected Activity mActivity;
    protected View mView;
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        createView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    public void init() {
    }

    public void initViews() {
    }

    public void initClicks() {
    }

    /** Reloads the fragment's data, e.g. when its tab is shown again. */
    public void refreshData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
    }
}
