package com.quasanex.app.huov7.ui.fragment;

/** The game's time-limited gifts (gameGift/list type 2), in the rows of the common gifts. */
public class TimeLimitGiftFragment extends CommonGiftFragment {
    public static TimeLimitGiftFragment newInstance(String gameId) {
        return withGameId(new TimeLimitGiftFragment(), gameId);
    }

    @Override
    protected int giftType() {
        return 2;
    }
}
