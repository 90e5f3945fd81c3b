package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.FlashDownloader;
import com.selviren.baselib.view.DownloadListener;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.dialogFrag.room.gift.GiftTestBase;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GiftAnimationTest extends GiftTestBase {

    /** Flowers (a combo gift) to the singer, as any viewer of the room gives them. */
    private void sendFlowers(int num) throws Exception {
        reply("call_server_method_post_room_send_gift", new PostParamHandler("fromUid", "10001", "toUid", "20002",
                "tag", "110001", "num", String.valueOf(num), "roomId", "20002", "contentType", ""));
    }

    @Test
    public void aGiftPushFetchesItsAnimationOnceAndPlaysIt() throws Exception {
        MediaRoomActivity room = enterAsTester();
        GiftLayerFragment layer = (GiftLayerFragment) room.getSupportFragmentManager().findFragmentById(R.id.layer_fragment_view);
        sendFlowers(3);
        await(() -> layer.activeCount == 1);
        assertTrue(CommonUtil.isFileInStorage("lwf/110001/110001.lwf", room));
        assertEquals("2", CommonModel.getInstance().getCurGiftAnimVersion("110001"));
        // The count above the flowers comes from the number sprites.
        assertNotNull(layer.buildNumberLwf(3));
        // The (stand-in) renderer ends a loop after 2 s: a combo gift is taken off at its first end.
        await(() -> layer.activeCount == 0);

        // 520 flowers play the animation of 520; the next download plays its gift alone.
        sendFlowers(520);
        await(() -> "2".equals(CommonModel.getInstance().getCurGiftAnimVersion("520")));
        assertEquals(1, layer.activeCount);
        await(() -> layer.activeCount == 0);

        // Another gift plays the animation kept, with no download.
        CommonModel.getInstance().getGiftAnimConfigByTag("110001").url = "gone.zip";
        sendFlowers(3);
        await(() -> layer.activeCount == 1);
    }

    @Test
    public void twoDownloadsAtOnceEachTellTheirOwnEnd() throws Exception {
        loadStartConfig();
        Boolean[] ends = new Boolean[2];
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/";
        FlashDownloader.getInstance().download(CommonModel.getInstance().getServerAnimUrl("110001.zip"), dir + "a.zip", ending(ends, 0));
        FlashDownloader.getInstance().download(CommonModel.getInstance().getServerAnimUrl("gone.zip"), dir + "b.zip", ending(ends, 1));
        await(() -> ends[0] != null && ends[1] != null);
        assertEquals(true, ends[0]);
        assertEquals(false, ends[1]);
    }

    private static DownloadListener ending(Boolean[] ends, int index) {
        return new DownloadListener() {
            @Override
            public void onProgress(float per) {
            }

            @Override
            public void onComplete(boolean succ) {
                ends[index] = succ;
            }
        };
    }
}
