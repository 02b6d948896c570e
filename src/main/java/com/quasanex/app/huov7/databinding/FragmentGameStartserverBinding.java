/*
 * Inflates fragment_game_startserver, whose root must be a SwipeRefreshLayout, and keeps that root
 * and its recycler_view for the caller.
 */
package com.quasanex.app.huov7.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasanex.app.huov7.R;

/** Stand-in for the view-binding class the build would generate from fragment_game_startserver.xml. */
public final class FragmentGameStartserverBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final RecyclerView recyclerView;

  private FragmentGameStartserverBinding(SwipeRefreshLayout root) {
    swipeRefreshLayout = root;
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  public SwipeRefreshLayout getRoot() {
    return swipeRefreshLayout;
  }

  /**
   * The inflate call itself never attaches. With attachToParent true the root is added to parent
   * afterwards, so parent must be non-null in that case.
   */
  public static FragmentGameStartserverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    SwipeRefreshLayout root = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_game_startserver, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentGameStartserverBinding(root);
  }
}
