/*
 * Full-screen ExoPlayer screen that plays the media named by its launch Intent, with a title bar
 * and back button over a StyledPlayerView. initializePlayer builds the player and releasePlayer
 * tears it down. Above API 23 they run from onStart and onStop; at or below it, from onResume and
 * onPause. Before each release, the track selection, play-when-ready flag, item index and position
 * are copied into fields. onSaveInstanceState writes those fields to the Bundle and onCreate
 * restores them, so playback resumes where it stopped. Items parsed from the Intent are swapped
 * for their downloaded versions when a download request exists.
 */
package com.sytavio.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.player.binding.PlayerActivityBinding;
import media.DownloadRequestResolver;
import media.ExoFactory;
import media.IntentMediaItemParser;

public class PlayerActivity extends AppCompatActivity {

    private PlayerActivityBinding binding = null;
    /**
     * Created once in onCreate and handed to every media source factory, so each recreated player
     * shares it.
     */
    private DataSource.Factory dataSourceFactory;

    /**
     * Non-null only between a successful initializePlayer and releasePlayer; null tells the
     * lifecycle methods that a player must be built.
     */
    protected ExoPlayer player;
    private List<MediaItem> mediaItems;
    private TrackSelectionParameters trackSelectionParameters;
    private Tracks tracks;
    /**
     * These three fields hold the position to restore on the next initializePlayer. An itemIndex
     * of C.INDEX_UNSET means no saved position.
     */
    private boolean playWhenReady;
    private int itemIndex;
    private long position;

    /**
     * The URI goes in the Intent data, which resolveMediaItems requires to be non-null, and the
     * title goes in the extra that onCreate shows.
     */
    public static void start(Context context, String title, Uri uri) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = getIntent().getStringExtra("title");
        binding.titleTv.setText(title);
        dataSourceFactory = ExoFactory.createDataSourceFactory(this);
        binding.backIv.setOnClickListener(this::onClick);
        // The title bar follows the controller's visibility, so it appears and hides together with
        // the playback controls.
        binding.playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) this::setProgressVisibility);
        binding.playerView.setErrorMessageProvider(new PlaybackErrorMessageProvider());
        binding.playerView.requestFocus();

        // After recreation, the saved values replace the defaults so the next player resumes. A
        // fresh start uses default track parameters and an unset position.
        if (savedInstanceState != null) {
            Bundle playerConfigurationBundle = savedInstanceState.getBundle("track_selection_parameters");
            trackSelectionParameters =
                    TrackSelectionParameters.fromBundle(playerConfigurationBundle);
            playWhenReady = savedInstanceState.getBoolean("auto_play");
            itemIndex = savedInstanceState.getInt("item_index");
            position = savedInstanceState.getLong("position");
        } else {
            trackSelectionParameters = new TrackSelectionParameters.Builder(/* context= */ this).build();
            resetPlaybackState();
        }
    }

    public void onClick(View v) {
        if (v == binding.backIv) {
            onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent may name different media, so the current player is dropped and its saved
        // position cleared. The next onStart or onResume builds a player from the new Intent.
        releasePlayer();
        resetPlaybackState();
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // At or below API 23 the player's life runs from onResume to onPause; above it, onStart
        // and onStop own it instead, so a paused but visible screen keeps its player.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            binding.playerView.onPause();
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. Nothing is done, and the screen
        // stays open without a player.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is checked. On grant the player is built now; on denial the screen
        // shows a toast and closes.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // player == null also covers API 24 and above when onStart could not build a player, for
        // example while a permission request is pending, so the build is retried here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer();
            binding.playerView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is pulled from the live player first, so the Bundle holds the current position
        // rather than the one saved at the last release.
        updateTrackSelectionParameters();
        updateStateFromPlayer();
        outState.putBundle("track_selection_parameters", trackSelectionParameters.toBundle());
        outState.putBoolean("auto_play", playWhenReady);
        outState.putInt("item_index", itemIndex);
        outState.putLong("position", position);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
            binding.playerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            binding.playerView.onPause();
            releasePlayer();
        }
    }

    /**
     * The state is captured before release so the next initializePlayer can seek back to it.
     * Calling this with no player does nothing.
     */
    protected void releasePlayer() {
        if (player != null) {
            updateTrackSelectionParameters();
            updateStateFromPlayer();
            player.release();
            player = null;
            binding.playerView.setPlayer(/* player= */ null);
            mediaItems = Collections.emptyList();
        }
    }

    /**
     * With the index and time unset, initializePlayer skips the seek and starts the list from its
     * default position, playing automatically.
     */
    protected void resetPlaybackState() {
        playWhenReady = true;
        itemIndex = C.INDEX_UNSET;
        position = C.TIME_UNSET;
    }

    /**
     * Returns false and leaves player null when no playable items resolve. If a player already
     * exists, only the media items and the start position are applied again.
     */
    protected boolean initializePlayer() {
        if (player == null) {
            Intent intent = getIntent();
            mediaItems = resolveMediaItems(intent);
            if (mediaItems.isEmpty()) return false;
            // Resetting to EMPTY makes the first onTracksChanged run its unsupported-format checks
            // against a fresh player.
            tracks = Tracks.EMPTY;
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this)
                    .setMediaSourceFactory(createMediaSourceFactory());
            configureRenderers(playerBuilder, intent.getBooleanExtra("prefer_extension_decoders", false));
            player = playerBuilder.build();
            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new PlayerListener());
            player.addAnalyticsListener(new EventLogger());
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.setPlayWhenReady(playWhenReady);
            binding.playerView.setPlayer(player);
        }
        // Example: a saved itemIndex of 2 and position of 5000 seek 5 s into the third item, and
        // setMediaItems with resetPosition false keeps that seek. With INDEX_UNSET, resetPosition
        // is true and playback starts at the first item.
        boolean haveStartPosition = itemIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(itemIndex, position);
        }
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        player.prepare();
        updatePlaybackUi();
        return true;
    }

    private void configureRenderers(ExoPlayer.Builder playerBuilder, boolean preferExtensionDecoders) {
        playerBuilder.setRenderersFactory(ExoFactory.buildRenderersFactory(this, preferExtensionDecoders));
    }

    /**
     * Returns an empty list, which stops initializePlayer, in four cases. These are a missing URI,
     * an item needing cleartext traffic the app forbids, a storage permission request just made,
     * or an unsupported DRM scheme. Every case except the permission one also shows a toast and
     * closes the screen. Checking stops at the first failing item.
     */
    private List<MediaItem> resolveMediaItems(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            showToast(R.string.invalid_play_uri);
            finish();
            return Collections.emptyList();
        }
        List<MediaItem> mediaItems =
                buildMediaItems(intent, ExoFactory.getDownloadRequestResolver(this));
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem mediaItem = mediaItems.get(i);
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted);
                finish();
                return Collections.emptyList();
            }
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, mediaItem)) {
                // The player will be reinitialized if the permission is granted.
                return Collections.emptyList();
            }
            MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
            if (drmConfiguration != null && !FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.scheme)) {
                showToast(R.string.error_drm_unsupported_scheme);
                finish();
                return Collections.emptyList();
            }
        }
        return mediaItems;
    }

    private MediaSource.Factory createMediaSourceFactory() {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider =
                new DefaultDrmSessionManagerProvider();
        // DRM license requests go through the HTTP factory from ExoFactory, while media bytes go
        // through the shared dataSourceFactory.
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(ExoFactory.createHttpDataSourceFactory(this));
        return new DefaultMediaSourceFactory(this)
                .setDataSourceFactory(dataSourceFactory)
                .setDrmSessionManagerProvider(drmSessionManagerProvider);
    }

    /**
     * Each parsed item is looked up by its URI in the download resolver. The Intent's item order
     * is kept.
     */
    private static List<MediaItem> buildMediaItems(Intent intent, DownloadRequestResolver resolver) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentMediaItemParser.parse(intent)) {
            mediaItems.add(buildMediaItem(item, resolver.resolve(item.localConfiguration.uri)));
        }
        return mediaItems;
    }

    /**
     * Without a download request, the item is returned unchanged. With one, the id, URI, cache
     * key, MIME type and stream keys all come from the download, so playback matches the
     * downloaded content. Any DRM configuration keeps its other settings but takes the download's
     * keySetId.
     */
    private static MediaItem buildMediaItem(MediaItem item, DownloadRequest downloadRequest) {
        if (downloadRequest == null) return item;
        MediaItem.Builder builder = item.buildUpon();
        builder.setMediaId(downloadRequest.id)
                .setUri(downloadRequest.uri)
                .setCustomCacheKey(downloadRequest.customCacheKey)
                .setMimeType(downloadRequest.mimeType)
                .setStreamKeys(downloadRequest.streamKeys);
        MediaItem.DrmConfiguration drmConfiguration = item.localConfiguration.drmConfiguration;
        if (drmConfiguration != null) {
            builder.setDrmConfiguration(drmConfiguration.buildUpon().setKeySetId(downloadRequest.keySetId).build());
        }
        return builder.build();
    }

    private void updateTrackSelectionParameters() {
        if (player != null) {
            trackSelectionParameters = player.getTrackSelectionParameters();
        }
    }

    private void updateStateFromPlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            itemIndex = player.getCurrentMediaItemIndex();
            // Negative content positions are clamped to 0, so the later seekTo always gets a
            // non-negative time.
            position = Math.max(0, player.getContentPosition());
        }
    }

    private void updatePlaybackUi() {
    }

    /**
     * Receives the controller's visibility constant, such as View.VISIBLE or View.GONE, and
     * applies it unchanged to the title bar.
     */
    private void setProgressVisibility(int visibility) {
        binding.titleLayout.setVisibility(visibility);
    }

    /**
     * Forces the title bar visible whatever the controller's state; used when playback ends or
     * fails.
     */
    private void showProgress() {
        binding.titleLayout.setVisibility(View.VISIBLE);
    }

    private void showToast(int messageId) {
        showToastText(getString(messageId));
    }

    private void showToastText(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view sees key events first, so keys it handles drive its controls; the rest
        // fall through to the default handling.
        return binding.playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    // Inner classes.

    private class PlayerListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                showProgress();
            }
            updatePlaybackUi();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Playback fell outside the live stream's available window. Seeking to the default
            // position jumps to the live edge, and prepare restarts playback after the error.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                player.seekToDefaultPosition();
                player.prepare();
            } else {
                updatePlaybackUi();
                showProgress();
            }
        }

        @Override
        public void onTracksChanged(Tracks newTracks) {
            updatePlaybackUi();
            // Compared by identity, so an unchanged Tracks object skips the checks and no toast
            // repeats.
            if (newTracks == tracks) {
                return;
            }
            // With allowExceedsCapabilities true, tracks beyond the device's stated limits still
            // count as supported. The toast appears only when no video track can be played at all;
            // the audio check below works the same way.
            if (newTracks.containsType(C.TRACK_TYPE_VIDEO) && !newTracks.isTypeSupported(C.TRACK_TYPE_VIDEO, /* allowExceedsCapabilities= */ true)) {
                showToast(R.string.error_unsupported_video);
            }
            if (newTracks.containsType(C.TRACK_TYPE_AUDIO) && !newTracks.isTypeSupported(C.TRACK_TYPE_AUDIO, /* allowExceedsCapabilities= */ true)) {
                showToast(R.string.error_unsupported_audio);
            }
            tracks = newTracks;
        }
    }

    private class PlaybackErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e) {
            String errorString = getString(R.string.error_generic);
            Throwable cause = e.getCause();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                MediaCodecInfo mediaCodecInfo = decoderInitializationException.codecInfo;
                if (mediaCodecInfo == null) {
                    Throwable decoderCause = decoderInitializationException.getCause();
                    if (decoderCause instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder, mediaCodecInfo.name);
                }
            }
            return Pair.create(0, errorString);
        }
    }
}
