package app.player;

public interface PlaybackListener {
    public void onStart();

    /**
     * statusCode and description come with each reported msgType and category.
     */
    public void onEventReport(String msgType, String category, int statusCode, String description);

    public void onKeyValue(String key, String value);

    public void onUrlChanged(String url);

}
