// Stand-in for the VN GameSdk sign-in service (com.game.sdk.comon): the signed-in user, null
// while nobody is signed in.
package com.game.sdk.comon.config;

public class GameConfigs {
    private static GameConfigs instance;
    private User user;

    public static GameConfigs getInstance() {
        if (instance == null) {
            instance = new GameConfigs();
        }
        return instance;
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private final int id;
        private final Account account;

        public User(int id, String accountId) {
            this.id = id;
            this.account = new Account(accountId);
        }

        public int getId() {
            return id;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private final String accountId;

        Account(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
