/*
 * Turns the Intent that opens the player into the list of MediaItems to play. The list is empty
 * when the Intent has no data Uri, otherwise it holds one item for that Uri, titled with the
 * "title" extra.
 */
package media;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 从启动播放页的 Intent 取出要播放的内容：地址在 data 里，标题在 "title"
 */
public final class IntentMediaItemParser {

    private IntentMediaItemParser() {
    }

    public static List<MediaItem> parse(Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        Uri uri = intent.getData();
        if (uri == null) return items;
        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(intent.getStringExtra("title")).build());
        items.add(builder.build());
        return items;
    }
}
