package app.player;

/**
 * Result of parsing a play address (VideoParser).
 */
public interface PlaybackListener {
    public void onParseFailed();

    /**
     * headers is a JSON object of header name to value, or empty.
     */
    public void onParsed(String url, String referer, int playMode, String headers);

    public void onRedirect(String userAgent, String url);

    public void onSourceInvalid(String referer);

}
