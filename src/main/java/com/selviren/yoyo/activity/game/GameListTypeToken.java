package com.selviren.yoyo.activity.game;

import com.selviren.yoyo.record.server.GameListRecord;

import java.util.List;

import reflect.TypeHolder;

/**
 * Subclassing TypeHolder keeps the List<GameListRecord> type argument so Gson can read it.
 */
class GameListTypeToken extends TypeHolder<List<GameListRecord> > {
    final GameController activity;

    GameListTypeToken(GameController activity) {
        this.activity = activity;
    }
}
