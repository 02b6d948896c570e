/*
 * Honour-member gifts for one game: CommonGiftFragment does the loading and listing, and this
 * subclass supplies only the gift type and the row provider.
 */
package com.quasanex.app.huov7.ui.fragment;

import com.quasanex.app.huov7.provider.GiftListItemHonorViewProviderV4;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

/** The game's honour-member gifts (gameGift/list type 3), claimed through GiftListItemHonorViewProviderV4. */
public class HonorGiftFragment extends CommonGiftFragment {
    /**
     * The game id is attached by the parent's withGameId, which later calls read back as gameId.
     */
    public static HonorGiftFragment newInstance(String gameId) {
        return withGameId(new HonorGiftFragment(), gameId);
    }

    @Override
    protected int giftType() {
        // Type 3 selects honour gifts.
        return 3;
    }

    @Override
    protected ItemViewProvider<?, ?> rowProvider(MultiTypeAdapter adapter) {
        // Each row is built by the honour provider with the adapter and the current game id.
        return new GiftListItemHonorViewProviderV4(adapter, gameId);
    }
}
