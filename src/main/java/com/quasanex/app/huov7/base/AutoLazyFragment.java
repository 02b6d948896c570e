package com.quasanex.app.huov7.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages. The fragment's view is an empty container; the content is created in
 * onCreateViewLazy once the page is visible (at once outside a pager, on selection in a ViewPager).
 * onStartLazy follows on every resume while visible; onDestroyViewLazy and releaseBinding when the
 * view goes. The layout setters bind the subclass's ButterKnife fields to the content.
 */
public abstract class AutoLazyFragment extends Fragment {
    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected ViewGroup container;

    private View contentView;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lazyCreated = false;
        if (getUserVisibleHint()) createLazy();
        return container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && container != null) {
            if (!lazyCreated) createLazy();
            if (isResumed()) onStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!lazyCreated) createLazy();
            onStartLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            lazyCreated = false;
            onDestroyViewLazy();
        }
        releaseBinding();
        contentView = null;
        container = null;
        super.onDestroyView();
    }

    private void createLazy() {
        lazyCreated = true;
        onCreateViewLazy(savedState);
    }

    /** Creates the page's content; call setContentView here. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onStartLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    /** Releases the content's view bindings; subclasses drop their own after super. */
    protected void releaseBinding() {
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    protected void setContentView(int layoutResId) {
        setContentView(inflater.inflate(layoutResId, container, false));
    }

    protected void setContentView(View view) {
        // not releaseBinding(): subclasses drop their own bindings there
        if (unbinder != null) unbinder.unbind();
        container.removeAllViews();
        container.addView(view);
        contentView = view;
        unbinder = ButterKnife.bind(this, view);
    }

    protected View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
