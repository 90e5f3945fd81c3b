/*
 * Shows the game list. initView attaches an adapter built around an empty list to the ListView.
 * GameController later calls showGames after it parses the server reply, and showGames gives the
 * parsed list to the adapter. It then posts message 0 or 1 to GameHandler to hide or show the
 * empty-state text. A click tagged "back" finishes the activity.
 */
package com.selviren.yoyo.activity.game;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.GameListRecord;

import app.ui.adapter.GameListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity<GameController> {

    private ImageView backButton;
    private TextView titleText;
    private ListView listView;
    /**
     * This field is package-private so that GameHandler can change its visibility.
     */
    TextView emptyText;
    private List<GameListRecord> gameList;
    private GameListAdapter adapter;
    /**
     * The handler is created while the activity is being built, and it keeps this activity
     * reference for handleMessage.
     */
    private Handler handler = new GameHandler(this);

    private void initGameList() {
        // showGames reads gameList's size, so the adapter must be built around this same
        // list.
        gameList = new ArrayList<GameListRecord>();
        adapter = new GameListAdapter(this, gameList);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_game);
        titleText = (TextView) findViewById(R.id.top_nav_title);
        backButton = (ImageView) findViewById(R.id.top_nav_back);
        listView = (ListView) findViewById(R.id.list);
        emptyText = (TextView) findViewById(R.id.empty_text);

        titleText.setText(getResources().getString(R.string.games));
        backButton.setVisibility(View.VISIBLE);
        initGameList();
        // The adapter exists only after initGameList, so that call must come before this line.
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
    }

    @Override
    public void onServerData(String serverName, ServerBinderData resultReceiver) {

    }

    @Override
    public void handleClick(View v, Object o) {
        // Comparing from the literal side means a null tag simply fails the test instead of
        // throwing.
        if ("back".equals((String) o)) {
            finish();
        }
    }

    /**
     * Requires initView to have run so the adapter exists. The branch uses gameList's size, not
     * the list passed in. For example, a size of 3 sends 0 and hides the empty text, while 0 sends
     * 1 and shows it.
     */
    public void showGames() {
        adapter.setGames(getPresenter().record().listRecordList);
        if (gameList.size() > 0) {
            handler.sendEmptyMessage(0);
        }else {
            handler.sendEmptyMessage(1);
        }
    }
}
