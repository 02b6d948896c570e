package com.quasanex.app.huov7.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages. The fragment's view is an empty container; the page's own content is
 * created in {@link #onCreateViewLazy(Bundle)} once the fragment is visible (at once for a
 * fragment that is not in a pager, when its page is selected for one in a ViewPager).
 * <p>
 * Lifecycle: {@code onCreateViewLazy} (once per view) → {@code onStartLazy} (on every resume while
 * visible) → {@code onDestroyViewLazy} and {@code releaseBinding} (when the view goes).
 * The layout setters bind the subclass's ButterKnife fields to the content.
 */
public abstract class AutoLazyFragment extends Fragment {

    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;
    /** The fragment's root container; the content view is added to it. */
    protected ViewGroup container;

    private View contentView;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyCreated;

    public AutoLazyFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                   @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = root;
        lazyCreated = false;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && container != null) {
            if (!lazyCreated) {
                createLazy();
            }
            if (isResumed()) {
                onStartLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!lazyCreated && container != null) {
                createLazy();
            }
            if (lazyCreated) {
                onStartLazy();
            }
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

    /** Creates the page's content; call {@link #setContentView(int)} here. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** Called each time the created page is resumed or becomes visible. */
    protected void onStartLazy() {
    }

    /** Called when the view of a created page is destroyed. */
    protected void onDestroyViewLazy() {
    }

    /** Releases the view bindings of the content; subclasses drop their own bindings after super. */
    protected void releaseBinding() {
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            unbinder = null;
        }
    }

    /** Inflates {@code layoutResId} as the page's content and binds this fragment's views to it. */
    protected void setContentView(@LayoutRes int layoutResId) {
        LayoutInflater li = inflater != null ? inflater : LayoutInflater.from(requireContext());
        setContentView(li.inflate(layoutResId, container, false));
    }

    /** Shows {@code view} as the page's content and binds this fragment's views to it. */
    protected void setContentView(View view) {
        releaseBinding();
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
        contentView = view;
        unbinder = ButterKnife.bind(this, view);
    }

    /** Finds a view in the page's content (null before the content is set). */
    protected View b(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
