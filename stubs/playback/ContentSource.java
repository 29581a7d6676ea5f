package playback;

/**
 * Stand-in for the app's media player, which is not part of this project: the dialogs only take
 * it as the source of the stream's quality.
 */
public class ContentSource {
}
