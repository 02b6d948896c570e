// Part of the com.zhy.view.flowlayout stand-in: the tags and one view per tag for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View view(int position) {
        return getView(layout, position, data.get(position));
    }

    int getCount() {
        return data.size();
    }

    /** Makes the tag views again. */
    public void notifyDataChanged() {
        layout.setAdapter(this);
    }
}
