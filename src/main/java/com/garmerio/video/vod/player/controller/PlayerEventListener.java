/*
 * Routes events from the preview's VideoController back into VodPlayerController, so the
 * controller alone decides what plays. Replay, previous, next, completion and episode picks all
 * end in the controller's playEpisode or selectEpisode. Play errors move to the next source. When
 * playback starts, the 15-second start timer is cancelled and the album's speed and intro/outro
 * skip values are applied. Changes made in the settings panel are written into the same album
 * object, so the next start and the saved history both use them.
 */
package com.garmerio.video.vod.player.controller;

/**
 * 预览播放器的控制层回调
 */
public class PlayerEventListener implements VideoController.ControllerListener {
    public final VodPlayerController controller;
    public long lastValue;

    public PlayerEventListener(VodPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onReplay(int position) {
        // Set before playEpisode because startVideo uses a positive seekPosition in place of the
        // intro skip and then clears it, so the replay resumes at this position.
        controller.seekPosition = position;
        // Goes through playEpisode rather than selectEpisode, so the detail page gets no onSelect
        // for a replay of the current episode.
        controller.playEpisode(controller.currentIndex);
    }

    @Override
    public void onPlayStarted() {
        // 已开始播放：停掉起播计时，应用本片的倍速和跳过片头片尾
        controller.countDownTimer.cancel();
        controller.videoController.applyPlaySettings(controller.album.getAlbumSpeed(),
                controller.album.getAlbumjumpstartpos(), controller.album.getAlbumjumpstart(),
                controller.album.getAlbumjumpendpos(), controller.album.getAlbumjumpend());
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onNext() {
        // On the last episode the index is past the end of infoList, and selectEpisode ignores it,
        // so "next" does nothing there.
        controller.selectEpisode(controller.currentIndex + 1);
    }

    @Override
    public void onPlayCompleted() {
        // When the last episode completes, the index is out of range and playback simply ends
        // without moving on.
        controller.selectEpisode(controller.currentIndex + 1);
    }

    @Override
    public void onSaveHistory() {
        controller.saveHistory();
    }

    @Override
    public void onEpisodeSelected(int index) {
        controller.selectEpisode(index);
    }

    @Override
    public void onPlayError() {
        // A playback error is handled the same way as a start timeout: try the next source, or
        // stop once every source has been tried.
        controller.playNextSource();
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onSettingsChanged(int speed, int jumpStartPos, int jumpStart, int jumpEndPos, int jumpEnd) {
        // Only the album is updated here; the values take effect through applyPlaySettings and
        // startVideo on the next start, and saveHistory persists them.
        controller.album.setAlbumSpeed(speed);
        controller.album.setAlbumjumpstartpos(jumpStartPos);
        controller.album.setAlbumjumpstart(jumpStart);
        controller.album.setAlbumjumpendpos(jumpEndPos);
        controller.album.setAlbumjumpend(jumpEnd);
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPrevious() {
        // On the first episode, index -1 is rejected by selectEpisode, so "previous" does nothing.
        controller.selectEpisode(controller.currentIndex - 1);
    }
}
