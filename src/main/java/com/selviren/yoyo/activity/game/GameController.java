package com.selviren.yoyo.activity.game;

import android.view.View;

import com.google.gson.Gson;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;

import presenter.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameController extends BasePresenter<GameActivity, GameRecord> {

    @Override
    protected void onServerCallback(String serverName, ServerBinderData resultReceiver) {
        if("game_list".equals(serverName)){
            // Parsing must come first, because showGames hands record().listRecordList to
            // the adapter.
            parseGameList(resultReceiver.responseData);
            mActivity.showGames();
        }
    }

    @Override
    protected void onClick(View v, Object o) {

    }

    private void parseGameList(String responseData) {
        // On bad JSON or a missing "list" array, the old listRecordList is kept and
        // showGames still runs.
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            record().listRecordList = new Gson().fromJson(
                    jsonObject.getJSONArray("list").toString(),
                    new GameListTypeToken(this).getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        // Requests game_list with no POST parameters; onServerCallback handles the reply.
        callServer("game_list", new PostParamHandler());
    }
}
