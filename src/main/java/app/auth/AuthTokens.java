package app.auth;

/**
 * Each key wraps one shared lambda. What it draws follows the lambda's kind, not the key name:
 * registerKey draws kind 3.
 */
public abstract class AuthTokens {
    public static final Y.a_2 emailKey = new Y.a_2(862355228, AuthFieldLambda.emailLabel, false);
    public static final Y.a_2 passwordKey = new Y.a_2(854356254, AuthFieldLambda.passwordLabel, false);
    public static final Y.a_2 nicknameKey = new Y.a_2(2019600645, AuthFieldLambda.nicknameField, false);
    public static final Y.a_2 registerKey = new Y.a_2(-1372446073, AuthFieldLambda.passwordField, false);
    public static final Y.a_2 roleKey = new Y.a_2(1297972505, ScreenContents.roleContent, false);
}
