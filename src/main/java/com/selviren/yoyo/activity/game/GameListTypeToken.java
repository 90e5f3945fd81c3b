package com.selviren.yoyo.activity.game;

import com.selviren.yoyo.record.server.GameListRecord;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the List<GameListRecord> type argument so Gson can read it.
 */
class GameListTypeToken extends TypeToken<List<GameListRecord> > {
    final GameController activity;

    GameListTypeToken(GameController activity) {
        this.activity = activity;
    }
}
