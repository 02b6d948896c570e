/*
 * Binds StartServerGame rows in a MultiTypeAdapter list, and its static bind can fill the same row
 * layout for other callers. onBindViewHolder passes "list type is not 2" to bind as the opened
 * flag, which picks the remind button's label and selected state. Only a type-2 provider wires
 * that button to the listener given through setOnRemindClickListener, passing the game and its
 * adapter position.
 */
package com.quasanex.app.huov7.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.model.StartServerGame;
import com.quasanex.app.huov7.ui.GameDetailActivity;
import com.quasanex.app.huov7.util.DateUtil;
import com.quasanex.app.huov7.util.GlideUtils;

import me.drakeet.multitype.ItemViewProvider;

/** A server row of the upcoming (type 2, with a remind button) or history (type 3) list; a tap opens the game. */
public class StartServerGamesProvider extends ItemViewProvider<StartServerGame, RecyclerView.ViewHolder> {

    public interface OnRemindClickListener {
        void onRemindClick(StartServerGame game, int position);
    }

    /**
     * Fixed at construction. Only the value 2 enables reminding; every other value makes each row
     * count as already opened.
     */
    private final int serverType;
    private OnRemindClickListener onRemindClickListener;

    public StartServerGamesProvider(int serverType) {
        this.serverType = serverType;
    }

    public void setOnRemindClickListener(OnRemindClickListener listener) {
        this.onRemindClickListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_group_list_child, parent, false)) { };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull StartServerGame game) {
        TextView remind = bind(holder.itemView, game, "MM-dd HH:mm", serverType != 2);
        // Other list types get a null listener, so taps on the button do nothing. For type 2,
        // setOnRemindClickListener must be called before any tap, because the lambda calls the
        // listener without checking it. The position is read when the click happens, not when the
        // row is bound.
        remind.setOnClickListener(serverType != 2 ? null : v -> onRemindClickListener.onRemindClick(game, getPosition(holder)));
    }

    /** Fills an item_group_list_child row (also GroupListAdapter's) and answers its remind button. */
    public static TextView bind(View row, StartServerGame game, String timePattern, boolean opened) {
        GlideUtils.loadImage(row.findViewById(R.id.iv_server_game_icon), game.getIcon(), R.mipmap.default_icon_2);
        ((TextView) row.findViewById(R.id.tv_server_game_name)).setText(game.getGameName());
        ((TextView) row.findViewById(R.id.tv_server_game_type)).setText(
                game.getGameClassifyList() == null ? "" : TextUtils.join("·", game.getGameClassifyList()));
        ((TextView) row.findViewById(R.id.tv_server_time)).setText(
                DateUtil.formatDate(game.getStartTime() * 1000L, timePattern) + "  " + game.getSerName());
        row.setOnClickListener(v -> GameDetailActivity.startGameDetail(v.getContext(), game.getGameId()));
        TextView remind = row.findViewById(R.id.tv_server_remind);
        // An opened row shows the opened text whatever isRemind says; otherwise isRemind chooses
        // between reminded and remind. The selected state is true only for a game that is not yet
        // opened and has no reminder, the one case where the button still offers an action.
        remind.setText(opened ? R.string.start_server_opened
                : game.isRemind() ? R.string.start_server_reminded : R.string.start_server_remind);
        remind.setSelected(!opened && !game.isRemind());
        return remind;
    }
}
