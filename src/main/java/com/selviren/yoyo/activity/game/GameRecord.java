/*
 * Holds the game list that GameController parses from the "game_list" reply and hands to
 * GameActivity's adapter.
 */
package com.selviren.yoyo.activity.game;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.GameListRecord;

import java.util.List;

public class GameRecord extends BaseRecord {
    /**
     * 游戏列表
     */
    public List<GameListRecord> listRecordList;
}
