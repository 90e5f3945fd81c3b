/*
 * Opens ShowWebActivity for the game whose record is stored in the clicked view's tag. The game's
 * url and name are passed in a Bundle under the "data" extra.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selviren.yoyo.activity.showweb.ShowWebActivity;
import com.selviren.yoyo.record.server.GameListRecord;

/**
 * 游戏大厅adapter中游戏item点击
 */
class GameItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent webIntent = new Intent(adapter.context, ShowWebActivity.class);
        Bundle bundle = new Bundle();
        // The clicked view's tag must hold a GameListRecord. GameListAdapter sets it on every bind
        // before attaching this listener.
        GameListRecord record = (GameListRecord) view.getTag();
        bundle.putString("url", record.getUrl());
        bundle.putString("name", record.getName());
        //此处将Record内容放入到intent中一起传递
        webIntent.putExtra("data", bundle);
        adapter.context.startActivity(webIntent);
    }

    /**
     * One instance serves every row, because the record is read from the clicked view rather than
     * from a field.
     */
    final GameListAdapter adapter;

    GameItemClickListener(GameListAdapter adapter) {
        this.adapter = adapter;
    }
}
