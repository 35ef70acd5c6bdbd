package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.List;

/**
 * Plays a programme picked in a schedule.
 */
public interface MixMedia17Listener {
    void loadVideoHandler(List<PlayBean> list, int position, boolean is_finished);
}
