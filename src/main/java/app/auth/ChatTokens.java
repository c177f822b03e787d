package app.auth;

/**
 * These keys reuse AuthFieldLambda kinds 4 to 10, so changing one of those cases also changes the
 * chat key built on it. menuKey and settingsKey use ScreenContents instead.
 */
public abstract class ChatTokens {
    public static final Y.a_2 assistantKey = new Y.a_2(-1745133032, AuthFieldLambda.emailField, false);
    public static final Y.a_2 userKey = new Y.a_2(12494106, AuthFieldLambda.emailPlaceholder, false);
    public static final Y.a_2 typingKey = new Y.a_2(-1319049087, AuthFieldLambda.nicknamePlaceholder, false);
    public static final Y.a_2 voiceKey = new Y.a_2(-161516797, AuthFieldLambda.emailHint, false);
    public static final Y.a_2 sendKey = new Y.a_2(-269179872, AuthFieldLambda.passwordHint, false);
    public static final Y.a_2 clearKey = new Y.a_2(888352418, AuthFieldLambda.nicknameHint, false);
    public static final Y.a_2 menuKey = new Y.a_2(2054350485, ScreenContents.menuContent, false);
    public static final Y.a_2 historyKey = new Y.a_2(-668258292, AuthFieldLambda.registerEmailLabel, false);
    public static final Y.a_2 settingsKey = new Y.a_2(33728708, ScreenContents.settingsContent, false);
}
